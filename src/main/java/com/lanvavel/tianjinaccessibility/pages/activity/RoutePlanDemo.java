/*
 * Plans an outdoor route between a start and an end place by driving, mass transit, cycling or
 * walking, using Baidu's RoutePlanSearch with this activity as its result listener. The four mode
 * check boxes act as a radio group. Checking one runs search(), which clears the previous result
 * and overlays before sending the query for the checked mode. Driving, cycling and walking results
 * fill up to three route slots, then select the first slot and draw it on the map. Transit results
 * go into a list whose rows open BusNavigation. Changing the start or end (by search, map pick or
 * favourites), swapping them, or changing the driving policy runs the search again.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.baidu.mapapi.search.route.MassTransitRoutePlanOption;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RouteLine;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.RouteStep;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestSearchWZAPoiByWalkRoute;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseWalkRouteWzaPoi;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;
import com.lanvavel.tianjinaccessibility.base.utils.DrawUtil;
import com.lanvavel.tianjinaccessibility.bean.CollectionPageChildInfo;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;
import com.lanvavel.tianjinaccessibility.pages.adapter.DrivingAdapter;
import com.lanvavel.tianjinaccessibility.pages.fragment.BusPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 室外路线规划：驾车、公交、骑行、步行
 */
public class RoutePlanDemo extends BaseActivity implements OnGetRoutePlanResultListener {

    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.drive)
    CheckBox cbDrive;
    @BindView(R.id.transit)
    CheckBox cbTransit;
    @BindView(R.id.bike)
    CheckBox cbBike;
    @BindView(R.id.walk)
    CheckBox cbWalk;
    @BindView(R.id.btn_expand)
    ImageView btn_expand;
    @BindView(R.id.view_driving_Policy)
    TextView tvDrivingPolicy;
    @BindView(R.id.view_root_route)
    View viewRootRoute;
    @BindView(R.id.view_route1)
    View viewRoute1;
    @BindView(R.id.view_route2)
    View viewRoute2;
    @BindView(R.id.view_route3)
    View viewRoute3;
    @BindView(R.id.ll_count1)
    View ll_count1;
    @BindView(R.id.ll_count2)
    View ll_count2;
    @BindView(R.id.ll_count3)
    View ll_count3;
    @BindView(R.id.tv_path_lab1)
    TextView tvPathLab1;
    @BindView(R.id.tv_path_time1)
    TextView tvPathTime1;
    @BindView(R.id.tv_path_length1)
    TextView tvPathLength1;
    @BindView(R.id.tv_path_count1)
    TextView tv_path_count1;
    @BindView(R.id.tv_path_lab2)
    TextView tvPathLab2;
    @BindView(R.id.tv_path_time2)
    TextView tvPathTime2;
    @BindView(R.id.tv_path_length2)
    TextView tvPathLength2;
    @BindView(R.id.tv_path_count2)
    TextView tv_path_count2;
    @BindView(R.id.tv_path_lab3)
    TextView tvPathLab3;
    @BindView(R.id.tv_path_time3)
    TextView tvPathTime3;
    @BindView(R.id.tv_path_length3)
    TextView tvPathLength3;
    @BindView(R.id.tv_path_count3)
    TextView tv_path_count3;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.root_view_driving)
    View rootViewDriving;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to decide whether
     * a returned place becomes the start or the end.
     */
    private final int REQUEST_CODE_START = 1000;
    private final int REQUEST_CODE_END = 1001;
    /**
     * POLICY_NAMES and POLICIES are parallel arrays indexed by mPolicy, so the name chosen in the
     * dialog and the policy sent to the search match.
     */
    private final String[] POLICY_NAMES = {"时间优先", "距离优先", "费用优先", "躲避拥堵"};
    private final DrivingRoutePlanOption.DrivingPolicy[] POLICIES = {DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST,
            DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST, DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST,
            DrivingRoutePlanOption.DrivingPolicy.ECAR_AVOID_JAM};

    private RoutePlanSearch mSearch;
    private PoiInfo mStartPoi;
    private PoiInfo mEndPoi;
    /**
     * The currently checked mode box, used to keep it checked when it is tapped again.
     */
    private CheckBox mMode;
    /**
     * Index into POLICIES and POLICY_NAMES; 0 is the time-first policy.
     */
    private int mPolicy = 0;
    /**
     * Routes from the latest driving, cycling or walking result; null after search() and for
     * transit results.
     */
    private List<? extends RouteLine<?>> mRouteLines;
    /**
     * The route currently drawn; walk-route facility results are compared against it by reference.
     */
    private RouteLine<?> mRouteLine;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Every overlay drawn for the current route, kept so clearOverlays can remove them all before
     * the next draw.
     */
    private List<Overlay> mOverlays = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan);
        ButterKnife.bind(this);
        mMapView = findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        // Either extra may be missing; a missing end leaves search() doing nothing until one is
        // chosen.
        mStartPoi = getIntent().getParcelableExtra("start_poi");
        mEndPoi = getIntent().getParcelableExtra("end_poi");
        // 未指定起点时从我的位置出发
        if (mStartPoi == null) {
            mStartPoi = new PoiInfo();
            mStartPoi.setName("我的位置");
            // The application's current position is read once here; the start is not updated
            // later.
            mStartPoi.setLocation(new LatLng(TianjinAccessibilityApplication.getInstance().getLatitude(),
                    TianjinAccessibilityApplication.getInstance().getLongitude()));
        }
        rv.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The search and its listener are set up before the walk box is checked below, because
        // checking it fires searchButtonProcess, which searches at once.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        showStartEnd();
        cbWalk.setChecked(true);
    }

    private void showStartEnd() {
        tvStart.setText(mStartPoi == null ? "" : mStartPoi.getName());
        tvEnd.setText(mEndPoi == null ? "" : mEndPoi.getName());
    }

    @OnCheckedChanged({R.id.drive, R.id.transit, R.id.bike, R.id.walk})
    void searchButtonProcess(CompoundButton v, boolean isChecked) {
        // Unchecking the other boxes below re-enters this method with isChecked false; those calls
        // return here because only mMode is re-checked.
        if (!isChecked) {
            // 再次点击当前方式时保持选中
            if (v == mMode) {
                // Re-checking fires this method again with isChecked true, so tapping the current
                // mode speaks its label and repeats the search.
                v.setChecked(true);
            }
            return;
        }
        TtsManager.getInstance().speakYuyin(v.getText().toString());
        // Set before the loop, so the uncheck callbacks triggered inside it see a box that differs
        // from mMode.
        mMode = (CheckBox) v;
        for (CheckBox cb : new CheckBox[]{cbDrive, cbTransit, cbBike, cbWalk}) {
            if (cb != v) {
                cb.setChecked(false);
            }
        }
        // The policy selector applies only to driving and is hidden for the other modes.
        tvDrivingPolicy.setVisibility(cbDrive.isChecked() ? View.VISIBLE : View.GONE);
        search();
    }

    private void search() {
        // Everything from the previous result is hidden and forgotten first, so an old route never
        // stays on screen while a new query runs or when no query can be made.
        viewRootRoute.setVisibility(View.GONE);
        rootViewDriving.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);
        mRouteLines = null;
        mRouteLine = null;
        clearOverlays();
        // With either end missing (for example, before the end is chosen, or after a swap with no
        // end), the screen stays empty and nothing is sent.
        if (mStartPoi == null || mEndPoi == null) {
            return;
        }
        PlanNode stNode = PlanNode.withLocation(mStartPoi.getLocation());
        PlanNode enNode = PlanNode.withLocation(mEndPoi.getLocation());
        // Only one box is checked at a time, so at most one query is sent; its result arrives
        // later through one of the listener methods.
        if (cbDrive.isChecked()) {
            mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode).policy(POLICIES[mPolicy]));
        } else if (cbTransit.isChecked()) {
            mSearch.masstransitSearch(new MassTransitRoutePlanOption().from(stNode).to(enNode));
        } else if (cbBike.isChecked()) {
            mSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));
        } else if (cbWalk.isChecked()) {
            mSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
        }
    }

    private boolean noResult(SearchResult result) {
        // Shared check for every mode: a null result or any error code other than NO_ERROR shows
        // the not-found toast and makes the caller stop.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // The mode check drops a result that arrives after the user has switched to another mode.
        if (noResult(result) || !cbWalk.isChecked()) {
            return;
        }
        showRoutes(result.getRouteLines());
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        if (noResult(result) || !cbTransit.isChecked()) {
            return;
        }
        final List<MassTransitRouteLine> lines = result.getRouteLines();
        rv.setVisibility(View.VISIBLE);
        // Transit routes are shown as a list instead of the three route slots, and nothing is
        // drawn on the map for them.
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row keeps its BusPage in the view tag so that binding and the click handler
                // can reach it later.
                BusPage busPage = new BusPage(RoutePlanDemo.this);
                View view = busPage.initView();
                view.setTag(busPage);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ((BusPage) holder.itemView.getTag()).initData(lines.get(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TtsManager.getInstance().speakYuyin(((BusPage) v.getTag()).tvDuration.getText().toString());
                        Intent intent = new Intent(RoutePlanDemo.this, BusNavigation.class);
                        // Routes are sent as separate extras "routeResult0", "routeResult1" and so
                        // on, at most 20 of them, with the tapped row's index under "poi". For
                        // example, three routes and a tap on the second row give routeResult0 to
                        // routeResult2 and poi 1.
                        for (int i = 0; i < lines.size() && i < 20; i++) {
                            intent.putExtra("routeResult" + i, lines.get(i));
                        }
                        intent.putExtra("poi", position);
                        intent.putExtra("start", mStartPoi.getName());
                        intent.putExtra("end", mEndPoi.getName());
                        intent.putExtra("mStartLatLng", mStartPoi.getLocation());
                        intent.putExtra("mEndLatLng", mEndPoi.getLocation());
                        intent.putExtra("height", v.getHeight());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return lines.size();
            }
        });
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (noResult(result) || !cbDrive.isChecked()) {
            return;
        }
        showRoutes(result.getRouteLines());
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
        if (noResult(result) || !cbBike.isChecked()) {
            return;
        }
        showRoutes(result.getRouteLines());
    }

    /**
     * 最多展示三个方案
     */
    private void showRoutes(List<? extends RouteLine<?>> lines) {
        mRouteLines = lines;
        View[] views = {viewRoute1, viewRoute2, viewRoute3};
        TextView[] times = {tvPathTime1, tvPathTime2, tvPathTime3};
        TextView[] lengths = {tvPathLength1, tvPathLength2, tvPathLength3};
        View[] counts = {ll_count1, ll_count2, ll_count3};
        TextView[] tvCounts = {tv_path_count1, tv_path_count2, tv_path_count3};
        // Always walks all three slots so that slots without a route are hidden; with two routes,
        // slots 0 and 1 show time and distance and slot 2 is gone.
        for (int i = 0; i < 3; i++) {
            // 驾车方案显示红绿灯数
            counts[i].setVisibility(i < lines.size() && lines.get(i) instanceof DrivingRouteLine ? View.VISIBLE : View.GONE);
            if (i < lines.size()) {
                if (lines.get(i) instanceof DrivingRouteLine) {
                    tvCounts[i].setText(String.valueOf(((DrivingRouteLine) lines.get(i)).getLightNum()));
                }
                views[i].setVisibility(View.VISIBLE);
                times[i].setText(formatTime(lines.get(i).getDuration()));
                lengths[i].setText(BaseUtil.m2mkm(lines.get(i).getDistance()));
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
        viewRootRoute.setVisibility(View.VISIBLE);
        // The first route is selected, drawn and given its step list automatically.
        selectRoute(0);
    }

    private String formatTime(int second) {
        // Above an hour, hours plus leftover minutes: 3725 s gives 1小时2分钟 (3725/3600 = 1, 125/60 =
        // 2). Below an hour, whole minutes with a floor of 1, so 30 s shows 1分钟 and 150 s shows
        // 2分钟.
        if (second >= 3600) {
            return second / 3600 + "小时" + second % 3600 / 60 + "分钟";
        }
        return Math.max(1, second / 60) + "分钟";
    }

    /**
     * 在地图上画出所选路线，步行路线另标出沿途的无障碍设施
     */
    private void drawRoute(final RouteLine<?> line) {
        // Removes the previous route and its facility markers before drawing.
        clearOverlays();
        List<LatLng> points = new ArrayList<>();
        // The polyline joins every step's way points in order; the first and last points get the
        // start and end markers.
        for (RouteStep step : line.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        mOverlays.add(mBaiduMap.addOverlay(new PolylineOptions().width(10).color(0xFF2C8BDF).points(points)));
        mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions().position(points.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_start))));
        mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end))));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        StringBuilder path = new StringBuilder();
        for (LatLng latLng : points) {
            builder.include(latLng);
            // Builds the path as longitude,latitude pairs joined by semicolons (two points give
            // "lon1,lat1;lon2,lat2"), which becomes the walk-route request's path.
            path.append(path.length() == 0 ? "" : ";").append(latLng.longitude).append(",").append(latLng.latitude);
        }
        // Moves and zooms the map so the whole route fits on screen.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        // Only walking routes query the server for facilities along the way.
        if (!(line instanceof WalkingRouteLine)) {
            return;
        }
        RequestSearchWZAPoiByWalkRoute request = new RequestSearchWZAPoiByWalkRoute();
        request.path = path.toString();
        ApiClient.searchWZAPoiByWalkRoute(request, new BaseObserver<ResponseBase<ResponseWalkRouteWzaPoi>>(this) {
            @Override
            protected void onBaseNext(ResponseBase<ResponseWalkRouteWzaPoi> response) {
                // The response is ignored if another route was selected in the meantime, so
                // markers never land on a route that is no longer shown.
                if (line != mRouteLine || response == null || response.getResult() == null || response.getResult().lst == null) {
                    return;
                }
                for (WzaPoiInfo poi : response.getResult().lst) {
                    // Facility markers join mOverlays, so they are removed along with the route;
                    // each icon comes from DrawUtil, based on the poi's getWbm() value.
                    mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(poi.getLat(), poi.getLon()))
                            .icon(DrawUtil.getStatusBitmap(poi.getWbm()))));
                }
            }

            @Override
            protected boolean isNeedProgressDialog() {
                return false;
            }

            @Override
            protected String getTitleMsg() {
                return null;
            }

            // On error the route stays drawn without facility markers, and nothing is shown.
            @Override
            protected void onBaseError(Throwable e) {
            }
        });
    }

    private void clearOverlays() {
        // Removes each overlay from the map, then empties the list so nothing is removed twice.
        for (Overlay overlay : mOverlays) {
            overlay.remove();
        }
        mOverlays.clear();
    }

    private void selectRoute(int index) {
        View[] views = {viewRoute1, viewRoute2, viewRoute3};
        for (int i = 0; i < 3; i++) {
            // Only the chosen slot is marked as selected.
            views[i].setSelected(i == index);
        }
        mRouteLine = mRouteLines.get(index);
        drawRoute(mRouteLine);
        // 步骤列表只支持驾车和步行
        if (mRouteLine instanceof DrivingRouteLine || mRouteLine instanceof WalkingRouteLine) {
            // DrivingAdapter receives the line as whichever of its two types it is, and null for
            // the other.
            recyclerView.setAdapter(new DrivingAdapter(this, mRouteLine instanceof DrivingRouteLine ? (DrivingRouteLine) mRouteLine : null,
                    mRouteLine instanceof WalkingRouteLine ? (WalkingRouteLine) mRouteLine : null));
            rootViewDriving.setVisibility(View.VISIBLE);
        } else {
            // Cycling routes get no step list, so the panel is hidden.
            rootViewDriving.setVisibility(View.GONE);
        }
    }

    private void selectRoute(int index, TextView lab) {
        // Slot taps do nothing until routes exist, or when the slot has no route (for example,
        // tapping the third slot when there are only two routes).
        if (mRouteLines != null && index < mRouteLines.size()) {
            TtsManager.getInstance().speakYuyin(lab.getText().toString());
            selectRoute(index);
        }
    }

    @OnClick(R.id.view_route1)
    void viewRoute1Click() {
        selectRoute(0, tvPathLab1);
    }

    @OnClick(R.id.view_route2)
    void viewRoute2Click() {
        selectRoute(1, tvPathLab2);
    }

    @OnClick(R.id.view_route3)
    void viewRoute3Click() {
        selectRoute(2, tvPathLab3);
    }

    @OnClick(R.id.btn_expand)
    void showRv() {
        // Toggles the step list and swaps the arrow icon to match.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            TtsManager.getInstance().speakYuyin("收起");
            recyclerView.setVisibility(View.GONE);
            btn_expand.setImageResource(R.mipmap.arrow_up);
        } else {
            TtsManager.getInstance().speakYuyin("展开");
            recyclerView.setVisibility(View.VISIBLE);
            btn_expand.setImageResource(R.mipmap.close_down);
        }
    }

    @OnClick(R.id.view_driving_Policy)
    void showNsPreferenceDialog() {
        // Speaks the policy label's current text before the dialog opens.
        TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.view_driving_Policy, this));
        new AlertDialog.Builder(this).setTitle("路线偏好").setSingleChoiceItems(POLICY_NAMES, mPolicy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TtsManager.getInstance().speakYuyin(POLICY_NAMES[which]);
                // The chosen index is stored before search() so that the new query uses
                // POLICIES[which].
                mPolicy = which;
                tvDrivingPolicy.setText("驾车偏好：" + POLICY_NAMES[which]);
                dialog.dismiss();
                search();
            }
        }).show();
    }

    @OnClick(R.id.view_start)
    void inputStart(View view) {
        TtsManager.getInstance().speakYuyin("起点");
        inputPoi(REQUEST_CODE_START);
    }

    @OnClick(R.id.view_end)
    void inputEnd(View view) {
        TtsManager.getInstance().speakYuyin("终点");
        inputPoi(REQUEST_CODE_END);
    }

    /**
     * 起终点可搜索、地图选点或从收藏夹选择
     */
    private void inputPoi(final int requestCode) {
        // Option order matters: index 0 opens place search, 1 opens map picking and 2 opens the
        // favourites list.
        final String[] items = {"搜索地点", "地图选点", "收藏夹"};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TtsManager.getInstance().speakYuyin(items[which]);
                Intent intent;
                if (which == 0) {
                    intent = new Intent(RoutePlanDemo.this, RoutePlanSearchPoiActivity.class);
                } else if (which == 1) {
                    intent = new Intent(RoutePlanDemo.this, SelectLocationOnMapActivity.class);
                    // Map picking is told whether it picks the start; status 1 is passed as is.
                    intent.putExtra("isStart", requestCode == REQUEST_CODE_START);
                    intent.putExtra("status", 1);
                } else {
                    intent = new Intent(RoutePlanDemo.this, UserCollectionActivity.class);
                    intent.putExtra("from_route_plan", true);
                }
                // requestCode carries start-or-end through the picker and back to
                // onActivityResult.
                startActivityForResult(intent, requestCode);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves both places unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Pickers return the place in different forms: a parcelable "poi", a parcelable "poiInfo",
        // or a serializable CollectionPageChildInfo under "info", tried in that order. The last
        // form is turned into a PoiInfo from its name and coordinates.
        PoiInfo poi = data.getParcelableExtra("poi");
        if (poi == null) {
            poi = data.getParcelableExtra("poiInfo");
        }
        if (poi == null) {
            CollectionPageChildInfo info = (CollectionPageChildInfo) data.getSerializableExtra("info");
            poi = new PoiInfo();
            poi.setName(info.positionName);
            poi.setLocation(new LatLng(info.latitude, info.longitude));
        }
        // Any request code other than the start code updates the end.
        if (requestCode == REQUEST_CODE_START) {
            mStartPoi = poi;
        } else {
            mEndPoi = poi;
        }
        showStartEnd();
        // Searches again in the checked mode now that a place has changed.
        search();
    }

    @OnClick(R.id.img_change)
    void changeStartEnd() {
        TtsManager.getInstance().speakYuyin("切换起终点");
        // Swaps through a temporary; if one side was empty, the other becomes empty and search()
        // stops early.
        PoiInfo temp = mStartPoi;
        mStartPoi = mEndPoi;
        mEndPoi = temp;
        showStartEnd();
        search();
    }

    /**
     * 语音播报所选路线的步骤
     */
    @OnClick(R.id.gpsnavi)
    void startNavi() {
        // There is nothing to read until a driving, cycling or walking route has been selected.
        if (mRouteLine == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (RouteStep step : mRouteLine.getAllStep()) {
            // Every step's instruction is joined with a full stop into one utterance.
            sb.append(step.getInstructions()).append("。");
        }
        TtsManager.getInstance().speak(sb.toString());
    }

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
        // The route search, the map and any speech in progress are released before
        // super.onDestroy.
        mSearch.destroy();
        mMapView.onDestroy();
        TtsManager.getInstance().stop();
        super.onDestroy();
    }
}
