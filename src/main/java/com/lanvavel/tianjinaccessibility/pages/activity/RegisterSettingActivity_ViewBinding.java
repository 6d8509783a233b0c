/*
 * Connects RegisterSettingActivity to its layout. Three labels, three ToggleButtons and the phone
 * field are looked up by id and cast into the activity's fields. The back and submit views get
 * debouncing listeners that call btnClickBack and editEmergencyContact. unbind clears all of these
 * and throws if run twice.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.widget.tooglebutton.ToggleButton;

public class RegisterSettingActivity_ViewBinding implements Unbinder {
  private RegisterSettingActivity target;

  /**
   * Kept only so unbind can detach the back button's listener; view2131297295 does the same for
   * the submit button.
   */
  private View view2131297306;

  private View view2131297295;

  public RegisterSettingActivity_ViewBinding(RegisterSettingActivity target) {
    // Searches ids from the decor view, which covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSettingActivity_ViewBinding(final RegisterSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.tv_show_item1, "field 'mTvItem1'", TextView.class);
    target.mTvItem2 = Utils.findRequiredViewAsType(source, R.id.tv_show_item2, "field 'mTvItem2'", TextView.class);
    target.mTvItem3 = Utils.findRequiredViewAsType(source, R.id.tv_show_item3, "field 'mTvItem3'", TextView.class);
    // ToggleButton here is the app's own widget class, matching the field type in the activity.
    target.mTbItem1 = Utils.findRequiredViewAsType(source, R.id.tb_show_item1, "field 'mTbItem1'", ToggleButton.class);
    target.mTbItem2 = Utils.findRequiredViewAsType(source, R.id.tb_show_item2, "field 'mTbItem2'", ToggleButton.class);
    target.mTbItem3 = Utils.findRequiredViewAsType(source, R.id.tb_show_item3, "field 'mTbItem3'", ToggleButton.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_register_userphone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_view_back, "method 'btnClickBack'");
    view2131297306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_last, "method 'editEmergencyContact'");
    view2131297295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editEmergencyContact();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSettingActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvItem1 = null;
    target.mTvItem2 = null;
    target.mTvItem3 = null;
    target.mTbItem1 = null;
    target.mTbItem2 = null;
    target.mTbItem3 = null;
    target.mEtPhone = null;

    // Removing the listeners stops clicks from calling into the activity once unbound.
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
    view2131297295.setOnClickListener(null);
    view2131297295 = null;
  }
}
