/*
 * Binds BaiduPoiListActivity's three annotated fields to views found under a root view. It wires
 * the sort-distance and back views to showDistanceFilter and btnClickBack through debouncing click
 * listeners. unbind clears those fields and listeners and can run only once.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class BaiduPoiListActivity_ViewBinding implements Unbinder {
  private BaiduPoiListActivity target;

  private View viewSortDistance;

  private View viewBack;

  /**
   * Searches from the window's decor view, so it needs the content view to be set first.
   */
  public BaiduPoiListActivity_ViewBinding(BaiduPoiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaiduPoiListActivity_ViewBinding(final BaiduPoiListActivity target, View source) {
    this.target = target;

    View view;
    target.tvSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'tvSearchKey'", TextView.class);
    target.llSort = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort'");
    target.wzaFilter = Utils.findRequiredView(source, R.id.tv_wza_filter, "field 'wzaFilter'");
    // findRequiredView throws if the id is missing; the text passed in names the method that needs
    // the view.
    view = Utils.findRequiredView(source, R.id.view_sort_distance, "method 'showDistanceFilter'");
    viewSortDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDistanceFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back, "method 'btnClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    BaiduPoiListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchKey = null;
    target.llSort = null;
    target.wzaFilter = null;

    viewSortDistance.setOnClickListener(null);
    viewSortDistance = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
