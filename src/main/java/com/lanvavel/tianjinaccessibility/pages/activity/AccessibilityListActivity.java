/*
 * Shows a paged list of point records fetched from the server, optionally filtered by one category
 * code, and lets the user pick a record or change the filter. onCreate takes the starting category
 * from the intent, hooks pull-to-refresh and load-more to loadWzaData, loads the category list and
 * requests the first page. loadWzaData sends the current page, the page size, the category code
 * and the user's position. A page-1 answer replaces the list and adapter, later pages are
 * appended, and mCurrPage moves forward after each accepted answer. Picking a category or "all" in
 * the popup restarts from page 1; tapping a record speaks its name, posts it on EventBus and
 * closes the screen.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;
import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestWZASearch;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseSearchWzxPoiList;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseWzaCateList;
import com.lanvavel.tianjinaccessibility.base.widget.RecycleViewDivider;
import com.lanvavel.tianjinaccessibility.bean.WzaCateInfo;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;
import com.lanvavel.tianjinaccessibility.pages.adapter.WzaAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccessibilityListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_sort)
    View llSort;
    @BindView(R.id.et_search)
    TextView  tvSearchKey;
    @BindView(R.id.tv_wza_filter)
    View wzaFilter;

    /**
     * 1-based number of the next page to request; refreshWzaList resets it to 1, and only an
     * accepted response moves it on.
     */
    private int mCurrPage = 1;
    private int mPageSize = 20;

    WzaAdapter mAdapter;
    /**
     * Backs the adapter: it is replaced by a new list on every page-1 answer and appended to on
     * later pages.
     */
    private ArrayList<WzaPoiInfo> mList;
    /**
     * Category code sent as the request's wbm; the empty string means no category filter.
     */
    private String searchKey;
    private String searchKeyName;
    /**
     * Stays null until the cache or the network supplies it; while it is null or empty, the popup
     * offers only the "all" choice.
     */
    private List<WzaCateInfo> mWZACateInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessibility_list);
        ButterKnife.bind(this);
        searchKey = getIntent().getStringExtra("search_key");
        searchKeyName = getIntent().getStringExtra("searchKeyName");
        // An absent or empty "search_key" is normalized to "" and shows the default title;
        // otherwise the title comes from "searchKeyName", which is not checked for null.
        if(TextUtils.isEmpty(searchKey)){
            searchKey = "";
            tvSearchKey.setText("无障碍设施");
        }else{
            tvSearchKey.setText(searchKeyName);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshWzaList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreWzaList();
            }
        });

        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // When the category list is not cached it arrives asynchronously, so a popup opened before
        // the answer shows no categories.
        initWzaCateList();
        loadWzaData();
    }


    /**
     * Requests page mCurrPage for searchKey near the position held by the application object; the
     * callback decides whether the answer starts a new list or extends the current one.
     */
    private void loadWzaData() {
        RequestWZASearch req = new RequestWZASearch();
        req.page = mCurrPage;
        req.pagesize = mPageSize;
        req.wbm = searchKey;
        req.mylat = TianjinAccessibilityApplication.getInstance().getLatitude();
        req.mylon = TianjinAccessibilityApplication.getInstance().getLongitude();
        // Page and key are captured at request time so the callback can tell whether the state
        // moved on while the request was in flight.
        final int page = mCurrPage;
        final String key = searchKey;

        ApiClient.wzaSearch(req,new BaseObserver<ResponseBase<ResponseSearchWzxPoiList>>(this){

            @Override
            protected void onBaseError(Throwable e) {
                // Both indicators are stopped because either may be running; mCurrPage is left as
                // is, so the next load-more asks for the same page again.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            protected void onBaseNext(ResponseBase<ResponseSearchWzxPoiList> base) {
                // A page asked for before a refresh or a category change is no longer wanted: it is
                // dropped, and only its load-more indicator is stopped.
                if(page!=mCurrPage || !TextUtils.equals(key, searchKey)){
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Past the staleness check, page equals mCurrPage, so this branch means the answer
                // is for page 1.
                if(mCurrPage==1){
                    refreshLayout.finishRefresh();
                    // A fresh list and adapter are built on each first-page answer, so a refresh
                    // or a category change drops all earlier rows.
                    mList = new ArrayList<>();
                    mList.addAll(base.getResult().lst);
                    mAdapter = new WzaAdapter(AccessibilityListActivity.this, mList, new WzaAdapter.Listener() {
                        @Override
                        public void onPoiItemClick(WzaPoiInfo wzaPoiInfo, int position) {
                            TtsManager.getInstance().speakYuyin(wzaPoiInfo.getWbmName());
                            // Posts a MessageEvent with code 4 and the tapped item, then closes
                            // this screen.
                            EventBus.getDefault().post(new MessageEvent(4,wzaPoiInfo));
                            finish();
                        }

                        @Override
                        public void update() {

                        }
                    });
                    recyclerView.setAdapter(mAdapter);
                }else{
                    refreshLayout.finishLoadMore();
                    mList.addAll(base.getResult().lst);
                    mAdapter.notifyDataSetChanged();
                }
                // Example: after page 1 is accepted, mCurrPage becomes 2, so the next load-more
                // requests page 2. If a refresh then sets it back to 1 and the page-2 answer
                // arrives while it is still 1, that answer fails the check and is dropped.
                mCurrPage++;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                // No progress dialog is requested; the refresh layout's own indicators are stopped
                // in the callbacks.
                return false;
            }
        });
    }

    private void refreshWzaList() {
        // Resetting before the request makes its answer take the page-1 branch, and makes answers
        // for older pages fail the staleness check while mCurrPage is 1.
        mCurrPage = 1;
        loadWzaData();
    }

    private void loadMoreWzaList() {
        // There is no increment here, because mCurrPage already points one past the last accepted
        // page.
        loadWzaData();
    }


    @OnClick(R.id.tv_wza_filter)
    void showWazCate() {
        // Speaks the filter label's current text before opening the popup.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_wza_filter, this));
        showCatePop();
    }

    private void showCatePop() {
        final View mPopView = getLayoutInflater().inflate(R.layout.pop_wza_cate, null);
        final PopupWindow mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set together with outside touchability and focus so that touching
        // outside the popup dismisses it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Anchored under the sort bar, across the full width.
        mPopupWindow.showAsDropDown(llSort);
        View tvAll = mPopView.findViewById(R.id.tv_all);
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_all, mPopView));
                // The "all" choice clears the filter and restores the default title before
                // reloading from page 1.
                searchKey = "";
                tvSearchKey.setText("无障碍设施");
                refreshWzaList();
                mPopupWindow.dismiss();
            }
        });
        LinearLayout rootView = (LinearLayout) mPopView.findViewById(R.id.root_view_wza);
        // Clears whatever the layout placed in the container before the category rows are added.
        rootView.removeAllViews();
        if(mWZACateInfoList!=null && mWZACateInfoList.size()>0){
            List<WzaCateInfo> showList = new ArrayList<>();
            for(int i=0;i<mWZACateInfoList.size();i++){
                WzaCateInfo cate = mWZACateInfoList.get(i);
                // Only categories whose isShow is true are offered.
                if(cate.isShow()){
                    showList.add(cate);
                }
            }
            // each row holds two categories, so the index advances twice per row
            for(int i=0;i<showList.size();i++){
                final View rowView = LayoutInflater.from(this).inflate(R.layout.row_view_wzacate2, null);
                TextView cate1 = (TextView) rowView.findViewById(R.id.tv_cate1);
                TextView cate2 = (TextView) rowView.findViewById(R.id.tv_cate2);
                // Example: five shown categories give rows (0,1), (2,3) and (4); in the last row,
                // cate2 keeps its layout text and gets no click listener.
                final WzaCateInfo wzaCateInfo1 = showList.get(i);
                cate1.setText(wzaCateInfo1.getName());
                cate1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_cate1, rowView));
                        // The chosen category's code becomes the filter and its name becomes the
                        // title, and then the list reloads from page 1.
                        searchKey = wzaCateInfo1.getCode();
                        tvSearchKey.setText(wzaCateInfo1.getName());
                        refreshWzaList();
                        mPopupWindow.dismiss();
                    }
                });
                i++;
                // Guards the odd-count case, where the last row has no second category.
                if(i<showList.size()){
                    final WzaCateInfo wzaCateInfo2 = showList.get(i);
                    cate2.setText(wzaCateInfo2.getName());
                    cate2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_cate2, rowView));
                            searchKey = wzaCateInfo2.getCode();
                            tvSearchKey.setText(wzaCateInfo2.getName());
                            refreshWzaList();
                            mPopupWindow.dismiss();
                        }
                    });
                }
                rootView.addView(rowView);
            }
        }
    }

    public void initWzaCateList(){
        // The category list is read from SharedPreferences first; a non-empty stored JSON string
        // is used without any network call.
        String wzacateliststr = new SharedPreferencesManager(AccessibilityListActivity.this).getString(SharedPreferencesManager.KEY_WZA_CATElIST);
        if(!TextUtils.isEmpty(wzacateliststr)){
            Gson gson = new Gson();
            // The TypeToken keeps the List<WzaCateInfo> element type, which Gson needs in order to
            // build WzaCateInfo objects rather than generic maps.
            mWZACateInfoList = gson.fromJson(wzacateliststr,new TypeToken<List<WzaCateInfo>>(){}.getType());
        }else{
            // On a cache miss the list is fetched, but this method does not write the result back
            // to SharedPreferences.
            ApiClient.wzaCateList(new BaseObserver<ResponseBase<ResponseWzaCateList>>(AccessibilityListActivity.this){

                // Errors are ignored, which leaves mWZACateInfoList null, so the popup shows only
                // "all".
                @Override
                protected void onBaseError(Throwable e) {

                }

                @Override
                protected void onBaseNext(ResponseBase<ResponseWzaCateList> base) {
                    if(base!=null && base.getResult()!=null && base.getResult().lst!=null){
                        mWZACateInfoList = base.getResult().lst;
                    }
                }

                @Override
                protected String getTitleMsg() {
                    return null;
                }

                @Override
                protected boolean isNeedProgressDialog() {
                    return false;
                }
            });
        }
    }

    @OnClick(R.id.view_back)
    void pageFinish() {
        // Speaks the back action before closing.
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }
}
