/*
 * Connects the views of a RoutePlanDemo layout to the activity's fields and forwards their check
 * and click events to its methods. The constructor looks up each id under a root view, casts it to
 * the field's type and stores it on the target. For views that call a method, it also keeps the
 * view in a private field so the listener can be removed later. unbind undoes all of this exactly
 * once: it nulls the target's fields and detaches every listener, and a second call throws. The
 * one-argument constructor uses the window's decor view as the root, so the activity's content
 * view must already be set when it runs.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

/**
 * Holds the bound activity and, for each view with a listener, the view itself, until unbind
 * releases them.
 */
public class RoutePlanDemo_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private RoutePlanDemo target;

  /**
   * Each view field like this one exists only so unbind can remove the listener set on that view;
   * nothing else reads it.
   */
  private View view2131297491;

  private View view2131298826;

  private View view2131296371;

  private View view2131299323;

  private View view2131297285;

  private View view2131299213;

  private View view2131299230;

  private View view2131299231;

  private View view2131299232;

  private View view2131299241;

  private View view2131299214;

  private View view2131297731;

  private View view2131297628;

  /**
   * Binds against the whole window, so any id in the activity's layout can be found.
   */
  public RoutePlanDemo_ViewBinding(RoutePlanDemo target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description string passed with each lookup names the field or method, and it appears in
   * the error raised when the id is absent or has the wrong type.
   */
  public RoutePlanDemo_ViewBinding(final RoutePlanDemo target, View source) {
    this.target = target;

    View view;
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    // Four mode check boxes all call searchButtonProcess with the button and its new state, so
    // that method must tell them apart by the button it receives.
    view = Utils.findRequiredView(source, R.id.drive, "field 'cbDrive' and method 'searchButtonProcess'");
    // castView checks the found view against CheckBox, so a layout that puts another widget under
    // this id fails here rather than on first use.
    target.cbDrive = Utils.castView(view, R.id.drive, "field 'cbDrive'", CheckBox.class);
    view2131297491 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.searchButtonProcess(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.transit, "field 'cbTransit' and method 'searchButtonProcess'");
    target.cbTransit = Utils.castView(view, R.id.transit, "field 'cbTransit'", CheckBox.class);
    view2131298826 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.searchButtonProcess(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.bike, "field 'cbBike' and method 'searchButtonProcess'");
    target.cbBike = Utils.castView(view, R.id.bike, "field 'cbBike'", CheckBox.class);
    view2131296371 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.searchButtonProcess(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.walk, "field 'cbWalk' and method 'searchButtonProcess'");
    target.cbWalk = Utils.castView(view, R.id.walk, "field 'cbWalk'", CheckBox.class);
    view2131299323 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.searchButtonProcess(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_expand, "field 'btn_expand' and method 'showRv'");
    target.btn_expand = Utils.castView(view, R.id.btn_expand, "field 'btn_expand'", ImageView.class);
    view2131297285 = view;
    // The debouncing listener ignores a second click that arrives before the main thread
    // re-enables clicks, so a quick double tap runs showRv once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRv();
      }
    });
    // This view is both stored as tvDrivingPolicy and made clickable to open the preference
    // dialog.
    view = Utils.findRequiredView(source, R.id.view_driving_Policy, "field 'tvDrivingPolicy' and method 'showNsPreferenceDialog'");
    target.tvDrivingPolicy = Utils.castView(view, R.id.view_driving_Policy, "field 'tvDrivingPolicy'", TextView.class);
    view2131299213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNsPreferenceDialog();
      }
    });
    // A plain lookup with no listener, so no view field is kept for it and unbind only nulls the
    // activity's field.
    target.viewRootRoute = Utils.findRequiredView(source, R.id.view_root_route, "field 'viewRootRoute'");
    // The three route views each get their own click method rather than a shared handler with an
    // index.
    view = Utils.findRequiredView(source, R.id.view_route1, "field 'viewRoute1' and method 'viewRoute1Click'");
    target.viewRoute1 = view;
    view2131299230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewRoute1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_route2, "field 'viewRoute2' and method 'viewRoute2Click'");
    target.viewRoute2 = view;
    view2131299231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewRoute2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_route3, "field 'viewRoute3' and method 'viewRoute3Click'");
    target.viewRoute3 = view;
    view2131299232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewRoute3Click();
      }
    });
    // The views from here to recyclerView take no events, so they are released only by nulling the
    // activity's fields in unbind.
    target.ll_count1 = Utils.findRequiredView(source, R.id.ll_count1, "field 'll_count1'");
    target.ll_count2 = Utils.findRequiredView(source, R.id.ll_count2, "field 'll_count2'");
    target.ll_count3 = Utils.findRequiredView(source, R.id.ll_count3, "field 'll_count3'");
    target.tvPathLab1 = Utils.findRequiredViewAsType(source, R.id.tv_path_lab1, "field 'tvPathLab1'", TextView.class);
    target.tvPathTime1 = Utils.findRequiredViewAsType(source, R.id.tv_path_time1, "field 'tvPathTime1'", TextView.class);
    target.tvPathLength1 = Utils.findRequiredViewAsType(source, R.id.tv_path_length1, "field 'tvPathLength1'", TextView.class);
    target.tv_path_count1 = Utils.findRequiredViewAsType(source, R.id.tv_path_count1, "field 'tv_path_count1'", TextView.class);
    target.tvPathLab2 = Utils.findRequiredViewAsType(source, R.id.tv_path_lab2, "field 'tvPathLab2'", TextView.class);
    // rv and recyclerView are two separate RecyclerView fields bound to different ids.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvPathTime2 = Utils.findRequiredViewAsType(source, R.id.tv_path_time2, "field 'tvPathTime2'", TextView.class);
    target.tvPathLength2 = Utils.findRequiredViewAsType(source, R.id.tv_path_length2, "field 'tvPathLength2'", TextView.class);
    target.tv_path_count2 = Utils.findRequiredViewAsType(source, R.id.tv_path_count2, "field 'tv_path_count2'", TextView.class);
    target.tvPathLab3 = Utils.findRequiredViewAsType(source, R.id.tv_path_lab3, "field 'tvPathLab3'", TextView.class);
    target.tvPathTime3 = Utils.findRequiredViewAsType(source, R.id.tv_path_time3, "field 'tvPathTime3'", TextView.class);
    target.tvPathLength3 = Utils.findRequiredViewAsType(source, R.id.tv_path_length3, "field 'tvPathLength3'", TextView.class);
    target.tv_path_count3 = Utils.findRequiredViewAsType(source, R.id.tv_path_count3, "field 'tv_path_count3'", TextView.class);
    target.rootViewDriving = Utils.findRequiredView(source, R.id.root_view_driving, "field 'rootViewDriving'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // These last four views call methods but have no field on the activity, so the private view
    // field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.view_start, "method 'inputStart'");
    view2131299241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // inputStart receives the clicked view; inputEnd does the same.
        target.inputStart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_end, "method 'inputEnd'");
    view2131299214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputEnd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change, "method 'changeStartEnd'");
    view2131297731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStartEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.gpsnavi, "method 'startNavi'");
    view2131297628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNavi();
      }
    });
  }

  /**
   * Must run at most once per binding; the activity should not touch its bound fields afterwards,
   * since they become null.
   */
  @Override
  public void unbind() {
    RoutePlanDemo target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so the binding no longer refers to the activity once
    // unbind returns.
    this.target = null;

    // Nulling these lets the views be collected even while the activity object itself is still
    // referenced.
    target.tvStart = null;
    target.tvEnd = null;
    target.cbDrive = null;
    target.cbTransit = null;
    target.cbBike = null;
    target.cbWalk = null;
    target.btn_expand = null;
    target.tvDrivingPolicy = null;
    target.viewRootRoute = null;
    target.viewRoute1 = null;
    target.viewRoute2 = null;
    target.viewRoute3 = null;
    target.ll_count1 = null;
    target.ll_count2 = null;
    target.ll_count3 = null;
    target.tvPathLab1 = null;
    target.tvPathTime1 = null;
    target.tvPathLength1 = null;
    target.tv_path_count1 = null;
    target.tvPathLab2 = null;
    target.rv = null;
    target.tvPathTime2 = null;
    target.tvPathLength2 = null;
    target.tv_path_count2 = null;
    target.tvPathLab3 = null;
    target.tvPathTime3 = null;
    target.tvPathLength3 = null;
    target.tv_path_count3 = null;
    target.rootViewDriving = null;
    target.recyclerView = null;

    ((CompoundButton) view2131297491).setOnCheckedChangeListener(null);
    view2131297491 = null;
    ((CompoundButton) view2131298826).setOnCheckedChangeListener(null);
    view2131298826 = null;
    ((CompoundButton) view2131296371).setOnCheckedChangeListener(null);
    view2131296371 = null;
    ((CompoundButton) view2131299323).setOnCheckedChangeListener(null);
    view2131299323 = null;
    // Click listeners are cleared through the plain View API, since setOnClickListener is on View.
    view2131297285.setOnClickListener(null);
    view2131297285 = null;
    view2131299213.setOnClickListener(null);
    view2131299213 = null;
    view2131299230.setOnClickListener(null);
    view2131299230 = null;
    view2131299231.setOnClickListener(null);
    view2131299231 = null;
    view2131299232.setOnClickListener(null);
    view2131299232 = null;
    view2131299241.setOnClickListener(null);
    view2131299241 = null;
    view2131299214.setOnClickListener(null);
    view2131299214 = null;
    view2131297731.setOnClickListener(null);
    view2131297731 = null;
    view2131297628.setOnClickListener(null);
    view2131297628 = null;
  }
}
