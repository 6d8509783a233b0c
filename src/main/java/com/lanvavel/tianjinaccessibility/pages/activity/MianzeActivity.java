/*
 * Screen that shows a single mianze view; tapping it speaks that view's text and closes the
 * activity.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;

public class MianzeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mianze);
        // Bound after setContentView so that the mianze id resolves in the window.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.mianze)
    void mianzeClick(){
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.mianze, this));
        finish();
    }
}
