/*
 * Shows one bus line's name, first and last stop titles, service start and end times and its
 * station list. It also lets the user swap to the reverse direction and open a station's detail.
 * onCreate reads the two BusLineResult extras, gives rv a vertical layout manager, then calls
 * initData. onReplace alternates between initData and initBacklineData using isReplace; each call
 * refills every header view and installs a new adapter. Tapping a station starts BusSiteDetail
 * with the displayed line and the tapped position.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.RouteNode;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.pages.adapter.BusLineDetailAdapter;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class BusLineDetail extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Set to this activity in onCreate and passed to the layout manager and to every adapter built
     * here.
     */
    private Context mContext;
    /**
     * busLineResult is required; backlineResult is the optional reverse direction and stays null
     * when the caller omits it.
     */
    private BusLineResult busLineResult,backlineResult;

    @OnClick({R.id.btn_view_back})
    void onBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_detail);
        ButterKnife.bind(this);
        mContext = this;
        // These keys must match the ones BusLines puts; "busLineResults" is only put when a
        // reverse line exists, so a missing extra leaves backlineResult null.
        busLineResult = getIntent().getParcelableExtra("busLineResult");
        backlineResult = getIntent().getParcelableExtra("busLineResults");
        // The layout manager is set once here, because initData and initBacklineData only replace
        // the adapter.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        initData();
    }

    /**
     * Fills the header from busLineResult and installs a fresh adapter; called from onCreate and
     * when onReplace toggles back. The station list must be non-empty, since both index 0 and
     * size()-1 are read; a one-station line shows the same title as start and end.
     */
    private void initData() {
        tv_title.setText(busLineResult.getBusLineName());
        List<BusLineResult.BusStation> busStations = busLineResult.getStations();
        RouteNode routeNodeS = busStations.get(0);//起点
        tv_start.setText(routeNodeS.getTitle());
        RouteNode routeNodeE = busStations.get(busStations.size() -1);//终点
        tv_end.setText(routeNodeE.getTitle());
        Date start = busLineResult.getStartTime();
        Date end = busLineResult.getEndTime();
        // The locale's short time, hours and minutes, e.g. "06:30" or "6:30 AM".
        DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
        tv_start_time.setText(df.format(start));
        tv_end_time.setText(df.format(end));
        // The listener's busLineResult parameter shadows the field and is whatever line the
        // adapter reports with the tapped position.
        rv.setAdapter(new BusLineDetailAdapter(mContext, busLineResult, new BusLineDetailAdapter.Listener() {
            @Override
            public void onPoiItemClick(BusLineResult busLineResult, int position) {
                Intent intent = new Intent(BusLineDetail.this, BusSiteDetail.class);
                intent.putExtra("busLineResult",busLineResult);
                intent.putExtra("poi",position);
                startActivity(intent);
            }
        }));
    }

    /**
     * True while the reverse direction is on screen; it starts false because onCreate shows
     * busLineResult through initData.
     */
    boolean isReplace = false;
    @OnClick(R.id.iv_replace)
    void onReplace() {
        // Without a reverse direction the swap button does nothing and the current view stays.
        if (backlineResult == null) {
            return;
        }
        if (isReplace) {
            initData();
            isReplace = false;
        } else {
            initBacklineData();
            isReplace = true;
        }
    }
    /**
     * Mirrors initData for backlineResult, so a change to one display step belongs in both.
     */
    private void initBacklineData() {
        tv_title.setText(backlineResult.getBusLineName());
        List<BusLineResult.BusStation> busStations = backlineResult.getStations();
        RouteNode routeNodeS = busStations.get(0);//起点
        tv_start.setText(routeNodeS.getTitle());
        RouteNode routeNodeE = busStations.get(busStations.size() -1);//终点
        tv_end.setText(routeNodeE.getTitle());
        Date start = backlineResult.getStartTime();
        Date end = backlineResult.getEndTime();
        DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
        tv_start_time.setText(df.format(start));
        tv_end_time.setText(df.format(end));
        // The adapter is built on backlineResult, so station taps here pass the reverse line to
        // BusSiteDetail.
        rv.setAdapter(new BusLineDetailAdapter(mContext, backlineResult, new BusLineDetailAdapter.Listener() {
            @Override
            public void onPoiItemClick(BusLineResult busLineResult, int position) {
                Intent intent = new Intent(BusLineDetail.this, BusSiteDetail.class);
                intent.putExtra("busLineResult",busLineResult);
                intent.putExtra("poi",position);
                startActivity(intent);
            }
        }));
    }
}
