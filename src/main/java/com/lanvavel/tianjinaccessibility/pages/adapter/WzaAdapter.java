/*
 * Binds facility records to rows and reports a row tap to its Listener with the record and its
 * position. The row's address falls back to the district name when the linked address is empty,
 * and the thumbnail comes from the small-image server. WzasAdapter extends this class and reads
 * the package-visible mList and mContext directly, so renaming or reassigning them also changes
 * that footer-paging subclass.
 */
package com.lanvavel.tianjinaccessibility.pages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.base.Urls;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;

import java.util.List;

/**
 * 无障碍设施列表adapter: photo, type, address, distance and state of each facility.
 */
public class WzaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Package-visible so WzasAdapter can replace the list and count its footer position from it.
     */
    List<WzaPoiInfo> mList;
    /**
     * Called on every tap with no null check, so the constructor must be given one.
     */
    Listener mListener;

    public WzaAdapter(Context context, List<WzaPoiInfo> list, Listener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds only for holders made by this class's onCreateViewHolder; a subclass that
        // adds other view types must handle them before calling here.
        ViewHolder holder = (ViewHolder) viewHolder;
        final WzaPoiInfo info = mList.get(position);
        // tpmc holds the photo names separated by ';', the first one is shown
        if (!TextUtils.isEmpty(info.getTpmc())) {
            Glide.with(mContext).load(Urls.WZA_SMALL_IMG_URL + info.getTpmc().split(";")[0]).into(holder.ivImg);
        } else {
            // Clearing the image keeps a recycled row from showing a previous facility's photo.
            holder.ivImg.setImageDrawable(null);
        }
        holder.tvName.setText(info.getWbmName());
        // A null or empty glAddress falls back to xzmc.
        holder.tvAddress.setText(TextUtils.isEmpty(info.getGlAddress()) ? info.getXzmc() : info.getGlAddress());
        // The distance is cast to int before m2mkm formats it, so any fractional metres are
        // dropped.
        holder.tvDistance.setText(BaseUtil.m2mkm((int) info.getDistance()));
        holder.tvState.setText(info.getWsztStr());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPoiItemClick(info, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImg;
        public TextView tvName;
        public TextView tvAddress;
        public TextView tvDistance;
        public TextView tvState;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }

    public interface Listener {
        void onPoiItemClick(WzaPoiInfo wzaPoiInfo, int position);

        void update();
    }
}
