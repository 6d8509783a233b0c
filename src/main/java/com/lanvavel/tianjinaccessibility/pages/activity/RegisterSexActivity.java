/*
 * Collects the sex, birthday, name and optional avatar for a registration request, or edits them
 * for the stored user when launched from the user info page. onCreate takes a RequestRegister from
 * the launching intent. In edit mode it also fills the views from the application's stored
 * UserInfo. Avatar picking goes through CameraProxy: results come back via onActivityResult to
 * onSuccess or onFail, and a finished upload writes its URL into requestRegister.headUrl. next()
 * copies the other form values into the same request and sends it with ApiClient.updateUserInfo.
 * On success it either finishes or forwards the request to RegisterDisabilityActivity. The
 * activity is registered on the default EventBus from onCreate to onDestroy and finishes when an
 * event with tag 5 arrives.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.RegisterDisabilityActivity;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestRegister;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseRegister;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseUploadFile;
import com.lanvavel.tianjinaccessibility.base.utils.DrawUtil;
import com.lanvavel.tianjinaccessibility.base.utils.camera.CameraCore;
import com.lanvavel.tianjinaccessibility.base.utils.camera.CameraProxy;
import com.lanvavel.tianjinaccessibility.bean.UserInfo;
import com.lanvavel.tianjinaccessibility.pages.dialog.CommonsDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册
 */
public class RegisterSexActivity extends BaseActivity implements CameraCore.CameraResult {

    @BindView(R.id.view_male)
    View viewMale;

    @BindView(R.id.view_female)
    View viewFeMale;

    @BindView(R.id.img_selected_male)
    View imgSelectedMale;

    @BindView(R.id.img_selected_female)
    View imgSelectedFeMale;

    @BindView(R.id.tv_birthday)
    TextView tvBirthday;

    @BindView(R.id.tv_name)
    EditText tv_name;

    @BindView(R.id.view_next)
    TextView tvNext;

    @BindView(R.id.img_custom_touxiang)
    ImageView touxiangImgView;

    @BindView(R.id.btn_skip)
    View areaSkip;

    /**
     * Last date chosen in the picker, formatted as year-month-day with a trailing space; it is set
     * only in onDateSet.
     */
    private String dataStr;
    /**
     * When true the screen edits the stored user's profile: the skip button is hidden and a
     * successful save just closes the screen.
     */
    private boolean mIsComeFromUserInfo = false; //是否从个人设置页面跳转过来

    /**
     * Camera shots are written here; the trailing slash lets the camera handler append a file name
     * directly.
     */
    private static final String CAMERA_PHOTO_PATH = Environment.getExternalStorageDirectory()+"/RongChang/";
    /**
     * Stays 0 until a sex is tapped or prefilled, and next() sends it as a string, so "0" goes out
     * when nothing was chosen.
     */
    int sex = 0;// 1-男，2-女
    /**
     * Kept between picker openings so the dialog reopens on the last chosen date; mMonth is
     * zero-based as DatePicker reports it, and mMonth and mDay both start at 0.
     */
    private int mYear = 2000;
    private int mMonth, mDay;
    /**
     * Created in onCreate with this activity as both host and result callback, and used for album
     * and camera picking.
     */
    private CameraProxy cameraProxy;
    /**
     * Set to the URL of the last uploaded avatar.
     */
    private String imgUrl;

    /**
     * The one request object carried across the registration screens; it comes from the launching
     * intent and is passed on by both next() and skip().
     */
    RequestRegister requestRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_sex);
        ButterKnife.bind(this);

        // All three checks request the same three permissions under request code 81, so any
        // missing one prompts for storage and camera together. The album and camera buttons check
        // the grants again when tapped.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, 81);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, 81);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, 81);
        }

        // Pairs with the unregister in onDestroy and lets onEvent close this screen when tag 5 is
        // posted.
        EventBus.getDefault().register(this);

        // Read before the edit-mode branch so it is set in both modes, since that branch can
        // return early.
        requestRegister = (RequestRegister) getIntent().getSerializableExtra("requestRegister");
        mIsComeFromUserInfo = getIntent().getBooleanExtra("tag_from_user_info_come", false); //是否从个人设置页面跳转过来

        cameraProxy = new CameraProxy(this, this);
        // If no user is stored, onCreate returns here and the form keeps its layout defaults,
        // still registered on EventBus.
        if (mIsComeFromUserInfo) {
            UserInfo userInfo = TianjinAccessibilityApplication.getInstance().getUserInfo();
            if (null == userInfo) return;
            tvNext.setText("完成");
            areaSkip.setVisibility(View.GONE);

            //显示头像
            String headUrl = userInfo.getHeadUrl();
            // The isFinishing check skips the Glide load when the activity is already closing.
            if (!TextUtils.isEmpty(headUrl) && !isFinishing()) {
                Glide.with((Activity) this).load(headUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(touxiangImgView);
            }

            //显示姓名
            if (!TextUtils.isEmpty(userInfo.getName())) {
                tv_name.setText(userInfo.getName());
                // Puts the cursor after the prefilled name.
                tv_name.setSelection(userInfo.getName().length());
            }

            //显示性别
            sex = userInfo.getSex();
            if (sex == 1) {
                selectMale();
            } else if (sex == 2) {
                selectFeMale();
            }

            //显示生日
            tvBirthday.setText(String.valueOf(userInfo.getBirthdayStr()));
        }
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        // Each click handler speaks its label through TtsManager before acting, giving audio
        // feedback for every tap.
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.img_male)
    void selectMale() {
        TtsManager.getInstance().speakYuyin("男");
        // Hides both female views and shows both male views; selectFeMale does the reverse, so
        // after either runs only one pair of markers is visible.
        viewFeMale.setVisibility(View.INVISIBLE);
        imgSelectedFeMale.setVisibility(View.INVISIBLE);
        viewMale.setVisibility(View.VISIBLE);
        imgSelectedMale.setVisibility(View.VISIBLE);
        sex = 1;
    }

    @OnClick(R.id.img_female)
    void selectFeMale() {
        TtsManager.getInstance().speakYuyin("女");
        viewMale.setVisibility(View.INVISIBLE);
        imgSelectedMale.setVisibility(View.INVISIBLE);
        viewFeMale.setVisibility(View.VISIBLE);
        imgSelectedFeMale.setVisibility(View.VISIBLE);
        sex = 2;
    }

    @OnClick(R.id.lly_birthday)
    void birthdayClick() {
        TtsManager.getInstance().speakYuyin("生日");
        // Opens the picker on 2000 when mYear is 0; otherwise it opens on the last chosen year.
        int initialYear = mYear;
        if (initialYear == 0) initialYear = 2000;
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                mYear = year;
                mMonth = month;
                mDay = dayOfMonth;
                // DatePicker months are zero-based, hence the +1: picking 5 March 1990 gives month
                // 2 and the text "1990-3-5 ", with no zero padding.
                dataStr = year + "-" + (month + 1) + "-" + dayOfMonth + " ";
                tvBirthday.setText(dataStr);
            }
        }, initialYear, mMonth, mDay).show();
    }

    @OnClick(R.id.view_next)
    void next() {
        // Speaks the current text of the next button, which onCreate changes in edit mode.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_next, this));
        //上传
        requestRegister.sex = sex + "";
        // mYear starts at 2000 and is otherwise set by the picker, so the birthday text is copied
        // whether it was picked, prefilled, or left as the layout's initial text.
        if (mYear > 0) {
            requestRegister.birthday = tvBirthday.getText().toString();
        }
        String name = tv_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getApplicationContext(), "请输入您的姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        requestRegister.userName = name;

        updateUserInfo();
    }

    /**
     * Sends requestRegister through ApiClient.updateUserInfo with a progress dialog; BaseObserver
     * routes success to onBaseNext and errors to onBaseError.
     */
    private void updateUserInfo() {
        Log.e("test",requestRegister.toString());
        ApiClient.updateUserInfo(requestRegister, new BaseObserver<ResponseBase<ResponseRegister>>(this) {
        @Override
        protected void onBaseNext(ResponseBase<ResponseRegister> t) {
            try {
                // In edit mode the save just closes this screen. Otherwise the same request, now
                // holding sex, birthday, name and any uploaded headUrl, goes to
                // RegisterDisabilityActivity, and this screen finishes so back does not return to
                // it.
                if (mIsComeFromUserInfo) {
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), RegisterDisabilityActivity.class);
                    intent.putExtra("requestRegister",requestRegister);
                    startActivity(intent);

                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String getTitleMsg() {
            // No title text is given to the base observer for this request.
            return null;
        }

        @Override
        protected boolean isNeedProgressDialog() {
            return true;
        }

        @Override
        protected void onBaseError(Throwable e) {
            if (e instanceof AppException) {
                AppException exception = (AppException) e;
        }}});
    }

    @OnClick(R.id.btn_skip)
    void skip() {
        TtsManager.getInstance().speakYuyin("跳过");
        Intent intent = new Intent(RegisterSexActivity.this, RegisterDisabilityActivity.class);
        intent.putExtra("requestRegister",requestRegister);
        startActivity(intent);
    }

    @OnClick(R.id.img_custom_touxiang)
    void selectTouxiangImage() {
        TtsManager.getInstance().speakYuyin("选择图片");
        showAddImageDialog();
    }

    /**
     * Shows a centered chooser for album or camera. Each choice checks its permissions again. If
     * they are missing, the chooser is replaced by a CommonsDialog whose confirm button opens the
     * app's settings page.
     */
    private void showAddImageDialog() {
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_image, null);
        dialog.setContentView(view);

        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();  //获取屏幕尺寸
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The dialog takes the full display width as reported by Display.getWidth.
        layoutParams.width = display.getWidth() * 1;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        view.findViewById(R.id.view_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Album picking needs both storage permissions; the camera branch further down
                // also needs CAMERA.
                if (ContextCompat.checkSelfPermission(RegisterSexActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(RegisterSexActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    TtsManager.getInstance().speakYuyin( ViewUtil.getInstant().getText(R.id.view_album, dialog));
                    dialog.dismiss();

                    // The picked image comes back through onActivityResult and CameraProxy to
                    // onSuccess.
                    cameraProxy.getPhoto2Album();
                } else {
                    dialog.dismiss();
                    CommonsDialog permissionDialog = new CommonsDialog(RegisterSexActivity.this, R.style.dialog, "选择上传图片需要开启存储权限\n请点击“去开启”->“权限”打开所需权限", new CommonsDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // The settings screen is opened only on confirm;
                            // FLAG_ACTIVITY_NEW_TASK lets the intent start as its own task.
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
                    permissionDialog.setPositiveButton("去开启");
                    permissionDialog.show();
                }
            }
        });

        view.findViewById(R.id.view_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(RegisterSexActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(RegisterSexActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(RegisterSexActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                    // Makes sure the photo folder exists before the camera writes into it.
                    File file = new File(Environment.getExternalStorageDirectory() + "/RongChang");
                    if (!file.exists()) {
                        try {
                            file.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_camera, dialog));
                    dialog.dismiss();

                    // The current time in milliseconds names the file, so each shot gets a new
                    // name inside CAMERA_PHOTO_PATH.
                    String imgPath = CAMERA_PHOTO_PATH + System.currentTimeMillis()+".jpg" ;
                    cameraProxy.getPhoto2Camera(imgPath);
                } else {
                    dialog.dismiss();
                    CommonsDialog permissionDialog = new CommonsDialog(RegisterSexActivity.this, R.style.dialog, "拍照上传图片需要开启存储权限和相机权限\n请点击“去开启”->“权限”打开所需权限", new CommonsDialog.OnCloseListener() {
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
                    permissionDialog.setPositiveButton("去开启");
                    permissionDialog.show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results reach CameraProxy, so cancelling the album or camera leaves the
        // avatar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            cameraProxy.onResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onSuccess(String photoUrl) {
        // If the returned path exists, the image is compressed by DrawUtil under a name made of
        // "test" and the current time, and that compressed file is uploaded; otherwise nothing
        // happens.
        if(new File(photoUrl).exists()){
            File compress = DrawUtil.getInstance().compressImage(photoUrl,"test"+System.currentTimeMillis());
            Log.e("test",compress.toString());
            uploadImage(new File(compress.toString()));
        }
    }


    @Override
    public void onFail(String error) {
        // Shows the error only when there is text to show.
        if (!TextUtils.isEmpty(error)){
            Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads the avatar with a progress dialog and, on success, uses the returned URL for the
     * stored user, the on-screen image and the pending request.
     */
    private void uploadImage(File file) {
        ApiClient.uploadFile(file, new BaseObserver<ResponseBase<ResponseUploadFile>>(this) {
            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseUploadFile> responseUploadFileResponseBase) {
                ResponseUploadFile responseUploadFile = responseUploadFileResponseBase.getResult();
                // When a user is logged in, the stored profile gets the new head URL at once and
                // is saved, and event tag 7 is posted so other screens can refresh.
                if (TianjinAccessibilityApplication.getInstance().isLogin()) {
                    UserInfo user = TianjinAccessibilityApplication.getInstance().getUserInfo();
                    user.setHeadUrl(responseUploadFile.getUrl());
                    TianjinAccessibilityApplication.getInstance().saveUser(user);
                    EventBus.getDefault().post(new MessageEvent(7));
                }
                imgUrl = responseUploadFile.getUrl();
                Glide.with(RegisterSexActivity.this).load(responseUploadFile.getUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(touxiangImgView);
                // Storing the URL in the request lets next() or skip() carry the avatar forward.
                requestRegister.headUrl = responseUploadFile.getUrl();
                Log.e("test","requestRegister.headUrl="+requestRegister.headUrl);
            }

            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException exception = (AppException) e;
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the register call in onCreate so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Any event tag other than 5 is ignored.
        if (event.tag == 5) {
            finish();
        }
    }
}
