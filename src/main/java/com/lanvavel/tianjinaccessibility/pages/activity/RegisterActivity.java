/*
 * Collects a phone number, SMS code and password to register a new account, then hands the request
 * on to RegisterSexActivity. Tapping the send button asks the SMS SDK for a code. The SDK's
 * callback is moved onto the main thread, where success starts a one-second Timer whose ticks go
 * through mSendMsgHandler to count the button down. Tapping register validates the fields and
 * checks the code with ApiClient.getYzm. beginAddUserInfo then submits requestRegister, stores the
 * returned user and token, and opens the next screen. onDestroy undoes the SMS and EventBus
 * registrations made in onCreate, and a MessageEvent with tag 5 closes this screen.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;
import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestRegister;
import com.lanvavel.tianjinaccessibility.base.network.response.RequestYzm;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseRegister;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;
import com.lanvavel.tianjinaccessibility.base.utils.PhoneNumberUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity{

    @BindView(R.id.btn_sendSMS)
    Button btnSendSMS;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;

    /**
     * Seconds left on the resend countdown. It is decremented on the Timer thread and reset to 60
     * only when the count reaches zero.
     */
    public int secondsLeft = 60;
    /**
     * Timer for the countdown. A fresh Timer replaces it each time a code is sent, because a
     * cancelled Timer cannot be scheduled again. The current one is cancelled in onDestroy.
     */
    public Timer  mTimer = new Timer();

    /**
     * Kept so the same handler instance can be unregistered from SMSSDK in onDestroy.
     */
    private EventHandler eventHandler;

    /**
     * Bound to the thread that creates the activity (the main thread), so ticks posted from the
     * Timer thread can safely change the button. msg.what carries the remaining seconds.
     */
    private Handler mSendMsgHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A positive count updates the label, e.g. 59 shows "59秒后获取". At 0 the count is reset
            // to 60, the timer is stopped and the button is re-enabled.
            if (msg.what > 0) {
                btnSendSMS.setText(msg.what + "秒后获取");
            } else {
                secondsLeft = 60;
                mTimer.cancel();
                enableResendBtn(true);
            }
        }
    };

    @OnClick(R.id.btn_view_back)
    void btnClickBack(){
        // Speaks the action aloud before closing, as the other click handlers do with their view's
        // text.
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.tv_register_goback_login)
    void btnClickBack2(){
        // Reads the link's own text through ViewUtil and speaks it before closing.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_register_goback_login,this));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Binding must come before initSMS and any click, since every handler uses the bound
        // views.
        ButterKnife.bind(this);

        // Registers for MessageEvent so onEvent can close this screen; onDestroy balances this
        // with unregister.
        EventBus.getDefault().register(this);

        initSMS();

        // Each of the three checks requests the same three permissions under request code 81 when
        // its own permission is missing.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    81);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    81);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    81);
        }
    }

    private void initSMS() {
        // SMSSDK reports results to afterEvent. It packs event, result and data into a Message and
        // handles it on the main looper, so UI calls are allowed there.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                // CUPCAKE is API level 3, so this branch runs on any device at or above that
                // level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                    new Handler(Looper.getMainLooper(), new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            int event = msg.arg1;
                            int result = msg.arg2;
                            Object data = msg.obj;
                            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                                if (result == SMSSDK.RESULT_COMPLETE) {
                                    // Code sent: the button stays disabled and a countdown starts
                                    // with no delay and a 1000 ms period. The first tick fires at
                                    // once, so the label reads 59, 58 and so on, and at 0
                                    // mSendMsgHandler resets and re-enables the button.
                                    enableResendBtn(false);
                                    mTimer = new Timer();
                                    mTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            secondsLeft --;
                                            mSendMsgHandler.sendEmptyMessage(secondsLeft);
                                        }
                                    }, 0, 1000);
                                } else {
                                    // Send failed: the result code is logged, a toast is shown and
                                    // the button is re-enabled so the user can retry.
                                    Log.e("test", result+"");
                                    Toast.makeText(RegisterActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                                    enableResendBtn(true);
                                }
                            }else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
                                // A confirmed code builds a RequestRegister holding the phone and
                                // the MD5 of the password, then opens RegisterSexActivity without
                                // closing this screen.
                                if (result == SMSSDK.RESULT_COMPLETE){
                                    Intent intent = new Intent(RegisterActivity.this, RegisterSexActivity.class);
                                    RequestRegister request = new RequestRegister();
                                    request.userPhone = etPhone.getText().toString();
                                    request.pwd = BaseUtil.MD5(etPwd.getText().toString());
                                    intent.putExtra("requestRegister",request);
                                    startActivity(intent);
                                }else{
                                    Toast.makeText(RegisterActivity.this, "短信验证码失效", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Returning false reports the message as not consumed by this
                            // callback.
                            return false;
                        }
                    }).sendMessage(msg);
                }
            }
        };
        // The registration lasts until onDestroy unregisters this same instance.
        SMSSDK.registerEventHandler(eventHandler);
    }

    @OnClick(R.id.btn_sendSMS)
    void sendSMS(){
        // Empty input only shows a toast. A non-empty number is sent, with country code 86, only
        // if regexPhone accepts it. The button is then disabled right away so it cannot be tapped
        // again while the result is pending.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_sendSMS,this));
        String phoneInput = etPhone.getText().toString();
        if (TextUtils.isEmpty(phoneInput)){
            Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isPhone = PhoneNumberUtils.getInstance().regexPhone(this.getApplication(), phoneInput);
        if (isPhone){
            // SDK获取验证码
            SMSSDK.getVerificationCode("86", phoneInput);
            enableResendBtn(false);
        }
    }

    /**
     * Disabling leaves the label as is, since the countdown writes it. Enabling restores the
     * default "获取验证码" label.
     */
    private void enableResendBtn(boolean enable){
        if (enable) {
            btnSendSMS.setText("获取验证码");
        }
        btnSendSMS.setEnabled(enable);
    }

    @OnClick(R.id.view_register)
    void register(){
        // Checks run in order and stop at the first failure with a toast: phone empty, code empty,
        // password empty, length, confirmation empty, match. E.g. "12345" fails the length check
        // since 5 < 6. The phone is only checked for emptiness here.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_register,this));
        //验证手机
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)){
            Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        //验证验证码
        String yzm = etYzm.getText().toString();
        if (TextUtils.isEmpty(yzm)){
            Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        //验证密码
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)){
            Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show();
            return;
        }
        if (pwd.length() < 6){
            Toast.makeText(this,"密码不能小于6位",Toast.LENGTH_SHORT).show();
            return;
        }
        String pwd2 = etPwd2.getText().toString();
        if (TextUtils.isEmpty(pwd2)){
            Toast.makeText(this,"请确认密码",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwd.equals(pwd2)){
            Toast.makeText(this,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
            return;
        }
        // The code is verified by the server with master "1", not through SMSSDK. Only a
        // successful check continues to registration.
        RequestYzm yzmRequest = new RequestYzm();
        yzmRequest.mobile = phone;
        yzmRequest.yzm =yzm;
        yzmRequest.master = "1";
        ApiClient.getYzm(yzmRequest, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable throwable) {
                // On failure the error is logged and registration does not go on.
                Log.e("test",throwable.toString());
                if (throwable instanceof AppException){
                    AppException exception = (AppException) throwable;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase result) {
                // Re-reads the fields when the response arrives, so the request holds what is in
                // the boxes at that moment. The password is stored only as its MD5 hash.
                requestRegister.userPhone= etPhone.getText().toString();
                requestRegister.pwd = BaseUtil.MD5(etPwd.getText().toString());
                beginAddUserInfo();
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

    /**
     * Shared by register and beginAddUserInfo. It is filled on a successful code check, then sent,
     * saved and passed to RegisterSexActivity.
     */
    RequestRegister requestRegister = new RequestRegister();

    private void beginAddUserInfo() {
        // Attaches the application's vToken just before sending. It must run after the phone and
        // hashed password have been filled in.
        requestRegister.vToken = TianjinAccessibilityApplication.getInstance().getVToken();
        ApiClient.register(requestRegister, new BaseObserver<ResponseBase<ResponseRegister>>(this) {
            @Override
            protected void onBaseError(Throwable throwable) {
                if (throwable instanceof AppException){
                    AppException exception = (AppException) throwable;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseRegister> result) {
                // Persists the returned user and xToken in the application, and the phone and
                // hashed password in SharedPreferences. It then opens RegisterSexActivity with the
                // same request and closes this screen.
                TianjinAccessibilityApplication.getInstance().saveUser(result.getResult().userInfo);
                TianjinAccessibilityApplication.getInstance().saveXToken(result.getResult().xToken);
                SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(RegisterActivity.this);
                sharedPreferencesManager.saveString(SharedPreferencesManager.KEY_LOGIN_USERNAME, requestRegister.userPhone);
                sharedPreferencesManager.saveString(SharedPreferencesManager.KEY_USER_PWD, requestRegister.pwd);

                Intent intent = new Intent(RegisterActivity.this, RegisterSexActivity.class);
                intent.putExtra("requestRegister",requestRegister);
                startActivity(intent);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so its ticks no longer reach the handler once the activity
        // is gone.
        mTimer.cancel();

        // Unregisters the handler instance from initSMS so SMS results stop arriving here.
        SMSSDK.unregisterEventHandler(eventHandler);

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Tag 5 is posted by RegisterSettingActivity after the emergency contact is saved, so this
        // screen closes along with it.
        if (event.tag == 5){
            finish();
        }
    }
}
