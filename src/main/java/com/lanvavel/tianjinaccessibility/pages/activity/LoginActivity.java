/*
 * Phone-and-password sign-in. login checks the input in this order: a non-empty phone, a valid
 * phone format, then a non-empty password. It sends the phone, an MD5 of the password and a device
 * id, and on success saves the credentials, gives the user info and token to the application
 * object, closes and posts MessageEvent tag 6. The activity stays registered on EventBus from
 * onCreate to onDestroy, so a tag-5 event from elsewhere also closes it and reposts tag 6. The
 * register and forgot-password links each speak their label before opening their screen.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;
import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestLogin;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseLogin;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;
import com.lanvavel.tianjinaccessibility.base.utils.PhoneNumberUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Registering here is paired with the unregister in onDestroy; onEvent only receives
        // events while the activity is in between.
        EventBus.getDefault().register(this);
    }
    @OnClick(R.id.tv_register)
    void openRegisterActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_register,this));
        Intent intent = new Intent(this, RegisterActivity.class);
        this.startActivity(intent);
    }

    @OnClick(R.id.btn_submit)
    void login() {
        // The label is spoken before validation, so it is announced even when the input is then
        // rejected.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_login,this));
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // A phone that fails the format check stops the login here; no message is shown by this
        // method.
        if (!PhoneNumberUtils.getInstance().regexPhone(getApplication(), phone)) {
            return;
        }
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        final RequestLogin requestLogin = new RequestLogin();
        // The device id is the push registration ID when one exists and otherwise falls back to
        // BaseUtil.getUUID.
        String uuid = JPushInterface.getRegistrationID(this);
        if (TextUtils.isEmpty(uuid)) {
            uuid = BaseUtil.getUUID(this);
        }
        requestLogin.userPhone = phone;
        // Only the MD5 hash of the password is sent, and the same hash is what gets saved after a
        // successful login.
        requestLogin.pwd = BaseUtil.MD5(pwd);
        requestLogin.uuid = uuid;
        ApiClient.login(requestLogin, new BaseObserver<ResponseBase<ResponseLogin>>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                // Only an AppException is logged and its message toasted.
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
                    Log.e("test",appException.getErrorMsg());
                    Toast.makeText(LoginActivity.this, appException.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseLogin> response) {
                // The phone and the hashed password are stored in shared preferences, while the
                // user info and token go to the application object.
                SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(LoginActivity.this);
                sharedPreferencesManager.saveString(SharedPreferencesManager.KEY_LOGIN_USERNAME, phone);
                sharedPreferencesManager.saveString(SharedPreferencesManager.KEY_USER_PWD, requestLogin.pwd);
                TianjinAccessibilityApplication.getInstance().saveUser(response.getResult().userInfo);
                TianjinAccessibilityApplication.getInstance().saveXToken(response.getResult().xToken);
                // The screen is closed first, then tag 6 is posted for other subscribers.
                LoginActivity.this.finish();
                EventBus.getDefault().post(new MessageEvent(6));
            }
            @Override
            protected String getTitleMsg() {
                return null;
            }
            @Override
            protected boolean isNeedProgressDialog() {
                // Unlike the complaint form, this request runs without a progress dialog.
                return false;
            }
        });
    }

    @OnClick(R.id.tv_forget_pwd)
    void forgetPwd() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_forget_pwd,this));
        Intent intent = new Intent(this, AuthUserActivity.class);
        this.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only tag 5 is handled. This activity also receives the tag 6 it posts but ignores it, so
        // reposting does not loop.
        switch (event.tag) {
            case 5:
                EventBus.getDefault().post(new MessageEvent(6));
                finish();
                break;
        }
    }
    @OnClick(R.id.tv_back)
    void back() {
        // Speaks "返回" and closes without logging in.
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }
}
