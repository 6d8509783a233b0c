/*
 * Connects UserBinding2Activity's button and input fields to views found by id, and its sendSMS,
 * btnClickBack and bindPhone methods to clicks, then releases them on unbind. Each view is looked
 * up under the source view. The clickable views are kept so that unbind can remove their
 * debouncing listeners after clearing the activity's fields.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class UserBinding2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already released.
   */
  private UserBinding2Activity target;

  private View btnSendView;
  private View btnBackView;
  private View btnOkView;

  public UserBinding2Activity_ViewBinding(UserBinding2Activity target) {
    // The window's decor view is searched, since it holds the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  public UserBinding2Activity_ViewBinding(final UserBinding2Activity target, View source) {
    this.target = target;

    View view;
    // Throws if no view has this id; the quoted text is used in that error.
    view = Utils.findRequiredView(source, R.id.btn_binding2_send, "field 'btnSendSMS' and method 'sendSMS'");
    target.btnSendSMS = Utils.castView(view, R.id.btn_binding2_send, "field 'btnSendSMS'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSMS(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_binding2_phone, "field 'etPhone'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_binding2_yzm, "field 'etYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    // The OK view only gets a listener and is stored in no activity field, since the activity uses
    // it only for clicks.
    view = Utils.findRequiredView(source, R.id.btn_binding2_ok, "method 'bindPhone'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindPhone(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserBinding2Activity target = this.target;
    // Prevents a second unbind from touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendSMS = null;
    target.etPhone = null;
    target.etYzm = null;

    // Click listeners are removed so the views stop calling into the released activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
