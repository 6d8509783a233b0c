/*
 * Complaint form: the trimmed text of a single field is posted as feedback of type "3", together
 * with the logged-in user's phone, and every other feedback field is sent as an empty string.
 * Sending first speaks the send button's label. A progress dialog is shown while the request runs.
 * On failure the user sees the server's message or a network hint, and on success a confirmation,
 * after which the screen closes.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;

import java.util.HashMap;
import java.util.Map;

public  class JubaoActivity extends BaseActivity {

    private EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jubao);

        et=(EditText) findViewById(R.id.et);
    }

    public void send_jubao(View view) {

        // Empty or whitespace-only text shows a prompt and returns before any speech or request.
        if(TextUtils.isEmpty(et.getText().toString().trim())){
            Toast.makeText(this, "请写下您的投诉意见", Toast.LENGTH_SHORT).show();
            return;
        }

        // The label is spoken before the request starts, so it is heard whether or not the request
        // succeeds.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_send_jubao,this));
        Map map = new HashMap();
        map.put("feedbackTitle", "");
        map.put("picUrl", "");
        map.put("faeedbackContent", et.getText().toString().trim());
        // getUserInfo() is dereferenced directly, so a logged-in user is required here.
        map.put("reservedPhone", TianjinAccessibilityApplication.getInstance().getUserInfo().getUserPhone());
        map.put("spaceProprietor", "");
        map.put("longitude", "");
        map.put("latitude", "");
        map.put("poiId", "");
        map.put("feedbackType", "3");
        map.put("facilitiesStatus", "");

        ApiClient.feedbackAdd(map, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                // AppException carries a server-side message to show; any other failure is
                // reported as a connection problem.
                if (e instanceof AppException) {
                    AppException appException = (AppException) e;
                    Toast.makeText(JubaoActivity.this, appException.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(JubaoActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onBaseNext(ResponseBase response) {
                try {
                    // The toast uses the application context because the activity finishes on the
                    // very next line.
                    Toast.makeText(JubaoActivity.this.getApplication(),"反馈成功",Toast.LENGTH_SHORT).show();
                    JubaoActivity.this.finish();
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

    /**
     * Announces "返回" by speech, then closes the screen.
     */
    public void back(View view) {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

}
