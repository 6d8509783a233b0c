/*
 * Builds the view for one public transit route. initView inflates the layout and keeps its text
 * and flow views, and initData then fills them from a route line, so initData must be called after
 * initView. The filled view shows the trip time, the total walking distance, the vehicle steps as
 * chips, and a line with the stop count, fare and first boarding station.
 */
package com.lanvavel.tianjinaccessibility.pages.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.example.library.AutoFlowLayout;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;
import com.lanvavel.tianjinaccessibility.pages.adapter.TransitStepAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BusPage {

    private Context mContext;
    private View rootView;
    public TextView tvDuration;
    public TextView tvWalkingDistance;
    public AutoFlowLayout autoFlowLayout;
    public TextView tvContent;


    public BusPage(Context context) {
        mContext = context;
    }

    public View initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.bus_pager, null);
        tvDuration = rootView.findViewById(R.id.tv_duration);
        tvWalkingDistance = rootView.findViewById(R.id.tv_walking_distance);
        autoFlowLayout = rootView.findViewById(R.id.afl_step);
        tvContent = rootView.findViewById(R.id.tv_content);

        return rootView;
    }

    public void initData(MassTransitRouteLine line) {
        String duration = "";
        SimpleDateFormat simpleDateFormat;
        // getDuration is in seconds. From one hour up the format shows hours and minutes; below
        // that it shows only minutes.
        if (line.getDuration() >= 3600) {
            simpleDateFormat = new SimpleDateFormat("HH小时mm分");
        } else {
            simpleDateFormat = new SimpleDateFormat("mm分钟");
        }
        // Formatting the duration as a date in GMT keeps the local time-zone offset out of the
        // result. For example, 5400 seconds becomes 5,400,000 ms after the epoch and formats as
        // 01小时30分, while 1500 seconds formats as 25分钟.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        duration = simpleDateFormat.format(new Date(line.getDuration() * 1000));
        tvDuration.setText(duration);
        List<List<MassTransitRouteLine.TransitStep>> newSteps = line.getNewSteps();
        int walkingDistance = 0;
        String startStation = "";//上车站
        int stopCount = 0;
        // Walking steps add their distance to the total. Other steps that carry bus info add their
        // stop counts, and the first of them supplies the boarding station. Steps that are neither
        // add nothing.
        for (List<MassTransitRouteLine.TransitStep> group : newSteps) {
            for (MassTransitRouteLine.TransitStep step : group) {
                if (step.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK) {
                    walkingDistance += step.getDistance();
                } else if (step.getBusInfo() != null) {
                    stopCount += step.getBusInfo().getStopNum();
                    if (TextUtils.isEmpty(startStation)) {
                        startStation = step.getBusInfo().getDepartureStation() + "上车";
                    }

                }
            }
        }
        tvWalkingDistance.setText(BaseUtil.m2km(walkingDistance));

        TransitStepAdapter transitStepAdapter = new TransitStepAdapter(mContext, getStepList(newSteps));
        autoFlowLayout.setAdapter(transitStepAdapter);
        StringBuffer sb = new StringBuffer();
        sb.append(stopCount).append("站·").append(line.getPrice()).append("元·").append(startStation);
        tvContent.setText(sb.toString());
    }

    /**
     * Keeps the first step of each group unless that step is a walk, giving one chip per ride.
     * Each group must hold at least one step, because get(0) throws on an empty group.
     */
    private List<MassTransitRouteLine.TransitStep> getStepList(List<List<MassTransitRouteLine.TransitStep>> newSteps) {
        List<MassTransitRouteLine.TransitStep> stepList = new ArrayList<>();
        for (List<MassTransitRouteLine.TransitStep> group : newSteps) {
            if (group.get(0).getVehileType() != MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK)
                stepList.add(group.get(0));
        }
        return stepList;
    }
}
