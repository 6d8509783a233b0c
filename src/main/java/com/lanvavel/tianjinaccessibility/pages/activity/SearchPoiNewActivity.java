package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.SearchPoiHistoryManager;
import com.lanvavel.tianjinaccessibility.bean.SearchPoiHistory;
import com.lanvavel.tianjinaccessibility.bean.SearchPoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Place search in the city with the search history; the pick goes back as "poiInfo" (SearchPoiInfo).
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

    private PoiSearch mPoiSearch;
    private SearchPoiHistoryManager mHistoryManager;
    private String mKeyword;
    private int pageNum = 0;
    private List<PoiInfo> mPoiList = new ArrayList<>();
    private List<Object> mHistoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi_new);
        ButterKnife.bind(this);
        mHistoryManager = new SearchPoiHistoryManager(this);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SearchPoiActivity.PoiAdapter(this, mPoiList, new SearchPoiActivity.PoiAdapter.Listener() {
            @Override
            public void onItemClick(Object item) {
                SearchPoiHistory history = new SearchPoiHistory((PoiInfo) item);
                history.searchKey = mKeyword;
                mHistoryManager.saveSearchHistory(history);
                returnPoi((PoiInfo) item);
            }
        }));
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHistory.setAdapter(new SearchPoiActivity.PoiAdapter(this, mHistoryList, new SearchPoiActivity.PoiAdapter.Listener() {
            @Override
            public void onItemClick(Object item) {
                SearchPoiHistory history = (SearchPoiHistory) item;
                if (history.poiInfo != null) {
                    returnPoi(history.poiInfo);
                } else {
                    etSearch.setText(history.searchKey);
                    onViewSearchClick();
                }
            }
        }));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 0;
                searchPoi();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                searchPoi();
            }
        });
        showHistory(true);
    }

    @Override
    protected void onDestroy() {
        mPoiSearch.destroy();
        super.onDestroy();
    }

    private void showHistory(boolean show) {
        recyclerViewHistory.setVisibility(show ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            mHistoryList.clear();
            List<SearchPoiHistory> histories = mHistoryManager.getSearchPoiHistory();
            if (histories != null) {
                mHistoryList.addAll(histories);
            }
            recyclerViewHistory.getAdapter().notifyDataSetChanged();
        }
    }

    private void searchPoi() {
        if (TextUtils.isEmpty(mKeyword)) {
            refreshLayout.finishRefresh();
            return;
        }
        mPoiSearch.searchInCity(new PoiCitySearchOption().city("天津").keyword(mKeyword).pageNum(pageNum).pageCapacity(20));
    }

    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (result == null || result.getAllPoi() == null || result.getAllPoi().size() == 0) {
                return;
            }
            if (pageNum == 0) {
                mPoiList.clear();
            }
            mPoiList.addAll(result.getAllPoi());
            recyclerView.getAdapter().notifyDataSetChanged();
            pageNum++;
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult result) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };

    private void returnPoi(PoiInfo poiInfo) {
        Intent intent = new Intent();
        intent.putExtra("poiInfo", new SearchPoiInfo(poiInfo));
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.btn_clear_search_key)
    void clearSearchKey() {
        TtsManager.getInstance().speakYuyin("清除");
        etSearch.setText("");
        mPoiList.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        showHistory(true);
    }

    @OnClick(R.id.view_back)
    void onViewBackClick() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.view_search)
    void onViewSearchClick() {
        TtsManager.getInstance().speakYuyin("搜索");
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        mKeyword = keyword;
        pageNum = 0;
        showHistory(false);
        searchPoi();
    }
}
