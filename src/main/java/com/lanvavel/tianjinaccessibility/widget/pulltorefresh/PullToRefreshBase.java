/*
 * Stacks a header, a wrapped content view and a footer vertically, then runs a small touch state
 * machine. onInterceptTouchEvent takes the gesture from the child once vertical travel passes the
 * touch slop and the subclass's start or end check agrees. onTouchEvent then follows the pull,
 * updates the matching LoadingLayout and, on release, either starts a refresh or resets. Both
 * handlers share mInitialY and mPulling, and mRefreshing stops all touch handling until
 * onRefreshComplete. The constructor calls createRefreshableView, which runs before any subclass
 * field initialisers.
 */
package com.lanvavel.tianjinaccessibility.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view between a header and a footer. Pulling down at its top asks the
 * listener to refresh, pulling up at its end asks it to load more, until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private final T mRefreshableView;
    /**
     * Package-visible so a subclass can add views, such as an empty view, that share the content's
     * full-size frame.
     */
    final FrameLayout mRefreshableViewWrapper;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    /**
     * 48 dp in pixels, the travel a pull needs before release counts. At density 2.0 this is 96
     * px.
     */
    private final int mPullThreshold;
    private OnRefreshListener2<T> mOnRefreshListener;
    private float mInitialY;
    /**
     * Direction of the current gesture: 1 for a pull down at the top, -1 for a pull up at the end,
     * 0 while undecided.
     */
    private int mPulling;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullThreshold = (int) (48 * getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context, "下拉刷新", "正在刷新...");
        mFooterLayout = new LoadingLayout(context, "上拉加载更多", "正在加载...");
        mRefreshableView = createRefreshableView(context);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Returns only the header, so a last-updated label set through it appears on pull-down
     * refreshes and never on the footer.
     */
    public LoadingLayout getLoadingLayoutProxy() {
        return mHeaderLayout;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * The listener must call this after each refresh or load. Until it does, touches are ignored
     * and the header or footer text stays visible.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderLayout.setVisibility(GONE);
        mFooterLayout.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, nothing is intercepted, so the content keeps scrolling normally.
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mPulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                if (dy > mTouchSlop && isReadyForPullStart()) {
                    mPulling = 1;
                } else if (dy < -mTouchSlop && isReadyForPullEnd()) {
                    mPulling = -1;
                }
                break;
        }
        // Returning true once a direction is set sends the rest of the gesture to this view's
        // onTouchEvent instead of the child.
        return mPulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing) {
            return false;
        }
        // Computed before the switch. On ACTION_DOWN it still uses the previous start point, but
        // that branch never reads it.
        float dy = event.getY() - mInitialY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mPulling = 0;
                // Claiming the down event keeps the rest of the gesture here when no child
                // consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The direction is fixed once per gesture, so dragging back past the start cannot
                // turn a pull-down into a pull-up.
                if (mPulling == 0) {
                    mPulling = dy > mTouchSlop && isReadyForPullStart() ? 1 : dy < -mTouchSlop && isReadyForPullEnd() ? -1 : 0;
                }
                if (mPulling != 0) {
                    (mPulling > 0 ? mHeaderLayout : mFooterLayout).showPull(Math.abs(dy) >= mPullThreshold);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A refresh starts only on ACTION_UP, with a direction set and at least
                // mPullThreshold of travel. With a 96 px threshold, releasing after 100 px down
                // refreshes, while 90 px, or any CANCEL, only hides both layouts.
                if (mPulling != 0 && Math.abs(dy) >= mPullThreshold && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh(mPulling > 0);
                } else {
                    onRefreshComplete();
                }
                mPulling = 0;
                return true;
        }
        return false;
    }

    private void startRefresh(boolean pullDown) {
        // Set before the listener is called, so the listener may call onRefreshComplete from
        // inside its callback and leave the view idle.
        mRefreshing = true;
        (pullDown ? mHeaderLayout : mFooterLayout).showRefreshing();
        if (mOnRefreshListener != null) {
            if (pullDown) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The header or footer line: the pull hint, then the refreshing text with the last-updated
     * label.
     */
    public static class LoadingLayout extends TextView {

        private final String mPullLabel;
        private final String mRefreshingLabel;
        /**
         * An optional second line under the refreshing text. While it is null, the refreshing text
         * shows alone.
         */
        private CharSequence mLastUpdatedLabel;

        LoadingLayout(Context context, String pullLabel, String refreshingLabel) {
            super(context);
            mPullLabel = pullLabel;
            mRefreshingLabel = refreshingLabel;
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            setGravity(Gravity.CENTER);
            // Hidden until a pull starts; onRefreshComplete hides it again.
            setVisibility(GONE);
        }

        public void setLastUpdatedLabel(CharSequence label) {
            mLastUpdatedLabel = label;
            // A visible layout is redrawn at once, even one showing the pull hint. A hidden one
            // keeps the label for its next showRefreshing.
            if (getVisibility() == VISIBLE) {
                showRefreshing();
            }
        }

        void showPull(boolean readyToRelease) {
            setText(readyToRelease ? "松开刷新" : mPullLabel);
            setVisibility(VISIBLE);
        }

        void showRefreshing() {
            setText(mLastUpdatedLabel == null ? mRefreshingLabel : mRefreshingLabel + "\n" + mLastUpdatedLabel);
            setVisibility(VISIBLE);
        }
    }
}
