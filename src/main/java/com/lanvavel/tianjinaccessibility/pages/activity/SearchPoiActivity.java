/*
 * Searches one keyword in two sources at once: Baidu POI search, over the whole of 天津 or nearby
 * within mDistance, and the app's facility API. Each source is paged with its own counter and
 * list, and the two are merged into mList with facilities first. search() resets the state and
 * must run before loadPage(), which load-more then calls again for further pages. Picking a result
 * saves it through SearchPoiHistoryManager and finishes with RESULT_OK, carrying "poiInfo" or
 * "wzaInfo". Places from history, map selection and favourites take the same returnPoi path. The
 * EventBus subscription lives from onCreate to onDestroy and closes the page on a tag 4 event.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;
import com.lanvavel.tianjinaccessibility.base.SearchPoiHistoryManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestWzaPoiSearch;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.WzaHisPoiInfo;
import com.lanvavel.tianjinaccessibility.base.network.response.WzaHisPoiInfoItem;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;
import com.lanvavel.tianjinaccessibility.base.utils.CustomDistanceUtil;
import com.lanvavel.tianjinaccessibility.bean.CollectionPageChildInfo;
import com.lanvavel.tianjinaccessibility.bean.SearchPoiHistory;
import com.lanvavel.tianjinaccessibility.bean.SearchPoiInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地点: keyword search over map places and accessibility facilities, with local history. The
 * picked place goes back as "poiInfo" (SearchPoiInfo), a picked facility as "wzaInfo" (JSON).
 */
public class SearchPoiActivity extends BaseActivity {

    /**
     * These codes let onActivityResult tell the map-picker result apart from the favourites
     * result.
     */
    private static final int REQUEST_CODE_SELECT_LOCATION = 1;
    private static final int REQUEST_CODE_FAVORITES = 2;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_recommend)
    View llRecommend;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_history)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.ll_select_location)
    View llSelectLocation;
    @BindView(R.id.ll_sort)
    View llSort;
    @BindView(R.id.view_sort_distance)
    View viewSortDistance;

    private PoiSearch mPoiSearch;
    private SearchPoiHistoryManager mHistoryManager;
    /**
     * Keyword of the current search; loadPage reuses it for later pages, so edits in the box do
     * not affect load-more until search() runs again.
     */
    private String mKeyword;
    /**
     * Next map page (0-based) and next facility page (1-based).
     */
    private int mPageNum = 0;
    private int mWzaPage = 1;
    /**
     * Search radius in metres; 0 searches the whole city.
     */
    private int mDistance = 0;
    /**
     * Pages gathered so far from each source; only search() and clearSearchKey empty them.
     */
    private List<WzaHisPoiInfoItem> mWzaList = new ArrayList<>();
    private List<PoiInfo> mPoiList = new ArrayList<>();
    /**
     * Facilities first, then places.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Bound to mList itself, so showList must refill mList in place rather than replace it.
     */
    private PoiAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent only fires while this page
        // exists.
        EventBus.getDefault().register(this);
        mHistoryManager = new SearchPoiHistoryManager(this);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
        // 搜索模式不显示地图选点和收藏夹
        llSelectLocation.setVisibility(getIntent().getBooleanExtra("isSearch", false) ? View.GONE : View.VISIBLE);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only an Enter key-down event triggers a search; an editor action that arrives
                // without a KeyEvent returns false and does nothing.
                if (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                    return true;
                }
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PoiAdapter(this, mList, new PoiAdapter.Listener() {
            @Override
            public void onItemClick(Object item) {
                onResultClick(item);
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh restarts from the first page of both sources; load-more fetches the next
        // page of each.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                search();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadPage();
            }
        });
        findViewById(R.id.tv_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_clear_history, SearchPoiActivity.this));
                mHistoryManager.clearHistory();
                loadHistory();
            }
        });

        // 语音搜索带着关键字进来，直接搜索
        String searchKey = getIntent().getStringExtra("search_key");
        if (!TextUtils.isEmpty(searchKey)) {
            etSearch.setText(searchKey);
            search();
        } else {
            // With no preset keyword the page opens idle, showing recommendations and history.
            showResults(false);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mPoiSearch.destroy();
        super.onDestroy();
    }

    /**
     * AccessibilityListActivity hands its pick to the home map, so this page closes too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.tag == 4) {
            finish();
        }
    }

    /**
     * Switches between the idle view (recommendations and history) and the result list with its
     * sort bar; the history is reloaded each time the idle view appears, so new saves show up.
     */
    private void showResults(boolean show) {
        llRecommend.setVisibility(show ? View.GONE : View.VISIBLE);
        llSort.setVisibility(show ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            loadHistory();
        }
    }

    private void loadHistory() {
        List<Object> rows = new ArrayList<>();
        List<SearchPoiHistory> histories = mHistoryManager.getSearchPoiHistory();
        // A null history is treated as no rows.
        if (histories != null) {
            rows.addAll(histories);
        }
        // Builds a fresh adapter over a new list on each load; a history row holding a place
        // returns it directly, while a keyword-only row refills the box and searches again.
        recyclerViewHistory.setAdapter(new PoiAdapter(this, rows, new PoiAdapter.Listener() {
            @Override
            public void onItemClick(Object item) {
                SearchPoiHistory history = (SearchPoiHistory) item;
                if (history.poiInfo != null) {
                    returnPoi(history.poiInfo);
                } else {
                    etSearch.setText(history.searchKey);
                    search();
                }
            }
        }));
    }

    /**
     * Starts a new search for the typed keyword; an empty keyword does nothing.
     */
    private void search() {
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            // The refresh indicator is still finished, so a pull-to-refresh with an empty box
            // stops spinning.
            refreshLayout.finishRefresh();
            return;
        }
        mKeyword = keyword;
        // Resets both counters and lists so results from an earlier keyword or radius are not
        // mixed in; showList empties the visible rows before any reply arrives.
        mPageNum = 0;
        mWzaPage = 1;
        mWzaList.clear();
        mPoiList.clear();
        showList();
        showResults(true);
        loadPage();
    }

    /**
     * Sends both requests with the same keyword and location. Each reply appends to its own list
     * and advances its own counter only when it returned rows, so an empty or failed page is
     * requested again on the next load-more.
     */
    private void loadPage() {
        LatLng myLocation = new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude());
        // A positive radius runs a nearby search around the current location, and 0 runs a city
        // search; both ask for 20 rows per page.
        if (mDistance > 0) {
            mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword(mKeyword).location(myLocation).radius(mDistance).pageNum(mPageNum).pageCapacity(20));
        } else {
            mPoiSearch.searchInCity(new PoiCitySearchOption().city("天津").keyword(mKeyword).pageNum(mPageNum).pageCapacity(20).scope(2));
        }

        RequestWzaPoiSearch request = new RequestWzaPoiSearch();
        request.name = mKeyword;
        request.page = mWzaPage;
        request.pagesize = 20;
        request.mylat = myLocation.latitude;
        request.mylon = myLocation.longitude;
        ApiClient.wzaSearchPoi(request, new BaseObserver<ResponseBase<WzaHisPoiInfo>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<WzaHisPoiInfo> response) {
                // Both indicators are finished on every reply, because either a refresh or a
                // load-more may be pending.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.getResult() != null && response.getResult().lst != null && response.getResult().lst.size() > 0) {
                    // Distances are strings in metres: with mDistance 1000, "850.5" is kept,
                    // "1200" is dropped, and an empty distance is always kept.
                    for (WzaHisPoiInfoItem item : response.getResult().lst) {
                        // 设施距离(米)超出所选范围的不显示
                        if (mDistance == 0 || TextUtils.isEmpty(item.getDistance()) || Double.parseDouble(item.getDistance()) <= mDistance) {
                            mWzaList.add(item);
                        }
                    }
                    // The page advances even when every row was filtered out, since the server did
                    // return rows.
                    mWzaPage++;
                    showList();
                }
            }

            @Override
            protected void onBaseError(Throwable e) {
                // An error only stops the indicators; the counter stays, so load-more retries the
                // same page.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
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

    /**
     * Receives the Baidu POI results: it appends the page and advances mPageNum, and a null or
     * empty result changes nothing but the indicators.
     */
    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (result == null || result.getAllPoi() == null || result.getAllPoi().size() == 0) {
                return;
            }
            mPoiList.addAll(result.getAllPoi());
            mPageNum++;
            showList();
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
     * Refills mList in place from both lists, facilities before places, so the adapter sees the
     * merged order; it runs after every page from either source.
     */
    private void showList() {
        mList.clear();
        mList.addAll(mWzaList);
        mList.addAll(mPoiList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Saves the pick in the history under the keyword and returns it to the caller; a bus line
     * opens BusLines instead.
     */
    private void onResultClick(Object item) {
        // The history entry keeps the keyword of the search that produced the pick.
        SearchPoiHistory history = new SearchPoiHistory();
        history.searchKey = mKeyword;
        if (item instanceof PoiInfo) {
            PoiInfo poiInfo = (PoiInfo) item;
            history.poiInfo = poiInfo;
            mHistoryManager.saveSearchHistory(history);
            // A bus-line place opens BusLines and leaves this page open with no result set.
            if (poiInfo.getPoiDetailInfo() != null && "公交线路".equals(poiInfo.getPoiDetailInfo().getTag())) {
                startActivity(new Intent(this, BusLines.class).putExtra("poiInfo", poiInfo));
                return;
            }
            returnPoi(poiInfo);
            return;
        }
        // A facility pick saves an entry with only the keyword, so that history row later reruns
        // the search.
        mHistoryManager.saveSearchHistory(history);
        WzaHisPoiInfoItem wza = (WzaHisPoiInfoItem) item;
        // the home map reads the facility as a WzaPoiInfo: lat/lon from wd/jd, distance as a number
        JsonObject json = new Gson().toJsonTree(wza).getAsJsonObject();
        json.addProperty("lat", wza.getWd());
        json.addProperty("lon", wza.getJd());
        // An empty distance becomes 0; for example, "850.5" is written as the number 850.5.
        json.addProperty("distance", TextUtils.isEmpty(wza.getDistance()) ? 0 : Double.parseDouble(wza.getDistance()));
        Intent intent = new Intent();
        intent.putExtra("wzaInfo", json.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Common exit for place picks from results, history, the map picker and favourites; it wraps
     * the place in SearchPoiInfo.
     */
    private void returnPoi(PoiInfo poiInfo) {
        Intent intent = new Intent();
        intent.putExtra("poiInfo", new SearchPoiInfo(poiInfo));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SELECT_LOCATION) {
            // The map picker returns a Parcelable PoiInfo under "poiInfo".
            returnPoi((PoiInfo) data.getParcelableExtra("poiInfo"));
        } else if (requestCode == REQUEST_CODE_FAVORITES) {
            // The favourite, a CollectionPageChildInfo under "info", is rebuilt as a PoiInfo with
            // uid, name, address and location.
            CollectionPageChildInfo info = (CollectionPageChildInfo) data.getSerializableExtra("info");
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.uid = info.positionId;
            poiInfo.setName(info.positionName);
            poiInfo.setAddress(info.positionAddress);
            poiInfo.setLocation(new LatLng(info.latitude, info.longitude));
            returnPoi(poiInfo);
        }
    }

    @OnClick(R.id.view_sort_distance)
    void morePoiSortDistance(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_sort_distance, this));
        // A new popup is built on each tap with the district list hidden, leaving only the radius
        // choices.
        View popView = getLayoutInflater().inflate(R.layout.pop_wza_xzqh_filter, null);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(llSort);
        popView.findViewById(R.id.recycler_view).setVisibility(View.GONE);
        RadioGroup groupDistance = (RadioGroup) popView.findViewById(R.id.radio_group_distance);
        // Picking a radius sets mDistance and restarts the search, so both sources use it from
        // their first page; for example, 500 switches the map search to nearby with radius 500 and
        // drops facilities beyond 500 m.
        groupDistance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(group.findViewById(checkedId)));
                // An id not listed here leaves mDistance unchanged but still searches again.
                switch (checkedId) {
                    case R.id.radio_distance_0:
                        mDistance = 0;
                        break;
                    case R.id.radio_distance_500:
                        mDistance = 500;
                        break;
                    case R.id.radio_distance_1000:
                        mDistance = 1000;
                        break;
                    case R.id.radio_distance_2000:
                        mDistance = 2000;
                        break;
                    case R.id.radio_distance_3000:
                        mDistance = 3000;
                        break;
                }
                search();
                popupWindow.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_favorite)
    void openCollectionActivity(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_favorite, this));
        // Requires login; this opens favourites only for browsing, whereas btn_favorites waits for
        // a picked favourite as a result.
        if (!TianjinAccessibilityApplication.getInstance().isLogin()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, UserCollectionActivity.class));
    }

    @OnClick(R.id.btn_clear_search_key)
    void clearSearchKey() {
        TtsManager.getInstance().speakYuyin("清除");
        // Clears the text and all gathered rows and returns to the idle view; mKeyword and the
        // counters stay until the next search() resets them.
        etSearch.setText("");
        mWzaList.clear();
        mPoiList.clear();
        showList();
        showResults(false);
    }

    @OnClick(R.id.view_back)
    void onViewBackClick() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @OnClick(R.id.tv_more)
    void onMoreViewClick() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_more, this));
        startActivity(new Intent(this, MorePoiActivity.class));
    }

    @OnClick(R.id.view_search)
    void onViewSearchClick() {
        TtsManager.getInstance().speakYuyin("搜索");
        search();
    }

    @OnClick({R.id.tv_recommend2, R.id.tv_recommend3, R.id.tv_recommend4})
    void recommendClick(View view) {
        // The tapped tag's own text becomes the keyword.
        String text = ViewUtil.getInstant().getText(view);
        TtsManager.getInstance().speakYuyin(text);
        etSearch.setText(text);
        search();
    }

    @OnClick(R.id.tv_recommend1)
    void searchWZAList() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_recommend1, this));
        startActivity(new Intent(this, AccessibilityListActivity.class));
    }

    @OnClick(R.id.btn_select_loc_map)
    void selectLocatoinOnMap() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_select_loc_map, this));
        Intent intent = new Intent(this, SelectLocationOnMapActivity.class);
        // Passes "status" 1 as given; the pick comes back to onActivityResult under
        // REQUEST_CODE_SELECT_LOCATION.
        intent.putExtra("status", 1);
        startActivityForResult(intent, REQUEST_CODE_SELECT_LOCATION);
    }

    @OnClick(R.id.btn_favorites)
    void selectLocationFromFavorites() {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_favorites, this));
        // Requires login; the pick comes back to onActivityResult under REQUEST_CODE_FAVORITES.
        if (!TianjinAccessibilityApplication.getInstance().isLogin()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, UserCollectionActivity.class);
        intent.putExtra("from_route_plan", true);
        startActivityForResult(intent, REQUEST_CODE_FAVORITES);
    }

    /**
     * Rows of places (PoiInfo), facilities (WzaHisPoiInfoItem) and history (SearchPoiHistory).
     */
    public static class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.ViewHolder> {
        private Context mContext;
        /**
         * Holds the caller's list by reference; the owner changes it and calls
         * notifyDataSetChanged.
         */
        private List<?> mList;
        private Listener mListener;

        public PoiAdapter(Context context, List<?> list, Listener listener) {
            mContext = context;
            mList = list;
            mListener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_poi, parent, false);
            // Every row hides the image and state views, whatever its type.
            view.findViewById(R.id.iv_img).setVisibility(View.GONE);
            view.findViewById(R.id.tv_state).setVisibility(View.GONE);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Object item = mList.get(position);
            final String name;
            String address;
            String distance = "";
            if (item instanceof WzaHisPoiInfoItem) {
                WzaHisPoiInfoItem wza = (WzaHisPoiInfoItem) item;
                // A facility row falls back to getWbmName() when getWmc() is empty, and to
                // getXzmc() when getGlAddress() is empty.
                name = TextUtils.isEmpty(wza.getWmc()) ? wza.getWbmName() : wza.getWmc();
                address = TextUtils.isEmpty(wza.getGlAddress()) ? wza.getXzmc() : wza.getGlAddress();
                if (!TextUtils.isEmpty(wza.getDistance())) {
                    // The distance in metres is cut to an int before BaseUtil.m2mkm formats it;
                    // for example, "850.7" becomes 850.
                    distance = BaseUtil.m2mkm((int) Double.parseDouble(wza.getDistance()));
                }
            } else {
                // Any item that is not a facility must be a PoiInfo or a SearchPoiHistory for this
                // cast.
                PoiInfo poiInfo = item instanceof PoiInfo ? (PoiInfo) item : ((SearchPoiHistory) item).poiInfo;
                if (poiInfo == null) {
                    // a history row that holds only its keyword
                    name = ((SearchPoiHistory) item).searchKey;
                    address = "";
                } else {
                    name = poiInfo.getName();
                    address = poiInfo.getAddress();
                    if (poiInfo.getLocation() != null) {
                        // The distance is measured from the application's current location at bind
                        // time, so it can change when rows are rebound.
                        distance = CustomDistanceUtil.getDistance(new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude()), poiInfo.getLocation());
                    }
                }
            }
            holder.tvName.setText(name);
            holder.tvAddress.setText(address);
            holder.tvDistance.setText(distance);
            // A tap speaks the row name and passes the original item, whose type the listener
            // checks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TtsManager.getInstance().speakYuyin(name);
                    mListener.onItemClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvAddress;
            TextView tvDistance;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvAddress = itemView.findViewById(R.id.tv_address);
                tvDistance = itemView.findViewById(R.id.tv_distance);
            }
        }

        public interface Listener {
            void onItemClick(Object item);
        }
    }
}
