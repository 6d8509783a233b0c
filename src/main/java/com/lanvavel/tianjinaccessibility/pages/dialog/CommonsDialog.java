/*
 * Builds a full-width confirm dialog from dialog_commons, filling in the content text and the
 * optional submit label. When either value is empty, the text from the layout is kept.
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

/**
 * Dialog with a content text, a cancel and a submit button. Either button dismisses it and tells
 * the listener whether the press confirmed.
 */
public class CommonsDialog extends Dialog implements View.OnClickListener {

    private String content;
    private OnCloseListener listener;
    private String positiveName;

    public CommonsDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Returns this for chaining. It must be called before the dialog is first shown, because the
     * label is applied in onCreate.
     */
    public CommonsDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commons);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Makes the window span the screen width while its height follows the content.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        TextView contentTxt = findViewById(R.id.content);
        TextView submitTxt = findViewById(R.id.submit);
        findViewById(R.id.cancel).setOnClickListener(this);
        submitTxt.setOnClickListener(this);
        if (!TextUtils.isEmpty(content)) {
            contentTxt.setText(content);
        }
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the callback runs, so the listener acts after the dialog has closed.
        dismiss();
        if (listener != null) {
            // confirm is true only for the submit view's id; cancel passes false.
            listener.onClick(this, view.getId() == R.id.submit);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
