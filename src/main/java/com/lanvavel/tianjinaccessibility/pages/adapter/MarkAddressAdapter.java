/*
 * Lists WzaHisPoiInfoItem entries, each with an optional picture and several text fields. On a tap
 * it speaks the entry's getWbmName and reports the position. The adapter itself is the click
 * listener for every row: onBindViewHolder stores the row position as a tag on the main layout,
 * and onClick reads it back to find the item. The OnItemClickListener is optional and may be set
 * at any time after construction.
 */
package com.lanvavel.tianjinaccessibility.pages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.network.response.WzaHisPoiInfoItem;

import java.util.List;

public class MarkAddressAdapter extends RecyclerView.Adapter<MarkAddressAdapter.MarkAddressViewHolder> implements View.OnClickListener{

    /**
     * Held by reference; the position stored in each row's tag indexes this list when the row is
     * clicked.
     */
    private List<WzaHisPoiInfoItem> mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public MarkAddressAdapter(Context context, List<WzaHisPoiInfoItem> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public MarkAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MarkAddressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_error, parent, false));
    }

    @Override
    public void onBindViewHolder(MarkAddressViewHolder holder, int position) {
        WzaHisPoiInfoItem poiItem = mList.get(position);
        Log.e("test", poiItem.toString());
        // An image is loaded only when getTpmc is non-empty. The name is appended to a fixed
        // image-server prefix. Without one, a pending load is cancelled and the placeholder shown,
        // since a reused row may still hold an earlier item's picture.
        if (!TextUtils.isEmpty(poiItem.getTpmc())) {//如果有图片
            if(poiItem.getTpmc().indexOf(";")==-1){
                Log.e("test",poiItem.getTpmc());
                String imgUrl = "http://images.example:8011/imgserver/wza/300/"+poiItem.getTpmc();
                Glide.with(mContext).load(imgUrl).into(holder.iv);
            }else{
                //所获得的图片地址是多个图片以;隔开，所以取第一个显示
                String imgUrl = "http://images.example:8011/imgserver/wza/300/"+poiItem.getTpmc().split(";")[0];
                Glide.with(mContext).load(imgUrl).into(holder.iv);
            }

        } else {
            Glide.with(mContext).clear(holder.iv);
            holder.iv.setImageResource(R.mipmap.placeholder_image);
        }
        // These values go to setText unlabelled, while the three below get fixed labels. A null
        // field after a label shows as the text null, because string concatenation converts it.
        holder.tv_wbm.setText(poiItem.getWbmName());
        holder.tv_xzmc.setText(poiItem.getXzmc());
        holder.tv_msxx.setText("描述信息："+poiItem.getMsxx());//描述信息
        holder.tv_sslc.setText("所属楼层："+poiItem.getSslc());//所属楼层
        holder.tv_glname.setText("场馆名称："+poiItem.getGlName());//场馆名称

        // The tag carries the bound position to the shared onClick. It is rewritten on every bind,
        // so a recycled row reports its current position.
        holder.main.setTag(position);
        holder.main.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the view with id item_error_main is handled. onBindViewHolder registers the adapter
        // only on that view, so every row tap reaches this case.
        switch (v.getId()) {
            case R.id.item_error_main:
                // Unboxes the tag to an int, which relies on onBindViewHolder having set it before
                // any click.
                int position = (int) v.getTag();
                // Speech starts before the listener runs and happens whether or not a listener is
                // set.
                TtsManager.getInstance().speakYuyin(mList.get(position).getWbmName());
                if (onItemClickListener != null) {
                    onItemClickListener.onItem(position);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItem(int position);
    }
    public class MarkAddressViewHolder extends RecyclerView.ViewHolder {
        TextView tv_wbm;
        TextView tv_xzmc;
        TextView tv_msxx;
        TextView tv_sslc;
        TextView tv_glname;

        LinearLayout main;
        ImageView iv;
        public MarkAddressViewHolder(View itemView) {
            super(itemView);
            main = (LinearLayout) itemView.findViewById(R.id.item_error_main);
            iv = (ImageView) itemView.findViewById(R.id.item_error_iv);
            tv_wbm = (TextView) itemView.findViewById(R.id.item_error_wbmname);
            tv_xzmc = (TextView) itemView.findViewById(R.id.item_error_xzmc);
            tv_msxx = (TextView) itemView.findViewById(R.id.item_error_msxx);
            tv_sslc = (TextView) itemView.findViewById(R.id.item_error_sslc);
            tv_glname = (TextView) itemView.findViewById(R.id.item_error_glname);
        }
    }

}
