/*
 * Looks up views by id in an Activity, View or Dialog and reads their trimmed text, returning an
 * empty string for views that carry no text. Callers share one eagerly created instance through
 * getInstant, and the class holds no per-call state.
 */
package com.lanvavel.tianjinaccessibility.base.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

public class ViewUtil<T> {
    private static ViewUtil mViewUtil=new ViewUtil();
    public static ViewUtil getInstant(){
        return mViewUtil;
    }

    public <T extends View> T find(int resId, Activity act) {
        // The cast is unchecked, so a wrong target type surfaces as a ClassCastException where the
        // caller assigns the result.
        return (T) act.findViewById(resId);
    }

    /**
     * 视图中找出控件ID
     * @param resId
     * @param view
     * @param <T>
     * @return
     */
    public <T extends View> T find(int resId,View view){
        return (T) view.findViewById(resId);
    }

    public <T extends View> T find(int resId, Dialog dialog) {
        return (T) dialog.findViewById(resId);
    }
 //如果传入的是Activity
    public String getText(int id,Activity activity) {
        // Button and CheckBox are TextView subclasses in Android, so the first test already
        // matches them. Any other view, or an id that finds nothing, yields "". Each test calls
        // findViewById again.
        return find(id,activity) instanceof TextView ? ((TextView) find(id,activity)).getText().toString().trim() : (find(id,activity) instanceof Button ? ((Button) find(id,activity)).getText().toString().trim() : (find(id,activity) instanceof CheckBox ? ((CheckBox) find(id,activity)).getText().toString().trim() : ""));
    }

    /**
     * 传入控件
     * @param view
     * @return
     */
    public String getText(View view) {
        // Unlike the Activity and Dialog versions, this takes the view itself, so no lookup is
        // done. A null view gives "".
        return view instanceof TextView ? ((TextView) view).getText().toString().trim() : (view instanceof Button ? ((Button)view).getText().toString().trim() : (view instanceof CheckBox ? ((CheckBox) view).getText().toString().trim() : (view instanceof RadioButton ? ((RadioButton) view).getText().toString().trim() : "")));
    }

    /**
     * 传入dialog
     * @param id
     * @param dialog
     * @return
     */
    public String getText(int id, Dialog dialog) {
        return find(id,dialog) instanceof TextView ? ((TextView) find(id,dialog)).getText().toString().trim() : (find(id,dialog) instanceof Button ? ((Button) find(id,dialog)).getText().toString().trim() : (find(id,dialog) instanceof CheckBox ? ((CheckBox) find(id,dialog)).getText().toString().trim() : ""));
    }

    /**
     * 传入一个控件
     * @param id
     * @param view
     * @return
     */
    public String getText(int id ,View view) {
        // This version does no type test: a non-TextView throws ClassCastException, and an id that
        // is not found gives null and then a NullPointerException.
        TextView textView=find(id,view);
        textView.getText();
        return textView.getText().toString().trim();
    }


}
