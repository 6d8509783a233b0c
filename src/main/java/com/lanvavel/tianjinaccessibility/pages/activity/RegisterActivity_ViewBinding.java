/*
 * Connects RegisterActivity to its layout. Each required view is looked up by id and cast into the
 * matching field, and each click target gets a debouncing listener that calls the activity's
 * handler. unbind reverses this by clearing the fields and detaching the listeners, and it may run
 * only once.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Holds the send button so unbind can remove its listener. The three fields below do the same
   * for the back button, the back-to-login text and the register view.
   */
  private View view2131297300;

  private View view2131297306;

  private View view2131298935;

  private View view2131299228;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole content tree.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method bound here. It appears in the error raised
    // if the view is missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_sendSMS, "field 'btnSendSMS' and method 'sendSMS'");
    target.btnSendSMS = Utils.castView(view, R.id.btn_sendSMS, "field 'btnSendSMS'", Button.class);
    view2131297300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSMS();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    view2131297306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_goback_login, "method 'btnClickBack2'");
    view2131298935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack2();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_register, "method 'register'");
    view2131299228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendSMS = null;
    target.etPhone = null;
    target.etYzm = null;
    target.etPwd = null;
    target.etPwd2 = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
    view2131298935.setOnClickListener(null);
    view2131298935 = null;
    view2131299228.setOnClickListener(null);
    view2131299228 = null;
  }
}
