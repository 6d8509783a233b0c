/*
 * Runs in edit mode, or in read-only mode when a "feedbackInfo" extra is present; onCreate picks
 * the mode before building the two photo strips. Each strip's add cell records its group in
 * addGroup, and the camera proxy's onSuccess then appends a compressed file to that group. The map
 * picker's result fills mLatLng and the category popup fills cateCode. On commit the form is
 * validated and every photo is uploaded, with each URL stored by index in mUrls. The last upload
 * to succeed triggers commitInfo.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.GeoCoderUtil;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.response.FeedbackInfo;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseUploadFile;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseWzaCateList;
import com.lanvavel.tianjinaccessibility.base.utils.DrawUtil;
import com.lanvavel.tianjinaccessibility.base.utils.PhoneNumberUtils;
import com.lanvavel.tianjinaccessibility.base.utils.camera.CameraCore;
import com.lanvavel.tianjinaccessibility.base.utils.camera.CameraProxy;
import com.lanvavel.tianjinaccessibility.bean.WzaCateInfo;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;
import com.lanvavel.tianjinaccessibility.pages.adapter.SelectImgAdapter;
import com.lanvavel.tianjinaccessibility.pages.dialog.CommonsDialog;
import com.lanvavel.tianjinaccessibility.pages.dialog.LocExampleDialog;
import com.lanvavel.tianjinaccessibility.pages.dialog.PhotoExampleDialog;
import com.lanvavel.tianjinaccessibility.widget.tooglebutton.ToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增无障碍设施: category, location picked on the map, owner and status toggles, description and
 * two photo groups; every photo is uploaded, then the report is sent as feedbackType "0". With a
 * "feedbackInfo" extra an earlier report is shown read-only.
 */
public class AddWzaActivity extends BaseActivity implements CameraCore.CameraResult {
    /**
     * Camera shots go into this folder on external storage, which is created before each capture.
     * Each file is named by the current time in milliseconds.
     */
    private final static String CAMERA_PHOTO_PATH = Environment.getExternalStorageDirectory() + "/RongChang/";
    /**
     * Request code for the map picker. Every other code that comes back is handed to the camera
     * proxy.
     */
    private static final int REQUEST_SELECT_LOC = 0x61;

    /**
     * tb1 marks the reporter as the space owner. Its state is kept only as ll_boss visibility,
     * which onCommit and commitInfo read back.
     */
    @BindView(R.id.tb_show_item1)
    ToggleButton tb1;
    @BindView(R.id.tb_show_item2)
    ToggleButton tb2;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.add_wza_commit)
    View view_commit;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.add_wza_bottom_hint)
    TextView tv_bottom_hint;
    @BindView(R.id.add_wza_tv_message)
    TextView add_wza_tv_message;
    @BindView(R.id.add_wza_phone)
    TextView tv_phone;
    @BindView(R.id.add_wza_et_phone)
    EditText add_wza_et_phone;
    @BindView(R.id.tv_loc)
    TextView tv_loc;
    /**
     * Filled only by a category pick or by the earlier report. An empty text blocks commit.
     */
    @BindView(R.id.add_wza_et)
    TextView et_wza_name;
    @BindView(R.id.add_wza_tv_phone)
    TextView add_wza_tv_phone;
    @BindView(R.id.add_wza_iv)
    ImageView add_wza_iv;
    @BindView(R.id.add_wza_et_message)
    EditText et_message;
    @BindView(R.id.add_wza_show_popwindow)
    LinearLayout iv_show_popwindow;
    @BindView(R.id.add_wza_ll_loc)
    LinearLayout ll_loc;
    @BindView(R.id.add_wza_ll_boss)
    LinearLayout ll_boss;
    @BindView(R.id.add_wza_ll1)
    LinearLayout ll1;
    @BindView(R.id.add_wza_rv1)
    RecyclerView rv1;
    @BindView(R.id.add_wza_ll2)
    LinearLayout ll2;
    @BindView(R.id.add_wza_rv2)
    RecyclerView rv2;

    /**
     * Each group holds compressed Files while editing and URL Strings in read-only mode. Every
     * change made here is followed by a notify call on that group's adapter.
     */
    private List<Object> mListImg1 = new ArrayList<>();
    private List<Object> mListImg2 = new ArrayList<>();
    private SelectImgAdapter adapter1;
    private SelectImgAdapter adapter2;
    /**
     * The group whose add cell was tapped last; the photo that comes back joins it.
     */
    private int addGroup = 1;
    private CameraProxy cameraProxy;
    private FeedbackInfo feedbackInfo;
    /**
     * Stays null until the cache or the server fills it; showPop does nothing while it is null.
     */
    private List<WzaCateInfo> mWZACateInfoList;
    /**
     * Code of the picked category, sent as poiId.
     */
    private String cateCode = "";
    /**
     * Set only from the map picker result; null blocks commit.
     */
    private LatLng mLatLng;
    /**
     * mUrls has one slot per photo in commit order. mUrlCount counts the uploads that have
     * succeeded so far.
     */
    private String[] mUrls;
    private int mUrlCount;
    /**
     * tb2: the facility is intact and usable, sent as facilitiesStatus "1", otherwise "0".
     */
    private boolean isUsable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_wza);
        // Keeps the keyboard hidden when the page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        // Must be read before initImgList, which passes the read-only flag to each adapter.
        feedbackInfo = (FeedbackInfo) getIntent().getSerializableExtra("feedbackInfo");
        cameraProxy = new CameraProxy(this, this);
        // Shows the user's own number, the same one sent as reservedPhone for reports from
        // non-owners.
        tv_phone.setText("联系方式 " + TianjinAccessibilityApplication.getInstance().getUserInfo().getUserPhone());
        // Matches isUsable's starting value of true.
        tb2.setToggleOn();
        tb1.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                ll_boss.setVisibility(on ? View.VISIBLE : View.GONE);
            }
        });
        tb2.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                isUsable = on;
            }
        });

        if (feedbackInfo != null) {
            showFeedback();
        } else {
            // Storage and camera are requested together when either is missing. hasPermissions
            // checks again when a photo is picked.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0x51);
            }
            // Categories are loaded only in edit mode, since showPop returns early in read-only
            // mode.
            initWzaCateList();
        }
        // Runs after showFeedback, so group 1 already holds the report's URLs when its adapter is
        // built.
        adapter1 = initImgList(rv1, mListImg1, 1);
        adapter2 = initImgList(rv2, mListImg2, 2);
    }

    /**
     * Read-only view of an earlier report: commit and toggles are locked, texts replace the edit
     * boxes, and all its pictures go into the first group.
     */
    private void showFeedback() {
        view_commit.setBackgroundResource(R.drawable.bg_btn_false);
        view_commit.setClickable(false);
        et_wza_name.setText(feedbackInfo.feedbackTitle);
        // "1" marks a report from the owner, whose phone then shows as text in place of the edit
        // box.
        if ("1".equals(feedbackInfo.spaceProprietor)) {
            tb1.setToggleOn();
            ll_boss.setVisibility(View.VISIBLE);
            add_wza_et_phone.setVisibility(View.GONE);
            add_wza_tv_phone.setVisibility(View.VISIBLE);
            add_wza_tv_phone.setText("业主联系电话 " + feedbackInfo.getUserPhone());
        }
        // Any status other than 1 is shown as not usable.
        if (feedbackInfo.getFacilitiesStatus() != 1) {
            tb2.setToggleOff();
        }
        tb1.setEnabled(false);
        tb2.setEnabled(false);
        et_message.setVisibility(View.GONE);
        add_wza_tv_message.setVisibility(View.VISIBLE);
        add_wza_tv_message.setText(feedbackInfo.getFaeedbackContent());
        if (feedbackInfo.getPicUrlList() != null) {
            for (String url : feedbackInfo.getPicUrlList()) {
                // Empty URLs are dropped, so only real pictures appear.
                if (!TextUtils.isEmpty(url)) {
                    mListImg1.add(url);
                }
            }
        }
        ll2.setVisibility(View.GONE);
        rv2.setVisibility(View.GONE);
        // The address is looked up only when both coordinates are present. On failure the location
        // text stays blank.
        if (!TextUtils.isEmpty(feedbackInfo.getLatitude()) && !TextUtils.isEmpty(feedbackInfo.getLongitude())) {
            GeoCoderUtil.getInstance().LatToAddress(new LatLng(Double.parseDouble(feedbackInfo.getLatitude()), Double.parseDouble(feedbackInfo.getLongitude())), new GeoCoderUtil.OnGetGeoCodeResult() {
                @Override
                public void OnSuccess(PoiInfo poiInfo) {
                    tv_loc.setText(poiInfo.getAddress());
                }

                @Override
                public void OnFail() {
                }
            });
        }
    }

    /**
     * Builds one horizontal photo strip over the given list. The group number (1 or 2) is stored
     * in addGroup when this strip's add cell is tapped, so onSuccess knows which list receives the
     * new photo.
     */
    private SelectImgAdapter initImgList(RecyclerView recyclerView, final List<Object> list, final int group) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplication(), LinearLayoutManager.HORIZONTAL, false));
        final SelectImgAdapter adapter = new SelectImgAdapter(getApplication(), list, feedbackInfo != null);
        recyclerView.setAdapter(adapter);
        adapter.setOnSelectImgClickListener(new SelectImgAdapter.OnSelectImgClickListener() {
            @Override
            public void deleteItem(int position) {
                // Removes the item from the list first, then tells the adapter that only that row
                // is gone.
                list.remove(position);
                adapter.notifyItemRemoved(position);
            }

            @Override
            public void addImg() {
                addGroup = group;
                showAddImageDialog();
            }

            @Override
            public void onItem(int position) {
                // Same hand-over as CommitErrorActivity: every image of the group joined with ';'.
                Intent intent = new Intent(AddWzaActivity.this, ShowWZAPoiImageActivity.class);
                WzaPoiInfo info = new WzaPoiInfo();
                String tpmc = "";
                // Files give their path and URL strings go in unchanged, each followed by ';'. For
                // example, two files /x/a.jpg and /x/b.jpg give "/x/a.jpg;/x/b.jpg;".
                for (Object object : list) {
                    tpmc = tpmc + (object instanceof File ? ((File) object).getPath() : object) + ";";
                }
                info.setTpmc(tpmc);
                intent.putExtra("wzapoi", info);
                intent.putExtra("type", 1);
                // The index is the tapped position, which matches the order of the joined string.
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
        return adapter;
    }

    private void initWzaCateList() {
        // A cached list wins, and the server is asked only when the cache is empty. The server's
        // answer is kept only in memory.
        String wzacateliststr = new SharedPreferencesManager(this).getString(SharedPreferencesManager.KEY_WZA_CATElIST);
        if (!TextUtils.isEmpty(wzacateliststr)) {
            mWZACateInfoList = new Gson().fromJson(wzacateliststr, new TypeToken<List<WzaCateInfo>>() {
            }.getType());
            return;
        }
        ApiClient.wzaCateList(new BaseObserver<ResponseBase<ResponseWzaCateList>>(this) {
            @Override
            protected void onBaseError(Throwable e) {
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseWzaCateList> base) {
                // A missing result leaves the list null, so the type popup stays unavailable.
                if (base != null && base.getResult() != null && base.getResult().lst != null) {
                    mWZACateInfoList = base.getResult().lst;
                }
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
        });
    }

    /**
     * Drops the category list under the type row; a pick fills the name and remembers its code.
     */
    @OnClick(R.id.add_wza_show_popwindow)
    void showPop() {
        // The label is spoken even in read-only mode, before the early return.
        TtsManager.getInstance().speakYuyin("设施类型");
        if (feedbackInfo != null || mWZACateInfoList == null) {
            return;
        }
        final View mPopView = LayoutInflater.from(this).inflate(R.layout.pop_wza_cate, null);
        final PopupWindow mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // tv_all is hidden and the rows are rebuilt on each opening, so earlier rows never pile
        // up.
        mPopView.findViewById(R.id.tv_all).setVisibility(View.GONE);
        LinearLayout rootView = (LinearLayout) mPopView.findViewById(R.id.root_view_wza);
        rootView.removeAllViews();
        for (final WzaCateInfo cate : mWZACateInfoList) {
            // Categories not flagged to show are left out of the popup.
            if (!cate.isShow()) {
                continue;
            }
            final View rowView = LayoutInflater.from(this).inflate(R.layout.row_view_wzacate2, null);
            rowView.findViewById(R.id.tv_cate2).setVisibility(View.GONE);
            TextView cateView = (TextView) rowView.findViewById(R.id.tv_cate1);
            cateView.setText(cate.getName());
            cateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_cate1, rowView));
                    // A pick sets both the code and the shown name. Commit checks the name but
                    // sends the code.
                    cateCode = cate.getCode();
                    et_wza_name.setText(cate.getName());
                    mPopupWindow.dismiss();
                }
            });
            rootView.addView(rowView);
        }
        // The popup is anchored right under the type row.
        mPopupWindow.showAsDropDown(iv_show_popwindow);
    }

    @OnClick(R.id.select_loc)
    void selectLoc() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.select_loc, this));
        // In read-only mode the tap only speaks its label.
        if (feedbackInfo == null) {
            Intent intent = new Intent(this, SelectLocationOnMapActivity.class);
            intent.putExtra("status", 1);
            startActivityForResult(intent, REQUEST_SELECT_LOC);
        }
    }

    @OnClick(R.id.commit_error_open_example_loc)
    void openLocExample() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.commit_error_open_example_loc, this));
        if (feedbackInfo == null) {
            startActivity(new Intent(getApplication(), LocExampleDialog.class));
        }
    }

    @OnClick(R.id.commit_error_open_example2)
    void openPhotoExample2() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.commit_error_open_example2, this));
        if (feedbackInfo == null) {
            startActivity(new Intent(getApplication(), PhotoExampleDialog.class));
        }
    }

    @OnClick(R.id.commit_error_open_example)
    void openPhotoExample() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.commit_error_open_example, this));
        if (feedbackInfo == null) {
            startActivity(new Intent(getApplication(), PhotoExampleDialog.class));
        }
    }

    @OnClick(R.id.btn_view_back)
    void onBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    /**
     * Album or camera; without the permissions the user is sent to this app's settings page.
     */
    private void showAddImageDialog() {
        final Dialog dialog = new Dialog(this);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_add_image, null);
        dialog.setContentView(contentView);
        dialog.show();
        contentView.findViewById(R.id.view_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_album, contentView));
                dialog.dismiss();
                // The dialog is dismissed first, so any settings prompt from hasPermissions shows
                // alone.
                if (hasPermissions("选择上传图片需要开启存储权限\n请点击“去开启”->“权限”打开所需权限",
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    cameraProxy.getPhoto2Album();
                }
            }
        });
        contentView.findViewById(R.id.view_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_camera, contentView));
                dialog.dismiss();
                if (hasPermissions("拍照上传图片需要开启存储权限和相机权限\n请点击“去开启”->“权限”打开所需权限",
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    // The folder is created before capture so the target path exists; an existing
                    // folder is fine.
                    new File(CAMERA_PHOTO_PATH).mkdirs();
                    cameraProxy.getPhoto2Camera(CAMERA_PHOTO_PATH + System.currentTimeMillis() + ".jpg");
                }
            }
        });
    }

    /**
     * Stops at the first missing permission, shows one settings prompt and returns false; it
     * returns true only when all are granted. For example, with storage granted but camera
     * missing, there is a single prompt and the result is false.
     */
    private boolean hasPermissions(String message, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                CommonsDialog commonsDialog = new CommonsDialog(this, R.style.dialog, message, new CommonsDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Opens the system details page for this package so the user can grant
                            // permissions there.
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    }
                });
                commonsDialog.setPositiveButton("去开启");
                commonsDialog.show();
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel from either the picker or the camera ends here with nothing changed.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SELECT_LOC) {
            // The picker returns a PoiInfo under "poiInfo". Its location becomes the report
            // position, and its name and address are shown.
            PoiInfo info = data.getParcelableExtra("poiInfo");
            mLatLng = info.getLocation();
            tv_loc.setText(info.getName() + " " + info.getAddress());
        } else {
            // Any other request code goes to cameraProxy, which answers through onSuccess or
            // onFail.
            cameraProxy.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(String url) {
        // A path with no file is ignored. Otherwise the image is compressed under a new "test"
        // plus milliseconds name, added to the group chosen by addGroup, and only the new last row
        // is notified.
        if (new File(url).exists()) {
            File compress = DrawUtil.getInstance().compressImage(url, "test" + System.currentTimeMillis());
            List<Object> list = addGroup == 1 ? mListImg1 : mListImg2;
            list.add(compress);
            (addGroup == 1 ? adapter1 : adapter2).notifyItemInserted(list.size() - 1);
        }
    }

    @Override
    public void onFail(String mess) {
        // An empty message shows no toast.
        if (!TextUtils.isEmpty(mess)) {
            Toast.makeText(this, mess, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.add_wza_commit)
    void onCommit() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.add_wza_commit, this));
        // Checks run in order: type, location, description, then owner phone. The first failure
        // shows a toast and stops.
        if (TextUtils.isEmpty(et_wza_name.getText().toString())) {
            Toast.makeText(getApplication(), "请选择设施类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mLatLng == null) {
            Toast.makeText(getApplication(), "请选择设施位置", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
            Toast.makeText(getApplication(), "请描述设施的位置和情况", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ll_boss.getVisibility() == View.VISIBLE) {
            String phone = add_wza_et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(getApplication(), "请输入业主联系电话", Toast.LENGTH_SHORT).show();
                return;
            }
            // A number rejected by regexPhone stops the commit, with no toast from this method.
            if (!PhoneNumberUtils.getInstance().regexPhone(getApplication(), phone)) {
                return;
            }
        }
        // Pictures keep their order (first group, then second) whatever order the uploads end in.
        final List<Object> all = new ArrayList<>(mListImg1);
        all.addAll(mListImg2);
        // One slot per photo in the combined order, so for example group 1 with two photos and
        // group 2 with one fill slots 0, 1 and 2.
        mUrls = new String[all.size()];
        mUrlCount = 0;
        if (all.isEmpty()) {
            // With no photos the report goes straight out with an empty picUrl, and the loop below
            // does nothing.
            commitInfo();
        }
        for (int i = 0; i < all.size(); i++) {
            // Each upload carries its slot index, so its URL lands in the right place whatever
            // order the replies arrive in.
            uploadImage((File) all.get(i), i);
        }
    }

    private void uploadImage(File file, final int index) {
        ApiClient.uploadFile(file, new BaseObserver<ResponseBase<ResponseUploadFile>>(this) {
            @Override
            protected void onBaseError(Throwable e) {
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseUploadFile> result) {
                // The URL is stored by index and counted; whichever success arrives last triggers
                // commitInfo. For example, with three photos answered as slots 2, 0, 1, the third
                // answer brings the count to 3 and commits. An upload that ends in onBaseError is
                // not counted, so commitInfo does not run.
                mUrls[index] = result.getResult().getUrl();
                if (++mUrlCount == mUrls.length) {
                    commitInfo();
                }
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }
        });
    }

    private void commitInfo() {
        boolean isOwner = ll_boss.getVisibility() == View.VISIBLE;
        Map<String, String> map = new HashMap<>();
        map.put("feedbackTitle", et_wza_name.getText().toString());
        // URLs are joined with ',' in slot order, for example "u0,u1,u2".
        map.put("picUrl", TextUtils.join(",", mUrls));
        map.put("faeedbackContent", et_message.getText().toString().trim());
        // Owner reports send the typed phone; all others send the user's own number.
        map.put("reservedPhone", isOwner ? add_wza_et_phone.getText().toString().trim() : TianjinAccessibilityApplication.getInstance().getUserInfo().getUserPhone());
        map.put("spaceProprietor", isOwner ? "1" : "0");
        // Coordinates are sent as decimal strings built by string concatenation.
        map.put("longitude", mLatLng.longitude + "");
        map.put("latitude", mLatLng.latitude + "");
        map.put("poiId", cateCode);
        map.put("feedbackType", "0");
        // Taken from tb2 through its listener.
        map.put("facilitiesStatus", isUsable ? "1" : "0");
        ApiClient.feedbackAdd(map, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {
            }

            @Override
            protected void onBaseNext(ResponseBase result) {
                Toast.makeText(getApplication(), "反馈成功", Toast.LENGTH_SHORT).show();
                // Success closes the page. An error leaves it open with the form as it was.
                finish();
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }
        });
    }
}
