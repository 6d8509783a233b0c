/*
 * Binds BusLines' title, map view and list fields, and its back handler, to layout views by id.
 * Utils raises an error when a view is missing or has the wrong type. unbind, allowed once, clears
 * the fields and the click listener.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lanvavel.tianjinaccessibility.R;

public class BusLines_ViewBinding implements Unbinder {
  private BusLines target;

  private View btnViewBackView;

  public BusLines_ViewBinding(BusLines target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BusLines_ViewBinding(final BusLines target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'onBack'");
    btnViewBackView = view;
    // Debounced, so rapid repeat taps run onBack, and its spoken prompt, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    BusLines target = this.target;
    // Calling unbind twice fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mapView = null;
    target.rv = null;

    // The listener is detached first so the view stops referencing the activity.
    btnViewBackView.setOnClickListener(null);
    btnViewBackView = null;
  }
}
