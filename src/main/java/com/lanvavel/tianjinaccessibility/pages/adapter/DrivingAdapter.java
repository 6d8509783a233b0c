/*
 * Lists the steps of one route, showing each step's instruction, its distance and a turn icon. The
 * route is the driving line, or the walking line when no driving line was given. Both getItemCount
 * and onBindViewHolder make that choice from whether the driving line is null, so they always read
 * the same route. The walking line must be non-null whenever the driving line is null. Driving
 * steps get an icon chosen by their turn code, while every walking step shows ic_numturn1.
 */
package com.lanvavel.tianjinaccessibility.pages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;

/**
 * 导航步骤适配器
 */
public class DrivingAdapter extends RecyclerView.Adapter<DrivingAdapter.DrivingViewHolder> {


    private Context mContext;

    /**
     * When non-null, this route takes precedence and mWalkingRouteLine is not read.
     */
    private DrivingRouteLine mPath;
    private WalkingRouteLine mWalkingRouteLine;

    public DrivingAdapter(Context context, DrivingRouteLine path, WalkingRouteLine walkingRouteLine) {
        mContext = context;
        mPath = path;
        mWalkingRouteLine = walkingRouteLine;
    }

    @Override
    public DrivingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_driving, parent, false);
        return new DrivingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DrivingViewHolder holder, int position) {
        if (mPath != null) {
            // Position indexes the step list directly. Because getItemCount returns the size of
            // this same list, the index stays in range.
            DrivingRouteLine.DrivingStep drivingStep = mPath.getAllStep().get(position);
            holder.tv.setText(drivingStep.getInstructions());
            // The distance text gets a different fixed prefix for driving and for walking. The
            // number's format comes from BaseUtil.m2mkm.
            holder.tv_distance.setText("行驶" + BaseUtil.m2mkm(drivingStep.getDistance()));
            // Picks the icon from the step's turn code. Codes 0 to 10 use the icon with the same
            // number, and 15 uses ic_numturn14. Any other code clears the icon, so a recycled row
            // keeps no earlier step's turn.
            switch (drivingStep.getNumTurns()) {
                case 0:
                    holder.iv.setImageResource(R.mipmap.ic_numturn0);
                    break;
                case 1:
                    holder.iv.setImageResource(R.mipmap.ic_numturn1);
                    break;
                case 2:
                    holder.iv.setImageResource(R.mipmap.ic_numturn2);
                    break;
                case 3:
                    holder.iv.setImageResource(R.mipmap.ic_numturn3);
                    break;
                case 4:
                    holder.iv.setImageResource(R.mipmap.ic_numturn4);
                    break;
                case 5:
                    holder.iv.setImageResource(R.mipmap.ic_numturn5);
                    break;
                case 6:
                    holder.iv.setImageResource(R.mipmap.ic_numturn6);
                    break;
                case 7:
                    holder.iv.setImageResource(R.mipmap.ic_numturn7);
                    break;
                case 8:
                    holder.iv.setImageResource(R.mipmap.ic_numturn8);
                    break;
                case 9:
                    holder.iv.setImageResource(R.mipmap.ic_numturn9);
                    break;
                case 10:
                    holder.iv.setImageResource(R.mipmap.ic_numturn10);
                    break;
                case 15:
                    holder.iv.setImageResource(R.mipmap.ic_numturn14);
                    break;
                default:
                    holder.iv.setImageDrawable(null);
                    break;
            }
        } else {
            WalkingRouteLine.WalkingStep walkingStep = mWalkingRouteLine.getAllStep().get(position);
            holder.tv.setText(walkingStep.getInstructions());
            holder.tv_distance.setText("步行" + BaseUtil.m2mkm(walkingStep.getDistance()));
            // No turn code is read for walking steps, so each gets the same icon. Setting it on
            // every bind also replaces any icon left on a recycled row.
            holder.iv.setImageResource(R.mipmap.ic_numturn1);
        }
    }

    @Override
    public int getItemCount() {
        return mPath != null ? mPath.getAllStep().size() : mWalkingRouteLine.getAllStep().size();
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class DrivingViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        TextView tv_distance;
        ImageView iv;

        public DrivingViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_driving_tv);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            iv = itemView.findViewById(R.id.item_driving_iv);
        }
    }
}
