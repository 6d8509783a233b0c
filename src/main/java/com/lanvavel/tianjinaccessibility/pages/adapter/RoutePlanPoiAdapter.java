/*
 * Shows map search results as rows of name and address. A tap on a row reads the name aloud
 * through the shared TtsManager and then hands the PoiInfo and its row position to the Listener.
 * The adapter keeps the caller's list object itself, so the caller edits that list and notifies
 * the adapter.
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
 * 路线规划起终点搜索结果适配器
 */
public class RoutePlanPoiAdapter extends RecyclerView.Adapter<RoutePlanPoiAdapter.ViewHolder> {

    Context mContext;
    List<PoiInfo> mPoiList;
    /**
     * Optional: when it is null, a tap only speaks the name.
     */
    Listener mListener;

    public RoutePlanPoiAdapter(Context context, List<PoiInfo> poiList, Listener listener) {
        mContext = context;
        mPoiList = poiList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_route_plan_poi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The PoiInfo is captured per bind, so the click below reports the place this row showed
        // when it was bound.
        final PoiInfo info = mPoiList.get(position);
        holder.tvName.setText(info.name);
        holder.tvAddress.setText(info.address);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speech comes first and happens even when no listener was given.
                TtsManager.getInstance().speakYuyin(info.name);
                if (mListener != null) {
                    // position is the index captured at bind time, so it can differ from the
                    // item's current index if rows move without a rebind, while info still names
                    // the tapped place.
                    mListener.onPoiItemClick(info, position);
                }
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

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
        }
    }

    public interface Listener {
        void onPoiItemClick(PoiInfo info, int position);
    }
}
