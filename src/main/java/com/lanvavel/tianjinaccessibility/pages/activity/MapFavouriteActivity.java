/*
 * Shows one saved accessible place on a Baidu map and opens its detail dialog. The "poiInfo" extra
 * is parsed from JSON as a SearchPoiInfo, and only its wzaPoiInfo is kept. That place's lat/lon
 * centre the map at zoom 18 and position a single marker. The dialog appears once on creation and
 * again whenever that marker is tapped. Its start and end actions hand the same place to
 * SearchActivity.startRoutePlan under "start_poi" or "end_poi", and the map view's lifecycle is
 * driven from this activity's own callbacks.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.bean.SearchPoiInfo;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;
import com.lanvavel.tianjinaccessibility.pages.dialog.CommonPoiDialog;

/**
 * A favourite ("poiInfo", a SearchPoiInfo as JSON) on the map, with its detail sheet.
 */
public class MapFavouriteActivity extends BaseActivity {

    @BindView(R.id.dialog_indoor_route_navi)
    View viewIndoorRoutePlanNavi;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private WzaPoiInfo mWzaPoiInfo;
    /**
     * Kept so the marker listener can tell this place's marker apart from any other marker by
     * reference.
     */
    private Overlay mPoiMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_favourite);
        ButterKnife.bind(this);
        mMapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        // The lines below read the coordinates at once, so the extra has to hold a SearchPoiInfo
        // whose wzaPoiInfo is set.
        mWzaPoiInfo = new Gson().fromJson(getIntent().getStringExtra("poiInfo"), SearchPoiInfo.class).wzaPoiInfo;

        LatLng latLng = new LatLng(mWzaPoiInfo.getLat(), mWzaPoiInfo.getLon());
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18.0f).build()));
        mPoiMarker = mBaiduMap.addOverlay(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_wza_poi)));
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Identity comparison with the overlay returned by addOverlay; taps on any other
                // marker open nothing.
                if (marker == mPoiMarker) {
                    showPoiDialog();
                }
                return false;
            }
        });
        findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin("返回");
                finish();
            }
        });
        // Shows the details without waiting for a tap; showPoiDialog builds a fresh dialog on
        // every call.
        showPoiDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView is told of resume, pause and destroy from these callbacks; its destroy
        // runs before super.onDestroy, while the activity is still alive.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void showPoiDialog() {
        CommonPoiDialog commonPoiDialog = new CommonPoiDialog(this, R.style.DialogStyle_not_DimEnabled, mWzaPoiInfo, false, false);
        commonPoiDialog.setOnClickListener(new CommonPoiDialog.OnClickListener() {
            @Override
            public void onSearch(Intent intent) {
                startActivity(intent);
            }

            @Override
            public void onStart() {
                // The start and end callbacks differ only in the key, which tells the route
                // planner whether this place becomes the origin or the destination.
                SearchActivity.startRoutePlan(MapFavouriteActivity.this, mWzaPoiInfo, "start_poi");
            }

            @Override
            public void onEnd() {
                SearchActivity.startRoutePlan(MapFavouriteActivity.this, mWzaPoiInfo, "end_poi");
            }
        });
        commonPoiDialog.show();
    }
}
