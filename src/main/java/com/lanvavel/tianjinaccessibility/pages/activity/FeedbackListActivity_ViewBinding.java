/*
 * Looks up the activity's refresh layout and RecyclerView in a root view, assigns them to its
 * fields, and sets them to null again on unbind.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvavel.tianjinaccessibility.R;

public class FeedbackListActivity_ViewBinding implements Unbinder {
  private FeedbackListActivity target;

  public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
    // Without an explicit root, views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackListActivity_ViewBinding(FeedbackListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the view is missing or has
    // another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedbackListActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
