/*
 * Adds one footer row after the facilities, whose text follows loadState: loading, nothing more,
 * or pull up for more. The owner swaps the data with setDatas and reports paging progress with
 * setLoadState, which also redraws every row; setDatas does not notify on its own. The footer sits
 * at the position equal to the list size.
 */
package com.lanvavel.tianjinaccessibility.pages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;

import java.util.List;

/**
 * WzaAdapter with a footer row that tells the load-more state.
 */
public class WzasAdapter extends WzaAdapter {
    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Starts as LOADING_COMPLETE, which shows the pull-up prompt. Any value other than LOADING and
     * LOADING_END shows the same prompt.
     */
    private int loadState = LOADING_COMPLETE;

    public WzasAdapter(Context context, List<WzaPoiInfo> list, Listener listener) {
        super(context, list, listener);
    }

    public void setDatas(List<WzaPoiInfo> list) {
        // Only swaps the reference; the caller must notify, for example through setLoadState.
        mList = list;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 20 records, positions 0 to 19 are items and 20 is the footer.
        return position == mList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_load_more, parent, false)) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            TextView tvState = holder.itemView.findViewById(R.id.tv_load_state);
            tvState.setText(loadState == LOADING ? "正在加载..." : loadState == LOADING_END ? "没有更多了" : "上拉加载更多");
            return;
        }
        // Item rows go through WzaAdapter's binding, which casts to its own ViewHolder.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The footer is counted even for an empty list, so one row is shown at minimum.
        return mList.size() + 1;
    }

    public interface Listener extends WzaAdapter.Listener {
    }
}
