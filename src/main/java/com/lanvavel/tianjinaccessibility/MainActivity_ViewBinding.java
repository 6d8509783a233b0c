/*
 * Binds views from a MainActivity layout into the activity's fields and attaches click and
 * checked-change listeners that call the activity's handler methods, then undoes all of it in
 * unbind. The two-argument constructor does every lookup against a given source view, and the
 * one-argument form passes the activity window's decor view as that source. Each view that gets a
 * listener is also kept in its own private field so unbind can detach that listener later. Call
 * unbind at most once after construction, because a second call throws.
 */
package com.lanvavel.tianjinaccessibility;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.widget.MarqueeTextView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MainActivity target;

  /**
   * One field per view that carries a listener, kept only so unbind can remove the listener again.
   */
  private View view2131297287;

  private View view2131299249;

  private View view2131297343;

  private View view2131297375;

  private View view2131297302;

  private View view2131298940;

  private View view2131297296;

  private View view2131297349;

  private View view2131297577;

  private View view2131297293;

  private View view2131297297;

  private View view2131297290;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window's decor view, so every id is looked up across the entire activity
    // content; the window must already exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws at once, using the quoted description, if the id is absent from
    // source, so a layout missing any of these ids fails construction instead of leaving a null
    // field.
    target.viewASR = Utils.findRequiredView(source, R.id.view_asr, "field 'viewASR'");
    target.view_speak = Utils.findRequiredView(source, R.id.view_speak, "field 'view_speak'");
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'viewLocation' and method 'refreshLocation'");
    target.viewLocation = view;
    view2131297287 = view;
    // The debouncing listener filters rapid repeat clicks before doClick forwards the clicked view
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshLocation(p0);
      }
    });
    target.tv_marquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tv_marquee'", MarqueeTextView.class);
    target.radioGroupChangeFloor = Utils.findRequiredViewAsType(source, R.id.rg_change_floor, "field 'radioGroupChangeFloor'", RadioGroup.class);
    target.viewIndoorRoutePlanNavi = Utils.findRequiredView(source, R.id.dialog_indoor_route_navi, "field 'viewIndoorRoutePlanNavi'");
    view = Utils.findRequiredView(source, R.id.view_user, "field 'viewUser' and method 'openUserActivity'");
    // castView checks that the found view is an ImageView and fails with the description if it is
    // not.
    target.viewUser = Utils.castView(view, R.id.view_user, "field 'viewUser'", ImageView.class);
    view2131299249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUserActivity();
      }
    });
    target.viewWZACate = Utils.findRequiredView(source, R.id.view_wzacate, "field 'viewWZACate'");
    target.rgWZACate = Utils.findRequiredViewAsType(source, R.id.rg_wzacate, "field 'rgWZACate'", RadioGroup.class);
    // Found as a plain View and then cast to CompoundButton, so a view of another type under this
    // id throws ClassCastException here.
    view = Utils.findRequiredView(source, R.id.cb_show_traffic, "method 'enableTraffic'");
    view2131297343 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam narrows the CompoundButton to CheckBox to match enableTraffic's parameter; p1
        // carries the new checked state.
        target.enableTraffic(Utils.castParam(p0, "onCheckedChanged", 0, "enableTraffic", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_video, "method 'closeVideo'");
    view2131297375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_asr, "method 'start'");
    view2131297302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_poi, "method 'searchPoi'");
    view2131298940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchPoi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_route, "method 'routePlan'");
    view2131297296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routePlan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_tuceng, "method 'changeTuceng'");
    view2131297349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTuceng(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fankui, "method 'fankui'");
    view2131297577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fankui(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pano, "method 'showPano'");
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPano(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_nearby, "method 'searchNearBy'");
    view2131297297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchNearBy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_news, "method 'openNewsActivity'");
    view2131297290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewsActivity();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local and nulling the field before any cleanup means a second call sees null
    // and throws.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the old view tree.
    target.viewASR = null;
    target.view_speak = null;
    target.viewLocation = null;
    target.tv_marquee = null;
    target.radioGroupChangeFloor = null;
    target.viewIndoorRoutePlanNavi = null;
    target.viewUser = null;
    target.viewWZACate = null;
    target.rgWZACate = null;

    // Each listener is removed before its field is cleared, so these views can no longer call back
    // into the released activity.
    view2131297287.setOnClickListener(null);
    view2131297287 = null;
    view2131299249.setOnClickListener(null);
    view2131299249 = null;
    ((CompoundButton) view2131297343).setOnCheckedChangeListener(null);
    view2131297343 = null;
    view2131297375.setOnClickListener(null);
    view2131297375 = null;
    view2131297302.setOnClickListener(null);
    view2131297302 = null;
    view2131298940.setOnClickListener(null);
    view2131298940 = null;
    view2131297296.setOnClickListener(null);
    view2131297296 = null;
    view2131297349.setOnClickListener(null);
    view2131297349 = null;
    view2131297577.setOnClickListener(null);
    view2131297577 = null;
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131297297.setOnClickListener(null);
    view2131297297 = null;
    view2131297290.setOnClickListener(null);
    view2131297290 = null;
  }
}
