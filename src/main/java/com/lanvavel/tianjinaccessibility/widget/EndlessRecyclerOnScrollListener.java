/*
 * onScrolled records whether the latest scroll step moved toward later items (positive dy), and
 * onScrollStateChanged reads that single shared flag when scrolling stops. The check therefore
 * relies on RecyclerView reporting each step before the state turns idle.
 */
package com.lanvavel.tianjinaccessibility.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when an upward scroll comes to rest with the last item fully shown.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast requires a LinearLayoutManager or a subclass; any other layout manager throws
        // ClassCastException here.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlidingUpward
                && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the latest step counts, so a final step with dy of 0 or less clears the flag and
        // the idle check will not load.
        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();
}
