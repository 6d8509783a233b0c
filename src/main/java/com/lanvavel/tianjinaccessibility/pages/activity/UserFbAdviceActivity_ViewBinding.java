/*
 * Fills UserFbAdviceActivity's two input fields and its tip label from the layout, and routes back
 * and submit taps to btnClickBack() and btnSubmit(). unbind() clears those fields and listeners so
 * the views stop holding the activity.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class UserFbAdviceActivity_ViewBinding implements Unbinder {
  private UserFbAdviceActivity target;

  private View view2131297306;

  private View view2131297305;

  public UserFbAdviceActivity_ViewBinding(UserFbAdviceActivity target) {
    // Searches the window's decor view, so the content view must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public UserFbAdviceActivity_ViewBinding(final UserFbAdviceActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is absent or the view is not an
    // EditText.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_user_fb_content, "field 'mEtContent'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_user_fb_phone, "field 'mEtPhone'", EditText.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_user_fb_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    view2131297306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_fb_submit, "method 'btnSubmit'");
    view2131297305 = view;
    // The debounced listener drops taps that arrive before the main thread re-enables clicks, so a
    // quick double tap calls btnSubmit() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    // Held in a local so the activity's fields can still be cleared after this.target is nulled.
    UserFbAdviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mEtPhone = null;
    target.mTvTip = null;

    view2131297306.setOnClickListener(null);
    view2131297306 = null;
    view2131297305.setOnClickListener(null);
    view2131297305 = null;
  }
}
