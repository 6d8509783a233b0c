/*
 * Binds a new phone number to the logged-in user after an SMS code sent to that number has been
 * verified. sendSMS validates the typed number and requests a code. The SMSSDK callback then
 * starts a 60-second resend countdown driven by mTimer and mSendMsgHandler. bindPhone verifies the
 * typed code with the server and then calls doChangeMobile. doChangeMobile asks the server to
 * change the number and, on success, updates the saved login name and the cached user before
 * finishing. onCreate registers the SMS and EventBus handlers that onDestroy removes.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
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
import com.lanvavel.tianjinaccessibility.base.network.response.RequestYzm;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.utils.PhoneNumberUtils;
import com.lanvavel.tianjinaccessibility.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserBinding2Activity extends BaseActivity {
    @BindView(R.id.btn_binding2_send)
    Button btnSendSMS;
    @BindView(R.id.et_binding2_yzm)
    EditText etYzm;
    @BindView(R.id.et_binding2_phone)
    EditText etPhone;
    private EventHandler eventHandler;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack(){
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }


    /**
     * Decremented on the timer thread and reset to 60 on the main thread when it reaches 0;
     * starting at 60 makes the first tick show 59.
     */
    public int secondsLeft = 60;
    /**
     * A cancelled Timer cannot accept new tasks, so each successful send installs a new one; this
     * first instance lets onDestroy cancel without a null check.
     */
    public Timer mTimer = new Timer();

    // Updates the resend button with the countdown, re-enabling it when the countdown ends
    private Handler mSendMsgHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the decremented count; the 60th tick delivers 0 and ends the countdown.
            if(msg.what > 0){
                btnSendSMS.setText(msg.what+"秒后获取");
            }
            else{
                secondsLeft = 60;
                mTimer.cancel();
                enableResendBtn(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_binding2);
        // Views must be bound before initSMS, whose callback updates btnSendSMS.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initSMS();

    }

    /**
     * Only enabling resets the label; disabling leaves the countdown text in place.
     */
    private void enableResendBtn(boolean isSend){
        if(isSend){
            btnSendSMS.setText("获取验证码");
        }
        btnSendSMS.setEnabled(isSend);
    }

    private void initSMS() {

        // Each SMSSDK event is repackaged as a Message for a Handler on the main looper, so the UI
        // work runs on the UI thread whatever thread delivers afterEvent.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;

                Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        int event = msg.arg1;
                        int result = msg.arg2;
                        Object data = msg.obj;

                        // Events other than the get-code request are ignored.
                        if( event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
                            if(result == SMSSDK.RESULT_COMPLETE){

                                enableResendBtn(false);
                                //获取倒计时
                                mTimer = new Timer();
                                // Runs at once and then every 1000 ms. The 60th tick brings
                                // secondsLeft to 0 and unlocks the button.
                                mTimer.schedule(new TimerTask() {
                                    @Override
                                    // run 方法是真正执行任务的方法
                                    public void run() {
                                        secondsLeft--;
                                        mSendMsgHandler.sendEmptyMessage(secondsLeft);
                                    }
                                }, 0, 1000);



                            }
                            else{
                                // A failed send re-enables the button right away instead of
                                // waiting out a countdown.
                                Toast.makeText(UserBinding2Activity.this,
                                        "短信发送失败", Toast.LENGTH_SHORT).show();
                                enableResendBtn(true);
                            }
                        }

                        return false;
                    }
                });
                handler.sendMessage(msg);
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home arrow finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, and the two unregistrations undo the registrations made
        // in initSMS and onCreate.
        mTimer.cancel();
        SMSSDK.unregisterEventHandler(eventHandler);
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_binding2_ok)
    void bindPhone(View v){
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_binding2_ok,UserBinding2Activity.this));
        // The checks run in order: empty phone, empty code, then phone format; the first failure
        // returns without sending a request.
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(UserBinding2Activity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        String yzm = etYzm.getText().toString();
        if (TextUtils.isEmpty(yzm)) {
            Toast.makeText(UserBinding2Activity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Validity is decided by regexPhone; on false this method returns without a toast of its
        // own.
        if(!PhoneNumberUtils.getInstance().regexPhone(getApplication(),phone)){
            return;
        }

        // The code is verified against the newly typed number, not the stored one.
        RequestYzm reqYzm = new RequestYzm();
        reqYzm.mobile = phone;
        reqYzm.yzm = yzm;
        reqYzm.master = "1";

        ApiClient.getYzm(reqYzm, new BaseObserver<ResponseBase>(this){

            @Override
            protected void onBaseNext(ResponseBase data) {


                // The number change runs only after the code has been accepted, for the number it
                // was checked against.
                doChangeMobile(phone);

            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
                }
            }
        });
    }

    /**
     * Re-validates the verified number, so an edit of the phone field while the code is checked
     * changes nothing.
     */
    private void doChangeMobile(String phone){

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(UserBinding2Activity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        if(!PhoneNumberUtils.getInstance().regexPhone(getApplication(),phone)){
            return;
        }




        // The change request carries only the new number and a fixed mobileType of "1".
        Map<String,String> param = new HashMap<>();
        param.put("userPhone",phone);
        param.put("mobileType","1");


        ApiClient.changeMobile(param, new BaseObserver<ResponseBase>(this){

            @Override
            protected void onBaseNext(ResponseBase data) {

                Toast.makeText(getApplication(),"绑定成功",Toast.LENGTH_SHORT).show();
                // The stored login name is kept in step with the newly bound number.
                new SharedPreferencesManager(UserBinding2Activity.this).saveString(SharedPreferencesManager.KEY_LOGIN_USERNAME, phone);
                // The in-memory user gets the new number and is persisted through saveUser before
                // the screen closes.
                UserInfo user = TianjinAccessibilityApplication.getInstance().getUserInfo();
                user.setUserPhone(phone);
                TianjinAccessibilityApplication.getInstance().saveUser(user);
                finish();

            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseError(Throwable e) {
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
                }
            }
        });



    }

    @OnClick(R.id.btn_binding2_send)
    void sendSMS(View v){
        // The phone is read before the speech call; an empty or malformed number stops here,
        // before any SMS request.
        String phone = etPhone.getText().toString();
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_binding2_send,UserBinding2Activity.this));
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(UserBinding2Activity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        if(!PhoneNumberUtils.getInstance().regexPhone(getApplication(),phone)){
            return;
        }

        // The country code is fixed at 86; the button is disabled before the callback decides
        // between starting the countdown and re-enabling it.
        SMSSDK.getVerificationCode("86", phone);
        enableResendBtn(false);
    }

}
