/*
 * Screen that shows the app's version name and closes on its back button, announcing the action by
 * speech first.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;

public class AboutActicity extends BaseActivity {

    @BindView(R.id.about_version)
    TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        // Binding must follow setContentView so the views exist, and must precede getVersionName,
        // which writes into tv_version.
        ButterKnife.bind(this);

        getVersionName();
    }

    private void getVersionName() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo;
        try {
            // Looks up this app's own package with no flags; if the lookup fails, the stack trace
            // is printed and the text keeps its layout value.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            tv_version.setText("Version " + packInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_view_back)
    void clickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }
}
