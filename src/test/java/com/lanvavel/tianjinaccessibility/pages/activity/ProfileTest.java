/*
 * Tests the signed-in user's screens: editing the profile, rebinding the phone and then changing
 * the password, filing a complaint, and the general settings page through to logout. It reaches
 * each screen with helpers from AccountTest (profile, signUp, logIn, next, click, toast, app). The
 * server is started once for the whole class, so its state carries over between tests, and each
 * test works with its own phone number.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import static com.lanvavel.tianjinaccessibility.pages.activity.AccountTest.app;
import static com.lanvavel.tianjinaccessibility.pages.activity.AccountTest.click;
import static com.lanvavel.tianjinaccessibility.pages.activity.AccountTest.homeKeepsTheLogin;
import static com.lanvavel.tianjinaccessibility.pages.activity.AccountTest.logIn;
import static com.lanvavel.tianjinaccessibility.pages.activity.AccountTest.next;
import static com.lanvavel.tianjinaccessibility.pages.activity.AccountTest.profile;
import static com.lanvavel.tianjinaccessibility.pages.activity.AccountTest.signUp;
import static com.lanvavel.tianjinaccessibility.pages.activity.AccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.smssdk.VerificationCodes;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TestEnv;
import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.response.FeedbackInfo;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseFeedbackList;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void server() {
        TestEnv.startServer();
    }

    /**
     * Reads the text of the TextView with this id on any activity; a missing id gives a
     * NullPointerException and a view that is not a TextView gives a ClassCastException.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShownAndEdited() {
        UserInfoActivity info = profile("13911110020");
        // mTvPhone shows the phone number at this point; after a name is saved, the same view is
        // expected to show the name.
        assertTrue(TestEnv.waitUntil(() -> "13911110020".equals(info.mTvPhone.getText().toString())));
        click(info.findViewById(R.id.view_sex));
        RegisterSexActivity sex = next(info, RegisterSexActivity.class);
        assertEquals("完成", sex.tvNext.getText().toString());
        // An empty name is rejected with a toast and the sex screen stays open, so the same screen
        // is reused for the valid entry.
        sex.tv_name.setText("");
        click(sex.tvNext);
        assertEquals("请输入您的姓名", toast());
        sex.tv_name.setText("周明");
        // Choosing female is what makes the cached user's sex read 2 at the end of this test.
        click(sex.findViewById(R.id.img_female));
        click(sex.tvNext);
        assertTrue(TestEnv.waitUntil(sex::isFinishing));
        // Reloads the profile from the server, so the saved name can reach mTvPhone.
        info.getUserInfo();
        assertTrue(TestEnv.waitUntil(() -> "周明".equals(info.mTvPhone.getText().toString())));
        assertEquals(2, app().getUserInfo().getSex());
    }

    @Test
    public void changeBoundMobileAndPassword() {
        String phone = "13911110021", newPhone = "13911112021";
        signUp(phone);
        // logIn returns the login screen; waiting for it to finish is how the test knows the login
        // went through.
        assertTrue(TestEnv.waitUntil(logIn(phone, "123456")::isFinishing));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info.findViewById(R.id.view_zhanghao));
        UserSettingActivity account = next(info, UserSettingActivity.class);
        click(account.findViewById(R.id.item_user_info_setting_item1));
        UserBinding1Activity verify = next(account, UserBinding1Activity.class);
        // The masked number keeps the first three and last four digits, e.g. 13911110021 becomes
        // 139****0021.
        assertEquals("绑定手机    139****0021", verify.mTvPhone.getText().toString());
        click(verify.btnSendSMS);
        // codeFor supplies the verification code that goes with this number, so the first step can
        // pass without a real SMS.
        verify.etYzm.setText(VerificationCodes.codeFor(phone));
        click(verify.mTvOk);
        assertTrue(TestEnv.waitUntil(verify::isFinishing));
        // a finished screen is not destroyed here, so its countdown would tick into later tests
        verify.mTimer.cancel();
        UserBinding2Activity bind = next(verify, UserBinding2Activity.class);
        bind.etPhone.setText(newPhone);
        click(bind.btnSendSMS);
        bind.etYzm.setText(VerificationCodes.codeFor(newPhone));
        click(bind.findViewById(R.id.btn_binding2_ok));
        // an edit while the code is checked does not change the number bound
        bind.etPhone.setText("13911119021");
        assertTrue(TestEnv.waitUntil(bind::isFinishing));
        bind.mTimer.cancel();
        assertEquals("绑定成功", toast());
        homeKeepsTheLogin();

        click(account.findViewById(R.id.item_user_info_setting_item2));
        verify = next(account, UserBinding1Activity.class);
        // The masked number now ends in 2021, which shows the rebind was stored and the same
        // account screen reads the new number.
        assertEquals("绑定手机    139****2021", verify.mTvPhone.getText().toString());
        // No code is sent here; typing the code for the new number is enough for this step.
        verify.etYzm.setText(VerificationCodes.codeFor(newPhone));
        click(verify.mTvOk);
        assertTrue(TestEnv.waitUntil(verify::isFinishing));
        // Finishing the verify step opens the password screen, where the old password is the one
        // used at sign-up.
        UserChangePwdActivity change = next(verify, UserChangePwdActivity.class);
        change.mEtOld.setText("123456");
        change.mEtNew.setText("654321");
        click(change.findViewById(R.id.btn_changepwd_ok));
        assertTrue(TestEnv.waitUntil(change::isFinishing));
        assertEquals("修改成功", toast());
        homeKeepsTheLogin();
    }

    @Test
    public void complaintStoredAsFeedbackType3() {
        UserInfoActivity info = profile("13911110023");
        click(info.findViewById(R.id.view_jubao));
        JubaoActivity jubao = next(info, JubaoActivity.class);
        click(jubao.findViewById(R.id.view_send_jubao));
        // An empty complaint gives a toast and sends nothing.
        assertEquals("请写下您的投诉意见", toast());
        ((TextView) jubao.findViewById(R.id.et)).setText("盲道被占用");
        click(jubao.findViewById(R.id.view_send_jubao));
        assertTrue(TestEnv.waitUntil(jubao::isFinishing));
        assertEquals("反馈成功", toast());

        // Answer collects the callback of a direct API call; await returns the response once it
        // arrives.
        TestEnv.Answer<ResponseBase<ResponseFeedbackList>> list = new TestEnv.Answer<>();
        ApiClient.getFeedbackList(new HashMap<>(), list);
        // The first row of the feedback list is taken as the complaint just sent; type 3 marks it
        // as a complaint rather than other feedback.
        FeedbackInfo stored = list.await().getResult().page.rows.get(0);
        assertEquals(3, stored.feedbackType);
        assertEquals("盲道被占用", stored.faeedbackContent);
    }

    @Test
    public void settings() {
        UserInfoActivity info = profile("13911110024");
        click(info.findViewById(R.id.view_app_setting));
        CommonSettingActivity settings = next(info, CommonSettingActivity.class);
        SharedPreferencesManager prefs = new SharedPreferencesManager(app());
        // Toggling items 1 and 3 sets the two preference keys checked below to true and shows the
        // 开 label on item 1.
        click(settings.mTbItem1);
        click(settings.mTbItem3);
        assertEquals("开", settings.mTvItem1.getText().toString());
        assertTrue(prefs.getBooleanBySelf("KEY_CommonSetting_PositionHelp", false));
        assertTrue(prefs.getBooleanBySelf("KEY_CommonSetting_Language", false));

        // Item 4 reveals the emergency contact field; saving with it empty only gives a toast.
        click(settings.mTbItem4);
        assertEquals(View.VISIBLE, settings.mEtPhone.getVisibility());
        click(settings.findViewById(R.id.btn_common_setting_ok));
        assertEquals("请输入紧急联系人", toast());
        settings.mEtPhone.setText("13900000024");
        click(settings.findViewById(R.id.btn_common_setting_ok));
        // The success toast follows a server round trip, so it is waited for instead of read at
        // once.
        assertTrue(TestEnv.waitUntil(() -> "修改紧急联系人成功".equals(toast())));
        // Toggling item 4 again shows the saved number, and the language setting stays on through
        // the contact change.
        click(settings.mTbItem4);
        assertEquals("13900000024", settings.mTvPhone.getText().toString());
        assertTrue(prefs.getBooleanBySelf("KEY_CommonSetting_Language", false));

        click(settings.findViewById(R.id.btn_common_setting_sc));
        WebViewActivity manual = next(settings, WebViewActivity.class);
        assertEquals("用户手册", text(manual, R.id.title_tx));
        assertEquals("http://manual.example:8011/imgserver/UserManual/index.html",
                shadowOf((WebView) manual.findViewById(R.id.webview)).getLastLoadedUrl());
        click(settings.findViewById(R.id.btn_common_setting_about));
        assertEquals("Version 1.0.0", text(next(settings, AboutActicity.class), R.id.about_version));
        click(settings.findViewById(R.id.btn_common_setting_mz));
        assertEquals("免责声明", next(settings, MzActicity.class).title.getText().toString());

        // Logout clears the login state and finishes both the profile and the settings screens.
        click(settings.findViewById(R.id.btn_common_setting_logout));
        assertFalse(app().isLogin());
        assertTrue(info.isFinishing());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void emergencyContactWithNoCachedUser() {
        // Only the token is saved here, with no cached user info, and settings is opened directly;
        // the contact save must still succeed and show the new number.
        app().saveXToken(signUp("13911110027").xToken);
        CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
        settings.mEtPhone.setText("13900000027");
        click(settings.findViewById(R.id.btn_common_setting_ok));
        assertTrue(TestEnv.waitUntil(() -> "修改紧急联系人成功".equals(toast())));
        assertEquals("13900000027", settings.mTvPhone.getText().toString());
    }
}
