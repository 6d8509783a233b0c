/*
 * Reserves a one-pixel gap after each item and paints it light gray, so the line never covers item
 * content. getItemOffsets makes the room and onDraw fills it, and both branch on the orientation
 * given to the constructor.
 */
package com.lanvavel.tianjinaccessibility.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px gray line after each item: below it in a vertical list, right of it in a horizontal one.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mOrientation;
    /**
     * Used both as the reserved gap and as the drawn thickness, in pixels. The two must stay equal
     * or the line would overlap the item or leave blank space.
     */
    private final int mDividerSize = 1;

    public RecycleViewDivider(Context context, int orientation) {
        mOrientation = orientation;
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than LinearLayoutManager.VERTICAL is drawn as a horizontal
        // list.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children that are currently attached get a line, so the divider scrolls with its
        // item.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line starts at the child's edge plus its margin, which is exactly where the
                // offset from getItemOffsets begins.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerSize, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
