/*
 * Connects SearchHisPoiActivity's bound fields and click methods to views found under a root view.
 * The constructor fills the edit box, list and refresh layout with required lookups. It then wires
 * three views to onSearch, onClean and onBack through DebouncingOnClickListener, which filters
 * rapid repeat clicks. unbind undoes all of this and keeps the three clickable views so it can
 * detach their listeners.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvavel.tianjinaccessibility.R;

public class SearchHisPoiActivity_ViewBinding implements Unbinder {
  private SearchHisPoiActivity target;

  private View viewHisSearch;

  private View viewBtnClearSearchKey;

  private View viewBtnViewBack;

  @UiThread
  public SearchHisPoiActivity_ViewBinding(SearchHisPoiActivity target) {
    // With no root view given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchHisPoiActivity_ViewBinding(final SearchHisPoiActivity target, View source) {
    this.target = target;

    View view;
    target.mError_et = Utils.findRequiredViewAsType(source, R.id.error_et, "field 'mError_et'", EditText.class);
    target.mError_rv = Utils.findRequiredViewAsType(source, R.id.error_rv, "field 'mError_rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.his_search, "method 'onSearch'");
    viewHisSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_search_key, "method 'onClean'");
    viewBtnClearSearchKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClean();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'onBack'");
    viewBtnViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHisPoiActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mError_et = null;
    target.mError_rv = null;
    target.refreshLayout = null;

    // Detaching the listeners drops their references to the activity held by these views.
    viewHisSearch.setOnClickListener(null);
    viewHisSearch = null;
    viewBtnClearSearchKey.setOnClickListener(null);
    viewBtnClearSearchKey = null;
    viewBtnViewBack.setOnClickListener(null);
    viewBtnViewBack = null;
  }
}
