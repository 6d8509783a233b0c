/*
 * Connects a LoginActivity to its layout. The constructor looks up the phone and password inputs
 * and four clickable views by resource id, stores the inputs in the activity's fields, and routes
 * each click to an activity method through a debouncing listener. The clickable views are kept in
 * fields so that unbind can detach their listeners and drop every reference. unbind may run only
 * once per binding.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewRegister;

  private View viewLogin;

  private View viewForgetPwd;

  private View viewBack;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binding against the window's decor view means the activity's content view must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // Only the register handler receives the clicked view; the other three handlers take no
    // argument.
    view = Utils.findRequiredView(source, R.id.view_register, "method 'openRegisterActivity'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRegisterActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_login, "method 'login'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_forget_pwd, "method 'forgetPwd'");
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because the first call nulls target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
