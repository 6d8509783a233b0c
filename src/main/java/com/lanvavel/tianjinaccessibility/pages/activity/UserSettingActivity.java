/*
 * Account-and-security menu with a back button and two rows. Each row speaks its label and opens
 * the same verification screen, differing only in the "tag_type_flag" extra.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;

/**
 * Account and security: both rows verify the bound phone in UserBinding1Activity, which then
 * changes the phone (flag 0) or the password (flag 1).
 */
public class UserSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.item_user_info_setting_item1)
    void changePhone(View view) {
        // Speaks the row's on-screen text, so it follows any change to the layout label.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.item_user_info_setting_item1, this));
        Intent intent = new Intent(getApplication(), UserBinding1Activity.class);
        intent.putExtra("tag_type_flag", 0);
        startActivity(intent);
    }

    @OnClick(R.id.item_user_info_setting_item2)
    void changePwd(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.item_user_info_setting_item2, this));
        Intent intent = new Intent(getApplication(), UserBinding1Activity.class);
        intent.putExtra("tag_type_flag", 1);
        startActivity(intent);
    }
}
