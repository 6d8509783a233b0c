/*
 * Final step of a password reset. The user enters the new password twice, and it is checked
 * locally. Only the hashed form is sent with the phone number received from the previous screen.
 * On success an EventBus message lets the earlier step close too.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.response.RequestUpdatePwd;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets a new password for the "userPhone" that AuthUserActivity has verified by SMS.
 */
public class UpdatePwdActivity extends BaseActivity {

    private EditText etPwd;
    private EditText etPwd2;
    private String userPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPwd2 = (EditText) findViewById(R.id.et_pwd2);
        // Read once here and sent unchanged; if the extra is absent this field stays null and is
        // sent as null.
        userPhone = getIntent().getStringExtra("userPhone");
    }

    public void updatePwd(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_update_pwd, this));
        // Only the first box is checked for emptiness and length; the second is only compared with
        // it.
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks run in order and stop at the first failure. For example, "12345" fails the length
        // test, while "123456" against "123457" passes it and fails the match test.
        if (pwd.length() < 6) {
            Toast.makeText(this, "密码不能小于6位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwd.equals(etPwd2.getText().toString())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestUpdatePwd request = new RequestUpdatePwd();
        request.userPhone = userPhone;
        // The plain password never leaves the device; only the value from BaseUtil.MD5 is put in
        // the request.
        request.pwd = BaseUtil.MD5(pwd);
        ApiClient.updatePwd(request, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseNext(ResponseBase base) {
                // Application context, because finish() follows immediately.
                Toast.makeText(getApplication(), "修改成功", Toast.LENGTH_SHORT).show();
                // AuthUserActivity waits for tag 2 to close as well.
                EventBus.getDefault().post(new MessageEvent(2));
                finish();
            }

            @Override
            protected void onBaseError(Throwable e) {
                // Non-AppException failures are not shown, and the typed passwords remain for
                // another try.
                if (e instanceof AppException) {
                    Toast.makeText(UpdatePwdActivity.this, ((AppException) e).getErrorMsg(), Toast.LENGTH_SHORT).show();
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

    public void back(View view) {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }
}
