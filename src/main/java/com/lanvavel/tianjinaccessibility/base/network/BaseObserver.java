/*
 * Base of request observers. onSubscribe may open a progress dialog, onNext passes each item to
 * onBaseNext, and the dialog closes on onError or onComplete, whichever ends the stream.
 * Subclasses supply the title, the dialog choice and the two handlers.
 */
package com.lanvavel.tianjinaccessibility.base.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request. Shows a progress dialog while it runs when isNeedProgressDialog() says
 * so and the context is a live Activity; server refusals reach onBaseError as AppException.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private Context mContext;
    /**
     * Set only when a dialog was shown; otherwise it stays null, which dismissProgressDialog
     * checks.
     */
    private ProgressDialog mProgressDialog;

    public BaseObserver(Context context) {
        this.mContext = context;
    }

    protected abstract String getTitleMsg();

    protected abstract boolean isNeedProgressDialog();

    protected abstract void onBaseError(Throwable e);

    protected abstract void onBaseNext(T t);

    @Override
    public void onSubscribe(Disposable d) {
        // A finishing Activity cannot host a dialog window, and a non-Activity context gets no
        // dialog.
        if (isNeedProgressDialog() && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage(TextUtils.isEmpty(getTitleMsg()) ? "加载中..." : getTitleMsg());
            // The user cannot close the dialog with Back; only the end of the request closes it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        onBaseNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        Log.e("BaseObserver", "request failed", e);
        // Every failure, not only AppException, reaches onBaseError, and only after the dialog is
        // gone.
        onBaseError(e);
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
