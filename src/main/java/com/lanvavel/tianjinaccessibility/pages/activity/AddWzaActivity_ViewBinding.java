/*
 * Connects an AddWzaActivity to the views in its layout: the constructor looks up each required
 * view under the given source, stores most of them in the activity's fields and gives seven views
 * click listeners that call activity methods, while unbind reverses all of it. The seven
 * listener-bearing views are also kept in this object's own fields so that unbind can detach them.
 * Binding must happen after the layout is in place, since each required lookup throws if its id is
 * absent, and unbind may be called only once.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.widget.tooglebutton.ToggleButton;

public class AddWzaActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private AddWzaActivity target;

  /**
   * Views that carry a click listener are held here only so unbind can remove that listener; each
   * is set once in the constructor.
   */
  private View view7f0a00c2;

  private View view7f0a035f;

  private View view7f0a009f;

  private View view7f0a030b;

  private View view7f0a030a;

  private View view7f0a02fa;

  private View view7f0a0125;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView has
   * installed the layout.
   */
  public AddWzaActivity_ViewBinding(AddWzaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in source order; if any required id is missing the constructor throws and the
   * fields after it stay unset.
   */
  public AddWzaActivity_ViewBinding(final AddWzaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both checks that the view exists and casts it to the given class; the
    // quoted text only names the field in the error message.
    target.tb1 = Utils.findRequiredViewAsType(source, R.id.tb_show_item1, "field 'tb1'", ToggleButton.class);
    target.tb2 = Utils.findRequiredViewAsType(source, R.id.tb_show_item2, "field 'tb2'", ToggleButton.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    // The commit view is both stored on the activity and wired to onCommit, so one lookup serves
    // both purposes.
    view = Utils.findRequiredView(source, R.id.add_wza_commit, "field 'view_commit' and method 'onCommit'");
    target.view_commit = view;
    view7f0a00c2 = view;
    // Each listener captures the final target, which keeps the activity reachable until unbind
    // clears the listener; DebouncingOnClickListener drops rapid repeat clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tv_bottom_hint = Utils.findRequiredViewAsType(source, R.id.add_wza_bottom_hint, "field 'tv_bottom_hint'", TextView.class);
    target.add_wza_tv_message = Utils.findRequiredViewAsType(source, R.id.add_wza_tv_message, "field 'add_wza_tv_message'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.add_wza_phone, "field 'tv_phone'", TextView.class);
    target.add_wza_et_phone = Utils.findRequiredViewAsType(source, R.id.add_wza_et_phone, "field 'add_wza_et_phone'", EditText.class);
    target.tv_loc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tv_loc'", TextView.class);
    // et_wza_name is typed as TextView here, so the view under add_wza_et only has to be a
    // TextView or a subclass of it.
    target.et_wza_name = Utils.findRequiredViewAsType(source, R.id.add_wza_et, "field 'et_wza_name'", TextView.class);
    target.add_wza_tv_phone = Utils.findRequiredViewAsType(source, R.id.add_wza_tv_phone, "field 'add_wza_tv_phone'", TextView.class);
    target.add_wza_iv = Utils.findRequiredViewAsType(source, R.id.add_wza_iv, "field 'add_wza_iv'", ImageView.class);
    target.et_message = Utils.findRequiredViewAsType(source, R.id.add_wza_et_message, "field 'et_message'", EditText.class);
    // The lookup accepts any View for the listener, then castView checks that this same view is a
    // LinearLayout before storing it in the field.
    view = Utils.findRequiredView(source, R.id.add_wza_show_popwindow, "field 'iv_show_popwindow' and method 'showPop'");
    target.iv_show_popwindow = Utils.castView(view, R.id.add_wza_show_popwindow, "field 'iv_show_popwindow'", LinearLayout.class);
    view7f0a035f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPop();
      }
    });
    target.ll_loc = Utils.findRequiredViewAsType(source, R.id.add_wza_ll_loc, "field 'll_loc'", LinearLayout.class);
    target.ll_boss = Utils.findRequiredViewAsType(source, R.id.add_wza_ll_boss, "field 'll_boss'", LinearLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.add_wza_ll1, "field 'll1'", LinearLayout.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.add_wza_rv1, "field 'rv1'", RecyclerView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.add_wza_ll2, "field 'll2'", LinearLayout.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.add_wza_rv2, "field 'rv2'", RecyclerView.class);
    // Views from here on are bound only for their clicks and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'onBack'");
    view7f0a009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_error_open_example_loc, "method 'openLocExample'");
    view7f0a030b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLocExample();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_error_open_example2, "method 'openPhotoExample2'");
    view7f0a030a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPhotoExample2();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_error_open_example, "method 'openPhotoExample'");
    view7f0a02fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPhotoExample();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_loc, "method 'selectLoc'");
    view7f0a0125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLoc();
      }
    });
  }

  /**
   * Throws if called twice; otherwise it clears every activity field the constructor set, then
   * detaches and drops the listener views.
   */
  @Override
  public void unbind() {
    AddWzaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb1 = null;
    target.tb2 = null;
    target.view1 = null;
    target.view_commit = null;
    target.view2 = null;
    target.tv_bottom_hint = null;
    target.add_wza_tv_message = null;
    target.tv_phone = null;
    target.add_wza_et_phone = null;
    target.tv_loc = null;
    target.et_wza_name = null;
    target.add_wza_tv_phone = null;
    target.add_wza_iv = null;
    target.et_message = null;
    target.iv_show_popwindow = null;
    target.ll_loc = null;
    target.ll_boss = null;
    target.ll1 = null;
    target.rv1 = null;
    target.ll2 = null;
    target.rv2 = null;

    // Removing each listener drops the anonymous class that captured the activity, so a view that
    // outlives the activity no longer refers to it.
    view7f0a00c2.setOnClickListener(null);
    view7f0a00c2 = null;
    view7f0a035f.setOnClickListener(null);
    view7f0a035f = null;
    view7f0a009f.setOnClickListener(null);
    view7f0a009f = null;
    view7f0a030b.setOnClickListener(null);
    view7f0a030b = null;
    view7f0a030a.setOnClickListener(null);
    view7f0a030a = null;
    view7f0a02fa.setOnClickListener(null);
    view7f0a02fa = null;
    view7f0a0125.setOnClickListener(null);
    view7f0a0125 = null;
  }
}
