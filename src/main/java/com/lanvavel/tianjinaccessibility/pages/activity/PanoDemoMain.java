/*
 * Shows a Baidu street-view panorama titled by the "title" extra. A non-empty "pid" extra selects
 * the panorama directly. Otherwise the "longitude" and "latitude" extras are used, each defaulting
 * to 0 when absent. A load error only shows a toast, and the panorama view follows the activity's
 * resume, pause and destroy.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;

/**
 * 街景全景
 */
public class PanoDemoMain extends BaseActivity {

    private PanoramaView mPanoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pano);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin("返回");
                finish();
            }
        });
        mPanoView = findViewById(R.id.panorama);
        mPanoView.setShowTopoLink(true);
        // The begin and end callbacks are left empty; only the error case is shown to the user.
        mPanoView.setPanoramaViewListener(new PanoramaViewListener() {
            @Override
            public void onLoadPanoramaBegin() {
            }

            @Override
            public void onLoadPanoramaEnd(String json) {
            }

            @Override
            public void onLoadPanoramaError(String error) {
                Toast.makeText(PanoDemoMain.this, "当前位置没有街景", Toast.LENGTH_SHORT).show();
            }
        });
        String pid = getIntent().getStringExtra("pid");
        // TextUtils.isEmpty treats both null and "" as missing, so in either case the coordinates
        // are the fallback.
        if (!TextUtils.isEmpty(pid)) {
            mPanoView.setPanorama(pid);
        } else {
            // Passed as longitude then latitude; with neither extra present, both values are 0.
            mPanoView.setPanorama(getIntent().getDoubleExtra("longitude", 0), getIntent().getDoubleExtra("latitude", 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPanoView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPanoView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The panorama view is destroyed before super.onDestroy, while the activity is still
        // alive.
        mPanoView.destroy();
        super.onDestroy();
    }
}
