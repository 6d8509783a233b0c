/*
 * Turns each facility-type summary into a flow-layout text chip: the type name and the count
 * joined by one space.
 */
package com.lanvavel.tianjinaccessibility.pages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.library.FlowAdapter;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.bean.WZASummary;

import java.util.List;

/**
 * One chip per facility type near a place, e.g. "无障碍坡道 2".
 */
public class WZASummaryAdapter extends FlowAdapter<WZASummary> {
    private Context mContext;

    public WZASummaryAdapter(Context context, List<WZASummary> list) {
        super(list);
        mContext = context;
    }

    @Override
    public View getView(int position) {
        // The cast requires the root view of item_wza_summary to be a TextView itself.
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_wza_summary, null);
        WZASummary summary = getItem(position);
        // Rebuilt on every getView call, since each call inflates a new chip.
        view.setText(summary.getWbmName() + " " + summary.getCnt());
        return view;
    }
}
