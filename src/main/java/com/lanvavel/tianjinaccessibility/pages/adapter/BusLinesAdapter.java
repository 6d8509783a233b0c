/*
 * Lists bus line results with each line's name and its first and last service times. On a tap it
 * hands the tapped line, together with a second line from the same list, to the Listener. The list
 * is held by reference, so addItem appends to the caller's list and then redraws every row. When
 * the list holds two or more entries, entries 0 and 1 are treated as each other's counterpart.
 */
package com.lanvavel.tianjinaccessibility.pages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.lanvavel.tianjinaccessibility.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * 路线适配器
 */
public class BusLinesAdapter extends RecyclerView.Adapter<BusLinesAdapter.ViewHolder> {

    List<BusLineResult> mBusLineResult;
    Listener mListener;
    Context mContext;

    public BusLinesAdapter(Context context, List<BusLineResult> busLineResult, Listener listener) {
        mContext = context;
        mBusLineResult = busLineResult;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bus_lines, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The list passed to the constructor must allow add, or this throws. Every row is rebound, not
     * just the new one.
     */
    public void addItem(BusLineResult item) {
        mBusLineResult.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BusLineResult busLineResult = mBusLineResult.get(position);
        holder.tv_name.setText(busLineResult.getBusLineName());

        Date startTime = busLineResult.getStartTime();//获取开始时间
        // Times use the default locale's default time style and are cut to their first five
        // characters, so a result like 06:30:00 shows as 06:30. A result of five characters or
        // fewer is shown whole.
        DateFormat df = DateFormat.getTimeInstance();
        holder.tv_start_time.setText(df.format(startTime).length() > 5 ? df.format(startTime).substring(0, 5) : df.format(startTime));

        Date endTime = busLineResult.getEndTime();//获取结束时间
        holder.tv_end_time.setText(df.format(endTime).length() > 5 ? df.format(endTime).substring(0, 5) : df.format(endTime));
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Picks the counterpart: row 0 gets entry 1, and any other row gets entry 0,
                    // so with three lines row 2 is paired with row 0. With a single line the
                    // counterpart stays null.
                    BusLineResult backlineResult = null;
                    if (mBusLineResult.size() >= 2) {
                        backlineResult = position == 0 ? mBusLineResult.get(1) : mBusLineResult.get(0);
                    }
                    mListener.onPoiItemClick(busLineResult, backlineResult);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBusLineResult.size();
    }

    public interface Listener {
        void onPoiItemClick(BusLineResult item, BusLineResult backlineResult);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View item;
        TextView tv_name;
        TextView tv_start_time;
        TextView tv_end_time;

        public ViewHolder(View item) {
            super(item);
            this.item = item;
            tv_name = item.findViewById(R.id.tv_name);
            tv_start_time = item.findViewById(R.id.tv_start_time);
            tv_end_time = item.findViewById(R.id.tv_end_time);
        }
    }
}
