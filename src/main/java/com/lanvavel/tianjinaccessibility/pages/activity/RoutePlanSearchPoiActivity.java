/*
 * Lets the user search points of interest by keyword in one fixed city and returns the chosen one
 * to the calling screen. The Enter key, pull-to-refresh and load-more all end in searchPoi, which
 * sends a city search for the current pageNum with 30 results per page. The result listener stops
 * both refresh indicators, then either replaces the list on page 0 or appends to it, and advances
 * pageNum. pageNum and mKeyword are the shared paging state, and a changed keyword restarts at
 * page 0. Tapping a row sets RESULT_OK with the PoiInfo under extra "poi" and finishes.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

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
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.pages.adapter.RoutePlanPoiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's row-click listener, so the adapter calls back into onPoiItemClick.
 */
public class RoutePlanSearchPoiActivity extends BaseActivity implements RoutePlanPoiAdapter.Listener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Null until the first non-empty page-0 result arrives; it then holds every page received for
     * the current keyword.
     */
    private List<PoiInfo> mPoiList;
    PoiSearch mPoiSearch;
    /**
     * The next page to request; it advances only when a non-empty result arrives.
     */
    private int pageNum = 0;
    /**
     * The keyword of the last request; a different one starts again from page 0.
     */
    private String mKeyword;
    /**
     * Every search is sent for this city; the keyword alone varies.
     */
    private String mDefaultCity = "天津";

    private RoutePlanPoiAdapter mPoiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi);
        ButterKnife.bind(this);
        // The listener field is initialized when the object is constructed, so it is already set
        // when it is registered here.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the down event of Enter starts a search, so a single press does not search
                // twice; an action with no KeyEvent returns false and starts nothing.
                if (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // An explicit search always restarts paging, even if the keyword is unchanged.
                    pageNum = 0;
                    searchPoi();
                    return true;
                }
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshPoiList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMorePoiList();
            }
        });
    }

    @Override
    public void onPoiItemClick(PoiInfo info, int position) {
        Intent intent = new Intent();
        intent.putExtra("poi", info);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.btn_favorites)
    void favorites() {
    }

    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult result) {
            // Both indicators are stopped whichever one started the request, including when the
            // result turns out empty.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            // An empty result leaves pageNum unchanged, so the next load-more asks for the same
            // page again. On page 0 it also empties the list, so no earlier keyword's results stay.
            if (result == null || result.getAllPoi() == null || result.getAllPoi().size() == 0) {
                if (pageNum == 0 && mPoiList != null) {
                    mPoiList.clear();
                    mPoiAdapter.notifyDataSetChanged();
                }
                return;
            }
            final List<PoiInfo> allPoi = result.getAllPoi();
            for (PoiInfo poiInfo : allPoi) {
                Logger.d("POI Name:" + poiInfo.name);
                Logger.d("POI Addr:" + poiInfo.address);
            }
            // Page 0 builds a new list and adapter, so the rows shown belong only to the current
            // keyword; later pages append to that same list.
            if (pageNum == 0) {
                mPoiList = new ArrayList<>();
                mPoiList.addAll(allPoi);
                mPoiAdapter = new RoutePlanPoiAdapter(RoutePlanSearchPoiActivity.this, mPoiList, RoutePlanSearchPoiActivity.this);
                recyclerView.setAdapter(mPoiAdapter);
            } else {
                mPoiList.addAll(allPoi);
                mPoiAdapter.notifyDataSetChanged();
            }

            // Example: after pages 0 and 1 arrive, pageNum is 2, so the next load-more asks for
            // page 2.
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

    /**
     * 上拉加载更多
     */
    private void loadMorePoiList() {
        // Requests the current pageNum, which already points one past the last page received,
        // or page 0 when the keyword has changed since.
        searchPoi();
    }

    /**
     * 下拉刷新
     */
    private void refreshPoiList() {
        // Pull-to-refresh reloads from the first page and replaces the list when the result
        // arrives.
        pageNum = 0;
        searchPoi();
    }

    private void searchPoi() {
        String keyWord = etSearch.getText().toString();
        // A blank keyword sends no request and leaves pageNum unchanged; the indicators stop here,
        // as no result will arrive.
        if (TextUtils.isEmpty(keyWord)) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }
        // Example: after three pages for "park", the user types "school" and pulls up; pageNum
        // goes back to 0, so "school" starts from its first page and its results replace the old
        // list.
        if (!keyWord.equals(mKeyword)) pageNum = 0;
        mKeyword = keyWord;

        String currentCity = mDefaultCity;

        Logger.d("POI搜索 " + currentCity + " " + keyWord);
        // pageCapacity 30 sets how many results each page holds.
        mPoiSearch.searchInCity(new PoiCitySearchOption().city(currentCity).keyword(keyWord).pageNum(pageNum).pageCapacity(30));
    }

    @Override
    protected void onDestroy() {
        // Releases the search object before the activity itself is torn down; results should not
        // be delivered after this.
        mPoiSearch.destroy();
        super.onDestroy();
    }
}
