/*
 * Connects CommonSettingActivity to its layout: it looks up each annotated view by id, assigns it
 * to the matching activity field, and wires seven clickable views to the activity's click methods.
 * unbind() reverses that by clearing the fields, removing the listeners and dropping the target.
 * It must be called at most once, after the constructor.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.widget.tooglebutton.ToggleButton;

public class CommonSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null target then marks the bindings as already cleared.
   */
  private CommonSettingActivity target;

  /**
   * Each clickable view is kept in its own field so that unbind() can remove its listener.
   */
  private View view2131297949;

  private View view2131297282;

  private View view2131297278;

  private View view2131297280;

  private View view2131297306;

  private View view2131297279;

  private View view2131297281;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public CommonSettingActivity_ViewBinding(CommonSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonSettingActivity_ViewBinding(final CommonSettingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail if the id is missing from the layout or the view is not of the stated
    // type; the string names the field in that error.
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.tv_show_item1, "field 'mTvItem1'", TextView.class);
    target.mTvItem2 = Utils.findRequiredViewAsType(source, R.id.tv_show_item2, "field 'mTvItem2'", TextView.class);
    target.mTvItem3 = Utils.findRequiredViewAsType(source, R.id.tv_show_item3, "field 'mTvItem3'", TextView.class);
    target.mTbItem1 = Utils.findRequiredViewAsType(source, R.id.tb_show_item1, "field 'mTbItem1'", ToggleButton.class);
    target.mTbItem2 = Utils.findRequiredViewAsType(source, R.id.tb_show_item2, "field 'mTbItem2'", ToggleButton.class);
    target.mTbItem3 = Utils.findRequiredViewAsType(source, R.id.tb_show_item3, "field 'mTbItem3'", ToggleButton.class);
    target.mTbItem4 = Utils.findRequiredViewAsType(source, R.id.tb_show_item4, "field 'mTbItem4'", ToggleButton.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_setting_bind_userphone, "field 'mEtPhone'", EditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_setting_bind_userphone, "field 'mTvPhone'", TextView.class);
    // mBtnOk is looked up as a plain View, so no type check applies to it.
    target.mBtnOk = Utils.findRequiredView(source, R.id.area_common_setting_ok, "field 'mBtnOk'");
    view = Utils.findRequiredView(source, R.id.ll_common_setting_bind_userphone, "method 'callPhone'");
    view2131297949 = view;
    // Each listener is a DebouncingOnClickListener, so rapid repeat taps do not call the activity
    // method several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_setting_sc, "method 'btnSc'");
    view2131297282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSc();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_setting_about, "method 'btnAbout'");
    view2131297278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_setting_mz, "method 'btnMz'");
    view2131297280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnMz();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    view2131297306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_setting_logout, "method 'btnClickLogout'");
    view2131297279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_setting_ok, "method 'editEmergencyContact'");
    view2131297281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editEmergencyContact();
      }
    });
  }

  @Override
  public void unbind() {
    CommonSettingActivity target = this.target;
    // A second unbind() throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mTvItem1 = null;
    target.mTvItem2 = null;
    target.mTvItem3 = null;
    target.mTbItem1 = null;
    target.mTbItem2 = null;
    target.mTbItem3 = null;
    target.mTbItem4 = null;
    target.mEtPhone = null;
    target.mTvPhone = null;
    target.mBtnOk = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the released activity.
    view2131297949.setOnClickListener(null);
    view2131297949 = null;
    view2131297282.setOnClickListener(null);
    view2131297282 = null;
    view2131297278.setOnClickListener(null);
    view2131297278 = null;
    view2131297280.setOnClickListener(null);
    view2131297280 = null;
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
    view2131297279.setOnClickListener(null);
    view2131297279 = null;
    view2131297281.setOnClickListener(null);
    view2131297281 = null;
  }
}
