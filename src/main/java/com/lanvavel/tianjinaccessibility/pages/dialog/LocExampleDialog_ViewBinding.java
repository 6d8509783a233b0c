/*
 * Connects LocExampleDialog's two click handlers. The constructor finds the close icon and the
 * main view, fails if either is missing, and routes their clicks through debouncing listeners to
 * onClose and onClose2. unbind removes both listeners and drops the references.
 */
package com.lanvavel.tianjinaccessibility.pages.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavel.tianjinaccessibility.R;

public class LocExampleDialog_ViewBinding implements Unbinder {
    private LocExampleDialog target;

    private View icDialogCloseView;

    private View mainView;

    public LocExampleDialog_ViewBinding(LocExampleDialog target) {
        // The decor view is the window's root, so it contains both views from the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public LocExampleDialog_ViewBinding(final LocExampleDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the method in the message, when the id is missing from
        // the source view.
        view = Utils.findRequiredView(source, R.id.ic_dialog_close, "method 'onClose'");
        icDialogCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.main, "method 'onClose2'");
        mainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose2();
            }
        });
    }

    @Override
    public void unbind() {
        LocExampleDialog target = this.target;
        // The target is cleared below, so a second unbind call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        icDialogCloseView.setOnClickListener(null);
        icDialogCloseView = null;
        mainView.setOnClickListener(null);
        mainView = null;
    }
}
