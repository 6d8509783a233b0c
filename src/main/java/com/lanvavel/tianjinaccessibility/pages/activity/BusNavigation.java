/*
 * Shows transit routes on a map, with a bottom sheet holding a route fragment. onCreate reads
 * MassTransitRouteLine extras keyed "routeResult0", "routeResult1" and so on, plus the selected
 * index, place names, coordinates and a height. It puts TestFragment into fl_content and sets up
 * the sheet collapsed. selectBusLine draws one route on the shared overlay.
 * addRecyclerViewToControl hands a RecyclerView to the sheet manager, which exists only after
 * initBotomSheet has run in onCreate.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.MassTransitRouteOverlay;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.widget.control.BottomSheetBehaviorRecyclerManager;
import com.lanvavel.tianjinaccessibility.base.widget.control.BottomSheetBehavior_v27;
import com.lanvavel.tianjinaccessibility.pages.fragment.TestFragment;

import java.util.ArrayList;
import java.util.List;

public class BusNavigation extends BaseActivity {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.iv_back)
    View back;
    /**
     * Stays -1 when the "poi" extra is absent; it is passed to the fragment unchanged.
     */
    private int selectedRoute = -1;
    private BaiduMap map;
    private List<MassTransitRouteLine> routeLines = new ArrayList<>();
    private BottomSheetBehavior_v27<View> bottomSheetBehavior;
    private View mBottomSheetView;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private CoordinatorLayout mRootViewBottom;
    private BottomSheetBehaviorRecyclerManager mBottomSheetManager;
    private int height;
    private LatLng mEndLatLng;
    private LatLng mStartLatLng;
    private String endStr;
    private String startStr;
    private MyMassTransitRouteOverlay overlay;

    @OnClick(R.id.iv_back)
    void onBack() {
        TtsManager.getInstance().speakYuyin("返回");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_navigation);
        ButterKnife.bind(this);
        // Reads at most 20 routes and stops at the first missing key. With extras routeResult0
        // through routeResult2, the loop breaks at i = 3 and routeLines has 3 entries. getExtras()
        // must not be null.
        for (int i = 0; i < 20; i++) {
            MassTransitRouteLine route = getIntent().getExtras().getParcelable("routeResult" + i);
            if (route == null) break;
            routeLines.add(route);
        }
        selectedRoute = getIntent().getIntExtra("poi", -1);
        startStr = getIntent().getStringExtra("start");
        endStr = getIntent().getStringExtra("end");
        mEndLatLng = getIntent().getParcelableExtra("mEndLatLng");
        mStartLatLng = getIntent().getParcelableExtra("mStartLatLng");
        // Defaults to 1 when absent and is only forwarded to the fragment.
        height = getIntent().getIntExtra("height", 1);
        map = mapView.getMap();
        // One overlay is reused for every selectBusLine call, and marker clicks go to it.
        overlay = new MyMassTransitRouteOverlay(map);
        map.setOnMarkerClickListener(overlay);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // replace leaves only this fragment in fl_content. commit schedules the change, so the
        // fragment attaches after this method rather than immediately.
        mFragmentTransaction.replace(R.id.fl_content, TestFragment.newInstance(routeLines, selectedRoute, startStr, endStr, height));
        mFragmentTransaction.commit();
        // Must run after setContentView, because it looks up fl_content and root_view_bottom, and
        // before the state check below, which reads bottomSheetBehavior.
        initBotomSheet();
        // Forces the sheet into the collapsed state on start, whatever its initial state.
        if (bottomSheetBehavior.getState() != BottomSheetBehavior_v27.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior_v27.STATE_COLLAPSED);
        }
    }

    /**
     * index points into routeLines and must be below its size. Start and end points are set on the
     * overlay before zooming.
     */
    public void selectBusLine(int index) {
        MassTransitRouteLine route =  routeLines.get(index);
        overlay.setData(route);
        overlay.addToMap();
        overlay.setStartLat(mStartLatLng);
        overlay.setEndLat(mEndLatLng);
        overlay.zoomToSpanZ();
    }

    private void initBotomSheet() {
        mBottomSheetView = findViewById(R.id.fl_content);
        // from() reads the behavior attached to fl_content's layout params, so the layout must
        // declare BottomSheetBehavior_v27 on that view.
        bottomSheetBehavior = BottomSheetBehavior_v27.from(mBottomSheetView);
        // With hiding off, the sheet can be collapsed but never fully hidden.
        bottomSheetBehavior.setHideable(false);
        //监听状态
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior_v27.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // State changes are only logged; no other code reacts to expanded or collapsed
                // here.
                if (newState == BottomSheetBehavior_v27.STATE_EXPANDED) {
                    Log.e("test",newState+"");
                } else if (newState == BottomSheetBehavior_v27.STATE_COLLAPSED) {
                    Log.e("test",newState+"");
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        mRootViewBottom = findViewById(R.id.root_view_bottom);
        // The manager ties the sheet's dragging to RecyclerViews registered later through
        // addRecyclerViewToControl.
        mBottomSheetManager = new BottomSheetBehaviorRecyclerManager(mRootViewBottom, bottomSheetBehavior, mBottomSheetView);
    }
    /**
     * Each call registers one more view and calls create() again on the manager.
     */
    public void addRecyclerViewToControl(RecyclerView recyclerView) {
        mBottomSheetManager.addControl(recyclerView);
        mBottomSheetManager.create();
    }

    /**
     * Route overlay that replaces the default start and terminal marker icons with the app's
     * icon_st and icon_en drawables.
     */
    private class MyMassTransitRouteOverlay extends MassTransitRouteOverlay {

        public MyMassTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }

    }

}
