/*
 * Attaches debounced click listeners to the back button and the two setting items, forwarding each
 * tap to the activity; the item handlers also receive the tapped view. It binds no fields, so
 * unbind() only detaches the three listeners and drops their views.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

/**
 * Click-only binding for UserSettingActivity. The activity must provide btnClickBack(),
 * changePhone(View) and changePwd(View).
 */
public class UserSettingActivity_ViewBinding implements Unbinder {
  private UserSettingActivity target;

  private View view2131297306;

  private View view2131297810;

  private View view2131297811;

  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    // Uses the decor view as the search root, so binding must come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    view2131297306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    // Throws IllegalStateException naming changePhone if the layout lacks this item.
    view = Utils.findRequiredView(source, R.id.item_user_info_setting_item1, "method 'changePhone'");
    view2131297810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_info_setting_item2, "method 'changePwd'");
    view2131297811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwd(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is nulled, a second unbind() fails the check above with IllegalStateException.
    target = null;

    // Each anonymous listener holds the activity, so clearing them stops the views from keeping it
    // reachable.
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
    view2131297810.setOnClickListener(null);
    view2131297810 = null;
    view2131297811.setOnClickListener(null);
    view2131297811 = null;
  }
}
