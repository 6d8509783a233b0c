/*
 * Collects a written suggestion and a contact phone number and submits them through
 * ApiClient.feedbackAdd. btnSubmit speaks the button text and then checks, stopping at the first
 * failure, that the content is present, that the phone is present, and that the phone passes
 * PhoneNumberUtils.regexPhone. Only after all three checks does it build the request. A text
 * watcher keeps a character counter under the content field. A successful response shows a toast
 * and closes the screen, and the activity is registered with EventBus between onCreate and
 * onDestroy.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.utils.PhoneNumberUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFbAdviceActivity extends BaseActivity {

    @BindView(R.id.et_user_fb_content)
    EditText mEtContent;
    @BindView(R.id.et_user_fb_phone)
    EditText mEtPhone;
    /**
     * Counter label, updated by the text watcher added in onCreate.
     */
    @BindView(R.id.tv_user_fb_tip)
    TextView mTvTip;


    public UserFbAdviceActivity() {
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack(){
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.btn_user_fb_submit)
    void btnSubmit(){
        // Speaks before validating, so the prompt is heard even when a check fails.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_user_fb_submit,UserFbAdviceActivity.this));
        String content = mEtContent.getText().toString();
        if(TextUtils.isEmpty(content)){
            Toast.makeText(this,"请输入您的意见或建议！",Toast.LENGTH_SHORT).show();
            return;
        }

        String phone = mEtPhone.getText().toString();
        if(TextUtils.isEmpty(phone)){
            Toast.makeText(this,"请输入您的手机号！",Toast.LENGTH_SHORT).show();
            return;
        }
        // When the phone check fails, this method returns without a toast of its own; any message
        // comes from regexPhone.
        if(!PhoneNumberUtils.getInstance().regexPhone(getApplication(),phone)){
            return;
        }
        // Every key is sent even when it is unused and filled with an empty string; only the
        // content, phone and feedbackType carry values.
        Map params = new HashMap();
        params.put("feedbackTitle", "");
        params.put("picUrl", "");
        params.put("faeedbackContent", content);
        params.put("reservedPhone", phone);
        params.put("spaceProprietor", "");
        params.put("longitude", "");
        params.put("latitude", "");
        params.put("poiId", "");
        params.put("feedbackType", "2");
        params.put("facilitiesStatus", "");
        ApiClient.feedbackAdd(params, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if(e instanceof AppException){
                    AppException exception = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase response) {
                try {
                    // The toast is built on the application context rather than on the activity
                    // that finish closes next.
                    Toast.makeText(UserFbAdviceActivity.this.getApplication(), "反馈成功", Toast.LENGTH_SHORT).show();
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_fb_advice);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        // The watcher is added after ButterKnife.bind, since mEtContent is null until that call.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recounts the characters after every edit, e.g. 35 typed shows "35/200"; the 200
                // is only displayed, and nothing in this class limits the length.
                int length = editable.length();
                mTvTip.setText(length + "/200");
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * An empty subscriber like this lets EventBus.register in onCreate succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {

    }
}
