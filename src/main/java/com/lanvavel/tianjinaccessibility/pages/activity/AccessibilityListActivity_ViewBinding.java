/*
 * Connects AccessibilityListActivity's annotated fields and click handlers to the views under a
 * root view. The constructor fills five view fields and attaches debounced listeners to the filter
 * label and the back button; unbind clears the fields and listeners, and only once. The two
 * clickable views are also kept here because unbind needs them after the target's fields are
 * nulled.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvavel.tianjinaccessibility.R;

public class AccessibilityListActivity_ViewBinding implements Unbinder {
  private AccessibilityListActivity target;

  private View viewWzaFilter;

  private View viewBack;

  public AccessibilityListActivity_ViewBinding(AccessibilityListActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AccessibilityListActivity_ViewBinding(final AccessibilityListActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llSort = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort'");
    target.tvSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'tvSearchKey'", TextView.class);
    // One lookup serves both the wzaFilter field and the showWazCate handler, so the same view is
    // stored in the target and in viewWzaFilter.
    view = Utils.findRequiredView(source, R.id.tv_wza_filter, "field 'wzaFilter' and method 'showWazCate'");
    target.wzaFilter = view;
    viewWzaFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showWazCate();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back, "method 'pageFinish'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pageFinish();
      }
    });
  }

  @Override
  public void unbind() {
    AccessibilityListActivity target = this.target;
    // Calling unbind twice throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.llSort = null;
    target.tvSearchKey = null;
    target.wzaFilter = null;

    // Listeners are removed so the views no longer call back into the released activity.
    viewWzaFilter.setOnClickListener(null);
    viewWzaFilter = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
