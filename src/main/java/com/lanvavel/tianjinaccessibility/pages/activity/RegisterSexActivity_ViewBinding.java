/*
 * Ties RegisterSexActivity's annotated fields and click methods to views found under a root view,
 * and undoes that in unbind. The constructor looks up each id with Utils.findRequiredView, casting
 * where the field is a TextView, EditText or ImageView. It gives each clickable view a
 * DebouncingOnClickListener that calls the matching activity method. Clickable views are also kept
 * in fields so unbind can detach their listeners. unbind clears everything once; a second call
 * throws IllegalStateException.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class RegisterSexActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private RegisterSexActivity target;

  /**
   * Each of these view fields holds a clicked view only so unbind can remove its listener later.
   */
  private View view2131299224;

  private View view2131297738;

  private View view2131297301;

  private View view2131297306;

  private View view2131297742;

  private View view2131297739;

  private View view2131297985;

  public RegisterSexActivity_ViewBinding(RegisterSexActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSexActivity_ViewBinding(final RegisterSexActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is absent, so a layout missing any of these views fails
    // here rather than leaving a null field.
    target.viewMale = Utils.findRequiredView(source, R.id.view_male, "field 'viewMale'");
    target.viewFeMale = Utils.findRequiredView(source, R.id.view_female, "field 'viewFeMale'");
    target.imgSelectedMale = Utils.findRequiredView(source, R.id.img_selected_male, "field 'imgSelectedMale'");
    target.imgSelectedFeMale = Utils.findRequiredView(source, R.id.img_selected_female, "field 'imgSelectedFeMale'");
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", EditText.class);
    // view_next serves as both a field and a click target, so it is found once, cast for the
    // field, kept for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.view_next, "field 'tvNext' and method 'next'");
    target.tvNext = Utils.castView(view, R.id.view_next, "field 'tvNext'", TextView.class);
    view2131299224 = view;
    // The debouncing listener drops rapid repeated clicks, so a fast double tap on next does not
    // start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_custom_touxiang, "field 'touxiangImgView' and method 'selectTouxiangImage'");
    target.touxiangImgView = Utils.castView(view, R.id.img_custom_touxiang, "field 'touxiangImgView'", ImageView.class);
    view2131297738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTouxiangImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'areaSkip' and method 'skip'");
    target.areaSkip = view;
    view2131297301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    // btn_view_back and the ids below it have no field; only their click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    view2131297306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_male, "method 'selectMale'");
    view2131297742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMale();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_female, "method 'selectFeMale'");
    view2131297739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFeMale();
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_birthday, "method 'birthdayClick'");
    view2131297985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthdayClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewMale = null;
    target.viewFeMale = null;
    target.imgSelectedMale = null;
    target.imgSelectedFeMale = null;
    target.tvBirthday = null;
    target.tv_name = null;
    target.tvNext = null;
    target.touxiangImgView = null;
    target.areaSkip = null;

    // Clearing the listeners stops these views from keeping a reference to the activity.
    view2131299224.setOnClickListener(null);
    view2131299224 = null;
    view2131297738.setOnClickListener(null);
    view2131297738 = null;
    view2131297301.setOnClickListener(null);
    view2131297301 = null;
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
    view2131297742.setOnClickListener(null);
    view2131297742 = null;
    view2131297739.setOnClickListener(null);
    view2131297739 = null;
    view2131297985.setOnClickListener(null);
    view2131297985 = null;
  }
}
