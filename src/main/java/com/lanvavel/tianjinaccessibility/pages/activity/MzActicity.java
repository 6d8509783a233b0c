/*
 * Static disclaimer page: the layout supplies all text, and the only behaviour is a back button
 * that speaks a prompt and closes the screen.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;

/**
 * The disclaimer page opened from the settings.
 */
public class MzActicity extends BaseActivity {

    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.end)
    TextView end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mz);
        ButterKnife.bind(this);
    }

    /**
     * Wired by ButterKnife once bind() has run in onCreate; the prompt is spoken before finish()
     * is called.
     */
    @OnClick(R.id.btn_view_back)
    void onBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }
}
