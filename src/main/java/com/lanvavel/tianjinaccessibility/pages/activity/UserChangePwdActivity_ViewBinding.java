/*
 * Connects UserChangePwdActivity's two EditText fields and its two click handlers to views found
 * under source, and undoes that in unbind. Each lookup fails if the id is absent. Button clicks
 * pass through DebouncingOnClickListener to btnClickBack and changePwd. The view7f090048 and
 * view7f09004a fields keep the buttons so unbind can detach their listeners.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class UserChangePwdActivity_ViewBinding implements Unbinder {
  private UserChangePwdActivity target;

  private View view7f090048;

  private View view7f09004a;

  public UserChangePwdActivity_ViewBinding(UserChangePwdActivity target) {
    // With only the activity given, the lookup searches the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public UserChangePwdActivity_ViewBinding(final UserChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEtOld = Utils.findRequiredViewAsType(source, R.id.et_changepwd_old, "field 'mEtOld'", EditText.class);
    target.mEtNew = Utils.findRequiredViewAsType(source, R.id.et_changepwd_new, "field 'mEtNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    view7f090048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_changepwd_ok, "method 'changePwd'");
    view7f09004a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwd(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserChangePwdActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOld = null;
    target.mEtNew = null;

    view7f090048.setOnClickListener(null);
    view7f090048 = null;
    view7f09004a.setOnClickListener(null);
    view7f09004a = null;
  }
}
