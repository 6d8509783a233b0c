/*
 * Binds the views of a SearchActivity layout to its fields and forwards their clicks and check
 * changes to its methods. Each lookup under the root view fails at bind time if the id is missing
 * or has the wrong type. Views that call a method are also kept in private fields so unbind can
 * detach their listeners. unbind runs once: it nulls the five bound fields and clears all six
 * listeners, and a second call throws.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private SearchActivity target;

  private View view2131297524;

  private View view2131297343;

  private View view2131297293;

  private View view2131297577;

  private View view2131299207;

  private View view2131297349;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Binds against the window's decor view, which requires the activity's content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // A plain View lookup with no listener; only its field is nulled on unbind.
    target.viewWZACate = Utils.findRequiredView(source, R.id.view_wzacate, "field 'viewWZACate'");
    target.radioGroupChangeFloor = Utils.findRequiredViewAsType(source, R.id.rg_change_floor, "field 'radioGroupChangeFloor'", RadioGroup.class);
    // et_search is both a bound TextView field and clickable; its click calls onClick with no
    // arguments.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onClick'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", TextView.class);
    view2131297524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.viewIndoorRoutePlanNavi = Utils.findRequiredView(source, R.id.dialog_indoor_route_navi, "field 'viewIndoorRoutePlanNavi'");
    target.rgWZACate = Utils.findRequiredViewAsType(source, R.id.rg_wzacate, "field 'rgWZACate'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.cb_show_traffic, "method 'enableTraffic'");
    view2131297343 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam converts the CompoundButton to CheckBox for enableTraffic, and raises an error
        // naming the method and parameter if the view is of another type.
        target.enableTraffic(Utils.castParam(p0, "onCheckedChanged", 0, "enableTraffic", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pano, "method 'showPano'");
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // showPano, fankui and changeTuceng receive the clicked view; pageFinish takes no
        // arguments.
        target.showPano(p0);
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
    view = Utils.findRequiredView(source, R.id.view_back, "method 'pageFinish'");
    view2131299207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pageFinish();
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
  }

  /**
   * Must be called at most once; the activity's bound fields are null afterwards.
   */
  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so the binding drops its reference to the activity.
    this.target = null;

    target.viewWZACate = null;
    target.radioGroupChangeFloor = null;
    target.et_search = null;
    target.viewIndoorRoutePlanNavi = null;
    target.rgWZACate = null;

    view2131297524.setOnClickListener(null);
    view2131297524 = null;
    ((CompoundButton) view2131297343).setOnCheckedChangeListener(null);
    view2131297343 = null;
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131297577.setOnClickListener(null);
    view2131297577 = null;
    view2131299207.setOnClickListener(null);
    view2131299207 = null;
    view2131297349.setOnClickListener(null);
    view2131297349 = null;
  }
}
