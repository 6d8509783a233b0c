/*
 * Takes a tapped POI and looks up to two bus-line uids that match its name in the same city. It
 * fetches each line's details, lists them, and draws the first on the map. onCreate starts a city
 * POI search using the name cut before "(". onGetPoiResult collects uids into busLineIDList, puts
 * the caller's own uid first, and searches that one. The bus-line listener builds the adapter and
 * overlay from the first result and only then searches the second uid, whose result is appended.
 * onDestroy releases both searches and the map view.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.overlayutil.BusLineOverlay;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.pages.adapter.BusLinesAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusLines extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.rv)
    RecyclerView rv;
    private Context mContext;
    private BusLinesAdapter busLinesAdapter;
    private BaiduMap map;
    private PoiInfo poiInfo;
    private BusLineSearch busLineSearch;
    private PoiSearch poiSearch;
    /**
     * Holds at most two uids: index 0 is searched from the POI callback, and index 1 is searched
     * only after the first line's result arrives.
     */
    private List<String> busLineIDList = new ArrayList<>();

    @OnClick(R.id.btn_view_back)
    void onBack() {
        // Speaks the prompt before closing the screen.
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_lines);
        ButterKnife.bind(this);
        mContext = this;
        // The poiInfo extra is required: its name sets the title, and its name, city and uid drive
        // both searches.
        poiInfo = getIntent().getParcelableExtra("poiInfo");
        tv_title.setText(poiInfo.getName());
        map = mapView.getMap();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        busLineSearch = BusLineSearch.newInstance();
        busLineSearch.setOnGetBusLineSearchResultListener(new OnGetBusLineSearchResultListener() {
            @Override
            public void onGetBusLineResult(BusLineResult busLineResult) {
                if (busLineResult != null && busLineResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // The first line fetched (the caller's own when it was found) builds the
                    // adapter. The second result is appended to that adapter, so the second search
                    // must start only after this branch has run.
                    if (busLinesAdapter == null) {
                        List<BusLineResult> list = new ArrayList<>();
                        list.add(busLineResult);
                        busLinesAdapter = new BusLinesAdapter(mContext, list, new BusLinesAdapter.Listener() {
                            @Override
                            public void onPoiItemClick(BusLineResult busLineResult, BusLineResult backlineResult) {
                                Intent intent = new Intent(BusLines.this, BusLineDetail.class);
                                intent.putExtra("busLineResult",busLineResult);
                                // The reverse extra is added only when the adapter supplies one,
                                // so BusLineDetail gets null and its swap button does nothing.
                                if (backlineResult!=null){
                                    intent.putExtra("busLineResults",backlineResult);
                                }
                                startActivity(intent);
                            }
                        });
                        rv.setAdapter(busLinesAdapter);
                        // Only the first line is drawn. zoomToSpan fits the map to it, and marker
                        // taps are routed to the overlay's onBusStationClick.
                        BusLineOverlay overlay = new MyBuslineOverlay(map);
                        overlay.setData(busLineResult);
                        overlay.addToMap();
                        overlay.zoomToSpan();
                        map.setOnMarkerClickListener(overlay);
                        // the opposite direction of the line, if one was found
                        if (busLineIDList.size() > 1) {
                            busLineSearch.searchBusLine((new BusLineSearchOption()
                                    .city(poiInfo.getCity()).uid(busLineIDList.get(1))));
                        }
                    } else {
                        // Relies on busLinesAdapter being created by the first result above.
                        busLinesAdapter.addItem(busLineResult);
                    }
                }
            }
        });
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);
        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
        poiCitySearchOption.city(poiInfo.getCity());
        String poiname=poiInfo.getName().indexOf("(")==-1?poiInfo.getName():poiInfo.getName().substring(0,poiInfo.getName().indexOf("("));
        Log.e("test",poiname);
        poiCitySearchOption.keyword(poiname);
        // Scope 2 asks the search for detailed results; onGetPoiResult reads
        // getPoiDetailInfo().getTag() from each result.
        poiCitySearchOption.scope(2);
        poiSearch.searchInCity(poiCitySearchOption);
    }

    @Override
    protected void onDestroy() {
        // Both searches and the map view are released before super.onDestroy.
        busLineSearch.destroy();
        poiSearch.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    OnGetPoiSearchResultListener poiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // When the search returns no POI list, no bus-line search starts and the list stays
            // empty.
            if (poiResult.getAllPoi() != null) {
                for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                    if (poiInfo.getPoiDetailInfo().getTag().equals("公交线路")&&!BusLines.this.poiInfo.getName().split("\\(")[0].equals(poiInfo.getName().split("\\(")[0])) {
                        continue;
                    }
                    // The check comes before add, so the list stops at two uids and a third match
                    // is never added.
                    if (busLineIDList.size() == 2) {
                        break;
                    }
                    busLineIDList.add(poiInfo.uid);
                }
                // If the caller's uid landed second, reversing the list puts it first, so its own
                // line is fetched and drawn first. A single uid is left as is.
                if (busLineIDList.size()==2&&!busLineIDList.get(0).equals(BusLines.this.poiInfo.uid)){
                    Collections.reverse(busLineIDList);
                }
                for (String s:busLineIDList){
                    Log.e("test",s);
                }
                // Here poiInfo is the field again, because the loop variable is out of scope. Only
                // index 0 is searched here, and index 1 follows from the bus-line listener.
                busLineSearch.searchBusLine((new BusLineSearchOption()
                        .city(poiInfo.getCity()).uid(busLineIDList.get(0))));
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * Overlay whose station-marker taps recenter the map on that station.
     */
    class MyBuslineOverlay extends BusLineOverlay {

        public MyBuslineOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onBusStationClick(int index) {
            // The overlay option at the tapped index is read as a marker to get its position.
            // Returning true marks the click as handled.
            MarkerOptions markerOptions = (MarkerOptions) getOverlayOptions().get(index);
            map.animateMapStatus(MapStatusUpdateFactory.newLatLng(markerOptions.getPosition()));
            return true;
        }
    }
}
