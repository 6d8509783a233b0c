/*
 * Shows one paged list of items that comes from either of two server sources and lets the user
 * open an error-report screen for any row. One source is the user's history, fetched seven items
 * at a time with the user id. The other is a keyword search, fetched twenty items at a time with
 * the device's latitude and longitude. dataStatus records which source is showing, and
 * pull-to-refresh and load-more branch on it. Each source keeps its own page counter, which a
 * usable response advances; page 1 rebuilds the list and adapter, and later pages append to them.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestWzaHis;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestWzaPoiSearch;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.WzaHisPoiInfo;
import com.lanvavel.tianjinaccessibility.base.network.response.WzaHisPoiInfoItem;
import com.lanvavel.tianjinaccessibility.base.widget.RecycleViewDivider;
import com.lanvavel.tianjinaccessibility.pages.adapter.MarkAddressAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchHisPoiActivity extends BaseActivity {
    @BindView(R.id.error_rv)
    RecyclerView mError_rv;
    @BindView(R.id.error_et)
    EditText mError_et;
    /**
     * Shared by both sources: whichever source loads its page 1 replaces it, and a load-more from
     * either source appends to the list behind the adapter that is current.
     */
    private MarkAddressAdapter mAdapter;
    private List<WzaHisPoiInfoItem> mList;
    /**
     * Page number sent with the next history request. It is reset to 1 on refresh or when the box
     * empties, and it goes up by one after each successful history response.
     */
    private int mCurrPage = 1; //初始页
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//刷新
    private int mCurrPagePoi = 1;//poi初始页
    private List<WzaHisPoiInfoItem> mListPoi;
    /**
     * searchPoi sets this to 1 for a non-empty keyword, and onTextChanged sets it back to 0 when
     * the box empties.
     */
    private int dataStatus = 0;//0：加载历史  1：加载poi

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_his_poi);
        //默认不弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Binding must follow setContentView so the views exist, and it must precede the listener
        // setup below, which dereferences refreshLayout, mError_rv and mError_et.
        ButterKnife.bind(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Refresh sets the current source's page back to 1, so its response handler
                // rebuilds the list instead of appending.
                if(dataStatus==0){
                    mCurrPage = 1;
                    initData();
                }else {
                    mCurrPagePoi = 1;
                    searchPoi(mError_et.getText().toString().trim());
                }
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the page counter where the last success left it. For example,
                // after history page 1 succeeds mCurrPage is 2, so this request fetches page 2.
                if(dataStatus==0){
                    initData();
                }else {
                    searchPoi(mError_et.getText().toString().trim());
                }
            }
        });
        mError_rv.setLayoutManager(new LinearLayoutManager(this));
        mError_rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // Loads history page 1 before any keyword exists, which matches the initial dataStatus of
        // 0.
        initData();
        mError_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box switches back to history and reloads page 1. The setText("") in
                // onClean also lands here.
                String keyword = mError_et.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    dataStatus = 0;
                    mCurrPage = 1;
                    initData();
                }
                Log.e("test", keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mError_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            /**
             * event.getKeyCode == ENTER 且 event.getAction == ACTION_DOWN 时触发搜索
             * 注意，event 可能为 null，需要先判断。
             * */
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.e("test", "sousuo");
                    String keyword = mError_et.getText().toString().trim();
                    // The page is reset only for a real keyword. For a blank one searchPoi returns
                    // without a request, so Enter on an empty box only hides the keyboard.
                    if (!TextUtils.isEmpty(keyword)) {
                        mCurrPagePoi = 1;
                    }
                    searchPoi(keyword);
                    hideSoftInputKey();
                    // Returning true consumes the Enter key-down. Any other action, including one
                    // with a null event, returns false and gets default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void searchPoi(String keyword) {
        // This is the only place that switches to search mode. A blank keyword leaves dataStatus
        // and the list as they are.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        dataStatus = 1;
        searchWza(keyword);
    }

    @OnClick(R.id.his_search)
    void onSearch() {
        // Calls TtsManager's speakYuyin with the text 搜索, then takes the same steps as Enter in
        // the edit box.
        TtsManager.getInstance().speakYuyin("搜索");
        String keyword = mError_et.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            mCurrPagePoi = 1;
        }
        searchPoi(keyword);
        hideSoftInputKey();

    }

    private void searchWza(String text) {
        // Requests page mCurrPagePoi with 20 items, the keyword as name and the application's
        // current coordinates. Unlike the history request, it shows no progress dialog.
        RequestWzaPoiSearch requestWzaPoiSearch = new RequestWzaPoiSearch();
        requestWzaPoiSearch.page = mCurrPagePoi;
        requestWzaPoiSearch.pagesize = 20;
        requestWzaPoiSearch.name = text;
        requestWzaPoiSearch.mylat = TianjinAccessibilityApplication.getInstance().getLatitude();
        requestWzaPoiSearch.mylon = TianjinAccessibilityApplication.getInstance().getLongitude();
        Log.e("test", new Gson().toJson(requestWzaPoiSearch));
        ApiClient.wzaSearchPoi(requestWzaPoiSearch, new BaseObserver<ResponseBase<WzaHisPoiInfo>>(this) {
            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected void onBaseNext(ResponseBase<WzaHisPoiInfo> responseBase) {
                // An empty list is shown like any page, so a search that finds nothing clears the
                // list. An absent list only stops the indicators; the page, list and adapter stay.
                if (responseBase != null && responseBase.getResult() != null && responseBase.getResult().lst != null) {
                    List<WzaHisPoiInfoItem> lst = responseBase.getResult().lst;
                    // Page 1 means a new search or a refresh, so mListPoi becomes the returned
                    // list and a new adapter is set. The click listener reads mListPoi when a row
                    // is tapped, so rows appended later can also be opened.
                    if (mCurrPagePoi == 1) {
                        refreshLayout.finishRefresh();
                        mListPoi = new ArrayList<>();
                        mListPoi = lst;
                        mAdapter = new MarkAddressAdapter(getApplication(), mListPoi);
                        mError_rv.setAdapter(mAdapter);
                        mAdapter.setOnItemClickListener(new MarkAddressAdapter.OnItemClickListener() {
                            @Override
                            public void onItem(int position) {
                                startCommitError(mListPoi.get(position));
                            }
                        });
                    } else {
                        refreshLayout.finishLoadMore();
                        mListPoi.addAll(responseBase.getResult().lst);
                        mAdapter.notifyDataSetChanged();
                    }

                    // Load-more stays on only while a page returns the full 20 items asked for. For
                    // example, a page of 15 turns it off.
                    if (lst.size() < 20)
                        refreshLayout.setEnableLoadMore(false);
                    else
                        refreshLayout.setEnableLoadMore(true);
                    // Advances only after a usable response. After page 1 succeeds the counter is
                    // 2, and the next load-more asks for page 2.
                    mCurrPagePoi++;
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            protected void onBaseError(Throwable e) {
                // A failure only stops the indicators. The page counter is unchanged, so a retry
                // asks for the same page again.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    //隐藏软件盘
    private void hideSoftInputKey() {
        InputMethodManager inputMethodManager = (InputMethodManager) mError_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the edit box's window token. The null check covers
        // getSystemService returning no manager.
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(mError_et.getWindowToken(), 0);
    }

    //请求接口
    private void initData() {
        // Requests history page mCurrPage with 7 items. user_code is the user id turned into a
        // string by concatenation with "", and a progress dialog is shown while the request runs.
        RequestWzaHis requestWzaHis = new RequestWzaHis();
        requestWzaHis.page = mCurrPage;
        requestWzaHis.pagesize = 7;
        requestWzaHis.user_code = TianjinAccessibilityApplication.getInstance().getUserInfo().getUserId() + "";
        ApiClient.wzaSearchList(requestWzaHis, new BaseObserver<ResponseBase<WzaHisPoiInfo>>(SearchHisPoiActivity.this) {
            @Override
            protected void onBaseNext(ResponseBase<WzaHisPoiInfo> base) {
                List<WzaHisPoiInfoItem> lst = base.getResult().lst;
                // Uses the same replace-or-append rule as the search handler, but with mList and
                // mCurrPage.
                if (mCurrPage == 1) {
                    refreshLayout.finishRefresh();
                    mList = new ArrayList<>();
                    mList = lst;
                    mAdapter = new MarkAddressAdapter(getApplication(), mList);
                    mError_rv.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new MarkAddressAdapter.OnItemClickListener() {
                        @Override
                        public void onItem(int position) {
                            startCommitError(mList.get(position));
                        }
                    });
                } else {
                    refreshLayout.finishLoadMore();
                    mList.addAll(base.getResult().lst);
                    mAdapter.notifyDataSetChanged();
                }
                // The cutoff of 7 matches the page size asked for, so a final page of exactly 7
                // items still leaves load-more on.
                if (lst.size() < 7)
                    refreshLayout.setEnableLoadMore(false);
                else
                    refreshLayout.setEnableLoadMore(true);
                mCurrPage++;
            }

            @Override
            protected void onBaseError(Throwable e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }
        });
    }
    //返回
    @OnClick(R.id.btn_view_back)
    void onBack() {
        // Calls speakYuyin with the text 返回, then closes this screen.
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }
    //开始提交纠错
    private void startCommitError(WzaHisPoiInfoItem poi) {
        // Sends the row's getWbm value as poiId, and its getWd and getJd values, turned into
        // strings, as la and lo.
        Intent intent = new Intent(getApplication(), CommitErrorActivity.class);
        intent.putExtra("poiId", poi.getWbm());
        intent.putExtra("la", poi.getWd() + "");
        intent.putExtra("lo", poi.getJd() + "");
        startActivity(intent);
    }
    //清空搜索字段
    @OnClick(R.id.btn_clear_search_key)
    void onClean() {
        // Calls speakYuyin with the text 清空 before clearing the box.
        TtsManager.getInstance().speakYuyin("清空");
        // setText("") fires onTextChanged, which resets to history.
        mError_et.setText("");
    }
}
