/*
 * Binds three TextViews of an MzActicity (content, title and end) to its fields, and routes taps
 * on btn_view_back to its onBack through a debouncing listener. The back view is the only
 * reference kept here, so that its listener can be removed on unbind. unbind also nulls the three
 * fields and throws if called again.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class MzActicity_ViewBinding implements Unbinder {
  private MzActicity target;

  private View viewBack;

  public MzActicity_ViewBinding(MzActicity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MzActicity_ViewBinding(final MzActicity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails if the id is missing or the view found is not a TextView.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.end, "field 'end'", TextView.class);
    // The layout id here is btn_view_back, unlike the view_back id used by the login screen's back
    // view.
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    MzActicity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.content = null;
    target.title = null;
    target.end = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
