/*
 * Connects an AuthUserActivity to its layout: it finds the send button and both text fields, wires
 * the send button to sendSMS and the view_update_pwd view to updatePwd, and unbind clears those
 * fields and removes both listeners.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class AuthUserActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a second unbind throw.
   */
  private AuthUserActivity target;

  /**
   * Held only so unbind can detach the listener from this view.
   */
  private View view7f0a012c;

  private View view7f0a02b2;

  public AuthUserActivity_ViewBinding(AuthUserActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AuthUserActivity_ViewBinding(final AuthUserActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the sendSMS listener; castView then requires the view
    // to be a Button.
    view = Utils.findRequiredView(source, R.id.btn_sendSMS, "field 'btnSendSMS' and method 'sendSMS'");
    target.btnSendSMS = Utils.castView(view, R.id.btn_sendSMS, "field 'btnSendSMS'", Button.class);
    view7f0a012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSMS();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    // view_update_pwd is bound only for its click and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.view_update_pwd, "method 'updatePwd'");
    view7f0a02b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePwd();
      }
    });
  }

  @Override
  public void unbind() {
    AuthUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendSMS = null;
    target.etPhone = null;
    target.etYzm = null;

    // Removing the listener drops its captured reference to the activity.
    view7f0a012c.setOnClickListener(null);
    view7f0a012c = null;
    view7f0a02b2.setOnClickListener(null);
    view7f0a02b2 = null;
  }
}
