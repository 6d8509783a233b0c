// Stand-in for SmartRefreshLayout 1.x (not served by any registry here): a FrameLayout around its list. A pull
// down at the top of the list (or autoRefresh) refreshes; a pull up at its end, or scrolling the list to its end,
// loads more. Each calls its listener once, until the matching finish call.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final int trigger;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Calls the refresh listener at once, with no header animation or delay first, unlike the
     * library's autoRefresh.
     */
    public void autoRefresh() {
        startRefresh();
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loading = false;
    }

    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                startLoadMore();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content == null || refreshing || loading) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return dy > touchSlop && !content.canScrollVertically(-1)
                    || dy < -touchSlop && loadMoreEnabled && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content == null) {
            return false;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The stub has no header or footer view; a drag only shifts the content by half
                // the distance and snaps it back on release, whereas the library moves and
                // animates its header and footer.
                content.setTranslationY(dy / 2);
                break;
            case MotionEvent.ACTION_UP:
                content.setTranslationY(0);
                if (dy > trigger && !content.canScrollVertically(-1)) {
                    startRefresh();
                } else if (-dy > trigger && !content.canScrollVertically(1)) {
                    startLoadMore();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                break;
        }
        return true;
    }

    private void startRefresh() {
        if (refreshListener != null && !refreshing && !loading) {
            refreshing = true;
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (loadMoreListener != null && loadMoreEnabled && !refreshing && !loading) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }
}
