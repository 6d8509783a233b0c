/*
 * Lets the user confirm the phone number bound to their account with an SMS code, and then either
 * unbind it or change the password. onCreate reads a mode flag, shows the masked number and the
 * labels for that mode, and registers an SMSSDK callback. sendSMS requests a code for the stored
 * number. On success the callback starts a 60-second countdown on mTimer that drives
 * mSendMsgHandler. verifyCode checks the typed code with the server, then opens the next screen
 * and finishes this one. onDestroy undoes the timer, SMS and EventBus setup made during creation.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.response.RequestYzm;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.bean.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserBinding1Activity extends BaseActivity {
    @BindView(R.id.btn_binding1_send)
   Button btnSendSMS;
    @BindView(R.id.et_binding1_input)
    EditText etYzm;
    @BindView(R.id.tv_binding1_tip)
    TextView mTvTip;

    @BindView(R.id.tv_binding1_phone)
    TextView mTvPhone;

    @BindView(R.id.tv_binding1_title)
    TextView  mTvTitle;

    @BindView(R.id.btn_binding1_ok)
    TextView mTvOk;

    private EventHandler eventHandler;
    /**
     * Mode chosen by the caller: 0 means unbind and leads to UserBinding2Activity after a good
     * code, and any other value means password change and leads to UserChangePwdActivity.
     */
    private int mTagTypeFlag;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack(){
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }


    /**
     * Shared between the timer thread, which decrements it on each tick, and the main-thread
     * handler, which resets it to 60 once it reaches 0.
     */
    public int secondsLeft = 60;
    /**
     * A cancelled java.util.Timer rejects new tasks, so each successful send installs a new Timer;
     * this first instance lets onDestroy cancel without a null check.
     */
    public Timer mTimer = new Timer();

    // Updates the resend button with the countdown, re-enabling it when the countdown ends
    private Handler mSendMsgHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // msg.what is secondsLeft after the decrement: the first tick shows 59, and the 60th
            // tick delivers 0 and takes the else branch.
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
        setContentView(R.layout.activity_user_binding1);

        // Intent extras, when present, replace any restored state, so the caller's flag wins.
        if (getIntent().getExtras() != null)
            savedInstanceState = getIntent().getExtras();

        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, so a missing flag opens the unbind mode.
            mTagTypeFlag = savedInstanceState.getInt("tag_type_flag");
        }

        // Views must be bound before the text and visibility calls below use them.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);


        String mobile = "";
        UserInfo userInfo = TianjinAccessibilityApplication.getInstance().getUserInfo();
        if(userInfo!=null){
            mobile = userInfo.getUserPhone();
        }

        // Numbers longer than 7 characters keep their first 3 and last 4 characters, so
        // 12345678901 becomes 123****8901; a shorter, empty or null number leaves the mask empty,
        // and only the label is shown.
        StringBuffer mobileTemp = new StringBuffer("");
        if(mobile!=null && mobile.length()>7){
            mobileTemp.append(mobile.substring(0,3));
            mobileTemp.append("****");
            mobileTemp.append(mobile.substring(mobile.length()-4,mobile.length()));
        }

        mTvPhone.setText("绑定手机    "+mobileTemp.toString());


        if(mTagTypeFlag == 0){
            mTvTitle.setText("解绑验证");
            mTvOk.setText("解绑");
            mTvTip.setVisibility(View.VISIBLE);
        }
        else{
            mTvTitle.setText("身份验证");
            mTvOk.setText("修改密码");
            mTvTip.setVisibility(View.INVISIBLE);
        }

        // The callback is registered here so that the result of any later code request reaches the
        // countdown logic.
        initSMS();

    }

    /**
     * Enabling also restores the default label, which wipes any countdown text; disabling keeps
     * whatever text is showing.
     */
    private void enableResendBtn(boolean isSend){
        if(isSend){
            btnSendSMS.setText("获取验证码");
        }

        btnSendSMS.setEnabled(isSend);
    }

    private void initSMS() {

        // Each SMSSDK event is packed into a Message for a Handler on the main looper, so the
        // button, Toast and timer setup run on the UI thread whatever thread calls afterEvent.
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

                        // Only the get-code event is handled; every other event falls through
                        // unchanged.
                        if( event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
                            if(result == SMSSDK.RESULT_COMPLETE){

                                // The button stays disabled for the countdown, and a new Timer
                                // replaces the cancelled one before scheduling.
                                enableResendBtn(false);
                                //获取倒计时
                                mTimer = new Timer();
                                // The first tick runs at once and later ticks every 1000 ms. The
                                // 60th tick brings secondsLeft to 0 and unlocks the button.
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
                                // A failed send re-enables the button at once, so the user can
                                // retry without waiting out a countdown.
                                Toast.makeText(UserBinding1Activity.this,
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
        // The action bar home arrow closes the screen, just as the back button does.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from posting to the handler, and the two unregistrations
        // undo the registrations made in initSMS and onCreate.
        mTimer.cancel();
        SMSSDK.unregisterEventHandler(eventHandler);
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_binding1_ok)
    void verifyCode(View v){
        // The text passed to speakYuyin is the OK button's current label, which onCreate set
        // according to the mode.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_binding1_ok,UserBinding1Activity.this));
        String yzm = etYzm.getText().toString();
        // An empty code is rejected locally with a toast, and no request is sent.
        if (TextUtils.isEmpty(yzm)) {
            Toast.makeText(UserBinding1Activity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The code is checked against the stored number, the same one sendSMS asked to be texted;
        // with no stored user, the number is an empty string.
        RequestYzm reqYzm = new RequestYzm();
        UserInfo userInfo = TianjinAccessibilityApplication.getInstance().getUserInfo();
        String mobile = "";
        if(userInfo!=null){
            mobile = userInfo.getUserPhone();
        }
        reqYzm.mobile = mobile;
        reqYzm.yzm = yzm;
        reqYzm.master = "1";

        ApiClient.getYzm(reqYzm, new BaseObserver<ResponseBase>(this){

            @Override
            protected void onBaseNext(ResponseBase data) {


                // The mode flag picks the next screen, and finish removes this one, so going back
                // skips the verification step.
                if(mTagTypeFlag == 0){
                    Intent intent = new Intent(getApplication(),UserBinding2Activity.class);
                    startActivity(intent);
                }
                else{
                    Intent intent = new Intent(getApplication(),UserChangePwdActivity.class);
                    startActivity(intent);
                }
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


    @OnClick(R.id.btn_binding1_send)
   void sendSMS(View v){
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_binding1_send,UserBinding1Activity.this));
        UserInfo userInfo = TianjinAccessibilityApplication.getInstance().getUserInfo();
        String mobile = "";
        if(userInfo!=null){
            mobile = userInfo.getUserPhone();
        }
        // The country code is fixed at 86; the button is disabled at once, and the SMS callback
        // later either starts the countdown or re-enables it on failure.
        SMSSDK.getVerificationCode("86", mobile);
        enableResendBtn(false);
    }

}
