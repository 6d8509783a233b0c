/*
 * Attaches a debouncing click listener to the activity's mianze view that calls mianzeClick, and
 * keeps the view so that unbind can remove the listener. unbind clears the target first, so
 * calling it twice throws.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class MianzeActivity_ViewBinding implements Unbinder {
  private MianzeActivity target;

  private View viewMianze;

  public MianzeActivity_ViewBinding(MianzeActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MianzeActivity_ViewBinding(final MianzeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mianze, "method 'mianzeClick'");
    viewMianze = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mianzeClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewMianze.setOnClickListener(null);
    viewMianze = null;
  }
}
