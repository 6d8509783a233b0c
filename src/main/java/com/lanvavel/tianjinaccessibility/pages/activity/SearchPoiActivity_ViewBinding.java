/*
 * Connects SearchPoiActivity's bound fields and click methods to views found under a root view.
 * The constructor first fills the fields: the search box, the two lists, the refresh layout and
 * several containers typed as plain View. It then attaches a DebouncingOnClickListener, which
 * filters rapid repeat clicks, to each clickable view, and stores that view in a private field.
 * unbind uses those stored views to remove every listener and nulls the activity's fields, so the
 * activity no longer holds the views.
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

public class SearchPoiActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first by unbind. A null value marks bindings already
   * cleared.
   */
  private SearchPoiActivity target;

  private View viewViewSortDistance;

  private View viewTvFavorite;

  private View viewBtnClearSearchKey;

  private View viewViewBack;

  private View viewTvMore;

  private View viewViewSearch;

  private View viewTvRecommend2;

  private View viewTvRecommend3;

  private View viewTvRecommend4;

  private View viewTvRecommend1;

  private View viewBtnSelectLocMap;

  private View viewBtnFavorites;

  @UiThread
  public SearchPoiActivity_ViewBinding(SearchPoiActivity target) {
    // With no root view given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPoiActivity_ViewBinding(final SearchPoiActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llRecommend = Utils.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recycler_view_history, "field 'recyclerViewHistory'", RecyclerView.class);
    target.llSelectLocation = Utils.findRequiredView(source, R.id.ll_select_location, "field 'llSelectLocation'");
    target.llSort = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort'");
    // This view is both stored in the activity's viewSortDistance field and given a click handler,
    // so unbind must clear it in both places.
    view = Utils.findRequiredView(source, R.id.view_sort_distance, "field 'viewSortDistance' and method 'morePoiSortDistance'");
    target.viewSortDistance = view;
    viewViewSortDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.morePoiSortDistance(v);
      }
    });
    // morePoiSortDistance and openCollectionActivity receive the clicked view, while the handlers
    // bound below clearSearchKey take no argument.
    view = Utils.findRequiredView(source, R.id.tv_favorite, "method 'openCollectionActivity'");
    viewTvFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCollectionActivity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_search_key, "method 'clearSearchKey'");
    viewBtnClearSearchKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearchKey();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back, "method 'onViewBackClick'");
    viewViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onMoreViewClick'");
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_search, "method 'onViewSearchClick'");
    viewViewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewSearchClick();
      }
    });
    // tv_recommend2 through tv_recommend4 share recommendClick, which gets the clicked view and
    // can tell the three apart by it.
    view = Utils.findRequiredView(source, R.id.tv_recommend2, "method 'recommendClick'");
    viewTvRecommend2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recommendClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend3, "method 'recommendClick'");
    viewTvRecommend3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recommendClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend4, "method 'recommendClick'");
    viewTvRecommend4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recommendClick(v);
      }
    });
    // tv_recommend1 is not routed to recommendClick like the other three; a click calls
    // searchWZAList with no argument.
    view = Utils.findRequiredView(source, R.id.tv_recommend1, "method 'searchWZAList'");
    viewTvRecommend1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchWZAList();
      }
    });
    // The method name selectLocatoinOnMap is used exactly as the activity spells it.
    view = Utils.findRequiredView(source, R.id.btn_select_loc_map, "method 'selectLocatoinOnMap'");
    viewBtnSelectLocMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectLocatoinOnMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_favorites, "method 'selectLocationFromFavorites'");
    viewBtnFavorites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectLocationFromFavorites();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPoiActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor filled, including viewSortDistance, which also holds a
    // click listener.
    target.etSearch = null;
    target.llRecommend = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewHistory = null;
    target.llSelectLocation = null;
    target.llSort = null;
    target.viewSortDistance = null;

    // Removes the listener from each of the twelve stored views, then drops the reference to that
    // view.
    viewViewSortDistance.setOnClickListener(null);
    viewViewSortDistance = null;
    viewTvFavorite.setOnClickListener(null);
    viewTvFavorite = null;
    viewBtnClearSearchKey.setOnClickListener(null);
    viewBtnClearSearchKey = null;
    viewViewBack.setOnClickListener(null);
    viewViewBack = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewViewSearch.setOnClickListener(null);
    viewViewSearch = null;
    viewTvRecommend2.setOnClickListener(null);
    viewTvRecommend2 = null;
    viewTvRecommend3.setOnClickListener(null);
    viewTvRecommend3 = null;
    viewTvRecommend4.setOnClickListener(null);
    viewTvRecommend4 = null;
    viewTvRecommend1.setOnClickListener(null);
    viewTvRecommend1 = null;
    viewBtnSelectLocMap.setOnClickListener(null);
    viewBtnSelectLocMap = null;
    viewBtnFavorites.setOnClickListener(null);
    viewBtnFavorites = null;
  }
}
