/*
 * Wires only the back button of UserCollectionActivity; the activity looks up its list views
 * itself. Clicks pass through DebouncingOnClickListener to btnClickBack, and unbind removes that
 * listener.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class UserCollectionActivity_ViewBinding implements Unbinder {
  private UserCollectionActivity target;

  private View view7f090048;

  public UserCollectionActivity_ViewBinding(UserCollectionActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserCollectionActivity_ViewBinding(final UserCollectionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    view7f090048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090048.setOnClickListener(null);
    view7f090048 = null;
  }
}
