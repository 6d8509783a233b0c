package com.lanvavel.tianjinaccessibility.base.widget.control;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the lists inside a bottom sheet and hands them to its behavior, which then lets
 * whichever list is touched scroll together with the sheet.
 */
public class BottomSheetBehaviorRecyclerManager {

    private final BottomSheetBehavior_v27 mBehavior;
    private final List<View> mViews = new ArrayList<>();

    public BottomSheetBehaviorRecyclerManager(CoordinatorLayout parent, BottomSheetBehavior_v27 behavior, View bottomSheet) {
        mBehavior = behavior;
    }

    public void addControl(View view) {
        if (!mViews.contains(view)) {
            mViews.add(view);
        }
    }

    /**
     * Safe to call after every addControl: the behavior's list is replaced, not appended to.
     */
    public void create() {
        mBehavior.mScrollingChildren.clear();
        mBehavior.mScrollingChildren.addAll(mViews);
    }
}
