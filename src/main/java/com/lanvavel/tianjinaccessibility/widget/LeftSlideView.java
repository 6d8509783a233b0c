/*
 * Keeps a two-part row in step with touch. onMeasure stretches the first child of the inner row to
 * this view's width, which pushes the last child off-screen. onLayout takes that last child's
 * width as the scroll distance and reapplies the stored open or closed offset. On release,
 * onTouchEvent snaps the row to one end. The listener hears every down or move before normal
 * dispatch, and it hears each opening, but never a closing. mOpen is kept across relayouts so the
 * row reappears in the same state.
 */
package com.lanvavel.tianjinaccessibility.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides left to show the delete view behind its content. The single child is a
 * horizontal row: the content first, sized to this view's width, and the delete view last.
 */
public class LeftSlideView extends HorizontalScrollView {

    private IonSlidingButtonListener mIonSlidingButtonListener;
    /**
     * The width of the last row child, which is the farthest the row scrolls. It is set only on a
     * changed layout, so it stays 0 until the first one.
     */
    private int mScrollWidth;
    private boolean mOpen = false;

    public LeftSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mIonSlidingButtonListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup row = (ViewGroup) getChildAt(0);
        if (row != null && row.getChildCount() > 0) {
            // Writes the width into the child's LayoutParams before super measures, so the content
            // always fills the visible width whatever width it declared.
            row.getChildAt(0).getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            ViewGroup row = (ViewGroup) getChildAt(0);
            mScrollWidth = row.getChildAt(row.getChildCount() - 1).getWidth();
            // Jumps without animation, so a row laid out again shows its stored open or closed
            // position at once.
            scrollTo(mOpen ? mScrollWidth : 0, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && mIonSlidingButtonListener != null) {
            mIonSlidingButtonListener.onDownOrMove(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            changeScrollx();
            // Consuming the release without calling super keeps HorizontalScrollView from starting
            // its own fling, so the row ends fully open or fully closed.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Snaps open when at least half the delete view shows, otherwise closed.
     */
    private void changeScrollx() {
        // Example: with a 120 px delete view, the threshold is 60. A scrollX of 60 opens the row
        // and 59 closes it.
        if (getScrollX() >= mScrollWidth / 2) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    private void openMenu() {
        smoothScrollTo(mScrollWidth, 0);
        mOpen = true;
        if (mIonSlidingButtonListener != null) {
            mIonSlidingButtonListener.onMenuIsOpen(this);
        }
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
        // Unlike openMenu, closing tells the listener nothing.
        mOpen = false;
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(LeftSlideView slideView);
    }
}
