/*
 * Shows the stations of one bus line as a list, with one row per station taken from the line
 * result given at construction, and reports taps back through the Listener. The station list is
 * read on every count and bind, so the result must be non-null and its stations must not change
 * without the adapter being notified.
 */
package com.lanvavel.tianjinaccessibility.pages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.RouteNode;
import com.lanvavel.tianjinaccessibility.R;

/**
 * 路线详情适配器
 */
public class BusLineDetailAdapter extends RecyclerView.Adapter<BusLineDetailAdapter.ViewHolder> {

    /**
     * Optional callback; when it is null, taps on a row do nothing.
     */
    Listener mListener;
    Context mContext;
    BusLineResult mBusLineResult;

    public BusLineDetailAdapter(Context context, BusLineResult busLineResult, Listener listener) {
        mContext = context;
        mBusLineResult = busLineResult;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bus_site, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Row 0 hides v1 and the last row hides v2. Both branches set visibility because a
        // recycled holder keeps whatever the previous row left. With 5 stations, rows 1 to 3 show
        // both views; with a single station both are hidden.
        if (position == 0) {
            holder.v1.setVisibility(View.GONE);
        } else {
            holder.v1.setVisibility(View.VISIBLE);
        }
        if (position == mBusLineResult.getStations().size() - 1) {
            holder.v2.setVisibility(View.GONE);
        } else {
            holder.v2.setVisibility(View.VISIBLE);
        }
        RouteNode stop = mBusLineResult.getStations().get(position);
        holder.tv_site_name.setText(stop.getTitle());
        // The click reports the whole line result plus the bound position, so the receiver looks
        // up the station itself.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPoiItemClick(mBusLineResult, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBusLineResult.getStations().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View item;
        View v1;
        View v2;
        TextView tv_site_name;

        public ViewHolder(View item) {
            super(item);
            this.item = item;
            tv_site_name = item.findViewById(R.id.tv_site_name);
            v1 = item.findViewById(R.id.v1);
            v2 = item.findViewById(R.id.v2);
        }
    }

    public interface Listener {
        void onPoiItemClick(BusLineResult item, int position);
    }
}
