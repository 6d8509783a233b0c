/*
 * Lists feedback entries with their text, a name or phone, a time and an optional first picture,
 * and lets each row slide open a delete action. Each row's LeftSlideView reports back to this
 * adapter. The adapter remembers the open row in mMenu and closes it when another row is touched
 * or dragged, so at most one row stays open. Taps on a row or on its delete action are spoken
 * through TtsManager before the Listener is told. The title width is recomputed on each bind from
 * the width given at construction.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;
import com.lanvavel.tianjinaccessibility.base.network.response.FeedbackInfo;
import com.lanvavel.tianjinaccessibility.base.utils.StringUtil;
import com.lanvavel.tianjinaccessibility.bean.UserInfo;
import com.lanvavel.tianjinaccessibility.widget.LeftSlideView;

import java.util.List;

/**
 * 反馈列表adapter
 */
public class FeedbacksAdapter extends RecyclerView.Adapter<FeedbacksAdapter.ViewHolder> implements LeftSlideView.IonSlidingButtonListener {
    /**
     * Holds the row whose menu is open, or null when none is. onMenuIsOpen sets it and closeMenu
     * clears it.
     */
    private LeftSlideView mMenu = null;
    Context mContext;
    List<FeedbackInfo> mFeedbackList;
    Listener mListener;
    /**
     * Total width in pixels; the title width is derived from it.
     */
    int mWidth;
    public FeedbacksAdapter(int width, Context context, List<FeedbackInfo> feedbackList, Listener listener) {
        mContext = context;
        mFeedbackList = feedbackList;
        mListener = listener;
        mWidth= width;
    }

    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (LeftSlideView)view;
    }

    //判断当前菜单是否被打开
    public Boolean menuIsOpen() {
        if(mMenu != null) {
            return true;
        }
        return false;
    }
    //关闭菜单
    public void closeMenu() {
        // Call only while menuIsOpen returns true. The open row is closed first and then
        // forgotten.
        mMenu.closeMenu();
        mMenu = null;
    }

    @Override
    public void onDownOrMove(LeftSlideView slideView) {
        // A touch on the row that is already open leaves it open. A touch on any other row closes
        // the open one first.
        if(menuIsOpen()) {
            if(mMenu != slideView) {
                closeMenu();
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvPhone;
        public TextView tvTime;
        public TextView tvDelete;
        public ImageView imageView;
        public RelativeLayout content;
        public LeftSlideView main;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            content = (RelativeLayout) itemView.findViewById(R.id.layout_content);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            imageView = (ImageView)itemView.findViewById(R.id.image);
            main = (LeftSlideView)itemView.findViewById(R.id.main);
            ((LeftSlideView) itemView).setSlidingButtonListener(FeedbacksAdapter.this);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_feedback, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FeedbackInfo feedbackInfo = mFeedbackList.get(position);
        UserInfo userInfo = TianjinAccessibilityApplication.getInstance().getUserInfo();
        holder.tvTitle.setText(StringUtil.formatStr(feedbackInfo.getFaeedbackContent()));
        // Shows the signed-in user's name when it is non-empty, otherwise this entry's phone, so
        // every row shows the same name once one is set. getUserInfo must return non-null here.
        holder.tvPhone.setText(TextUtils.isEmpty(userInfo.getName())?StringUtil.formatStr(feedbackInfo.getUserPhone()):userInfo.getName());
        holder.tvTime.setText(StringUtil.formatStr(feedbackInfo.getFeedbackTimeStr()));
        List<String> urlList = feedbackInfo.getPicUrlList();
        // Only the first URL is used. When there is no usable URL, the image is cleared from Glide
        // before the placeholder is set, so a pending load for an earlier item cannot overwrite it
        // later.
        if(urlList != null && urlList.size() >= 1 && !TextUtils.isEmpty(urlList.get(0))){
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext) .load(urlList.get(0)).into(holder.imageView);
        }else {
            Glide.with(mContext).clear(holder.imageView);
            holder.imageView.setImageResource(R.mipmap.placeholder_image);
        }
        // The title width is the given width minus 109 dp. At density 2.0 with a width of 720 px,
        // that is 720 - 218 = 502 px. The cast below requires the title's parent to be a
        // LinearLayout.
        int width = mWidth - dip2px(mContext, 100+9);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.tvTitle.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        holder.tvTitle.setLayoutParams(layoutParams);
        Log.e("test", width + "   "+ mWidth +"   " + dip2px(mContext, 100));
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    TtsManager.getInstance().speakYuyin(feedbackInfo.getFaeedbackContent());
                    mListener.onPoiItemClick(feedbackInfo, position);
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Speaks whatever text the delete view currently shows, then passes only the
                    // bound position to the Listener.
                    TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(holder.tvDelete));
                    mListener.onDeletePoiItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mFeedbackList.size();
    }

    public interface Listener {
        void onPoiItemClick(FeedbackInfo item, int position);
        void onDeletePoiItemClick(int position);
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        // Multiplies by the density and adds 0.5 before truncating, which rounds positive values
        // to the nearest pixel. For example, 109 dp at density 1.5 gives 163.5 + 0.5 = 164.0, so
        // 164.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
