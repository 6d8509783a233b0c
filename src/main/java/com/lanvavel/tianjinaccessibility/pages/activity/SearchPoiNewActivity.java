/*
 * Binds a search box, two lists and a refresh layout through ButterKnife, and wires three buttons
 * that each speak their action aloud before acting. Clearing empties the box, back closes the
 * screen, and search hands the trimmed text to SearchPoiActivity.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;

/**
 * Only its binding names this screen and nothing starts it; the app searches in SearchPoiActivity.
 */
public class SearchPoiNewActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_history)
    RecyclerView recyclerViewHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi_new);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_clear_search_key)
    void clearSearchKey() {
        // The spoken word comes first so the user hears the action before the box changes.
        TtsManager.getInstance().speakYuyin("清除");
        etSearch.setText("");
    }

    @OnClick(R.id.view_back)
    void onViewBackClick() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.view_search)
    void onViewSearchClick() {
        TtsManager.getInstance().speakYuyin("搜索");
        Intent intent = new Intent(this, SearchPoiActivity.class);
        // trim() drops surrounding spaces, so a key of "  park " arrives as "park"; an empty box
        // sends an empty string rather than nothing.
        intent.putExtra("search_key", etSearch.getText().toString().trim());
        startActivity(intent);
    }
}
