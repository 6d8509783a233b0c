/*
 * Lets a bottom sheet drag together with one of several registered lists, not only the first
 * scrolling view that the support behavior finds itself. On each touch down the list under the
 * finger is written into the superclass's private nested-scrolling reference by reflection. After
 * every layout the list last touched is written back into that reference. The lists come from
 * mScrollingChildren, and the behavior is looked up from a view with from().
 */
package com.lanvavel.tianjinaccessibility.base.widget.control;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet whose content may hold several scrolling lists. On each touch down the
 * registered list under the finger becomes the one that scrolls together with the sheet.
 */
public class BottomSheetBehavior_v27<V extends View> extends BottomSheetBehavior<V> {

    /**
     * The reflected field is cached once for all instances and looked up on first use.
     */
    private static Field sNestedScrollingChildRef;
    /**
     * Package-visible, so the manager in this package can replace its contents. The order matters,
     * because the first matching list wins.
     */
    final List<View> mScrollingChildren = new ArrayList<>();
    private View mTouchedChild;

    public BottomSheetBehavior_v27(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (View view : mScrollingChildren) {
                // Hidden lists are skipped. Among overlapping shown lists, the earliest registered
                // one takes the touch.
                if (view.isShown() && parent.isPointInChildBounds(view, (int) event.getX(), (int) event.getY())) {
                    mTouchedChild = view;
                    setNestedScrollingChild(view);
                    break;
                }
            }
        }
        // The superclass still decides whether to intercept, now using the list chosen above.
        return super.onInterceptTouchEvent(parent, child, event);
    }

    /**
     * A layout picks the sheet's first scrolling view again; the list last touched is kept.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        if (mTouchedChild != null && mTouchedChild.isShown()) {
            // Restoring after super's layout is needed because super sets its own reference during
            // layout.
            setNestedScrollingChild(mTouchedChild);
        }
        return handled;
    }

    private void setNestedScrollingChild(View view) {
        try {
            if (sNestedScrollingChildRef == null) {
                // The lookup uses the private field name of the support library's
                // BottomSheetBehavior. If it fails, an IllegalStateException is thrown instead of
                // the change being silently dropped.
                sNestedScrollingChildRef = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
                sNestedScrollingChildRef.setAccessible(true);
            }
            // The reference is wrapped in a WeakReference to match the type the superclass holds
            // there.
            sNestedScrollingChildRef.set(this, new WeakReference<>(view));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior_v27<V> from(V view) {
        // This throws IllegalArgumentException when the view is not a direct CoordinatorLayout
        // child, or when its behavior is not this class.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior_v27)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior_v27");
        }
        return (BottomSheetBehavior_v27<V>) behavior;
    }
}
