/*
 * Lets a signed-in user change their password. The confirm button speaks its label and then calls
 * doChangePwd. That method checks both fields, hashes the old and new values with BaseUtil.MD5,
 * and sends them with the user's phone through ApiClient.resetPassword. On success it stores the
 * phone and the hashed new password in SharedPreferencesManager and closes the screen. The layout
 * must be set before ButterKnife.bind, which fills mEtOld and mEtNew and wires both click
 * handlers. The activity stays registered with EventBus from onCreate until onDestroy.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;
import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;
import com.lanvavel.tianjinaccessibility.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserChangePwdActivity extends BaseActivity {

    /**
     * Old password input, filled by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.et_changepwd_old)
    EditText mEtOld;
    @BindView(R.id.et_changepwd_new)
    EditText mEtNew;


    public UserChangePwdActivity() {
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack(){
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_changepwd);
        ButterKnife.bind(this);

        // EventBus refuses to register a class with no @Subscribe method, and the empty onEvent
        // below provides one; onDestroy undoes this registration.
        EventBus.getDefault().register(this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button closes the screen like the back button does, but without the
        // spoken prompt.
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


    // 修改密码
    private void doChangePwd() {
        // Checks run in order (old present, new present, new length), and the first failure shows
        // a toast and returns before any request; e.g. old "abc" with new "12345" fails only the
        // length check.
        final String oldPwd = mEtOld.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
            return;
        }
        final String newPwd = mEtNew.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (newPwd.length() < 6) {
            Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
            return;
        }
        // If the application holds no user, an empty phone is sent instead of throwing on null.
        UserInfo user = TianjinAccessibilityApplication.getInstance().getUserInfo();
        final Map params = new HashMap();
        params.put("userPhone", user != null ? user.getUserPhone() : "");
        // Both passwords go into params as BaseUtil.MD5 digests rather than as typed.
        params.put("newPassword", BaseUtil.MD5(newPwd));
        params.put("oldPassword", BaseUtil.MD5(oldPwd));
        // params is final because onBaseNext reads it back, so the phone and digest it saves are
        // exactly those that were sent.
        ApiClient.resetPassword(params, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                if(e instanceof AppException){
                    AppException exception = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase base) {
                Toast.makeText(UserChangePwdActivity.this.getApplication(), "修改成功", Toast.LENGTH_SHORT).show();
                SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(UserChangePwdActivity.this);
                // These writes replace the stored login name and password, so later reads of these
                // keys get the new digest.
                sharedPreferencesManager.saveString(SharedPreferencesManager.KEY_LOGIN_USERNAME, (String) params.get("userPhone"));
                sharedPreferencesManager.saveString(SharedPreferencesManager.KEY_USER_PWD, (String) params.get("newPassword"));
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

    @OnClick(R.id.btn_changepwd_ok)
    void changePwd(View view) {
        // Speaks the button's current text before validating, so it is heard even when a check
        // then fails.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_changepwd_ok, UserChangePwdActivity.this));
        doChangePwd();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {

    }
}
