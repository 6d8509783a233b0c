/*
 * Resolves the map activity's POI list and floor picker group by id in a root view and writes them
 * into its fields. unbind nulls both fields and the target, so a second call throws. No listeners
 * are attached, so only the two field references are held.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class SelectLocationOnMapActivity_ViewBinding implements Unbinder {
  private SelectLocationOnMapActivity target;

  public SelectLocationOnMapActivity_ViewBinding(SelectLocationOnMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectLocationOnMapActivity_ViewBinding(SelectLocationOnMapActivity target, View source) {
    this.target = target;

    // Throws at bind time, naming the field, if the id is missing or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.radioGroupChangeFloor = Utils.findRequiredViewAsType(source, R.id.rg_change_floor, "field 'radioGroupChangeFloor'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SelectLocationOnMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.radioGroupChangeFloor = null;
  }
}
