/*
 * Connects UserInfoActivity to its layout by filling mIvPic and mTvPhone from the window, and
 * routes taps on the back button and eight rows to the activity's handlers through debounced
 * listeners. Apart from the back button, each handler receives the tapped view. unbind() first
 * clears the activity's two view fields, then removes each listener and forgets its view.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

/**
 * Binds the avatar and name views and nine click targets. unbind() may run only once, because a
 * second call throws.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); the listeners keep their own captured reference, which is why each must
   * be detached there.
   */
  private UserInfoActivity target;

  private View view2131297306;

  private View view2131299204;

  private View view2131299251;

  private View view2131299219;

  private View view2131299252;

  private View view2131299215;

  private View view2131299237;

  private View view2131299220;

  private View view2131299236;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Finds views under the decor view, so the activity must call setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw IllegalStateException if the id is missing, and the typed form also
    // throws if the view is not an ImageView or TextView, naming the field in the message.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_user_pic, "field 'mIvPic'", ImageView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    view2131297306 = view;
    // A debounced listener discards taps that arrive before the main thread re-enables clicking,
    // so a fast double tap on a row starts its screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_app_setting, "method 'openSettingActivity'");
    view2131299204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked row, passed on to match the handler's View parameter.
        target.openSettingActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_zhanghao, "method 'openZhanghaoActivity'");
    view2131299251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openZhanghaoActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_jubao, "method 'openJubaoActivity'");
    view2131299219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openJubaoActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_zhuxiao, "method 'openZhuxiaoActivity'");
    view2131299252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openZhuxiaoActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_fankui, "method 'openFeedbackActivity'");
    view2131299215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFeedbackActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_shoucangjia, "method 'openCollectionActivity'");
    view2131299237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCollectionActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_leixing, "method 'openDisabilityActivity'");
    view2131299220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDisabilityActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_sex, "method 'openSexActivity'");
    view2131299236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSexActivity(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is set to
    // null.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are cleared, any later use of the activity's view fields fails with a
    // NullPointerException instead of reaching a stale view.
    target.mIvPic = null;
    target.mTvPhone = null;

    // Removing each listener releases the anonymous class that captured the activity; the view
    // fields are then dropped.
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
    view2131299204.setOnClickListener(null);
    view2131299204 = null;
    view2131299251.setOnClickListener(null);
    view2131299251 = null;
    view2131299219.setOnClickListener(null);
    view2131299219 = null;
    view2131299252.setOnClickListener(null);
    view2131299252 = null;
    view2131299215.setOnClickListener(null);
    view2131299215 = null;
    view2131299237.setOnClickListener(null);
    view2131299237 = null;
    view2131299220.setOnClickListener(null);
    view2131299220 = null;
    view2131299236.setOnClickListener(null);
    view2131299236 = null;
  }
}
