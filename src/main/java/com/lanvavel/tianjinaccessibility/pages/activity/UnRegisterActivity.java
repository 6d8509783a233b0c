/*
 * Lets a logged-in user delete their account. The button asks for confirmation in a CommonsDialog,
 * and only a confirmed choice reaches cancelAccount. On server success the local session is torn
 * down and subscribers are told through EventBus. On failure the user stays logged in.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.utils.ActivityFrgManager;
import com.lanvavel.tianjinaccessibility.pages.dialog.CommonsDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Cancels the account after a confirmation, then logs out as the settings' logout does.
 */
public class UnRegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unregister);
    }

    public void unRegister(View view) {
        // Reads the button's own label aloud, so changing the label in the layout changes what is
        // spoken.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_unregister, this));
        CommonsDialog dialog = new CommonsDialog(this, R.style.dialog, "注销后账号信息将被删除且无法恢复，确定注销吗？", new CommonsDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // A cancelled dialog falls through silently, so nothing is sent.
                if (confirm) {
                    cancelAccount();
                }
            }
        });
        dialog.setPositiveButton("注销");
        dialog.show();
    }

    private void cancelAccount() {
        Map params = new HashMap();
        // The request is keyed only by the current user's phone, read from the application's user
        // info at the moment of the call.
        params.put("userPhone", TianjinAccessibilityApplication.getInstance().getUserInfo().getUserPhone());
        ApiClient.unRegister(params, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseNext(ResponseBase base) {
                // Uses the application context because this activity finishes a few lines later,
                // and the toast must outlive it.
                Toast.makeText(getApplication(), "账号已注销", Toast.LENGTH_SHORT).show();
                TianjinAccessibilityApplication.getInstance().logout();
                // The saved token is overwritten after logout so later requests carry no session.
                TianjinAccessibilityApplication.getInstance().saveXToken("");
                ActivityFrgManager.getInstance().finishActivities();
                // Event code 1 is posted after the other activities are closed, and this screen
                // then finishes itself last.
                EventBus.getDefault().post(new MessageEvent(1));
                finish();
            }

            @Override
            protected void onBaseError(Throwable e) {
                // Only AppException carries a message to show; any other failure leaves the screen
                // as it was without feedback.
                if (e instanceof AppException) {
                    Toast.makeText(UnRegisterActivity.this, ((AppException) e).getErrorMsg(), Toast.LENGTH_SHORT).show();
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
