/*
 * Shows an array of indoor route step texts, one row per entry. The first row gets ic_qi, the last
 * gets ic_zhong and every row between gets ic_straight.
 */
package com.lanvavel.tianjinaccessibility.pages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavel.tianjinaccessibility.R;

/**
 * 搜索路径选项列表
 *
 */
public class IndoorRoutePlanStepAdapter extends RecyclerView.Adapter<IndoorRoutePlanStepAdapter.ViewHolder> {
    Context mContext;
    /**
     * Held by reference and read on every count and bind, so it must be non-null.
     */
    String[] mStepList;

    public IndoorRoutePlanStepAdapter(final Context context, String[] stepList) {
        mContext = context;
        mStepList = stepList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_indoor_routeplan_step, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tvContent;
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvContent = itemView.findViewById(R.id.tv_content);
            imageView = itemView.findViewById(R.id.img_left);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String content = mStepList[position];
        // The first-row test runs first, so a one-entry array shows only ic_qi. With three entries
        // the icons are ic_qi, ic_straight, ic_zhong.
        if (position == 0) {
            holder.imageView.setImageResource(R.mipmap.ic_qi);
        } else if (position == mStepList.length - 1) {
            holder.imageView.setImageResource(R.mipmap.ic_zhong);
        } else {
            holder.imageView.setImageResource(R.mipmap.ic_straight);
        }
        holder.tvContent.setText(content);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mStepList.length;
    }

}
