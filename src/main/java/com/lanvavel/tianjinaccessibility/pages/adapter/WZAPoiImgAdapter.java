/*
 * Shows each image file name as a small thumbnail fetched from the facility image server, and
 * passes the tapped name with its position to an optional Listener. The caller builds the name
 * list; this adapter only reads it and does not change it.
 */
package com.lanvavel.tianjinaccessibility.pages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.base.Urls;

import java.util.List;

/**
 * 无障碍设施图片列表: thumbnails of a facility's image file names (tpmc split on ';').
 */
public class WZAPoiImgAdapter extends RecyclerView.Adapter<WZAPoiImgAdapter.ViewHolder> {

    Context mContext;
    List<String> mImgList;
    Listener mListener;

    public WZAPoiImgAdapter(Context context, List<String> imgList, Listener listener) {
        mContext = context;
        mImgList = imgList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wza_poi_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String name = mImgList.get(position);
        // The URL is the small-image base followed by the name, so the list must hold bare file
        // names rather than full URLs.
        Glide.with(mContext).load(Urls.WZA_SMALL_IMG_URL + name).into(holder.ivImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener was given, taps do nothing.
                if (mListener != null) {
                    // The listener gets the bare name, not the built URL, so a viewer has to join
                    // it with a base again.
                    mListener.onPoiItemClick(name, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImgList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }

    public interface Listener {
        void onPoiItemClick(String imageName, int position);
    }
}
