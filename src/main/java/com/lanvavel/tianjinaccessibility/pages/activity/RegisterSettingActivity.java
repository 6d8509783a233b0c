/*
 * Shows three on/off switches whose states are kept in SharedPreferences, plus an optional
 * emergency contact phone field. Each switch is loaded from its stored value and given a listener
 * that updates its label and saves the new value. It is flipped once if the stored value is on,
 * and the second switch also stops or resumes JPush. Submitting the contact number saves it
 * through ApiClient. On success it posts MessageEvent tag 5, which finishes this screen and every
 * other subscriber that checks for that tag, such as RegisterActivity.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;
import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.response.RequestEmergencyContact;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.utils.PhoneNumberUtils;
import com.lanvavel.tianjinaccessibility.widget.tooglebutton.ToggleButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterSettingActivity extends BaseActivity {


    @BindView(R.id.tv_show_item1)
    public TextView mTvItem1;
    @BindView(R.id.tv_show_item2)
    public TextView mTvItem2;
    @BindView(R.id.tv_show_item3)
    public TextView mTvItem3;

    @BindView(R.id.tb_show_item1)
    public ToggleButton mTbItem1;
    @BindView(R.id.tb_show_item2)
    public ToggleButton mTbItem2;
    @BindView(R.id.tb_show_item3)
    public ToggleButton mTbItem3;
    @BindView(R.id.et_register_userphone)
    public EditText mEtPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_setting);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        // Built on the application context, and final so the three listeners below can share it.
        final SharedPreferencesManager spManager = new SharedPreferencesManager(this.getApplication());

        // Defaults when nothing is stored: position help off, notices on, language off.
        boolean positionHelpOn = spManager.getBooleanBySelf(SharedPreferencesManager.KEY_CommonSetting_PositionHelp, false);
        // The listener is attached before toggle() so any change notification that toggle()
        // produces reaches it and is saved. When the stored value is off, no toggle happens and
        // the label keeps its layout text.
        mTbItem1.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on){
                    mTvItem1.setText("开");
                }else{
                    mTvItem1.setText("关");
                }
                spManager.saveBoolean(SharedPreferencesManager.KEY_CommonSetting_PositionHelp,on);
            }
        });
        if (positionHelpOn){
            mTbItem1.toggle();
        }

        boolean noticeOn = spManager.getBooleanBySelf(SharedPreferencesManager.KEY_CommonSetting_Notice, true);
        mTbItem2.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on){

                    // Turning notices on resumes JPush and turning them off stops it, in step with
                    // the saved preference.
                    JPushInterface.resumePush(RegisterSettingActivity.this);
                    mTvItem2.setText("开");
                }else{
                    JPushInterface.stopPush(RegisterSettingActivity.this);
                    mTvItem2.setText("关");
                }
                spManager.saveBoolean(SharedPreferencesManager.KEY_CommonSetting_Notice,on);
            }
        });
        // Notices default to on, so with nothing stored this switch is flipped.
        if (noticeOn){
            mTbItem2.toggle();
        }


        boolean languageOn = spManager.getBooleanBySelf(SharedPreferencesManager.KEY_CommonSetting_Language, false);
        mTbItem3.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on){
                    mTvItem3.setText("开");
                }else{
                    mTvItem3.setText("关");
                }
                spManager.saveBoolean(SharedPreferencesManager.KEY_CommonSetting_Language,on);
            }
        });
        if (languageOn){
            mTbItem3.toggle();
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the EventBus register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Also receives its own tag-5 post from editEmergencyContact.
        if (event.tag == 5){
            finish();
        }
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack(){
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }



    @OnClick(R.id.btn_register_last)
    void editEmergencyContact(){
        // Speaks the button text first. An empty number is allowed and sent as "", while a
        // non-empty one must pass regexPhone or nothing is sent.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_register_last,this));
        String phone = mEtPhone.getText().toString();
        if (!TextUtils.isEmpty(phone)){//判断联系人
            if (!PhoneNumberUtils.getInstance().regexPhone(this.getApplication(), phone))
                return;
        }
        RequestEmergencyContact requestEmergencyContact = new RequestEmergencyContact();
        requestEmergencyContact.emergencyContactNumber = TextUtils.isEmpty(phone)? "":phone;
        // Only the number is collected on this screen, so the name is always sent empty.
        requestEmergencyContact.emergencyContactName = "";
        ApiClient.editEmergencyContact(requestEmergencyContact, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable throwable) {
                // On failure the screen stays open and nothing else happens here.
                if (throwable instanceof AppException){
                    AppException exception = (AppException) throwable;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase result) {
                Toast.makeText(RegisterSettingActivity.this,"修改紧急联系人成功并登录成功",Toast.LENGTH_SHORT).show();
                // Tag 5 tells subscribed screens to finish; this activity also finishes directly.
                EventBus.getDefault().post(new MessageEvent(5));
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
