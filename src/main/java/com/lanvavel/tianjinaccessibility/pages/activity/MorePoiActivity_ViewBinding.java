/*
 * Looks up the two LinearLayout containers and the title TextView of a MorePoiActivity by id,
 * checks each against its expected type and assigns it to the activity's fields. There are no
 * click bindings. unbind nulls the target before clearing the fields, so a second call throws.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class MorePoiActivity_ViewBinding implements Unbinder {
  private MorePoiActivity target;

  public MorePoiActivity_ViewBinding(MorePoiActivity target) {
    // The decor view is the search root, so this must run after setContentView; MorePoiActivity
    // binds right after it.
    this(target, target.getWindow().getDecorView());
  }

  public MorePoiActivity_ViewBinding(MorePoiActivity target, View source) {
    this.target = target;

    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.wzaRootView = Utils.findRequiredViewAsType(source, R.id.root_view_wza, "field 'wzaRootView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MorePoiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMore = null;
    target.wzaRootView = null;
    target.tvTitle = null;
  }
}
