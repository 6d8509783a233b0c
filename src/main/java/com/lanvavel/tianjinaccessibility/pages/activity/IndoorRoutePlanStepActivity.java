/*
 * Shows a walking route inside a venue, using a route-plan response and optional map state read
 * from the launching Intent. When a MapStatus extra named "bundle" is present, it draws the
 * venue's floor tiles, the start and end markers and one dotted segment per route step, then moves
 * the camera. When the response has non-empty voice text, it shows the total distance, lists the
 * directions sentence by sentence and reads them aloud. The isPlaying flag is shared by the speech
 * listener callbacks and the play/pause button, so the button's icon follows the speech state.
 * onDestroy stops speech and detaches the listener.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.UrlTileProvider;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.orhanobut.logger.Logger;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.IndoorConfig;
import com.lanvavel.tianjinaccessibility.baidu.IndoorUtils;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.network.response.IndoorRoutePlanResponse;
import com.lanvavel.tianjinaccessibility.bean.IndoorInfo;
import com.lanvavel.tianjinaccessibility.bean.IndoorPoiInfo;
import com.lanvavel.tianjinaccessibility.bean.IndoorRoutePlanStep;
import com.lanvavel.tianjinaccessibility.pages.adapter.IndoorRoutePlanStepAdapter;

import java.util.ArrayList;
import java.util.List;

public class IndoorRoutePlanStepActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rv_indoor)
    LinearLayout rv_indoor;
    @BindView(R.id.gpsnavi)
    ImageButton imgBtnGpsNavi;
    @BindView(R.id.btn_expand)
    ImageButton btn_expand;
    /**
     * Set true by onSpeechStart and false by onSpeechFinish, and flipped by startNavi; it decides
     * whether the next button tap pauses or resumes speech.
     */
    boolean isPlaying = false;
    /**
     * True after the step list has been hidden, so the next tap on btn_expand shows it again and
     * swaps the icon back.
     */
    boolean isOpen = false;
    @OnClick(R.id.btn_expand)
    void onGone(){
        if(isOpen){
            rv_indoor.setVisibility(View.VISIBLE);
            isOpen=false;
            btn_expand.setImageResource(R.mipmap.close_down);
        }else {
            rv_indoor.setVisibility(View.GONE);
            isOpen=true;
            btn_expand.setImageResource(R.mipmap.arrow_up);
        }
    }
    /**
     * Read once in onCreate and reused later by the speech listener, which re-synthesizes its
     * voice text, and by onDestroy.
     */
    IndoorRoutePlanResponse mIndoorRoutePlanResponse;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private Marker mMarkerIndoorPoiStart;    //室内起点标注
    private Marker mMarkerIndoorPoiEnd;          //室内终点标注
    /**
     * Holds the venue floor tile layer that loadSignIdoorAndTitleOverlay adds to the map.
     */
    private TileOverlay signIdoorAndPoiTileOverlay;
    /**
     * Created on first draw and emptied on each later draw; it collects one polyline overlay per
     * route step.
     */
    private List<Overlay> mIndoorRouteStepOverlayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan_step);
        ButterKnife.bind(this);
        initTitle();
        mMapView = findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        // Every input comes from Intent extras; the route response and the map status are read
        // unconditionally, and the start/end POIs, their positions and the venue are read only
        // when a map status was passed.
        mIndoorRoutePlanResponse = (IndoorRoutePlanResponse) getIntent().getSerializableExtra("indoor_route_plan");
        MapStatus mapStatus = getIntent().getParcelableExtra("bundle");
        String lc = getIntent().getStringExtra("lc");
        if(mapStatus!=null){
            IndoorPoiInfo indoorPoiInfoStart= (IndoorPoiInfo) getIntent().getSerializableExtra("indoorPoiInfoStart");
            LatLng latlonStart = getIntent().getParcelableExtra("latlonStart");
            IndoorPoiInfo indoorPoiInfoEnd= (IndoorPoiInfo) getIntent().getSerializableExtra("indoorPoiInfoEnd");
            IndoorInfo indoorInfo= (IndoorInfo) getIntent().getSerializableExtra("indoorInfo");
            LatLng latlonEnd = getIntent().getParcelableExtra("latlonEnd");
            // The floor to display is chosen in this order: the start POI's floor, then the "lc"
            // extra, then "F1". For example, with no start POI and an empty "lc", the floor is
            // "F1".
            String currFloor;
            if(indoorPoiInfoStart==null){
                if(TextUtils.isEmpty(lc)){
                    currFloor="F1";
                }else {
                    currFloor=lc;
                }
            }else {
                currFloor=indoorPoiInfoStart.getSslc();
            }
            // The tile layer is added first, then the two markers, then the camera is moved, and
            // the route lines are drawn last.
            loadSignIdoorAndTitleOverlay(currFloor, indoorInfo);
            addIndoorStartMarker(latlonStart,indoorPoiInfoStart);
            addIndoorEndMarker(latlonEnd,indoorPoiInfoEnd);
            // Only the target and zoom are copied from the passed status into the new camera
            // position.
            LatLng cenpt=new LatLng(mapStatus.target.latitude,mapStatus.target.longitude);
            MapStatus.Builder mapStatusBuilder = new MapStatus.Builder();
            mapStatusBuilder.target(cenpt).zoom(mapStatus.zoom);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build()));
            drawIndoorRoutePlan(mIndoorRoutePlanResponse.lst);
        }

        // The distance title, the step list and the speech are set up only when the response
        // exists and has voice text.
        if(mIndoorRoutePlanResponse!=null&&!TextUtils.isEmpty(mIndoorRoutePlanResponse.voice)){
            tvTitle.setText(String.valueOf(mIndoorRoutePlanResponse.total)+"米");
            // Splitting on the Chinese full stop gives one list row per sentence. For example,
            // "A。B。" becomes ["A", "B"], because split drops the trailing empty string.
            String[] result = mIndoorRoutePlanResponse.voice.split("。");
            IndoorRoutePlanStepAdapter mAdapter =new IndoorRoutePlanStepAdapter(this,result);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
            recyclerView.setAdapter(mAdapter);
            // The listener is installed before speak is called, so the start and finish callbacks
            // of this utterance reach this activity and update isPlaying.
            TtsManager.getInstance().setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
                @Override
                public void onSynthesizeStart(String utteranceId) {
                    Logger.d("onSynthesizeStart");
                }

                @Override
                public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
                    Logger.d("onSynthesizeDataArrived");
                }

                @Override
                public void onSynthesizeFinish(String utteranceId) {
                    Logger.d("onSynthesizeFinish");
                }

                @Override
                public void onSpeechStart(String utteranceId) {
                    Logger.d("播放开始：" + "onSpeechStart");
                    isPlaying = true;
                }

                @Override
                public void onSpeechProgressChanged(String utteranceId, int progress) {
                    Logger.d("onSpeechProgressChanged");
                }

                @Override
                public void onSpeechFinish(String utteranceId) {
                    Logger.d("onSpeechFinish");
                    // When playback finishes, the full voice text is passed to synthesize again,
                    // and isPlaying is cleared so the next button tap calls resume.
                    TtsManager.getInstance().synthesize(mIndoorRoutePlanResponse.voice);
                    isPlaying = false;
                }

                @Override
                public void onError(String utteranceId, SpeechError speechError) {
                    Log.e("test","onError"+speechError.code);
                }
            });
            // Starts reading the whole voice text as one utterance, not the split sentences.
            TtsManager.getInstance().speak(mIndoorRoutePlanResponse.voice);
        }
    }
    /**
     * 加载单个场馆图层
     */
    private void loadSignIdoorAndTitleOverlay(final String currFloor, final IndoorInfo indoorInfo) {
        // Each tile URL is built on demand from the current map state, the captured floor and the
        // venue through IndoorUtils. Tiles are shown only between IndoorConfig.MIN_LEVEL and
        // MAX_LEVEL, and up to IndoorConfig.TILE_TMP tiles are cached.
        Logger.d("加载单个场馆图层:"+indoorInfo.getName());
        // 定义瓦片图层
        UrlTileProvider tileProvider = new UrlTileProvider() {
            @Override
            public String getTileUrl() {
                return IndoorUtils.generateSignIdoorAndPoiIndoorUrl(mBaiduMap,currFloor,indoorInfo);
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
        // The tile layer is placed within the bounds built from these two corner points.
        LatLng northeast = new LatLng(40.397550,118.211228 );
        LatLng southwest = new LatLng(38.500654,116.353101 );
        signIdoorAndPoiTileOverlay = mBaiduMap.addTileLayer(options
                .tileProvider(tileProvider)//添加图层提供者
                .setMaxTileTmp(IndoorConfig.TILE_TMP)//设置缓存
                .setPositionFromBounds(new LatLngBounds.Builder()
                        .include(northeast)
                        .include(southwest)
                        .build()));
    }

    /**
     * 添加室内起点标注
     */
    private void addIndoorStartMarker(LatLng latlon, IndoorPoiInfo indoorPoiInfo) {
        // The start marker is fixed in place at zIndex 90. The POI and its position are attached
        // as extra info under the keys "indoorPoiInfo" and "latlon".
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_start);
        MarkerOptions markerOptions = new MarkerOptions().position(latlon).icon(bitmapDescriptor).draggable(false).zIndex(90);
        mMarkerIndoorPoiStart = (Marker) mBaiduMap.addOverlay(markerOptions);
        Bundle bundle = new Bundle();
        bundle.putSerializable("indoorPoiInfo", indoorPoiInfo);
        bundle.putParcelable("latlon", latlon);
        mMarkerIndoorPoiStart.setExtraInfo(bundle);
    }

    private void moveToMapCenter(LatLng target) {
        MapStatus.Builder mapStatusBuilder = new MapStatus.Builder();
        mapStatusBuilder.target(target);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build()));
    }


    /**
     * 添加室内终点标注
     */
    private void addIndoorEndMarker(LatLng latlonEnd, IndoorPoiInfo indoorPoiInfo) {
        // This mirrors addIndoorStartMarker with the end icon and the same extra-info keys, except
        // that this marker is created draggable.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end);
        MarkerOptions markerOptions = new MarkerOptions().position(latlonEnd).icon(bitmapDescriptor).draggable(true).zIndex(90);
        mMarkerIndoorPoiEnd = (Marker) mBaiduMap.addOverlay(markerOptions);
        Bundle bundle = new Bundle();
        bundle.putSerializable("indoorPoiInfo", indoorPoiInfo);
        bundle.putParcelable("latlon", latlonEnd);
        mMarkerIndoorPoiEnd.setExtraInfo(bundle);
    }

    private void drawIndoorRoutePlan(List<IndoorRoutePlanStep>indoorRoutePlanSteps) {
        // A null or empty list returns at once, so no lines are drawn and the overlay list is left
        // as it was.
        if(indoorRoutePlanSteps==null||indoorRoutePlanSteps.size()<=0){
            return;
        }
        if(mIndoorRouteStepOverlayList==null){
            mIndoorRouteStepOverlayList=new ArrayList<>();
        }else {
            mIndoorRouteStepOverlayList.clear();
        }
        // Each step is drawn as its own two-point dotted polyline from (lat1, lon1) to (lat2,
        // lon2), so three steps produce three overlays. The colour 0xFF2C8BDF is opaque ARGB and
        // the width is 10.
        for (int i = 0; i < indoorRoutePlanSteps.size(); i++) {
            IndoorRoutePlanStep routePlanStep=indoorRoutePlanSteps.get(i);
            LatLng latLng1=new LatLng(routePlanStep.getLat1(),routePlanStep.getLon1());
            LatLng latLng2=new LatLng(routePlanStep.getLat2(),routePlanStep.getLon2());
            List<LatLng> points = new ArrayList<LatLng>();
            points.add(latLng1);
            points.add(latLng2);
            OverlayOptions ooPolyline = new PolylineOptions().width(10).color(0xFF2C8BDF).points(points).dottedLine(true);
            Overlay overlay = mBaiduMap.addOverlay(ooPolyline);
            mIndoorRouteStepOverlayList.add(overlay);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes this screen; every other item falls through to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Runs only when the layout has a toolbar. It puts the fixed heading into title_tx and blanks
     * the activity title so the two are not shown together.
     */
    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            TextView title_tx = findViewById(R.id.title_tx);
            title_tx.setText("步行路线");
            super.setTitle("");
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
    @OnClick(R.id.gpsnavi)
    void startNavi(View v){
        // Toggles speech from the shared flag: while playing, a tap pauses and shows the paused
        // icon; otherwise it resumes and shows the playing icon.
        if(isPlaying){
            TtsManager.getInstance().pause();
            isPlaying=false;
            imgBtnGpsNavi.setImageResource(R.mipmap.playpasue2);
        }else {
            TtsManager.getInstance().resume();
            isPlaying=true;
            imgBtnGpsNavi.setImageResource(R.mipmap.playing2);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Speech is always stopped, while the listener is cleared only under the same condition
        // under which onCreate installed it.
        TtsManager.getInstance().stop();
        if(mIndoorRoutePlanResponse!=null&&!TextUtils.isEmpty(mIndoorRoutePlanResponse.voice)){
            TtsManager.getInstance().setSpeechSynthesizerListener(null);
        }
    }
}
