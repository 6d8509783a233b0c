/*
 * Binds nearby map places to rows of name, address and a choose button. The row and the button
 * lead to different callbacks. A row tap speaks the name and calls onPoiItemClick. A button tap
 * speaks the button label followed by the name and calls onSelected. The mode flag only changes
 * the button's label; what choosing means is up to the listener.
 */
package com.lanvavel.tianjinaccessibility.pages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;

import java.util.List;

/**
 * 地图选点列表: places around the map centre, each with a button that chooses it. The button reads
 * "设为起点" when the caller picks a route start, otherwise "选择".
 */
public class SelectLocationAdapter extends RecyclerView.Adapter<SelectLocationAdapter.ViewHolder> {

    Context mContext;
    List<PoiInfo> mPoiList;
    /**
     * Called on every tap with no null check, so the constructor must be given one.
     */
    Listener mListener;
    /**
     * Set once in the constructor; it picks the start-point label or the generic one for every
     * row.
     */
    boolean mIsStart;

    public SelectLocationAdapter(Context context, List<PoiInfo> poiList, Listener listener, boolean isStart, int status) {
        mContext = context;
        mPoiList = poiList;
        mListener = listener;
        mIsStart = isStart;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_location, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Captured per bind so both click handlers below report the place this row showed.
        final PoiInfo info = mPoiList.get(position);
        holder.tvName.setText(info.name);
        holder.tvAddress.setText(info.address);
        // Set on every bind, so a recycled holder always carries the current mode's label.
        holder.tvSelect.setText(mIsStart ? "设为起点" : "选择");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(info.name);
                mListener.onPoiItemClick(info, position);
            }
        });
        holder.tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken text is the button label followed by the place name, so the user
                // hears both the action and the place.
                TtsManager.getInstance().speakYuyin(holder.tvSelect.getText().toString() + info.name);
                // position is the index at bind time, not at click time.
                mListener.onSelected(info, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPoiList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAddress;
        TextView tvSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvSelect = (TextView) itemView.findViewById(R.id.tv_select);
        }
    }

    public interface Listener {
        void onPoiItemClick(PoiInfo data, int position);

        void onSelected(PoiInfo info, int position);
    }
}
