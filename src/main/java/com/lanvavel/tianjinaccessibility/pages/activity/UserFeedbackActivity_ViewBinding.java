/*
 * Wires UserFeedbackActivity's back button and four feedback areas to its handler methods through
 * debounced click listeners; no view fields are filled. Each listener captures the activity, so
 * unbind() detaches all five and drops the stored views, after which the binding cannot be used
 * again.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class UserFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second unbind() then throws IllegalStateException.
   */
  private UserFeedbackActivity target;

  private View view2131297306;

  private View view2131296349;

  private View view2131296348;

  private View view2131296347;

  private View view2131296350;

  public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target) {
    // Searches the decor view, so setContentView must run first; otherwise the first required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public UserFeedbackActivity_ViewBinding(final UserFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the target method when the id is not in
    // the tree, so the layout must contain all five ids.
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    view2131297306 = view;
    // The debounced listener ignores taps that arrive before the main thread re-enables clicks, so
    // a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.area_user_feedback_item3, "method 'openFbAdviceActivity'");
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFbAdviceActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.area_user_feedback_item2, "method 'openSearchHisPoiActivity'");
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearchHisPoiActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.area_user_feedback_item1, "method 'openAddWzaActivity'");
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAddWzaActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.area_user_feedback_item4, "method 'openFeedbackListActivity'");
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFeedbackListActivity();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind() hit the check above.
    target = null;

    // Clearing each listener releases the anonymous class that holds the activity.
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
