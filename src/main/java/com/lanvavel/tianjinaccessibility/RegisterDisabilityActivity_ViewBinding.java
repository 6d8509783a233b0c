/*
 * Connects RegisterDisabilityActivity's annotated fields and click methods to views found under a
 * source view, and detaches them on unbind. The one-argument constructor searches the activity
 * window's decor view. Each click goes through a DebouncingOnClickListener to next, skip or
 * btnClickBack.
 */
package com.lanvavel.tianjinaccessibility;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.base.widget.MyGridView;

public class RegisterDisabilityActivity_ViewBinding implements Unbinder {
  private RegisterDisabilityActivity target;

  /**
   * The view fields keep each clicked view only so unbind can remove its listener.
   */
  private View view2131299224;

  private View view2131297301;

  private View view2131297306;

  public RegisterDisabilityActivity_ViewBinding(RegisterDisabilityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterDisabilityActivity_ViewBinding(final RegisterDisabilityActivity target,
                                                View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception when the source has no view with the id; the message
    // names the field or method.
    target.mMgvType = Utils.findRequiredViewAsType(source, R.id.mgv_register_disability_type, "field 'mMgvType'", MyGridView.class);
    // One view serves as both the tvNext field and the next click target.
    view = Utils.findRequiredView(source, R.id.view_next, "field 'tvNext' and method 'next'");
    target.tvNext = Utils.castView(view, R.id.view_next, "field 'tvNext'", TextView.class);
    view2131299224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // areaSkip is kept as a plain View, since the activity only changes its visibility.
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'areaSkip' and method 'skip'");
    target.areaSkip = view;
    view2131297301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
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
  }

  @Override
  public void unbind() {
    RegisterDisabilityActivity target = this.target;
    // Clearing target makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMgvType = null;
    target.tvNext = null;
    target.areaSkip = null;

    view2131299224.setOnClickListener(null);
    view2131299224 = null;
    view2131297301.setOnClickListener(null);
    view2131297301 = null;
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
  }
}
