/*
 * Lets the user pick a location on a map and hands the chosen POI back to the caller. Each time
 * the map stops moving, the centre is reverse geocoded and the nearby POIs fill a list; choosing
 * one ends the activity with a result. The zoom level also switches tile layers. At 19 or above,
 * the venues in view are fetched and the nearest venue gets a floor picker; choosing a floor swaps
 * the general indoor layer for that venue's floor layer. From 17 up to 19 the general indoor layer
 * is restored, and below 17 it is removed.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.UrlTileProvider;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.orhanobut.logger.Logger;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.IndoorConfig;
import com.lanvavel.tianjinaccessibility.baidu.IndoorUtils;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestGetIndoorShopList;
import com.lanvavel.tianjinaccessibility.base.network.response.IndoorShopList;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;
import com.lanvavel.tianjinaccessibility.base.widget.RecycleViewDivider;
import com.lanvavel.tianjinaccessibility.bean.ChangeFloorInfo;
import com.lanvavel.tianjinaccessibility.bean.IndoorInfo;
import com.lanvavel.tianjinaccessibility.pages.adapter.SelectLocationAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationOnMapActivity extends BaseActivity implements OnGetGeoCoderResultListener, SelectLocationAdapter.Listener {


    /**
     * The only message code viewHandler acts on; sending it hides the floor picker and clears
     * mCurrFloorName.
     */
    private static final int WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR = 200;
    private GeoCoder mSearch;
    SelectLocationAdapter mAdapter;
    /**
     * The same list instance is handed to mAdapter, so loadPoiList refills it in place and only
     * needs notifyDataSetChanged.
     */
    private List<PoiInfo> mPoiInfoList;

    private BaiduMap mBaiduMap;
    /**
     * isStart and status come from the launching intent and are passed to the adapter; status 1
     * also adds a current-location row in loadPoiList, and a missing extra gives -1.
     */
    private boolean isStart;
    private int status;
    private MapView mMapView;
    private TileOverlay tileOverlay;
    /**
     * Venue last picked as nearest; its keyid decides whether the floor picker is rebuilt, and it
     * is reset to null whenever clearSignTileOverlay runs.
     */
    private IndoorInfo mLastIndoorInfo;
    /**
     * Per-venue floor layer; while it is non-null, onGetIndoorShopListSuccess leaves the floor
     * picker untouched.
     */
    private TileOverlay signIdoorAndPoiTileOverlay;
    // 室内路线规划起终点坐标
    private LatLng mIndoorStartLatLng;
    /**
     * Both endpoints are reset to null by removeIndoorRoutePlan on every floor change and on every
     * map stop at zoom 17 up to 19.
     */
    private LatLng mIndoorEndLatLng;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rg_change_floor)
    RadioGroup radioGroupChangeFloor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location_on_map);
        ButterKnife.bind(this);

        isStart = getIntent().getBooleanExtra("isStart", false);
        status = getIntent().getIntExtra("status", -1);

        initTitle();
        mMapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL));

        recyclerView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false));
        mPoiInfoList = new ArrayList<>();
        // The activity is passed twice: as context and as the listener whose onSelected and
        // onPoiItemClick the adapter calls.
        mAdapter = new SelectLocationAdapter(
                this,
                mPoiInfoList,
                this, isStart, status);
        recyclerView.setAdapter(mAdapter);

        initMapView();

        // Starts centred on the position held by the application object, at zoom 19, the level at
        // which venue fetching begins.
        LatLng currentLatLong = new LatLng(TianjinAccessibilityApplication
                .getInstance().getLatitude(),TianjinAccessibilityApplication
                .getInstance().getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(currentLatLong).zoom(19.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // searchPoiList uses mSearch, and results come back through onGetReverseGeoCodeResult
        // because this activity is registered as the listener.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle forwarded; onPause and onDestroy below do the
        // same.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void initTitle() {

        Toolbar toolbarTop = (Toolbar) findViewById(R.id.toolbar);

        if (toolbarTop != null) {//toolbarTop也可能为空
            // The alpha byte is 00, so the toolbar is fully transparent over the map.
            toolbarTop.setBackgroundColor(0x00ffffff);
            //把toolbar设置到Activity中
            setSupportActionBar(toolbarTop);
            //自定义标题
            super.setTitle("");
            //给左上角图标的左边加上一个返回的图标
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
            //显示返回按钮
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow set in initTitle arrives as android.R.id.home and closes the screen without
        // setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initMapView(){

        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The first POI search waits until the map has loaded, because searchPoiList reads
                // the centre from the map status.
                searchPoiList();
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        // The built-in indoor maps are turned off; indoor content comes only from the tile layers
        // added in this class.
        mBaiduMap.setIndoorEnable(false);

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            // Worked cases: a stop at zoom 19.5 fetches venues; at 16 the general indoor layer is
            // removed; at 17 or 18.4, clearSignTileOverlay hides the picker and restores that
            // layer, and the route endpoints are dropped. After every branch, the POI search runs
            // for the new centre.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

                //根据缩放级别切换室内图层
                if(mapStatus.zoom >= 19){
                    getIndoorShopListInMap();
                }else if(mapStatus.zoom < 17){
                    //小于17时候 切换回普通地图
                    if(tileOverlay != null){
                        // Setting the field to null lets clearSignTileOverlay rebuild the layer
                        // when zoom returns to the 17 to 19 band.
                        tileOverlay.clearTileCache();
                        tileOverlay.removeTileOverlay();
                        tileOverlay = null;
                    }

                }else{
                    clearSignTileOverlay();
                    removeIndoorRoutePlan();
                }
                searchPoiList();
            }
        });

    }

    private void getIndoorShopListInMap(){
        Logger.d("获取当前地图内的场馆图形");
        // 获取经纬度范围
        if(mBaiduMap == null){
            Log.e("test", "地图未加载成功");
            return;
        }

        MapStatus mapStatus = mBaiduMap.getMapStatus();
        // A missing bound or corner skips the request, leaving layers and picker as they are.
        LatLngBounds latLngBounds = mapStatus.bound;
        if(latLngBounds == null){
            Log.e("test", "地图未加载成功");
            return;
        }
        LatLng latLngStart  = latLngBounds.southwest; //范围的左下角坐标
        LatLng latLngEnd    = latLngBounds.northeast; //范围的右上角坐标

        if(latLngEnd == null || latLngStart == null){
            return;
        }

        // The request box is the visible area: lat1/lon1 is the south-west corner, lat2/lon2 the
        // north-east.
        RequestGetIndoorShopList requestInfo = new RequestGetIndoorShopList();
        requestInfo.setLat1(latLngStart.latitude);
        requestInfo.setLon1(latLngStart.longitude);
        requestInfo.setLat2(latLngEnd.latitude);
        requestInfo.setLon2(latLngEnd.longitude);

        Log.e("test", latLngStart.latitude + "   " + latLngStart.longitude + "   " + latLngEnd.latitude + "   " + latLngEnd.longitude);

        ApiClient.getIndoorShopList(requestInfo,new BaseObserver<ResponseBase<IndoorShopList>>(this) {
            @Override
            protected String getTitleMsg() {
                return null;
            }
            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }
            @Override
            protected void onBaseError(Throwable e) {
                // Only an AppException reaches onGetIndoorShopListFail; any other throwable leaves
                // layers and picker unchanged.
                if(e instanceof AppException){
                    onGetIndoorShopListFail((AppException)e);
                }
            }
            @Override
            protected void onBaseNext(ResponseBase<IndoorShopList> ret) {
                onGetIndoorShopListSuccess(ret.getResult());
            }
        });
    }

    private void onGetIndoorShopListSuccess(IndoorShopList info){
        // A null result, a null list and an empty list all fall back to clearSignTileOverlay,
        // which restores the general indoor layer.
        if(info != null && info.lst != null && info.lst.size() > 0){
            Logger.d("当前地图显示场馆个数：" +  info.lst.size());
            // 根据中心点簇，选择显示的场馆
            LatLng mapCenter = mBaiduMap.getMapStatus().bound.getCenter();

            for (IndoorInfo indoorInfoItem: info.lst) {
                Log.e("test", "test" + indoorInfoItem.toString());
            }

            // 计算出来最应该展示的最近的场馆
            IndoorInfo nearestInfo = IndoorUtils.chooseNearIndoor(info.lst, mapCenter);

            //去除 以及显示楼层点击的情况
            if(signIdoorAndPoiTileOverlay == null
                    && ((mLastIndoorInfo == null) || (nearestInfo.getKeyid() != mLastIndoorInfo.getKeyid()))
                    && (mLastIndoorInfo == null || nearestInfo.getKeyid() != mLastIndoorInfo.getKeyid())
                    ){
                //显示楼层
                showChangeFloorView(nearestInfo);
            }
            // This is stored even when the picker is not rebuilt. The picker above is rebuilt only
            // if no venue floor layer is shown and the nearest keyid differs from the stored one,
            // or none was stored. Example: panning within venue 5 keeps keyid 5 and leaves the
            // picker as it is; moving so that venue 7 is nearest rebuilds it.
            mLastIndoorInfo = nearestInfo;

        }else{
            //如果没有查到楼层，则设置覆盖层为空
            clearSignTileOverlay();
        }
    }

    private RadioButton createFloorRadioBtn(String floorName){
        RadioButton rb = new RadioButton(this);
        // Removing the button drawable hides the radio circle, so the button shows only its text
        // over the selector background and colour list.
        rb.setButtonDrawable(null);
        rb.setText(floorName);
        rb.setBackgroundResource(R.drawable.rg_b_item_change_floor);
        rb.setTextColor(getResources().getColor(R.color.rg_text_color_change_floor));
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        rb.setLayoutParams(params);
        // 5 dp is converted to pixels for this screen's density and applied top and bottom.
        int padding = BaseUtil.dip2px(this, 5.0f);
        rb.setPadding(0, padding, 0, padding);
        rb.setGravity(Gravity.CENTER);
        return rb;
    }

    private void showChangeFloorView(final IndoorInfo indoorInfo){

        Log.e("test", "显示切换楼层View");

        // A venue with an empty floor list (lcqd) shows no picker and leaves any earlier picker
        // state as it was.
        if(TextUtils.isEmpty(indoorInfo.getLcqd())){
            return;
        }

        String[] floorList = indoorInfo.getLcqd().split(",");
        if(floorList != null && floorList.length > 0){


            radioGroupChangeFloor.setVisibility(View.VISIBLE);

            // The listener is detached while the children are removed and rebuilt, and reattached
            // afterwards, so only a choice made after the rebuild runs the new handler.
            radioGroupChangeFloor.setOnCheckedChangeListener(null);
            radioGroupChangeFloor.removeAllViews();
            // Buttons are added from last to first: lcqd "B1,F1,F2" gives children F2, F1, B1, so
            // the last listed floor is the first child.
            for (int i = (floorList.length -1); i >= 0 ; i--) {
                Log.e("test", floorList[i]);
                RadioButton floorButton = createFloorRadioBtn(floorList[i]);
                radioGroupChangeFloor.addView(floorButton);
            }

            radioGroupChangeFloor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    //清除查询规划画的图
                    removeIndoorRoutePlan();
                    // checkedId is the ID of a button just added to this group. The floor name is
                    // spoken aloud, then that floor's overlay replaces the current one and the map
                    // centres on the venue.
                    RadioButton rb = (RadioButton) radioGroupChangeFloor.findViewById(checkedId);
                    String text = ViewUtil.getInstant().getText(rb);
                    //语音提醒
                    TtsManager.getInstance().speakYuyin(text);
                    Logger.d("切换楼层:" + rb.getText().toString());
                    ChangeFloorInfo info = new ChangeFloorInfo();
                    info.floorName = rb.getText().toString();
                    info.indoorInfo = indoorInfo;

                    String floorName = rb.getText().toString();

                    //保存当前楼层
                    loadSignIdoorAndTitleOverlay(floorName,indoorInfo);

                    LatLng venueLatLng = new LatLng(indoorInfo.getWgs84Lat(), indoorInfo.getWgs84Lon());
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(venueLatLng).build()));
                }
            });
        }
    }

    //单个场馆图层
    private String mCurrFloorName = "";
    private void loadSignIdoorAndTitleOverlay(final String currFloor,final IndoorInfo indoorInfo){
        Logger.d("加载单个场馆图层:" + indoorInfo.getName());
        // Holds the floor last chosen; viewHandler resets it to empty when the picker is hidden.
        mCurrFloorName = currFloor;

        Log.e("test", "1");
        // The general indoor layer goes first, so only one tile layer shows. Later,
        // clearSignTileOverlay finds tileOverlay null and rebuilds it, which also removes this
        // venue layer.
        if(tileOverlay != null){
            tileOverlay.clearTileCache();
            tileOverlay.removeTileOverlay();
            tileOverlay = null;
        }
        //清除已有地图
        if(signIdoorAndPoiTileOverlay != null){
            if(signIdoorAndPoiTileOverlay.clearTileCache()){
                Logger.d("signIdoorAndPoiTileOverlay" );
            }else{
                Logger.d("signIdoorAndPoiTileOverlay" );
            }

            signIdoorAndPoiTileOverlay.removeTileOverlay();
            signIdoorAndPoiTileOverlay = null;
        }

        // The tile URL is built from mBaiduMap together with the captured floor name and venue,
        // and the layer is limited to zoom levels IndoorConfig.MIN_LEVEL to
        // IndoorConfig.MAX_LEVEL.
        UrlTileProvider provider = new UrlTileProvider() {
            @Override
            public String getTileUrl() {

                return IndoorUtils.generateSignIdoorAndPoiIndoorUrl(mBaiduMap, currFloor, indoorInfo);
            }

            //maxDisLevel 	    int 	        百度地图zoom最大值，例如用户设置最大放大级别为18，此处应设置为18
            //minDisLevel 		int 		    百度地图zoom最小值

            @Override
            public int getMaxDisLevel() {
                return IndoorConfig.MAX_LEVEL;
            }

            @Override
            public int getMinDisLevel() {
                return IndoorConfig.MIN_LEVEL;
            }
        };

        TileOverlayOptions options = new TileOverlayOptions();

        // Tiles are placed only inside the fixed box from latitude 38.500654 to 40.39755 and
        // longitude 116.353101 to 118.211228; initIndoor uses the same box.
        LatLng northeast = new LatLng(40.39755, 118.211228);
        LatLng southwest = new LatLng(38.500654, 116.353101);

        // IndoorConfig.TILE_TMP (20 * 1024 * 1024 = 20971520) is passed as the tile cache limit.
        signIdoorAndPoiTileOverlay = mBaiduMap.addTileLayer(options.tileProvider(provider).setMaxTileTmp(IndoorConfig.TILE_TMP)
                .setPositionFromBounds(new LatLngBounds.Builder().include(northeast).include(southwest).build()));

    }

    private void onGetIndoorShopListFail(AppException e){
        // Shows a toast, then falls back to the general indoor layer, the same path as an empty
        // result.
        Toast.makeText(this, "获取场馆图形失败", Toast.LENGTH_SHORT).show();
        clearSignTileOverlay();
    }

    //更新场馆显示的数据
    Handler viewHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // viewHandler is created with the activity on the creating thread's looper, so a
            // message from sendEmptyMessage is handled later, not inside the sending call.
            if(msg.what == WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR){
                radioGroupChangeFloor.setVisibility(View.GONE);
                //设置获取当前楼层为空
                mCurrFloorName = "";
            }
        }
    };


    /**
     * Mirror of loadSignIdoorAndTitleOverlay: the venue floor layer is removed first, so at most
     * one tile layer is on the map.
     */
    private void initIndoor(){
        //清除单个场馆覆盖层
        if(signIdoorAndPoiTileOverlay != null){
            signIdoorAndPoiTileOverlay.clearTileCache();
            signIdoorAndPoiTileOverlay.removeTileOverlay();
            signIdoorAndPoiTileOverlay = null;
        }
        //初始化场馆室内图
        if(tileOverlay != null) {
            // Any earlier general layer is taken off before the field is reassigned to the new one
            // below.
            tileOverlay.removeTileOverlay();
            tileOverlay.clearTileCache();
        }

        UrlTileProvider indoorProvider = new UrlTileProvider() {
            @Override
            public String getTileUrl() {
                return IndoorUtils.generateIndoorUrl(mBaiduMap);
            }

            @Override
            public int getMaxDisLevel() {
                return IndoorConfig.MAX_LEVEL;
            }

            @Override
            public int getMinDisLevel() {
                return IndoorConfig.MIN_LEVEL;
            }
        };

        TileOverlayOptions options = new TileOverlayOptions();

        LatLng northeast = new LatLng(40.39755, 118.211228);
        LatLng southwest = new LatLng(38.500654, 116.353101);

        tileOverlay = mBaiduMap.addTileLayer(options.tileProvider(indoorProvider).setMaxTileTmp(IndoorConfig.TILE_TMP)
                .setPositionFromBounds(new LatLngBounds.Builder().include(northeast).include(southwest).build()));

    }




    /**
     * Forgetting the last venue means the next fetch at zoom 19 or above rebuilds the picker, even
     * for the same venue. The general layer is restored only if it is absent, which is the case
     * exactly when a venue floor layer is showing, and initIndoor removes that layer.
     */
    private void clearSignTileOverlay(){
        mLastIndoorInfo = null;
        viewHandler.sendEmptyMessage(WHAT_VIEW_HANDLER_HIDE_CHANGE_FLOOR);
        if(tileOverlay == null){
            initIndoor();
        }
    }

    private void removeIndoorRoutePlan(){
        mIndoorStartLatLng = null;
        mIndoorEndLatLng = null;
    }

    private void searchPoiList(){
        // The search uses the map's centre, not the device position, and covers a radius of 200
        // around it.
        LatLng ptCenter = mBaiduMap.getMapStatus().target;

        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(ptCenter)
                .radius(200)
                .newVersion(1));
    }

    private void loadPoiList(List<PoiInfo> list,ReverseGeoCodeResult result) {
        mPoiInfoList.clear();

        // With status 1 and any non-null result, even a failed one, a current-location row is put
        // first; its address reads as address(semantic description).
        if(status == 1 && result != null) {
            PoiInfo info = new PoiInfo();
            info.setName("当前位置");
            info.setLocation(result.getLocation());
            info.setAddress(result.getAddress() + "(" + result.getSematicDescription() + ")");
            mPoiInfoList.add(0, info);
        }
        if (list != null) {
            mPoiInfoList.addAll(list);
        }

        // The adapter holds mPoiInfoList itself, so this notify is all that is needed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    /**
     * 反地理编码查询结果回调函数
     *
     * @param result 反地理编码查询结果
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null or failed result shows a toast; the list then holds at most the current-location
        // row.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "没有找到检索结果", Toast.LENGTH_SHORT).show();
            loadPoiList(null, result);
        } else {
            result.getAddress();
            result.getCityCode();
            List<PoiInfo> list = result.getPoiList();
            // A successful search with no POIs also leaves only that row, without a toast.
            if (list != null && list.size() >= 1) {
                loadPoiList(list, result);
            } else {
                loadPoiList(null, result);
            }
        }
    }

    @Override
    public void onPoiItemClick(PoiInfo data, int position) {

    }

    /**
     * The tapped POI goes back under the key "poiInfo" with RESULT_OK, then the screen closes;
     * onPoiItemClick above does nothing.
     */
    @Override
    public void onSelected(PoiInfo info, int position) {

        Intent resultIntent = new Intent();
        resultIntent.putExtra("poiInfo",info);
        setResult(RESULT_OK, resultIntent);
        finish();


    }
}
