/*
 * A dialog that shows the hint layout and closes itself when its submit view is tapped. The
 * one-argument constructor applies the app's dialog style, and the other constructors take a theme
 * or cancel settings from the caller.
 */
package com.lanvavel.tianjinaccessibility.pages.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanvavel.tianjinaccessibility.R;

public class HintDialog extends Dialog {

    public HintDialog(Context context) {
        super(context, R.style.dialog);
    }

    public HintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HintDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        // The layout must contain a submit view, because findViewById's result is used without a
        // null check.
        findViewById(R.id.submit).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HintDialog.this.dismiss();
                    }
                });
    }
}
