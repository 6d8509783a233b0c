/*
 * Glide loads each entry as it stands, whether a URL string or a File. The adapter never changes
 * the list itself: the add cell, the delete button and a tap on an image only report to the
 * OnSelectImgClickListener, which must edit the list and notify the adapter. Taps on add and
 * delete first speak the button's own text through TtsManager.
 */
package com.lanvavel.tianjinaccessibility.pages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;

import java.util.List;

/**
 * 上传图片列表: one cell per image (a server URL String or a local File) with a delete button, and
 * a trailing add cell. Read-only lists have neither, so positions always equal list indexes.
 */
public class SelectImgAdapter extends RecyclerView.Adapter<SelectImgAdapter.ViewHolder> {

    private Context mContext;
    private List<Object> mList;
    /**
     * Fixed at construction; when true, getItemCount leaves out the add cell and every image cell
     * hides its delete button.
     */
    private boolean isReadOnly;
    private OnSelectImgClickListener mListener;

    public SelectImgAdapter(Context context, List<Object> list, boolean readOnly) {
        mContext = context;
        mList = list;
        isReadOnly = readOnly;
    }

    /**
     * Optional, because every click path checks for null: before it is set, add and delete taps
     * only speak and image taps do nothing.
     */
    public void setOnSelectImgClickListener(OnSelectImgClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The index one past the last image is the add cell, which exists only when the list is
        // editable. For example, with 3 images, positions 0 to 2 are images and 3 is the add cell.
        if (position == mList.size()) {
            // Holders are recycled between the add cell and image cells, so both paths set the
            // visibility of all three views.
            holder.ivImg.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(holder.tvAdd));
                    if (mListener != null) {
                        mListener.addImg();
                    }
                }
            });
            // Returning here keeps the image binding below from calling mList.get(size).
            return;
        }
        holder.ivImg.setVisibility(View.VISIBLE);
        holder.tvAdd.setVisibility(View.GONE);
        holder.tvDelete.setVisibility(isReadOnly ? View.GONE : View.VISIBLE);
        Glide.with(mContext).load(mList.get(position)).into(holder.ivImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time rather than taken from the bind, so after
                    // a delete shifts the list the listener gets the current index. It can be
                    // RecyclerView.NO_POSITION (-1) while a layout change is pending.
                    mListener.onItem(holder.getAdapterPosition());
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(holder.tvDelete));
                if (mListener != null) {
                    // Same click-time position as for a tap on the image, so deleting several
                    // items in a row hits the right ones.
                    mListener.deleteItem(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 3 images give 4 cells when editable and 3 when read-only.
        return mList.size() + (isReadOnly ? 0 : 1);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvAdd;
        TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }

    public interface OnSelectImgClickListener {
        void deleteItem(int position);

        void addImg();

        void onItem(int position);
    }
}
