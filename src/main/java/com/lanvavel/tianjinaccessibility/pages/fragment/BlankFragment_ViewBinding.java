/*
 * Connects BlankFragment's list and progress bar fields to views in its inflated layout and clears
 * them again. The constructor looks up each view by id and throws if it is missing or of another
 * type. unbind nulls both fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.lanvavel.tianjinaccessibility.pages.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class BlankFragment_ViewBinding implements Unbinder {
  private BlankFragment target;

  public BlankFragment_ViewBinding(BlankFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BlankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
  }
}
