/*
 * Connects AboutActicity's annotated field and click handler to its views. The constructor finds
 * the views under a root view, fills tv_version, and attaches a debounced listener to the back
 * button that calls clickBack. unbind undoes both, and only once.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class AboutActicity_ViewBinding implements Unbinder {
  private AboutActicity target;

  private View viewBack;

  public AboutActicity_ViewBinding(AboutActicity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActicity_ViewBinding(final AboutActicity target, View source) {
    this.target = target;

    View view;
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'clickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActicity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
