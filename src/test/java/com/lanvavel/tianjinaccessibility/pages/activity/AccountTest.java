/*
 * Covers the account screens end to end against the stub server: log-in, the four registration
 * screens, forgotten password and account cancellation. It also covers two screen-state cases: the
 * level dialog surviving rotation, and code screens closed before an SMS code is sent. Helpers
 * share the steps. click idles the looper after each tap. next turns the intent a screen started
 * into the following screen. signUp registers through ApiClient without any screen. profile stores
 * the new user and token on the application so a screen opens already logged in. Each test that
 * registers uses its own phone number so accounts from different tests do not clash.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.smssdk.VerificationCodes;

import com.lanvavel.tianjinaccessibility.MainActivity;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.RegisterDisabilityActivity;
import com.lanvavel.tianjinaccessibility.TestEnv;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestRegister;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseRegister;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;
import com.lanvavel.tianjinaccessibility.bean.UserInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {


    @Before
    public void server() {
        // Runs before each test; startServer also turns ButterKnife's debouncer back on.
        TestEnv.startServer();
    }

    static TianjinAccessibilityApplication app() {
        return TianjinAccessibilityApplication.getInstance();
    }

    /** Bound clicks ignore a second tap until the main looper has run. */
    static void click(View view) {
        view.performClick();
        // Idling also runs whatever the click posted to the main thread, such as showing a dialog
        // or starting a request's callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fails if no screen was started, through a null intent, or if the wrong one was. Otherwise it
     * runs the next screen through setup with that intent's extras.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A new account with password 123456, made on the server. */
    static ResponseRegister signUp(String phone) {
        RequestRegister request = new RequestRegister();
        request.userPhone = phone;
        // Passwords go to the server as MD5 digests, in the same form the login test sends.
        request.pwd = BaseUtil.MD5("123456");
        TestEnv.Answer<ResponseBase<ResponseRegister>> answer = new TestEnv.Answer<>();
        ApiClient.register(request, answer);
        // await asserts that an answer or error came within five seconds and returns the value.
        return answer.await().getResult();
    }

    /** Signed up and logged in, on the profile screen. */
    static UserInfoActivity profile(String phone) {
        ResponseRegister account = signUp(phone);
        // Writing user and xToken straight into the application stands in for a log-in, so
        // UserInfoActivity opens as a logged-in profile.
        app().saveUser(account.userInfo);
        app().saveXToken(account.xToken);
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    /**
     * Returns without waiting for the server; callers wait for a toast or for the screen to
     * finish.
     */
    static LoginActivity logIn(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etPhone.setText(phone);
        login.etPwd.setText(pwd);
        click(login.findViewById(R.id.view_login));
        return login;
    }

    /** Back on the home screen, which logs in again with the stored phone and password. */
    static void homeKeepsTheLogin() {
        UserInfo before = app().getUserInfo();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Compares identity, not content: a new UserInfo object shows the home screen logged in
        // again and stored a fresh user.
        assertTrue(TestEnv.waitUntil(() -> app().getUserInfo() != before));
        assertTrue(app().isLogin());
        // Ends the home screen's lifecycle before the caller goes on.
        home.pause().stop().destroy();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        logIn("", "");
        // An empty phone is rejected locally, so the toast is already there without waiting.
        assertEquals("请输入手机号码", toast());
        logIn("13800000001", "654321");
        // The refusal comes from the server, so the test waits for its toast.
        assertTrue(TestEnv.waitUntil(() -> "手机号或密码错误".equals(toast())));
        LoginActivity ok = logIn("13800000001", "123456");
        // A successful log-in is expected to close the log-in screen.
        assertTrue(TestEnv.waitUntil(ok::isFinishing));
        assertEquals("王小津", app().getUserInfo().getName());
    }

    @Test
    public void registerInFourSteps() throws Exception {
        String phone = "13911110018";
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.etPhone.setText(phone);
        click(reg.btnSendSMS);
        // The button's countdown label shows that the code request was accepted.
        assertTrue(TestEnv.waitUntil(() -> reg.btnSendSMS.getText().toString().endsWith("秒后获取")));
        // codeFor gives the code expected for this phone number.
        reg.etYzm.setText(VerificationCodes.codeFor(phone));
        // Five characters is one short of the six-character minimum.
        reg.etPwd.setText("abc12");
        click(reg.findViewById(R.id.view_register));
        assertEquals("密码不能小于6位", toast());
        reg.etPwd.setText("abc123");
        reg.etPwd2.setText("abc124");
        click(reg.findViewById(R.id.view_register));
        assertEquals("两次输入的密码不一致", toast());
        reg.etPwd2.setText("abc123");
        click(reg.findViewById(R.id.view_register));
        assertTrue(TestEnv.waitUntil(reg::isFinishing));
        // a finished screen is not destroyed here, so its countdown would tick into later tests
        reg.mTimer.cancel();

        RegisterSexActivity sex = next(reg, RegisterSexActivity.class);
        // Granting storage access up front lets the album choice go ahead without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(sex.touxiangImgView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.view_album));
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the album intent the screen started with the 8 by 8 PNG's file URI, as a picker
        // would.
        shadowOf(sex).receiveResult(shadowOf(sex).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // headUrl is set only once the picked image has been handled, which the check on /upload/
        // later expects to mean an upload.
        assertTrue(TestEnv.waitUntil(() -> sex.requestRegister.headUrl != null));
        sex.tv_name.setText("李想");
        // Male is expected to be stored as sex 1.
        click(sex.findViewById(R.id.img_male));
        click(sex.findViewById(R.id.lly_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so (1990, 0, 5) is 5 January, later read back as 1990-1-5.
        date.updateDate(1990, 0, 5);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(sex.tvNext);
        assertTrue(TestEnv.waitUntil(sex::isFinishing));

        RegisterDisabilityActivity dis = next(sex, RegisterDisabilityActivity.class);
        GridView grid = dis.findViewById(R.id.mgv_register_disability_type);
        assertTrue(TestEnv.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8));
        // Position 3, the fourth type, is expected to be stored as disability type 4.
        click(grid.getAdapter().getView(3, null, grid).findViewById(R.id.area_disability_child_item_content));
        // The level choice opens as the activity's first fragment, a dialog holding the list.
        ListView levels = dis.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_dlg_choice);
        // Row 1 is expected to be stored as level 2.
        click(levels.getAdapter().getView(1, null, levels).findViewById(R.id.area_show_choice_day_info_dlg_item));
        click(dis.findViewById(R.id.view_next));
        assertTrue(TestEnv.waitUntil(dis::isFinishing));

        RegisterSettingActivity setting = next(dis, RegisterSettingActivity.class);
        setting.mEtPhone.setText("13900000018");
        click(setting.findViewById(R.id.btn_register_last));
        assertTrue(TestEnv.waitUntil(setting::isFinishing));
        assertEquals("修改紧急联系人成功并登录成功", toast());
        // The account should survive a fresh home screen that logs in again with the stored
        // details.
        homeKeepsTheLogin();

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The profile's mTvPhone view is expected to show the name entered during registration.
        assertTrue(TestEnv.waitUntil(() -> "李想".equals(info.mTvPhone.getText().toString())));
        UserInfo user = app().getUserInfo();
        assertEquals(phone, user.getUserPhone());
        assertEquals(1, user.getSex());
        assertEquals("1990-1-5", user.getBirthdayStr());
        assertTrue(user.getHeadUrl().contains("/upload/"));
        assertEquals(4, user.getDisabilityType());
        assertEquals(2, user.getDisabilityLevel());
        assertEquals("13900000018", user.getEmergencyContactNumber());
    }

    @Test
    public void levelDialogAfterRotationAndBlankRows() {
        // The screen reads its partly filled request from the requestRegister extra, so an empty
        // one is enough here.
        ActivityController<RegisterDisabilityActivity> dis = Robolectric.buildActivity(RegisterDisabilityActivity.class,
                new Intent().putExtra("requestRegister", new RequestRegister())).setup();
        GridView grid = dis.get().findViewById(R.id.mgv_register_disability_type);
        assertTrue(TestEnv.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8));
        // 无残疾 offers one level and three blank rows; a blank row bound into a used row view does nothing
        click(grid.getAdapter().getView(7, null, grid).findViewById(R.id.area_disability_child_item_content));
        ListView levels = dis.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_dlg_choice);
        View used = levels.getAdapter().getView(0, null, levels);
        // Binds blank row 1 into a view already used for row 0. Clicking it must leave the dialog
        // open, still one fragment.
        click(levels.getAdapter().getView(1, used, levels).findViewById(R.id.area_show_choice_day_info_dlg_item));
        assertEquals(1, dis.get().getSupportFragmentManager().getFragments().size());

        // Two recreations in a row check that the dialog is restored each time with a working
        // list.
        dis.recreate();
        TestEnv.idleFor(200);
        dis.recreate();
        TestEnv.idleFor(200);
        ListView again = dis.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_dlg_choice);
        // Clicking the real level row in the restored dialog must close it, leaving no fragments.
        click(again.getAdapter().getView(0, null, again).findViewById(R.id.area_show_choice_day_info_dlg_item));
        assertTrue(dis.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void closedCodeScreensIgnoreLaterCodes() {
        // Three code screens are created and fully destroyed before any code is requested.
        ActivityController<AuthUserActivity> auth = Robolectric.buildActivity(AuthUserActivity.class).setup();
        ActivityController<UserBinding1Activity> verify = Robolectric.buildActivity(UserBinding1Activity.class).setup();
        ActivityController<UserBinding2Activity> bind = Robolectric.buildActivity(UserBinding2Activity.class).setup();
        auth.pause().stop().destroy();
        verify.pause().stop().destroy();
        bind.pause().stop().destroy();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.etPhone.setText("13911110026");
        // Sending a code from the register screen starts its countdown.
        click(reg.btnSendSMS);
        assertTrue(TestEnv.waitUntil(() -> reg.btnSendSMS.getText().toString().endsWith("秒后获取")));
        // The closed screens' send buttons must stay enabled: the countdown must not reach them.
        assertTrue(auth.get().btnSendSMS.isEnabled());
        assertTrue(verify.get().btnSendSMS.isEnabled());
        assertTrue(bind.get().btnSendSMS.isEnabled());
        // Stops the countdown so it does not tick into later tests.
        reg.mTimer.cancel();
    }

    @Test
    public void forgotPasswordToANewOne() {
        String phone = "13911110019";
        // Creates the account on the server so the reset has a user to change.
        signUp(phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.view_forget_pwd));
        AuthUserActivity auth = next(login, AuthUserActivity.class);
        auth.etPhone.setText(phone);
        click(auth.btnSendSMS);
        auth.etYzm.setText(VerificationCodes.codeFor(phone));
        click(auth.findViewById(R.id.view_update_pwd));
        // Verifying the code goes through the server, so the test waits for the next screen. peek
        // leaves the intent in place for next to read.
        assertTrue(TestEnv.waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null));
        UpdatePwdActivity update = next(auth, UpdatePwdActivity.class);
        ((TextView) update.findViewById(R.id.et_pwd)).setText("newpwd1");
        ((TextView) update.findViewById(R.id.et_pwd2)).setText("newpwd1");
        click(update.findViewById(R.id.view_update_pwd));
        assertTrue(TestEnv.waitUntil(update::isFinishing));
        // A successful reset should close the code screen behind it as well.
        assertTrue(auth.isFinishing());
        auth.mTimer.cancel();
        // Only the new password is expected to log in now.
        LoginActivity again = logIn(phone, "newpwd1");
        assertTrue(TestEnv.waitUntil(again::isFinishing));
    }

    @Test
    public void cancelAccount() {
        UserInfoActivity info = profile("13911110025");
        click(info.findViewById(R.id.view_zhuxiao));
        UnRegisterActivity cancel = next(info, UnRegisterActivity.class);
        click(cancel.findViewById(R.id.view_unregister));
        // The cancellation asks for confirmation in a dialog; submit confirms it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertTrue(TestEnv.waitUntil(cancel::isFinishing));
        // Cancelling should log the user out and close the profile screen behind it.
        assertFalse(app().isLogin());
        assertTrue(info.isFinishing());
        logIn("13911110025", "123456");
        // The cancelled account's old credentials must be refused by the server.
        assertTrue(TestEnv.waitUntil(() -> "手机号或密码错误".equals(toast())));
    }
}
