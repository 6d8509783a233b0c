/*
 * Map screen for accessibility facilities, with a non-hideable bottom sheet hosting BlankFragment,
 * which is built from the intent's key, name and position. The fragment holds the list and calls
 * back into loadWzaPoiMarkerList and addRecyclerViewToControl. Two dropdowns change the category
 * code (searchKey) and district code (mXzqh). Each choice passes both codes to
 * blankFragment.refreshWzaPoiList, so the filters combine. Categories come from a
 * SharedPreferences cache, or from the server when the cache is empty.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;
import com.lanvavel.tianjinaccessibility.base.common.TianJinxzqhData;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseWzaCateList;
import com.lanvavel.tianjinaccessibility.base.utils.DrawUtil;
import com.lanvavel.tianjinaccessibility.base.widget.control.BottomSheetBehaviorRecyclerManager;
import com.lanvavel.tianjinaccessibility.base.widget.control.BottomSheetBehavior_v27;
import com.lanvavel.tianjinaccessibility.bean.TianJinxzqhBean;
import com.lanvavel.tianjinaccessibility.bean.WzaCateInfo;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;
import com.lanvavel.tianjinaccessibility.pages.fragment.BlankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One facility category on a map, with its list in a bottom sheet (BlankFragment) and filters by
 * district and category.
 */
public class WzaPoiListActivity extends BaseActivity {

    private BaiduMap mBaiduMap;
    /**
     * Markers currently on the map, kept so the next load can remove exactly these before adding
     * new ones.
     */
    private List<Overlay> mWzaPoioverlayList;
    /**
     * Category code sent to the fragment; set from the intent, then replaced by the category
     * popup.
     */
    private String searchKey;
    /**
     * District code sent with every refresh; it starts as the same value the "全部" district entry
     * sets back.
     */
    private String mXzqh = "";
    private BlankFragment blankFragment;
    private View llSort;
    private TextView tvSearchKey;
    private BottomSheetBehaviorRecyclerManager mBottomSheetManager;
    /**
     * Stays null until the cache or network supplies it; while null the category popup offers only
     * its "全部" button.
     */
    private List<WzaCateInfo> mWZACateInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wza_poi_list);
        mBaiduMap = ((MapView) findViewById(R.id.mapView)).getMap();
        llSort = findViewById(R.id.ll_sort);
        tvSearchKey = findViewById(R.id.et_search);
        findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin("返回");
                finish();
            }
        });
        findViewById(R.id.tv_wza_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_wza_filter, WzaPoiListActivity.this));
                showCatePop();
            }
        });
        findViewById(R.id.view_sort_distance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_sort_distance, WzaPoiListActivity.this));
                showXzqhPop();
            }
        });

        View bottomSheetView = findViewById(R.id.fl_content);
        BottomSheetBehavior_v27<View> bottomSheetBehavior = BottomSheetBehavior_v27.from(bottomSheetView);
        // The sheet can only collapse or expand, so the list can never be swiped fully away.
        bottomSheetBehavior.setHideable(false);
        // The manager starts without a list; addRecyclerViewToControl supplies one later.
        mBottomSheetManager = new BottomSheetBehaviorRecyclerManager((CoordinatorLayout) findViewById(R.id.root_view_bottom), bottomSheetBehavior, bottomSheetView);

        searchKey = getIntent().getStringExtra("search_key");
        tvSearchKey.setText(getIntent().getStringExtra("searchKeyName"));
        LatLng latlng = getIntent().getParcelableExtra("latlng");
        MapStatus mapStatus = getIntent().getParcelableExtra("map");
        blankFragment = BlankFragment.newInstance(searchKey, getIntent().getStringExtra("searchKeyName"), latlng);
        // Replacing fl_content puts the fragment inside the bottom sheet view that the behaviour
        // above controls.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, blankFragment).commit();
        bottomSheetBehavior.setState(BottomSheetBehavior_v27.STATE_COLLAPSED);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                // Only markers created by loadWzaPoiMarkerList carry this entry; other markers are
                // ignored.
                if (bundle != null && bundle.getSerializable("wza_poi") != null) {
                    WzaPoiInfo poiInfo = (WzaPoiInfo) bundle.getSerializable("wza_poi");
                    TtsManager.getInstance().speakYuyin(poiInfo.getWbmName());
                    Intent intent = new Intent(WzaPoiListActivity.this, SearchActivity.class);
                    intent.putExtra("wzaInfo", poiInfo);
                    startActivity(intent);
                }
                // Returning false leaves the click unconsumed, so the map's default marker
                // handling still runs after the detail screen is started.
                return false;
            }
        });
        // Camera priority is a passed map status first, then the passed point, then the
        // application's stored coordinates; the last two use zoom 16.
        if (mapStatus != null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        } else {
            if (latlng == null) {
                latlng = new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(), TianjinAccessibilityApplication.getInstance().getLongitude());
            }
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latlng).zoom(16.0f).build()));
        }
        initWzaCateList();
    }

    /**
     * Registers a list with the sheet manager and calls create() again, so every call rebuilds the
     * manager with all lists added so far.
     */
    public void addRecyclerViewToControl(RecyclerView mRecyclerView) {
        mBottomSheetManager.addControl(mRecyclerView);
        mBottomSheetManager.create();
    }

    /**
     * Replaces the facility markers with the given list.
     */
    public void loadWzaPoiMarkerList(List<WzaPoiInfo> wzaPoiList) {
        // Null only before the first load, when there is nothing to remove.
        if (mWzaPoioverlayList != null) {
            for (Overlay overlay : mWzaPoioverlayList) {
                overlay.remove();
            }
        }
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        for (WzaPoiInfo poiInfo : wzaPoiList) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("wza_poi", poiInfo);
            // The marker icon is chosen by DrawUtil from the record's getWbm value, and the record
            // rides in the extra info for the click handler.
            overlayOptions.add(new MarkerOptions().position(new LatLng(poiInfo.getLat(), poiInfo.getLon()))
                    .icon(DrawUtil.getStatusBitmap(poiInfo.getWbm())).extraInfo(bundle));
        }
        // An empty input list still clears the old markers and stores an empty result.
        mWzaPoioverlayList = mBaiduMap.addOverlays(overlayOptions);
    }

    private void initWzaCateList() {
        String jsonStr = new SharedPreferencesManager(this).getString(SharedPreferencesManager.KEY_WZA_CATElIST);
        // A non-empty cache wins and no request is made; the network result below is kept in
        // memory only and not written back to the cache.
        if (!TextUtils.isEmpty(jsonStr)) {
            mWZACateInfoList = new Gson().fromJson(jsonStr, new TypeToken<List<WzaCateInfo>>() {
            }.getType());
            return;
        }
        ApiClient.wzaCateList(new BaseObserver<ResponseBase<ResponseWzaCateList>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseWzaCateList> data) {
                // Any missing level leaves the list null; onBaseError below also ignores failures,
                // so a failed load just limits the popup.
                if (data != null && data.getResult() != null && data.getResult().lst != null) {
                    mWZACateInfoList = data.getResult().lst;
                }
            }

            @Override
            protected void onBaseError(Throwable e) {
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            @Override
            protected boolean isNeedProgressDialog() {
                // Loads in the background without blocking the map with a dialog.
                return false;
            }
        });
    }

    private PopupWindow showPop(View popView) {
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it; focusable lets the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Both popups drop down below the sort bar, full width.
        popupWindow.showAsDropDown(llSort);
        return popupWindow;
    }

    /**
     * Category filter, two categories a row; "全部" lists every category.
     */
    private void showCatePop() {
        final View popView = getLayoutInflater().inflate(R.layout.pop_wza_cate, null);
        final PopupWindow popupWindow = showPop(popView);
        popView.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.tv_all, popView));
                // Clears only the category; the current district filter is kept in the refresh.
                searchKey = "";
                tvSearchKey.setText("无障碍设施");
                blankFragment.refreshWzaPoiList(mXzqh, searchKey);
                popupWindow.dismiss();
            }
        });
        LinearLayout rootView = popView.findViewById(R.id.root_view_wza);
        // Removes whatever the layout placed in the container before the rows are built.
        rootView.removeAllViews();
        if (mWZACateInfoList == null) {
            return;
        }
        List<WzaCateInfo> showList = new ArrayList<>();
        for (WzaCateInfo cate : mWZACateInfoList) {
            // Categories whose isShow() is false are skipped entirely.
            if (cate.isShow()) {
                showList.add(cate);
            }
        }
        // Rows take two categories each. With 5 visible categories, i runs 0, 2, 4, giving pairs
        // (0,1), (2,3) and (4, none).
        for (int i = 0; i < showList.size(); i += 2) {
            View rowView = LayoutInflater.from(this).inflate(R.layout.row_view_wzacate2, null);
            bindCate((TextView) rowView.findViewById(R.id.tv_cate1), showList.get(i), popupWindow);
            TextView cate2 = rowView.findViewById(R.id.tv_cate2);
            if (i + 1 < showList.size()) {
                bindCate(cate2, showList.get(i + 1), popupWindow);
            } else {
                // INVISIBLE rather than GONE keeps the empty cell's space, so the last lone
                // category stays in the left column at normal width.
                cate2.setVisibility(View.INVISIBLE);
            }
            rootView.addView(rowView);
        }
    }

    private void bindCate(TextView textView, final WzaCateInfo cate, final PopupWindow popupWindow) {
        textView.setText(cate.getName());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(cate.getName());
                // The category code becomes the filter while the name is shown in the search box;
                // the district is unchanged.
                searchKey = cate.getCode();
                tvSearchKey.setText(cate.getName());
                blankFragment.refreshWzaPoiList(mXzqh, searchKey);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * District filter: "全部" and the districts of Tianjin.
     */
    private void showXzqhPop() {
        View popView = getLayoutInflater().inflate(R.layout.pop_wza_xzqh_filter, null);
        final PopupWindow popupWindow = showPop(popView);
        // The layout is shared with a distance filter, whose radio group is hidden here.
        popView.findViewById(R.id.radio_group_distance).setVisibility(View.GONE);
        final List<TianJinxzqhBean> districts = new ArrayList<>();
        TianJinxzqhBean all = new TianJinxzqhBean();
        all.name = "全部";
        all.code = "";
        // The "全部" entry is placed first, so it always sits at the top above the districts from
        // TianJinxzqhData.
        districts.add(all);
        districts.addAll(TianJinxzqhData.getData());
        RecyclerView recyclerView = popView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final TianJinxzqhBean district = districts.get(position);
                ((TextView) holder.itemView).setText(district.name);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TtsManager.getInstance().speakYuyin(district.name);
                        // Only the district changes; searchKey keeps the last chosen category, so
                        // both filters apply together.
                        mXzqh = district.code;
                        blankFragment.refreshWzaPoiList(mXzqh, searchKey);
                        popupWindow.dismiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return districts.size();
            }
        });
    }
}
