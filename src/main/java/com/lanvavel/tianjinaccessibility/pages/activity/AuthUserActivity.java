/*
 * Lets a user confirm a phone number by SMS code before changing a password: sendSMS asks SMSSDK
 * to text a code, and updatePwd submits the code the user typed. SMSSDK reports both outcomes
 * through eventHandler, whose callback moves onto the main thread and either starts a countdown on
 * the send button or opens UpdatePwdActivity with the phone number. The countdown is state shared
 * between a Timer thread, which decrements secondsLeft, and mSendMsgHandler, which updates the
 * button. onCreate registers with SMSSDK and EventBus, and onDestroy undoes both and stops the
 * timer.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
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
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.utils.PhoneNumberUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthUserActivity extends BaseActivity {
    @BindView(R.id.btn_sendSMS)
    Button btnSendSMS;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    private EventHandler eventHandler;
    /**
     * Number recorded by the latest sendSMS with non-empty input, stored before the format check,
     * and passed to UpdatePwdActivity after a successful submit.
     */
    private String userPhone;
    /**
     * secondsLeft is the countdown in seconds. It is reset to 60 once it reaches 0.
     */
    public int secondsLeft = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_user);
        // Fills btnSendSMS, etPhone and etYzm and wires the click handlers; code after this call
        // may use those fields.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; from here on a MessageEvent with tag 2 can
        // close the screen.
        EventBus.getDefault().register(this);
        initSMS();
        initTitle();

    }

    private void initTitle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // When the layout has no toolbar, the title text and back arrow are skipped entirely.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(0xFF29A329);
            TextView title = (TextView) findViewById(R.id.title_tx);
            title.setText("身份验证");
            title.setTextColor(Color.WHITE);
            // Empties the default action bar title so that only title_tx shows the heading.
            super.setTitle("");
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /*发送短信验证准备*/
    private void initSMS() {

        //短信发送回调
        eventHandler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                // afterEvent会在子线程被调用，因此如果后续有UI相关操作，需要将数据发送到UI线程
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                // A new main-looper Handler is made per event; its Callback does the work and
                // returns false, which also lets the Handler's own empty handleMessage run.
                new Handler(Looper.getMainLooper(), new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        int event = msg.arg1;
                        int result = msg.arg2;
                        Object data = msg.obj;
                        if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                            if (result == SMSSDK.RESULT_COMPLETE) {
                                // Only a successful send keeps the button disabled and starts the
                                // countdown; with delay 0 and period 1000 ms the first tick fires
                                // at once, taking 60 to 59.
                                enableResendBtn(false);
                                // Replaces the Timer held in mTimer so that the countdown handler
                                // and onDestroy cancel this one.
                                mTimer = new Timer();
                                mTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Runs on the Timer's own thread, so it only hands the new
                                        // value to mSendMsgHandler as the message's what code
                                        // instead of touching the view.
                                        secondsLeft--;
                                        mSendMsgHandler.sendEmptyMessage(secondsLeft);
                                    }
                                }, 0, 1000);
                            } else {
                                //验证码发送失败
                                Toast.makeText(AuthUserActivity.this,"短信发送失败",Toast.LENGTH_SHORT).show();
                                // On failure the button comes back with its default label so the
                                // user can try again.
                                enableResendBtn(true);
                            }
                        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                            //提交验证码成功
                            if (result == SMSSDK.RESULT_COMPLETE) {
                                // userPhone, not the current text of etPhone, is what goes to the
                                // next screen.
                                Intent intent = new Intent(AuthUserActivity.this, UpdatePwdActivity.class);
                                intent.putExtra("userPhone",userPhone);
                                startActivity(intent);
                            } else {
                                Toast.makeText(AuthUserActivity.this, "短信验证码失效", Toast.LENGTH_SHORT).show();
                            }
                        }
                        return false;
                    }
                }).sendMessage(msg);
            }
        };
        // 注册监听器
        SMSSDK.registerEventHandler(eventHandler);
    }

    /*获取验证码*/
    @OnClick(R.id.btn_sendSMS)
    void sendSMS() {
        // Before any checks, the text ViewUtil returns for this button is passed to TtsManager for
        // speech.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_sendSMS, AuthUserActivity.this));
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(AuthUserActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        } else {
            userPhone = phone;
        }
        // When regexPhone rejects the number no request is sent and the button stays enabled.
        boolean isPhone = PhoneNumberUtils.getInstance().regexPhone(getApplication(), phone);
        if (isPhone) {
            // 86 is the country calling code; the button is disabled at once so repeat taps cannot
            // ask for another code while this one is pending.
            SMSSDK.getVerificationCode("86", phone);
            enableResendBtn(false);
        }
    }

    /*验证按钮设置*/
    private void enableResendBtn(boolean enable) {
        // Disabling leaves the label as it is, because the countdown handler writes its own text;
        // enabling restores the default label.
        if (enable) {
            btnSendSMS.setText("获取验证码");
        }
        btnSendSMS.setEnabled(enable);
    }



    /*忘记密码*/
    @OnClick(R.id.view_update_pwd)
    void updatePwd() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_update_pwd, AuthUserActivity.this));
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(AuthUserActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        String code = etYzm.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(AuthUserActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The outcome arrives later through eventHandler as EVENT_SUBMIT_VERIFICATION_CODE, not as
        // a return value.
        SMSSDK.submitVerificationCode("86", phone, code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Events with any other tag are ignored.
        if (2 == messageEvent.tag) {
            finish();
        }
    }

    /**
     * Starts as an unused Timer so onDestroy and the countdown handler can cancel it even if no
     * code was ever sent.
     */
    public Timer mTimer = new Timer();
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update btnSendSMS.
     */
    private Handler mSendMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Counting down from 60, the labels show 59 to 1. At 0, about 60 s later, secondsLeft is
            // reset, the timer is cancelled and the button is re-enabled.
            if (msg.what > 0) {
                btnSendSMS.setText(msg.what + "秒后获取");
            } else {
                secondsLeft = 60;
                mTimer.cancel();
                enableResendBtn(true);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread so it posts no more messages; unregistering keeps SMSSDK and
        // EventBus from calling back into a destroyed screen.
        mTimer.cancel();
        SMSSDK.unregisterEventHandler(eventHandler);
        EventBus.getDefault().unregister(this);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the screen; other items get the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
