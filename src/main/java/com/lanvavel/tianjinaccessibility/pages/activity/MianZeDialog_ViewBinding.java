/*
 * Wires a MianZeDialog's cancel and submit views, found by id in the dialog window's decor view,
 * to the dialog's onCancel and onSubmit through debouncing click listeners. Both views are
 * retained so that unbind can remove the listeners. unbind nulls the target first and throws if
 * the binding was already cleared.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class MianZeDialog_ViewBinding implements Unbinder {
  private MianZeDialog target;

  private View viewCancel;

  private View viewSubmit;

  public MianZeDialog_ViewBinding(MianZeDialog target) {
    // Requires the dialog's content view to be set, which MianZeDialog does in onCreate before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public MianZeDialog_ViewBinding(final MianZeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    // Unlike the activity bindings, no target fields are cleared here, since this binding assigns
    // none.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
