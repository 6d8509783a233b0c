/*
 * Connects BusLineDetail's annotated fields and click handlers to views in its layout. The
 * constructor looks up each view by id, and Utils raises an error when a required view is missing
 * or has the wrong type. It wraps onBack and onReplace in debouncing click listeners. unbind nulls
 * the fields, detaches the listeners, and may be called only once.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class BusLineDetail_ViewBinding implements Unbinder {
  private BusLineDetail target;

  private View btnViewBackView;

  private View ivReplaceView;

  public BusLineDetail_ViewBinding(BusLineDetail target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public BusLineDetail_ViewBinding(final BusLineDetail target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error message when the view cannot be found.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'onBack'");
    btnViewBackView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after an accepted one, so a
    // double tap runs onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_replace, "method 'onReplace'");
    ivReplaceView = view;
    // Each tap flips the displayed direction, so debouncing keeps a fast double tap from swapping
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplace();
      }
    });
  }

  @Override
  public void unbind() {
    BusLineDetail target = this.target;
    // A second unbind call fails here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.rv = null;

    // The listener is removed before the view reference is dropped, so the view no longer holds
    // the activity through it.
    btnViewBackView.setOnClickListener(null);
    btnViewBackView = null;
    ivReplaceView.setOnClickListener(null);
    ivReplaceView = null;
  }
}
