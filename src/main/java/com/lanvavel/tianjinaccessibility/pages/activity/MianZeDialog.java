/*
 * A themed dialog with cancel and submit buttons whose clicks, once the dialog is created, are
 * bound to onCancel and onSubmit. Each handler speaks the pressed button's text and then forwards
 * the press to a listener supplied by the caller. The listener must be set through
 * setOnClickListener before a click does anything. With no listener, a press is ignored entirely,
 * including the spoken text.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.common.ViewUtil;

public class MianZeDialog extends Dialog {
    public MianZeDialog(Context context) {
        // The one-argument constructor applies the app's DialogStyle theme; the other constructors
        // leave theming to the caller.
        super(context, R.style.DialogStyle);
    }

    public MianZeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MianZeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mianze);
        // Binding must follow setContentView so that the cancel and submit ids exist in the
        // dialog's window.
        ButterKnife.bind(this);
    }

    private OnClickListener onClickListener;

    @OnClick(R.id.cancel)
    void onCancel() {
        if (onClickListener != null){
            TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.cancel, this));
            onClickListener.onCancel();
        }
    }

    @OnClick(R.id.submit)
    void onSubmit() {
        if (onClickListener != null){
            TtsManager.getInstance().speakYuyin(ViewUtil.getInstant().getText(R.id.submit, this));
            onClickListener.onSubmit();
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the two button presses, each called only after speakYuyin has been given that
     * button's text.
     */
    public interface OnClickListener {
        void onCancel();

        void onSubmit();
    }
}
