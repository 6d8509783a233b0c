/*
 * Binds the search field, refresh layout and list of RoutePlanSearchPoiActivity, and sends clicks
 * on the favorites button to favorites(). unbind nulls those three fields and removes the click
 * listener, and a second call throws IllegalStateException.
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

public class RoutePlanSearchPoiActivity_ViewBinding implements Unbinder {
  private RoutePlanSearchPoiActivity target;

  /**
   * Kept only so unbind can remove the listener from the favorites button.
   */
  private View view2131297286;

  public RoutePlanSearchPoiActivity_ViewBinding(RoutePlanSearchPoiActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public RoutePlanSearchPoiActivity_ViewBinding(final RoutePlanSearchPoiActivity target,
      View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_favorites, "method 'favorites'");
    view2131297286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorites();
      }
    });
  }

  @Override
  public void unbind() {
    RoutePlanSearchPoiActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etSearch = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // The button has no field on the activity, so this reference is the only way to detach its
    // listener.
    view2131297286.setOnClickListener(null);
    view2131297286 = null;
  }
}
