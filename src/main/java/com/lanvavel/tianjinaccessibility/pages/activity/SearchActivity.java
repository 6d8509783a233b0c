/*
 * Shows a map centred at zoom 18 on the facility passed in the "wzaInfo" extra, marks it, and
 * opens its detail dialog at once and again whenever that marker is tapped. The dialog's callbacks
 * forward a search intent with the current map status attached, or start route planning with the
 * facility as start or end. Other controls do several things: toggle traffic, look up a street
 * panorama on a background thread and post the outcome back to the UI thread, open feedback or
 * login, and switch map type or hide the marker from a layer dialog built on first use. mPoiMarker
 * is shared by the marker-click test and the layer toggle, and null means the marker is hidden.
 * The button handlers speak their label through TtsManager before acting.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.lbsapi.tools.CoordinateConverter;
import com.baidu.lbsapi.tools.Point;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.utils.DrawUtil;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;
import com.lanvavel.tianjinaccessibility.pages.dialog.CommonPoiDialog;

/**
 * The map centred on one accessibility facility ("wzaInfo"), with its detail sheet.
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.view_wzacate)
    View viewWZACate;
    @BindView(R.id.rg_change_floor)
    RadioGroup radioGroupChangeFloor;
    @BindView(R.id.et_search)
    TextView et_search;
    @BindView(R.id.dialog_indoor_route_navi)
    View viewIndoorRoutePlanNavi;
    @BindView(R.id.rg_wzacate)
    RadioGroup rgWZACate;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private WzaPoiInfo mWzaPoiInfo;
    /**
     * The facility marker while it is on the map; set to null when the layer dialog hides it, so
     * the marker-click comparison then matches nothing.
     */
    private Overlay mPoiMarker;
    /**
     * Built on the first changeTuceng call and reused afterwards, so its highlight states persist
     * between openings.
     */
    private Dialog mDialogTuceng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mMapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        // The caller must put a WzaPoiInfo under "wzaInfo"; the methods below read mWzaPoiInfo
        // without checking it for null.
        mWzaPoiInfo = (WzaPoiInfo) getIntent().getSerializableExtra("wzaInfo");
        et_search.setText(mWzaPoiInfo.getWbmName());

        LatLng latLng = new LatLng(mWzaPoiInfo.getLat(), mWzaPoiInfo.getLon());
        // Centres the camera on the facility at zoom 18 before the marker is added at the same
        // point.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18.0f).build()));
        showPoiMarker();
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Compares against the stored overlay by identity, so only the facility marker
                // opens the dialog.
                if (marker == mPoiMarker) {
                    showWZAPoiDialog();
                }
                return false;
            }
        });
        // Opens the detail dialog once on entry; each later marker tap builds a new one.
        showWZAPoiDialog();
    }

    /**
     * The MapView is told of each lifecycle change; in onDestroy it is released before the
     * activity's own teardown runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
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

    /**
     * Adds the marker with the icon DrawUtil picks from getWbm(), and keeps the returned overlay
     * so taps can be matched and the layer dialog can remove it.
     */
    private void showPoiMarker() {
        mPoiMarker = mBaiduMap.addOverlay(new MarkerOptions()
                .position(new LatLng(mWzaPoiInfo.getLat(), mWzaPoiInfo.getLon()))
                .icon(DrawUtil.getStatusBitmap(mWzaPoiInfo.getWbm())));
    }

    /**
     * Each call builds a new dialog; its callbacks hand off to other screens and leave this one
     * open.
     */
    private void showWZAPoiDialog() {
        CommonPoiDialog commonPoiDialog = new CommonPoiDialog(this, R.style.DialogStyle_not_DimEnabled, mWzaPoiInfo, false, false);
        commonPoiDialog.setOnClickListener(new CommonPoiDialog.OnClickListener() {
            @Override
            public void onSearch(Intent intent) {
                // Adds the current map status under "baidu" so the started screen receives this
                // map's centre and zoom; it expects the dialog's intent to already carry extras.
                Bundle extras = intent.getExtras();
                extras.putParcelable("baidu", mBaiduMap.getMapStatus());
                intent.putExtras(extras);
                startActivity(intent);
            }

            @Override
            public void onStart() {
                startRoutePlan(SearchActivity.this, mWzaPoiInfo, "start_poi");
            }

            @Override
            public void onEnd() {
                startRoutePlan(SearchActivity.this, mWzaPoiInfo, "end_poi");
            }
        });
        commonPoiDialog.show();
    }

    /**
     * Route planning from ("start_poi") or to ("end_poi") the facility.
     */
    static void startRoutePlan(Activity activity, WzaPoiInfo info, String key) {
        // The facility becomes a PoiInfo with only location and name set, handed to RoutePlanDemo
        // under the given key.
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.setLocation(new LatLng(info.getLat(), info.getLon()));
        poiInfo.setName(info.getWbmName());
        Intent intent = new Intent(activity, RoutePlanDemo.class);
        intent.putExtra(key, poiInfo);
        activity.startActivity(intent);
    }

    @OnClick(R.id.et_search)
    void onClick() {
        TtsManager.getInstance().speakYuyin(et_search.getText().toString());
        finish();
    }

    @OnCheckedChanged(R.id.cb_show_traffic)
    void enableTraffic(CheckBox checkBox, boolean ischecked) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.cb_show_traffic, this));
        mBaiduMap.setTrafficEnabled(ischecked);
    }

    /**
     * Opens the street panorama at the facility when one is within 40 m.
     */
    @OnClick(R.id.btn_pano)
    void showPano(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.btn_pano, this));
        final LatLng target = new LatLng(mWzaPoiInfo.getLat(), mWzaPoiInfo.getLon());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network lookup runs off the UI thread; this call takes longitude before
                // latitude.
                final BaiduPanoData panoData = PanoramaRequest.getInstance(SearchActivity.this).getPanoramaInfoByLatLon(target.longitude, target.latitude);
                boolean hasPano = false;
                // A panorama counts only if one exists and its point, converted by MCConverter2LL,
                // lies under 40 m from the facility; for example, 35 m opens it and 40 m shows the
                // toast.
                if (panoData.hasStreetPano()) {
                    Point point = CoordinateConverter.MCConverter2LL(panoData.getX(), panoData.getY());
                    // The converted Point holds latitude in y and longitude in x.
                    hasPano = DistanceUtil.getDistance(target, new LatLng(point.y, point.x)) < 40;
                }
                final boolean found = hasPano;
                // The toast and startActivity must run on the UI thread, so the result is posted
                // back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!found) {
                            Toast.makeText(SearchActivity.this, "当前位置没有街景", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(SearchActivity.this, PanoDemoMain.class);
                        intent.putExtra("latitude", target.latitude);
                        intent.putExtra("longitude", target.longitude);
                        // The panorama id and name come from the lookup; latitude and longitude
                        // stay those of the facility.
                        intent.putExtra("pid", panoData.getPid());
                        intent.putExtra("title", panoData.getName());
                        startActivity(intent);
                    }
                });
            }
        }).start();
    }

    @OnClick(R.id.fankui)
    void fankui(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.fankui, this));
        // Feedback needs a logged-in user; otherwise the login screen opens instead.
        if (TianjinAccessibilityApplication.getInstance().isLogin()) {
            startActivity(new Intent(getApplication(), UserFeedbackActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @OnClick(R.id.view_back)
    void pageFinish() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    /**
     * Layers: standard or satellite map, and the facility's marker on or off.
     */
    @OnClick(R.id.change_tuceng)
    void changeTuceng(View view) {
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.change_tuceng, this));
        // The dialog becomes a right-aligned, full-height panel 38% of the display width; for
        // example, a 1080 px wide display gives 410 px.
        if (mDialogTuceng == null) {
            mDialogTuceng = new Dialog(this, R.style.DialogStyle);
            View mView = getLayoutInflater().inflate(R.layout.dialog_tuceng, null);
            mDialogTuceng.setContentView(mView);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = mDialogTuceng.getWindow().getAttributes();
            params.width = (int) (display.getWidth() * 0.38);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            mDialogTuceng.getWindow().setAttributes(params);
            mDialogTuceng.getWindow().setGravity(Gravity.RIGHT);
            mDialogTuceng.setCanceledOnTouchOutside(true);
            final View viewNormal = mView.findViewById(R.id.img_normal);
            final View viewSatellite = mView.findViewById(R.id.img_satellite);
            final View viewAccessibility = mView.findViewById(R.id.img_accessibility);
            // The initial highlights assume a normal map with the marker shown; only the handlers
            // below update them afterwards.
            viewNormal.setBackgroundResource(R.drawable.bg_item_tuceng);
            viewAccessibility.setBackgroundResource(R.drawable.bg_item_tuceng);
            viewNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TtsManager.getInstance().speakYuyin("标准地图");
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    // Normal and satellite are exclusive: choosing one highlights it and clears
                    // the other.
                    viewNormal.setBackgroundResource(R.drawable.bg_item_tuceng);
                    viewSatellite.setBackgroundColor(Color.WHITE);
                }
            });
            viewSatellite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TtsManager.getInstance().speakYuyin("卫星地图");
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                    viewSatellite.setBackgroundResource(R.drawable.bg_item_tuceng);
                    viewNormal.setBackgroundColor(Color.WHITE);
                }
            });
            viewAccessibility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TtsManager.getInstance().speakYuyin("无障碍分布图");
                    // Toggles by removing and nulling the overlay, or by re-adding it through
                    // showPoiMarker, which creates a new overlay; the highlight follows whether
                    // the marker is shown.
                    if (mPoiMarker != null) {
                        mPoiMarker.remove();
                        mPoiMarker = null;
                        viewAccessibility.setBackgroundColor(Color.WHITE);
                    } else {
                        showPoiMarker();
                        viewAccessibility.setBackgroundResource(R.drawable.bg_item_tuceng);
                    }
                }
            });
        }
        mDialogTuceng.show();
    }
}
