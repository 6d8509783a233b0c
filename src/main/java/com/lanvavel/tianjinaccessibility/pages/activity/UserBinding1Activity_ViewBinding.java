/*
 * Connects UserBinding1Activity's view fields and click methods to views found by id, and
 * disconnects them on unbind. The constructor looks up each view under a source view and stores it
 * in the activity's field. For the send, OK and back views it also keeps a reference and attaches
 * a debouncing click listener that calls sendSMS, verifyCode or btnClickBack. unbind clears those
 * fields and listeners and may run only once.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class UserBinding1Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private UserBinding1Activity target;

  /**
   * These references are kept only so that unbind can detach their click listeners.
   */
  private View btnSendView;
  private View btnOkView;
  private View btnBackView;

  public UserBinding1Activity_ViewBinding(UserBinding1Activity target) {
    // The window's decor view is the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public UserBinding1Activity_ViewBinding(final UserBinding1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.btn_binding1_send, "field 'btnSendSMS' and method 'sendSMS'");
    target.btnSendSMS = Utils.castView(view, R.id.btn_binding1_send, "field 'btnSendSMS'", Button.class);
    btnSendView = view;
    // DebouncingOnClickListener ignores further clicks until a task it posts to the view runs, so
    // a rapid double tap calls sendSMS once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSMS(p0);
      }
    });
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_binding1_input, "field 'etYzm'", EditText.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_binding1_tip, "field 'mTvTip'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_binding1_phone, "field 'mTvPhone'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_binding1_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_binding1_ok, "field 'mTvOk' and method 'verifyCode'");
    // The OK view is cast to TextView, so any TextView subclass, including Button, satisfies the
    // field.
    target.mTvOk = Utils.castView(view, R.id.btn_binding1_ok, "field 'mTvOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    UserBinding1Activity target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendSMS = null;
    target.etYzm = null;
    target.mTvTip = null;
    target.mTvPhone = null;
    target.mTvTitle = null;
    target.mTvOk = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
