/*
 * Shows the user's saved places in a pull-to-refresh list and lets them pick one. favoritesList
 * asks ApiClient.favoritesList for page mPageIndex of mPageSize rows. onBaseNext then replaces or
 * extends mListData depending on mLoadDataType and refreshes MessageListAdapter, which draws rows
 * straight from mListData. Pulling down resets to page 1; pulling up works out the next page from
 * how many rows are held. Tapping a row either returns the item to the caller, when the screen was
 * opened with from_route_plan true, or opens MapFavouriteActivity with a POI built from the item.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.utils.LoadDataType;
import com.lanvavel.tianjinaccessibility.bean.CollectionPageChildInfo;
import com.lanvavel.tianjinaccessibility.bean.CollectionPageInfo;
import com.lanvavel.tianjinaccessibility.bean.SearchPoiInfo;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;
import com.lanvavel.tianjinaccessibility.widget.pulltorefresh.PullToRefreshBase;
import com.lanvavel.tianjinaccessibility.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCollectionActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView mPRLVshow;
    private ListView mLVShow;
    /**
     * Set before each request and read in onBaseNext: FirstLoad and RefreshLoad clear mListData,
     * while MoreLoad appends to it.
     */
    private LoadDataType mLoadDataType = LoadDataType.FirstLoad;
    /**
     * 1-based page number, sent as the page parameter.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    /**
     * Read once from the from_route_plan extra; it decides whether a tapped row is returned as a
     * result or opened on the map.
     */
    public boolean isFromRoutePlan;

    public UserCollectionActivity() {
    }

    @OnClick(R.id.btn_view_back)
    void btnClickBack(){
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collection);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        isFromRoutePlan = getIntent().getBooleanExtra("from_route_plan",false);

        mPRLVshow = (PullToRefreshListView) findViewById(R.id.plv_common_pulltofresh);
        mPRLVshow.setOnRefreshListener(this);
        // The list shows this view whenever the adapter has no rows, including after a failed
        // first load.
        View emptyView = LayoutInflater.from(getApplication()).inflate(R.layout.common_empty_show, null);
        mPRLVshow.setEmptyView(emptyView);
        mLVShow = mPRLVshow.getRefreshableView();

        mPageIndex = 1;
        mLoadDataType = LoadDataType.FirstLoad;


        // The adapter is attached before the request, so rows appear as soon as onBaseNext adds
        // data.
        showLvShowDataAdapter();
        favoritesList();
    }

    private MessageListAdapter mListAdapter;

    /**
     * The first call creates and attaches the adapter; later calls only notify it, since it reads
     * mListData directly.
     */
    private void showLvShowDataAdapter() {
        try {
            if (mListAdapter == null) {
                mListAdapter = new MessageListAdapter();
                mLVShow.setAdapter(mListAdapter);
            } else {
                mListAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shared by the response handler and the adapter; being final, it is the same list the adapter
     * reads on every call.
     */
    private final List<CollectionPageChildInfo> mListData = new ArrayList<CollectionPageChildInfo>();

    // 我的收藏列表
    private void favoritesList() {

        // Page and size are sent as strings; with the defaults the first request is page=1,
        // pagesize=10.
        Map params = new HashMap();
        params.put("page", String.valueOf(mPageIndex));
        params.put("pagesize", String.valueOf(mPageSize));
        ApiClient.favoritesList(params, new BaseObserver<ResponseBase<CollectionPageInfo>>(this) {
            @Override
            protected void onBaseError(Throwable e) {
                // On failure the refresh indicator is stopped, but mListData is left as it was.
                stopLoadingRefreshState();
                if(e instanceof AppException){
                    AppException exception = (AppException) e;
                }
            }

            @Override
            protected void onBaseNext(ResponseBase<CollectionPageInfo> response) {
                // Clearing happens only once a response arrives, so during a refresh the old rows
                // stay visible until the new ones replace them.
                if (mLoadDataType == LoadDataType.FirstLoad || mLoadDataType == LoadDataType.RefreshLoad) {
                    mListData.clear();
                }

                try {
                    stopLoadingRefreshState();

                    CollectionPageInfo pageInfo = response.getResult();
                    if (pageInfo != null && pageInfo.page != null) {
                        // A null page or a null list counts as zero rows; nothing is added, but
                        // the adapter is still refreshed.
                        int rowCount = pageInfo.page.list != null ? pageInfo.page.list.size() : 0;
                        if (rowCount > 0) {
                            mListData.addAll(pageInfo.page.list);
                        }
                    }
                    showLvShowDataAdapter();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return true;
            }

        });

    }


    // 隐藏刷新控件
    private void stopLoadingRefreshState() {
        // Posting on the view runs onRefreshComplete on the UI thread 100 ms later; the null check
        // covers calls made before onCreate assigns the view.
        if (mPRLVshow != null) {
            mPRLVshow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPRLVshow.onRefreshComplete();
                }
            }, 100);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The label shows the abbreviated date and time of this pull after the
        // show_time_refresh_tip text.
        String label = DateUtils.formatDateTime(getApplication(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.show_time_refresh_tip) + label);
        mLoadDataType = LoadDataType.RefreshLoad;
        mPageIndex = 1;
        favoritesList();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mLoadDataType = LoadDataType.MoreLoad;
        // Next page from the rows held: 20 rows gives 20/10+1 = 3, 15 rows gives 15/10+2 = 3, 0
        // rows gives 1, and 5 rows gives 2.
        mPageIndex = mListData.size() % mPageSize == 0 ? mListData.size() / mPageSize + 1 : mListData.size() / mPageSize + 2;
        favoritesList();
    }

    /**
     * Reads mListData on every call, so showLvShowDataAdapter must run after each change to the
     * list; it also serves as the click listener for every row.
     */
    public class MessageListAdapter extends BaseAdapter implements View.OnClickListener {
        class ViewHolderHair {
            ImageView mIvPic;
            TextView mTvTime;
            TextView mTvAddress;
            TextView mTvTitle;
            View mAreaItem;
        }

        @Override
        public int getCount() {
            return mListData != null ? mListData.size() : 0;
        }

        @Override
        public CollectionPageChildInfo getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolderHair holder;
            // Rows are recycled: a new view is inflated and its children looked up once, and after
            // that the holder kept in the tag is reused.
            if (null == view) {
                view = LayoutInflater.from(getApplication()).inflate(R.layout.activity_user_collection_list_item, viewGroup, false);
                holder = new ViewHolderHair();
                holder.mIvPic = (ImageView) view.findViewById(R.id.iv_user_collection_item_pic);
                holder.mTvTitle = (TextView) view.findViewById(R.id.tv_user_collection_item_title);
                holder.mTvTime = (TextView) view.findViewById(R.id.tv_user_collection_item_time);
                holder.mTvAddress = (TextView) view.findViewById(R.id.tv_user_collection_item_address);
                holder.mAreaItem = view.findViewById(R.id.area_user_collection_item_item);
                view.setTag(holder);
            } else
                holder = (ViewHolderHair) view.getTag();

            CollectionPageChildInfo item = getItem(position);

            // The image path is the item's positionUrl appended to a fixed server prefix, shown
            // with the application's shared default display options.
            ImageLoader.getInstance().displayImage("http://images.example:8011/imgserver/wza/300/" + item.positionUrl,
                    holder.mIvPic, TianjinAccessibilityApplication.getInstance().getDefaultImgeOptionsCommon());
            holder.mTvTime.setText(item.updateTimeStr);
            holder.mTvAddress.setText(item.positionAddress);
            holder.mTvTitle.setText(item.positionName);
            // Each row's click area carries its item in the tag, so onClick reads it directly
            // without needing the position.
            holder.mAreaItem.setTag(item);
            holder.mAreaItem.setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.area_user_collection_item_item:
                    CollectionPageChildInfo item = (CollectionPageChildInfo) v.getTag();
                    // Route-planning case: the item goes back to the caller as the info extra with
                    // RESULT_OK, so its type must be one an Intent can carry.
                    if(isFromRoutePlan){
                        TtsManager.getInstance().speakYuyin(item.positionName);

                        Intent intent = new Intent();
                        intent.putExtra("info", item);
                        UserCollectionActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    }else {
                        TtsManager.getInstance().speakYuyin(item.positionName);
                        Intent intent = new Intent(UserCollectionActivity.this, MapFavouriteActivity.class);
                        //兴趣点 信息
                        WzaPoiInfo poi = new WzaPoiInfo();
                        poi.setLat(item.latitude);
                        poi.setLon(item.longitude);
                        poi.setGid(item.positionId);
                        poi.setWbmName(item.positionName);
                        // Distance runs from the application's stored current latitude and
                        // longitude to the place, using Baidu's DistanceUtil.
                        poi.setDistance(DistanceUtil.getDistance(new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude()), new LatLng(poi.getLat(), poi.getLon())));
                        poi.setXzmc("");
                        poi.setWszt("");
                        poi.setGlAddress(item.positionAddress);
                        poi.setTpmc(item.positionUrl);

                        SearchPoiInfo searchPoiInfo = new SearchPoiInfo(poi);
                        // The POI reaches MapFavouriteActivity as a Gson JSON string under the key
                        // poiInfo.
                        intent.putExtra("poiInfo", new Gson().toJson(searchPoiInfo));
                        startActivity(intent);
                    }

                    break;
            }
        }
    }

    /**
     * An empty subscriber like this lets EventBus.register in onCreate succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {

    }
}
