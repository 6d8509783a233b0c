/*
 * Runs the user profile screen. Each tap on a menu row speaks that row's text through TtsManager
 * and opens the matching screen. onCreate binds the views, shows the locally stored avatar with
 * rounded display options and asks for storage and camera permissions. Every onResume asks the
 * server for the user again, to refresh the avatar, the displayed name and the stored user. The
 * options field is built in onCreate before any image call, because both the startup display and
 * the server callback use it.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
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
import com.lanvavel.tianjinaccessibility.base.network.response.RequestEmergencyContact;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseLogin;
import com.lanvavel.tianjinaccessibility.base.utils.ActivityFrgManager;
import com.lanvavel.tianjinaccessibility.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity {

    /**
     * Shows the user's name, or the phone number when the name is empty; only the server callback
     * sets it.
     */
    @BindView(R.id.tv_userinfo_phone)
    TextView mTvPhone;
    @BindView(R.id.iv_user_pic)
    ImageView mIvPic;
    /**
     * Shared by the startup display and the server refresh; it stays null until onCreate builds
     * it.
     */
    private DisplayImageOptions mUserPicoptions;
    /**
     * 按钮点击事件
     */
    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.view_app_setting)
    void openSettingActivity(View view) {
        // Unlike the back button's fixed word, the spoken label is fetched through ViewUtil using
        // the row's id and this activity.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_app_setting, this));
        Intent i = new Intent(getApplication(), CommonSettingActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.view_zhanghao)
    void openZhanghaoActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_zhanghao, this));
        Intent i = new Intent(getApplication(), UserSettingActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.view_jubao)
    void openJubaoActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_jubao, this));
        Intent i = new Intent(getApplication(), JubaoActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.view_zhuxiao)
    void openZhuxiaoActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_zhuxiao, this));
        Intent i = new Intent(getApplication(), UnRegisterActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.view_fankui)
    void openFeedbackActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_fankui, this));
        Intent i = new Intent(getApplication(), UserFeedbackActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.view_shoucangjia)
    void openCollectionActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_shoucangjia, this));
        Intent i = new Intent(getApplication(), UserCollectionActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.view_leixing)
    void openDisabilityActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_leixing, this));
        // RequestRegister carries the current token and phone from the application. getUserInfo()
        // is dereferenced without a check, so a stored user must exist when this row is tapped.
        Intent i = new Intent(getApplication(), RegisterDisabilityActivity.class);
        RequestRegister registerInfo = new RequestRegister();
        registerInfo.vToken=TianjinAccessibilityApplication.getInstance().getVToken();
        registerInfo.userPhone=TianjinAccessibilityApplication.getInstance().getUserInfo().getUserPhone();
        i.putExtra("requestRegister", registerInfo);
        i.putExtra("tag_from_user_info_come",true);
        startActivity(i);
    }

    @OnClick(R.id.view_sex)
    void openSexActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_sex, this));
        // Sends the same two extras as openDisabilityActivity, differing only in the target class.
        Intent i = new Intent(getApplication(), RegisterSexActivity.class);
        RequestRegister registerInfo = new RequestRegister();
        registerInfo.vToken=TianjinAccessibilityApplication.getInstance().getVToken();
        registerInfo.userPhone=TianjinAccessibilityApplication.getInstance().getUserInfo().getUserPhone();
        i.putExtra("requestRegister", registerInfo);
        i.putExtra("tag_from_user_info_come",true);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        //清除所有退出的activity
        ActivityFrgManager.getInstance().clearActivityAdd();
        ActivityFrgManager.getInstance().registerActivity(this);
        // Binding must follow setContentView because the views are searched in the window's decor
        // view; mIvPic and mTvPhone are null before it.
        ButterKnife.bind(this);
        initTitle();
        EventBus.getDefault().register(this);
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a 200x200 avatar takes 80,000
        // bytes instead of 160,000. The touxiang image stands in while loading, for an empty URL
        // and on failure. RoundedBitmapDisplayer(360) rounds corners with a 360-pixel radius,
        // which turns a square avatar up to 720 pixels wide into a circle.
        mUserPicoptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.touxiang)
                .showImageForEmptyUri(R.mipmap.touxiang)
                .showImageOnFail(R.mipmap.touxiang)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new RoundedBitmapDisplayer(360))
                .build();
        // The stored user is shown first, so the avatar appears before the server answers. Any
        // exception while reading it is printed and startup goes on, leaving the refresh in
        // onResume to fill the image.
        try {
            String url = TianjinAccessibilityApplication.getInstance().getUserInfo().getHeadUrl();
            ImageLoader.getInstance().displayImage(url, mIvPic, mUserPicoptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each of the three checks asks for storage read/write and camera together under request
        // code 81, so a single missing permission asks for the whole set.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 控制所需的权限。
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.CAMERA}, 81);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 控制所需的权限。
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.CAMERA}, 81);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 控制所需的权限。
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.CAMERA}, 81);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home item closes the screen like the back button, but without speaking.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default bus so it no longer references the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 这个方法中接收到的事件都是在UI线程中接的，如果在子线程，是需要处理ANR
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
    }

    private void initTitle() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every later resume, so the profile is fetched again each time
        // the screen returns to the foreground, such as after closing a screen opened from here.
        getUserInfo();
    }

    void getUserInfo() {
        RequestEmergencyContact request = new RequestEmergencyContact();
        ApiClient.getUserInfo(request, new BaseObserver<ResponseBase<ResponseLogin>>(this) {

            @Override
            protected void onBaseNext(ResponseBase<ResponseLogin> responseLoginResult) {
                try {
                    // A null result throws here and lands in the catch, which also skips
                    // initVToken; a null userInfo only skips the view updates.
                    UserInfo userInfo = responseLoginResult.getResult().userInfo;
                    if (userInfo != null) {
                        String url = userInfo.getHeadUrl();
                        ImageLoader.getInstance().displayImage(url, mIvPic, mUserPicoptions);
                        // A name of "" or null falls back to the phone; any non-empty name, even a
                        // single space, is shown as it is.
                        if (!TextUtils.isEmpty(userInfo.getName())){
                            mTvPhone.setText(userInfo.getName());
                        }else{
                            mTvPhone.setText(userInfo.getUserPhone());
                        }
                        // Only a non-null user is saved, so an empty result leaves the stored user
                        // unchanged.
                        TianjinAccessibilityApplication.getInstance().saveUser(userInfo);

                    }
                    // Runs whether or not userInfo was present, but only if no earlier step threw.
                    TianjinAccessibilityApplication.getInstance().initVToken();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onBaseError(Throwable e) {
                // Errors change nothing on screen; the views keep the locally stored values.
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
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
}
