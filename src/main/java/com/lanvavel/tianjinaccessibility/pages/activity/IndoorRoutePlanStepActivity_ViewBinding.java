/*
 * Connects IndoorRoutePlanStepActivity's annotated view fields and click handlers to the views
 * found under a root view, and undoes this in unbind. The one-argument constructor uses the
 * activity window's decor view as the root. Each view is looked up by id as a required view. The
 * two buttons also get debouncing click listeners that call startNavi and onGone, and they are
 * kept in fields so unbind can detach those listeners.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class IndoorRoutePlanStepActivity_ViewBinding implements Unbinder {
  private IndoorRoutePlanStepActivity target;

  private View view2131297628;

  private View view2131297285;

  @UiThread
  public IndoorRoutePlanStepActivity_ViewBinding(IndoorRoutePlanStepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndoorRoutePlanStepActivity_ViewBinding(final IndoorRoutePlanStepActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description only names the field in the error raised when the id is absent or the
    // view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rv_indoor = Utils.findRequiredViewAsType(source, R.id.rv_indoor, "field 'rv_indoor'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gpsnavi, "field 'imgBtnGpsNavi' and method 'startNavi'");
    target.imgBtnGpsNavi = Utils.castView(view, R.id.gpsnavi, "field 'imgBtnGpsNavi'", ImageButton.class);
    view2131297628 = view;
    // The debouncing listener keeps rapid repeated taps from running the handler several times in
    // a row; the tapped view is passed on to startNavi.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNavi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_expand, "field 'btn_expand' and method 'onGone'");
    target.btn_expand = Utils.castView(view, R.id.btn_expand, "field 'btn_expand'", ImageButton.class);
    view2131297285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndoorRoutePlanStepActivity target = this.target;
    // The target is cleared right after this check, so a second unbind call fails here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.rv_indoor = null;
    target.imgBtnGpsNavi = null;
    target.btn_expand = null;

    // Removing the listeners lets the views drop their references to the activity once the
    // bindings are cleared.
    view2131297628.setOnClickListener(null);
    view2131297628 = null;
    view2131297285.setOnClickListener(null);
    view2131297285 = null;
  }
}
