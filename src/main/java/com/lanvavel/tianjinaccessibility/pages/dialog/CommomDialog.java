/*
 * A full-width dialog that shows one message and a single submit button. Constructors and chained
 * setters store the text, and onCreate inflates the layout and copies it into the views. initView
 * reads the fields once during onCreate, so the setters must run before the dialog is first shown.
 * Tapping submit dismisses the dialog and then reports a confirmation to the optional
 * OnCloseListener.
 */
package com.lanvavel.tianjinaccessibility.pages.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvavel.tianjinaccessibility.R;

public class CommomDialog extends Dialog  implements View.OnClickListener{

    private Context mContext;
    private String content;
    private String title;
    private TextView contentTxt;
    private TextView submitTxt;
    /**
     * Set only by the four-argument constructor. When it is null, submit just dismisses the
     * dialog.
     */
    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;

    public CommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomDialog(Context context, int themeResId, String content) {
        super(context,themeResId);
        this.mContext = context;
        this.content = content;
    }
    public CommomDialog(Context context, int themeResId, String content,OnCloseListener listener) {
        super(context,themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CommomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Returns this so calls can be chained after construction.
     */
    public CommomDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public CommomDialog setPositiveButton(String name){
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name){
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // MATCH_PARENT width stretches the window across the screen, and WRAP_CONTENT height sizes
        // it to the layout.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.alpha = 1.0f;
        getWindow().setAttributes(layoutParams);
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        // A null or empty message leaves whatever text the layout defines.
        if(!TextUtils.isEmpty(content)){
            contentTxt.setText(content);
        }
        // The same rule applies to the button label: with no positive name, the layout's own label
        // stays.
        if(!TextUtils.isEmpty(positiveName)){
            submitTxt.setText(positiveName);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the submit view is registered with this listener, so this check passes for every
        // click it receives.
        if(view.getId() == R.id.submit){
            // The dialog is dismissed before the callback runs, so the listener sees a dialog that
            // is already closing.
            dismiss();
            if(listener != null){
                listener.onClick(this, true);
            }
        }
    }

    /**
     * Callback for the submit button. This dialog only ever passes true as confirm.
     */
    public  interface OnCloseListener{
        void onClick(Dialog dialog, boolean confirm);
    }


}
