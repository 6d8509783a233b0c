/*
 * Lets a user file an error report about a place, choosing the facility status, writing a
 * description and attaching photos from the album or camera, or shows an existing report read-only
 * when a FeedbackInfo arrives in the intent. Photos come back through the CameraCore.CameraResult
 * callbacks and are compressed. They are kept in mListImg as File entries, next to URL strings
 * taken from an existing report. On commit each File is uploaded and its returned URL is collected
 * in mListUrl. Once that list is as long as mListImg, the report map is posted, and the activity
 * finishes on success.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.speech.utils.LogUtil;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.response.FeedbackInfo;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseUploadFile;
import com.lanvavel.tianjinaccessibility.base.utils.DrawUtil;
import com.lanvavel.tianjinaccessibility.base.utils.camera.CameraCore;
import com.lanvavel.tianjinaccessibility.base.utils.camera.CameraProxy;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;
import com.lanvavel.tianjinaccessibility.pages.adapter.SelectImgAdapter;
import com.lanvavel.tianjinaccessibility.pages.dialog.CommonsDialog;
import com.lanvavel.tianjinaccessibility.pages.dialog.PhotoExampleDialog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommitErrorActivity extends BaseActivity implements CameraCore.CameraResult {
    /**
     * Folder for camera shots. The camera button creates it before building a timestamped .jpg
     * path under it, and bitmapToFile writes into the same folder name under getSDPath().
     */
    private final static String CAMERA_PHOTO_PATH = Environment.getExternalStorageDirectory() + "/RongChang/";
    @BindView(R.id.commit_error_rgs)
    RadioGroup facilitiesRadioGroup;
    @BindView(R.id.commit_error_commit)
    View view_commit;
    @BindView(R.id.commit_error_rv)
    RecyclerView imageRecyclerView;
    @BindView(R.id.commit_error_et)
    EditText feedbackEdit;
    @BindView(R.id.commit_error_tv)
    TextView feedbackContentView;
    @BindView(R.id.commit_error_phone)
    TextView tv_phone;

    private SelectImgAdapter adapter;
    /**
     * Images in display order. String entries are URLs already on the server, from an existing
     * report; File entries are compressed local photos still to be uploaded. The list is handed to
     * the adapter at creation, and changes here are followed by notify calls on the adapter.
     */
    private List<Object> mListImg = new ArrayList<>();

    private CameraProxy cameraProxy;
    private String poiId;
    private String longitudeText;
    private String latitudeText;
    /**
     * Index of the checked radio button, written by the group listener. It starts at 0 to match
     * the first button, which onCreate checks before the listener is attached. commitErrorInfo
     * sends index 0 as facilitiesStatus "1" and any other index as "0".
     */
    private int checkStatus;
    private FeedbackInfo feedbackInfo;
    /**
     * Server URLs gathered for the current commit and cleared at the start of each onComit. String
     * images are added directly; File images are added from their upload responses.
     */
    private List<String> mListUrl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 软键盘不顶起布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_commit_error);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        // Each of the three checks, when its permission is missing, asks for the full storage and
        // camera set under the same request code. The album and camera buttons check again before
        // use.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 0x51);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 0x51);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 0x51);
        }

        // The default selection is the first button, the one a checkStatus of 0 stands for.
        RadioButton radioButton = (RadioButton) facilitiesRadioGroup.getChildAt(0);
        radioButton.setChecked(true);
        poiId = getIntent().getStringExtra("poiId");
        longitudeText = getIntent().getStringExtra("lo");
        latitudeText = getIntent().getStringExtra("la");
        // A non-null FeedbackInfo switches the whole screen into a read-only display of an
        // existing report.
        feedbackInfo = (FeedbackInfo) getIntent().getSerializableExtra("feedbackInfo");
        cameraProxy = new CameraProxy(this, this);
        if (feedbackInfo != null) {
            // In read-only mode the commit button is greyed out and unclickable, and both radio
            // buttons are locked after the stored status is shown.
            view_commit.setBackgroundResource(R.drawable.bg_btn_false);
            view_commit.setClickable(false);

            // Stored status 1 checks the first button and 0 checks the second, the same mapping
            // commitErrorInfo uses when sending. Other values keep the default first button.
            if (feedbackInfo.getFacilitiesStatus() == 1) {
                radioButton = (RadioButton) facilitiesRadioGroup.getChildAt(0);
                radioButton.setChecked(true);
            } else if (feedbackInfo.getFacilitiesStatus() == 0) {
                radioButton = (RadioButton) facilitiesRadioGroup.getChildAt(1);
                radioButton.setChecked(true);
            }
            radioButton = (RadioButton) facilitiesRadioGroup.getChildAt(0);
            radioButton.setClickable(false);
            radioButton = (RadioButton) facilitiesRadioGroup.getChildAt(1);
            radioButton.setClickable(false);

            // Existing pictures enter mListImg as URL strings, with empty entries skipped, so the
            // adapter shows them and uploadImage passes them through without uploading.
            if (feedbackInfo.getPicUrlList() != null && feedbackInfo.getPicUrlList().size() > 0) {
                for (String url : feedbackInfo.getPicUrlList()) {
                    if (!TextUtils.isEmpty(url)) {
                        mListImg.add(url);
                    }
                }
            }

            // A stored description replaces the editable field with a plain text view. With no
            // description, the EditText stays visible.
            if (!TextUtils.isEmpty(feedbackInfo.getFaeedbackContent())) {
                feedbackContentView.setVisibility(View.VISIBLE);
                feedbackEdit.setVisibility(View.GONE);
                feedbackContentView.setText(feedbackInfo.getFaeedbackContent());
            }
        }

        imageRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication(), LinearLayoutManager.HORIZONTAL, false));
        // The third argument is true only when showing an existing report, which marks the list as
        // read-only for the adapter.
        adapter = new SelectImgAdapter(getApplication(), mListImg, feedbackInfo != null);
        imageRecyclerView.setAdapter(adapter);
        adapter.setOnSelectImgClickListener(new SelectImgAdapter.OnSelectImgClickListener() {
            @Override
            public void deleteItem(int position) {
                deleteItemImg(position);
            }

            @Override
            public void addImg() {
                showAddImageDialog();
            }

            @Override
            public void onItem(int position) {
                // Opens the image viewer with every image, URL or local path, joined into one
                // semicolon-terminated string. For example, a URL "u1" and a file /sd/a.png give
                // "u1;/sd/a.png;". The tapped position is passed as index, along with type 1.
                Intent intent = new Intent(CommitErrorActivity.this, ShowWZAPoiImageActivity.class);
                WzaPoiInfo info = new WzaPoiInfo();
                String tpmc = "";
                for (Object object : mListImg) {
                    if (object instanceof String) {
                        String url = (String) object;
                        tpmc = tpmc + url + ";";
                    } else if (object instanceof File) {
                        File file = (File) object;
                        tpmc = tpmc + file.getPath() + ";";
                    }
                }
                Log.e("test", tpmc);
                info.setTpmc(tpmc);
                intent.putExtra("wzapoi", info);
                intent.putExtra("type", 1);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });

        facilitiesRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the position of the checked child, not its view id, so the status mapping
                // depends only on button order in the layout.
                View radioButton = group.findViewById(checkedId);
                int index = group.indexOfChild(radioButton);
                checkStatus = index;
            }
        });

        // Shows the logged-in user's phone, the same value commitErrorInfo sends as reservedPhone.
        tv_phone.setText("联系方式 " + TianjinAccessibilityApplication.getInstance().getUserInfo().getUserPhone());
    }

    @OnClick({R.id.commit_error_commit})
    void onComit() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.commit_error_commit, this));
        mListUrl.clear();
        if (mListImg.size() < 1) {
            commitErrorInfo();
            return;
        }
        for (int i = 0; i < mListImg.size(); i++) {
            uploadImage(i);
        }
    }

    private void deleteItemImg(int position) {
        // The adapter position is used directly as the mListImg index.
        mListImg.remove(position);
        adapter.notifyItemRemoved(position);
    }

    private void showAddImageDialog() {
        // Builds the album/camera chooser. Each choice checks its permissions again at tap time.
        // It then either closes the chooser and starts the picker, or offers a jump to the app's
        // system settings page.
        final Dialog dialog = new Dialog(this);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_add_image, null);
        dialog.setContentView(contentView);

        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Multiplying by 1 makes the dialog as wide as the default display.
        layoutParams.width = display.getWidth() * 1;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        contentView.findViewById(R.id.view_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Album access needs only the two storage permissions; the camera button also
                // requires CAMERA.
                if (ContextCompat.checkSelfPermission(CommitErrorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(CommitErrorActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_album, contentView));
                    dialog.dismiss();
                    cameraProxy.getPhoto2Album();
                } else {
                    dialog.dismiss();
                    CommonsDialog commonsDialog = new CommonsDialog(CommitErrorActivity.this, R.style.dialog, "选择上传图片需要开启存储权限\n请点击“去开启”->“权限”打开所需权限", new CommonsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Gingerbread and later open the per-app details settings screen
                                // for this package. Froyo and earlier use the older settings
                                // component, with the package name passed as an extra.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                }
                                startActivity(intent);
                            }
                        }
                    });
                    commonsDialog.setPositiveButton("去开启");
                    commonsDialog.show();
                }
            }
        });
        contentView.findViewById(R.id.view_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(CommitErrorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(CommitErrorActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(CommitErrorActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // Creates the photo folder if it is absent, since the camera result file is
                    // written under it. Any exception from mkdirs is swallowed.
                    File temp = new File(Environment.getExternalStorageDirectory() + "/RongChang");
                    if (!temp.exists()) {
                        try {
                            temp.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_camera, contentView));
                    dialog.dismiss();
                    // The millisecond timestamp gives each shot its own file name.
                    String filePath = CAMERA_PHOTO_PATH + System.currentTimeMillis() + ".jpg";
                    cameraProxy.getPhoto2Camera(filePath);
                } else {
                    dialog.dismiss();
                    CommonsDialog commonsDialog = new CommonsDialog(CommitErrorActivity.this, R.style.dialog, "拍照上传图片需要开启存储权限和相机权限\n请点击“去开启”->“权限”打开所需权限", new CommonsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                }
                                startActivity(intent);
                            }
                        }
                    });
                    commonsDialog.setPositiveButton("去开启");
                    commonsDialog.show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results reach cameraProxy, which was built with this activity as its
        // result callback. Cancelled or failed picks are dropped here.
        if (resultCode == RESULT_OK) {
            cameraProxy.onResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.btn_view_back})
    void onBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick({R.id.commit_error_open_example})
    void openExample() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.commit_error_open_example, this));
        // The sample-photo screen opens only while composing a new report. In read-only mode the
        // tap is only spoken.
        if (feedbackInfo == null) {
            startActivity(new Intent(getApplication(), PhotoExampleDialog.class));
        }
    }

    @Override
    public void onSuccess(String url) {
        File file = new File(url);
        if (file.exists()) {
            Log.e("test", file.toString());
            File compress = DrawUtil.getInstance().compressImage(url, "test" + System.currentTimeMillis());
            Log.e("test", compress.toString());
            mListImg.add(new File(compress.toString()));
            // Notifies the insert at the new last index, then refreshes the range from there so
            // the trailing item is rebound.
            adapter.notifyItemInserted(mListImg.size() - 1);
            adapter.notifyItemRangeChanged(mListImg.size() - 1, mListImg.size());
        }
    }

    @Override
    public void onFail(String mess) {
        // Shows the camera helper's error text. A null or empty message shows nothing.
        if (!TextUtils.isEmpty(mess)) {
            Toast.makeText(this, mess, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the file, shrinks it with compressQuality, turns it 90 degrees and writes it with
     * bitmapToFile. It returns the File built for name plus ".png" in the RongChang folder.
     */
    public File compressImage(String pathName, final String name) {
        Bitmap bitmap = BitmapFactory.decodeFile(pathName);
        bitmap = rotaingImageView(90, compressQuality(bitmap));
        return bitmapToFile(bitmap, name + ".png");
    }

    /**
     * Returns a copy rotated by angle degrees, with filtering. If making the copy runs out of
     * memory, the input bitmap is returned unrotated. The input is recycled only when a new bitmap
     * was produced, so callers must not use the argument afterwards unless it was returned.
     */
    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = null;
        try {
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                    .getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (resizedBitmap == null) {
            resizedBitmap = bitmap;
        }
        if (bitmap != resizedBitmap) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

    /**
     * Writes the bitmap as JPEG at quality 80 into the RongChang folder under the storage root,
     * creating the folder with mkdir when needed. I/O errors are printed, and the File object is
     * still returned once it has been built.
     */
    public File bitmapToFile(Bitmap bitmap, String fileName) {
        File file = null;
        try {
            String fileUrl = getSDPath() + "/RongChang/";
            File myCaptureFile = new File(fileUrl);

            if (!myCaptureFile.exists()) {
                myCaptureFile.mkdir();
            }

            file = new File(fileUrl + fileName);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Returns the external storage root path when the storage state is MEDIA_MOUNTED.
     */
    public String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        return sdDir.toString();
    }

    /**
     * Re-encodes at falling JPEG quality until the encoded size is at most 500 KB: first at 100,
     * then 90, 80 and so on in steps of 10. For example, 1300 KB at 100 and 700 KB at 90 stops
     * after a 450 KB encode at 80. The final bytes are decoded back into a Bitmap, which keeps the
     * original pixel dimensions.
     */
    public Bitmap compressQuality(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        while (baos.toByteArray().length / 1024 > 500) {
            LogUtil.i("图片循环压缩--->" + baos.toByteArray().length / 1024);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * File entries are uploaded asynchronously, and the URL in each response is appended to
     * mListUrl. String entries are already on the server and are appended at once.
     */
    private void uploadImage(int index) {
        if (mListImg.get(index) instanceof File) {
            ApiClient.uploadFile((File) mListImg.get(index), new BaseObserver<ResponseBase<ResponseUploadFile>>(this) {
                @Override
                protected void onBaseError(Throwable e) {
                    if (e instanceof AppException) {
                        AppException appe = (AppException) e;
                    }
                }

                @Override
                protected void onBaseNext(ResponseBase<ResponseUploadFile> result) {
                    String pic_url = result.getResult().getUrl();
                    mListUrl.add(pic_url);
                    // The response that brings mListUrl to the size of mListImg triggers the post.
                    // For example, with one URL followed by two files, the URL is added at once
                    // and the later of the two upload replies makes the count 3 and commits.
                    if (mListUrl.size() == mListImg.size()) {
                        commitErrorInfo();
                    }
                    Log.e("test", pic_url);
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
        } else if (mListImg.get(index) instanceof String) {
            mListUrl.add((String) mListImg.get(index));
        }
    }

    private void commitErrorInfo() {
        // A trimmed description is required. When it is blank, the user is told and nothing is
        // sent; URLs already collected stay until the next onComit clears them.
        final String mess = feedbackEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mess)) {
            Toast.makeText(getApplication(), "请输入报错详细信息", Toast.LENGTH_SHORT).show();
            return;
        }

        // Joins the URLs with a leading comma, which the map entry strips: ["a","b"] builds ",a,b"
        // and sends "a,b".
        String picUrl = "";
        if (mListUrl.size() > 0) {
            for (String url : mListUrl) {
                picUrl = picUrl + "," + url;
            }
        }
        String phone = TianjinAccessibilityApplication.getInstance().getUserInfo().getUserPhone();

        Map<String, String> map = new HashMap<>();
        // The title comes only from an existing report; a new report sends an empty title.
        map.put("feedbackTitle", feedbackInfo != null ? feedbackInfo.feedbackTitle : "");
        map.put("picUrl", mListUrl.size() > 0 ? picUrl.substring(1, picUrl.length()) : "");
        map.put("faeedbackContent", mess);
        map.put("reservedPhone", phone);
        map.put("spaceProprietor", "");
        // Coordinates prefer the existing report, then the lo/la intent extras, then the
        // application's current position turned into text.
        map.put("longitude", feedbackInfo != null ? feedbackInfo.longitude : TextUtils.isEmpty(longitudeText) ? TianjinAccessibilityApplication.getInstance().getLongitude() + "" : longitudeText);
        map.put("latitude", feedbackInfo != null ? feedbackInfo.latitude : TextUtils.isEmpty(latitudeText) ? TianjinAccessibilityApplication.getInstance().getLatitude() + "" : latitudeText);
        map.put("poiId", poiId);
        map.put("feedbackType", "1");
        // Turns the radio index into the server value: the first button (index 0) sends "1", and
        // the second sends "0".
        map.put("facilitiesStatus", checkStatus == 0 ? "1" : "0");
        ApiClient.feedbackAdd(map, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException appe = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase result) {
                try {
                    Toast.makeText(getApplication(), "反馈成功", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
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
}
