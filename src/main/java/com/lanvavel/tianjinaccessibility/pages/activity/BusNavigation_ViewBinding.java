/*
 * Binds BusNavigation's map view and back button fields to layout views by id, and wires the back
 * button's debounced click to onBack. unbind may run once and clears both fields and the listener.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lanvavel.tianjinaccessibility.R;

public class BusNavigation_ViewBinding implements Unbinder {
  private BusNavigation target;

  private View ivBackView;

  public BusNavigation_ViewBinding(BusNavigation target) {
    // Uses the activity's decor view so the lookups cover its whole content.
    this(target, target.getWindow().getDecorView());
  }

  public BusNavigation_ViewBinding(final BusNavigation target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // The same view fills the back field and receives the click handler, so its description names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onBack'");
    target.back = view;
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    BusNavigation target = this.target;
    // A repeat unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.back = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
