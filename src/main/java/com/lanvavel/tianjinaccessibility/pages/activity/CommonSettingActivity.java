/*
 * Drives the common settings screen, where four switches, an emergency-contact number and several
 * navigation buttons are shown, each button tap first spoken aloud through the shared speech
 * manager. onCreate loads the cached user and SharedPreferences, attaches a listener to each
 * switch and then restores the saved switch states. The listeners update the labels, store the new
 * value and, for the notification switch, start or stop JPush. Editing the contact sends it to the
 * server and, only on success, updates the views, mPhone and the stored user. EventBus
 * registration spans onCreate to onDestroy, and logout closes every activity registered with
 * ActivityFrgManager.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;
import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.response.RequestEmergencyContact;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.utils.ActivityFrgManager;
import com.lanvavel.tianjinaccessibility.base.utils.PhoneNumberUtils;
import com.lanvavel.tianjinaccessibility.bean.UserInfo;
import com.lanvavel.tianjinaccessibility.pages.dialog.CommomDialog;
import com.lanvavel.tianjinaccessibility.widget.tooglebutton.ToggleButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonSettingActivity extends BaseActivity {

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
    @BindView(R.id.tb_show_item4)
    public ToggleButton mTbItem4;
    @BindView(R.id.et_setting_bind_userphone)
    public EditText mEtPhone;
    @BindView(R.id.tv_setting_bind_userphone)
    public TextView mTvPhone;
    @BindView(R.id.area_common_setting_ok)
    public View mBtnOk;

    /**
     * Number dialed by the contact row; it comes from the cached user in onCreate or from a
     * successful edit, and stays null otherwise, so tapping the row only speaks the prompt.
     */
    public String mPhone;
    /**
     * Cached user from the application, possibly null; the success callback of
     * editEmergencyContact writes the new number back into it and saves it.
     */
    public UserInfo mUserInfo;
    private boolean isFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_setting);
        // Registration lets ActivityFrgManager.finishActivities() in btnClickLogout close this
        // screen along with the others.
        ActivityFrgManager.getInstance().registerActivity(this);
        ButterKnife.bind(this);
        // Must be undone in onDestroy, and needs at least one @Subscribe method in this class,
        // which onEvent supplies.
        EventBus.getDefault().register(this);
        mUserInfo = TianjinAccessibilityApplication.getInstance(). getUserInfo();
        // Both the read-only text and the editor are prefilled only when a user exists and has a
        // non-empty number.
        if(mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getEmergencyContactNumber())) {
            mEtPhone.setText(mUserInfo.getEmergencyContactNumber());
            mTvPhone.setText(mUserInfo.getEmergencyContactNumber());
            mPhone = mUserInfo.getEmergencyContactNumber();
        }
        final SharedPreferencesManager spManager = new SharedPreferencesManager(getApplication());
        final String SPKEY1 = SharedPreferencesManager.KEY_CommonSetting_PositionHelp;
        // Position help defaults to off when nothing has been stored yet.
        boolean check1 = spManager.getBooleanBySelf(SPKEY1, false);
        // Each switch listener is attached before its saved state is restored, so the restoring
        // toggle() goes through the same label-and-save path as a user tap.
        mTbItem1.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    mTvItem1.setText("开");
                } else {
                    mTvItem1.setText("关");
                }
                spManager.saveBoolean(SPKEY1, on);
            }
        });
        if (check1) {
            mTbItem1.toggle();
        }
        final String SPKEY2 = SharedPreferencesManager.KEY_CommonSetting_Notice;
        // Unlike the other two switches, notifications default to on when no value is stored.
        boolean check2 = spManager.getBooleanBySelf(SPKEY2, true);
        mTbItem2.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    // Turning on is accepted only when the system allows notifications for the
                    // app; then JPush resumes and true is stored, otherwise nothing is stored and
                    // the switch is forced back off.
                    if (isNotificationEnabled(CommonSettingActivity.this)) {
                        JPushInterface.resumePush(CommonSettingActivity.this);
                        mTvItem2.setText("开");
                        spManager.saveBoolean(SPKEY2, on);
                    } else {
                        // Notifications are disabled by the system: offer to open the app's settings page
                        mTbItem2.setToggleOff();
                        CommomDialog.OnCloseListener listener = new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // On API 9 (GINGERBREAD) and later the app-details settings screen
                                // is opened with a "package:" URI naming this app; on API 8
                                // (FROYO) and earlier the older InstalledAppDetails component is
                                // named, with the package passed as an extra.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                }
                                startActivity(intent);
                            }
                        };
                        new CommomDialog(CommonSettingActivity.this, R.style.dialog, "请前往设置中开启通知", listener).show();

                    }
                } else {
                    // Switching off always succeeds: push stops and false is stored.
                    JPushInterface.stopPush(CommonSettingActivity.this);
                    mTvItem2.setText("关");
                    spManager.saveBoolean(SPKEY2, on);
                }
                isFirst = true;
            }

        });
        // Shown as on only when both the stored flag and the system setting allow it, so a stored
        // true with system notifications disabled leaves the switch off.
        if (check2 && isNotificationEnabled(this)) {
            mTbItem2.toggle();
        }

        final String SPKEY3 = SharedPreferencesManager.KEY_CommonSetting_Language;
        boolean check3 = spManager.getBooleanBySelf(SPKEY3, false);
        mTbItem3.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    mTvItem3.setText("开");
                } else {
                    mTvItem3.setText("关");
                }
                spManager.saveBoolean(SPKEY3, on);
            }
        });
        if (check3) {
            mTbItem3.toggle();
        }

        // This switch is not persisted: on shows the editor and its OK area in place of the
        // read-only number, off reverses that.
        mTbItem4.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    mTvPhone.setVisibility(View.GONE);
                    mEtPhone.setVisibility(View.VISIBLE);
                    mBtnOk.setVisibility(View.VISIBLE);
                } else {
                    mTvPhone.setVisibility(View.VISIBLE);
                    mEtPhone.setVisibility(View.GONE);
                    mBtnOk.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Any exception thrown while querying the notification manager is treated as notifications
     * being disabled.
     */
    private boolean isNotificationEnabled(Context context) {
        boolean result;
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            result = manager.areNotificationsEnabled();

        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Speaks the prompt on every tap but dials only when a number is known.
     */
    @OnClick(R.id.ll_common_setting_bind_userphone)
    void callPhone() {
        TtsManager.getInstance().speakYuyin("拨打紧急联系人电话");
        if(!TextUtils.isEmpty(mPhone)) {
            callPhone(mPhone);
        }
    }

    /**
     * Opens the user manual in WebViewActivity, passing its address and title through the "url"
     * and "titles" extras.
     */
    @OnClick(R.id.btn_common_setting_sc)
    void btnSc() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_common_setting_sc, this));
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "http://manual.example:8011/imgserver/UserManual/index.html");
        intent.putExtra("titles", "用户手册");
        startActivity(intent);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and the user still places the
     * call; for example "13800000000" becomes "tel:13800000000".
     */
    public void callPhone( String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * The about and the btnMz buttons each speak their own label and then open their page.
     */
    @OnClick(R.id.btn_common_setting_about)
    void btnAbout() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_common_setting_about, this));
        startActivity(new Intent(this, AboutActicity.class));
    }

    @OnClick(R.id.btn_common_setting_mz)
    void btnMz() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_common_setting_mz, this));
        startActivity(new Intent(this, MzActicity.class));
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    /**
     * Clears the user and the token before finishing the registered activities and broadcasting
     * MessageEvent(1), so screens that react to the event already see the logged-out state.
     */
    @OnClick(R.id.btn_common_setting_logout)
    void btnClickLogout() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_common_setting_logout, this));
        TianjinAccessibilityApplication.getInstance().logout();
        TianjinAccessibilityApplication.getInstance().saveXToken("");
        ActivityFrgManager.getInstance().finishActivities();
        EventBus.getDefault().post(new MessageEvent(1));
        finish();
    }

    /**
     * An empty field shows a toast, and a number that regexPhone rejects stops here without a
     * request; only a valid number reaches the server.
     */
    @OnClick(R.id.btn_common_setting_ok)
    void editEmergencyContact() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_common_setting_ok, this));
        final String userPhone = mEtPhone.getText().toString();
        if(TextUtils.isEmpty(userPhone)) {
            Toast.makeText(CommonSettingActivity.this, "请输入紧急联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PhoneNumberUtils.getInstance().regexPhone(getApplication(), userPhone)) {
            return;
        }
        RequestEmergencyContact requestEmergencyContact = new RequestEmergencyContact();
        requestEmergencyContact.emergencyContactNumber = userPhone;
        // Only the number is edited; the name goes out as an empty string.
        requestEmergencyContact.emergencyContactName = "";
        // The observer is bound to this activity and asks for a progress dialog with no title
        // while the request runs.
        ApiClient.editEmergencyContact(requestEmergencyContact, new BaseObserver<ResponseBase>(this) {
            @Override
            protected void onBaseNext(ResponseBase value) {
                // On success, the cached user (when there is one), both views and mPhone are
                // updated. The user is then saved so the next onCreate prefills the new number.
                if (mUserInfo != null) {
                    mUserInfo.setEmergencyContactNumber(userPhone);
                }
                mEtPhone.setText(userPhone);
                mTvPhone.setText(userPhone);
                mPhone = userPhone;
                if (mUserInfo != null) {
                    TianjinAccessibilityApplication.getInstance().saveUser(mUserInfo);
                }
                Toast.makeText(CommonSettingActivity.this, "修改紧急联系人成功", Toast.LENGTH_SHORT).show();
            }
            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            // On failure the views, mPhone and the stored user are left unchanged.
            @Override
            protected void onBaseError(Throwable throwable) {
                if (throwable instanceof AppException) {
                    AppException appException = (AppException) throwable;
                }
            }
        });
    }

    /**
     * Exists so that EventBus registration finds a subscriber method; received events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {

    }
}
