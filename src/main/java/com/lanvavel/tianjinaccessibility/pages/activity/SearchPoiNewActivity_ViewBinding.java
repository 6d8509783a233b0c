/*
 * Looks up the search screen's input box, refresh layout and two lists by id in a given root view,
 * then assigns them to the activity's fields. It also attaches click handlers to three more views,
 * which call clearSearchKey, onViewBackClick and onViewSearchClick. unbind reverses this: it nulls
 * the activity fields, detaches each listener and drops the held views, and a second call throws.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvavel.tianjinaccessibility.R;

public class SearchPoiNewActivity_ViewBinding implements Unbinder {
  private SearchPoiNewActivity target;

  private View view2131297275;

  private View view2131299207;

  private View view2131299233;

  public SearchPoiNewActivity_ViewBinding(SearchPoiNewActivity target) {
    // Uses the window's decor view as the root, so every id is resolved across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchPoiNewActivity_ViewBinding(final SearchPoiNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view has
    // another type, so a layout mismatch shows up at bind time rather than as a later null.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recycler_view_history, "field 'recyclerViewHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_search_key, "method 'clearSearchKey'");
    // The view is kept so unbind can remove its listener; the local variable is then reused for
    // the next two views.
    view2131297275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearchKey();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back, "method 'onViewBackClick'");
    view2131299207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_search, "method 'onViewSearchClick'");
    view2131299233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchPoiNewActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewHistory = null;

    view2131297275.setOnClickListener(null);
    view2131297275 = null;
    view2131299207.setOnClickListener(null);
    view2131299207 = null;
    view2131299233.setOnClickListener(null);
    view2131299233 = null;
  }
}
