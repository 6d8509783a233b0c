/*
 * Wires BusSiteDetail's views and click handlers. It looks up the name label and the map view and
 * stores them in the activity's fields. It also attaches click listeners to the back, search and
 * stop views that call onBack, onSearch and onToSite. The three clicked views are kept so that
 * unbind can detach their listeners and clear the activity's fields, and unbind works only once.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lanvavel.tianjinaccessibility.R;

public class BusSiteDetail_ViewBinding implements Unbinder {
  private BusSiteDetail target;

  private View view2131297815;

  private View view2131297464;

  private View view2131299226;

  public BusSiteDetail_ViewBinding(BusSiteDetail target) {
    // The window's decor view is used as the search root, so ids are looked up across the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  public BusSiteDetail_ViewBinding(final BusSiteDetail target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type causes an exception, and the quoted
    // text names the field in that error.
    target.tvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tvSiteName'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    // The view is stored so that unbind can later remove its listener.
    view2131297815 = view;
    // The debouncing listener filters rapid repeat clicks before they reach the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_search, "method 'onSearch'");
    view2131297464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_poi_end, "method 'onToSite'");
    view2131299226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToSite();
      }
    });
  }

  @Override
  public void unbind() {
    BusSiteDetail target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSiteName = null;
    target.mapView = null;

    // Removing each listener drops the reference each view holds back to the activity.
    view2131297815.setOnClickListener(null);
    view2131297815 = null;
    view2131297464.setOnClickListener(null);
    view2131297464 = null;
    view2131299226.setOnClickListener(null);
    view2131299226 = null;
  }
}
