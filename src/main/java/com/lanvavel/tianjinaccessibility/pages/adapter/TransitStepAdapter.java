/*
 * Builds one flow-layout chip per transit step of a route. The chip shows the line name when the
 * step carries bus info and the step's instruction text otherwise.
 */
package com.lanvavel.tianjinaccessibility.pages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.example.library.FlowAdapter;
import com.lanvavel.tianjinaccessibility.R;

import java.util.List;

/**
 * 公交方案中的乘车线路，线路之间以">"分隔
 */
public class TransitStepAdapter extends FlowAdapter<MassTransitRouteLine.TransitStep> {

    private Context mContext;

    public TransitStepAdapter(Context context, List<MassTransitRouteLine.TransitStep> list) {
        super(list);
        mContext = context;
    }

    @Override
    public View getView(int position) {
        // Inflated with no parent, so no container layout params are applied to the chip's root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transit_step, null);
        TextView tvName = view.findViewById(R.id.tv_name);
        MassTransitRouteLine.TransitStep step = getItem(position);
        tvName.setText(step.getBusInfo() != null ? step.getBusInfo().getName() : step.getInstructions());
        // Every chip except the last shows the separator. For example, with 3 steps, positions 0
        // and 1 show it and 2 hides it.
        view.findViewById(R.id.tv_next).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return view;
    }
}
