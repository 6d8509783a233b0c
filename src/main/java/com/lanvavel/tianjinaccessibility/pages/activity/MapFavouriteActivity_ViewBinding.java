/*
 * Finds the indoor route navigation dialog view in a MapFavouriteActivity's window and stores it
 * in the activity's field. unbind clears that field and the stored target, and throws if called a
 * second time.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class MapFavouriteActivity_ViewBinding implements Unbinder {
  private MapFavouriteActivity target;

  public MapFavouriteActivity_ViewBinding(MapFavouriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapFavouriteActivity_ViewBinding(MapFavouriteActivity target, View source) {
    this.target = target;

    // Fails when the layout lacks this id, rather than leaving the field null.
    target.viewIndoorRoutePlanNavi = Utils.findRequiredView(source, R.id.dialog_indoor_route_navi, "field 'viewIndoorRoutePlanNavi'");
  }

  @Override
  public void unbind() {
    MapFavouriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewIndoorRoutePlanNavi = null;
  }
}
