/*
 * Shows one stop of a bus line on a Baidu map. It reads the line result and the stop's index from
 * the launching intent, labels the stop, draws the whole line and zooms to the stop. The stop's
 * RouteNode is kept in a field, and the click handlers reuse it to open a nearby-place search or
 * route planning to the stop. The activity's resume, pause and destroy calls are passed on to the
 * map view, and tapping a station marker pans the map to that station.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteNode;
import com.lanvavel.tianjinaccessibility.R;

public class BusSiteDetail extends BaseActivity {
    @BindView(R.id.tv_site_name)
    TextView tvSiteName;
    @BindView(R.id.mapView)
    MapView mapView;

    private BaiduMap map;
    private RouteNode routeNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_site);
        // Binding has to follow setContentView, because tvSiteName and mapView are read a few
        // lines below and would still be null without it.
        ButterKnife.bind(this);
        // Both extras must be present: a missing "busLineResult" fails on the next use, and a
        // missing "poi" keeps -1, which get(stationIndex) rejects.
        BusLineResult busLineResult = getIntent().getParcelableExtra("busLineResult");
        int stationIndex = getIntent().getIntExtra("poi", -1);

        map = mapView.getMap();
        // The index counts from zero into the line's station list, so a "poi" extra of 2 selects
        // the third station.
        routeNode = busLineResult.getStations().get(stationIndex);

        tvSiteName.setText(routeNode.getTitle());

        MyBuslineOverlay overlay = new MyBuslineOverlay(map);
        overlay.setData(busLineResult);
        overlay.setPoi(stationIndex);
        overlay.addToMap();
        overlay.zoomToSpan(routeNode.getLocation());
        // The overlay is registered as the marker listener so that taps on station markers reach
        // onBusStationClick.
        map.setOnMarkerClickListener(overlay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown runs.
        mapView.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.dialog_search)
    void onSearch() {
        // If routeNode was never set, the click does nothing.
        if (routeNode != null) {
            Intent intent = new Intent(this, MorePoiActivity.class);
            // The search screen gets the source tag "Main" and the stop's coordinates under
            // "latlng".
            intent.putExtra("from", "Main");
            Bundle bundle = new Bundle();
            bundle.putParcelable("latlng", routeNode.getLocation());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @OnClick(R.id.view_poi_end)
    void onToSite() {
        if (routeNode != null) {
            Intent intent = new Intent(this, RoutePlanDemo.class);
            // The stop's location and title are copied into a new PoiInfo, which the route planner
            // receives as its destination under "end_poi".
            PoiInfo end = new PoiInfo();
            end.setLocation(routeNode.getLocation());
            end.setName(routeNode.getTitle());
            intent.putExtra("end_poi", end);
            startActivity(intent);
        }
    }

    class MyBuslineOverlay extends BusLineOverlay {
        public MyBuslineOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onBusStationClick(int index) {
            // The cast expects the overlay option at the tapped index to be a marker, and that
            // index must lie within the overlay's option list.
            MarkerOptions options = (MarkerOptions) getOverlayOptions().get(index);
            map.animateMapStatus(MapStatusUpdateFactory.newLatLng(options.getPosition()));
            // Returning true reports the tap as handled.
            return true;
        }
    }
}
