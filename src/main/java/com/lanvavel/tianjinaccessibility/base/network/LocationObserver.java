package com.lanvavel.tianjinaccessibility.base.network;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Silent observer for the background location report: no dialog, server refusals go to
 * onBaseError and every other failure to onBaseErrors.
 */
public abstract class LocationObserver<T> implements Observer<T> {

    public LocationObserver(Context context) {
    }

    protected abstract String getTitleMsg();

    protected abstract boolean isNeedProgressDialog();

    protected abstract void onBaseError(Throwable e);

    protected abstract void onBaseErrors(Throwable e);

    protected abstract void onBaseNext(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onBaseNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof AppException) {
            onBaseError(e);
        } else {
            onBaseErrors(e);
        }
    }

    @Override
    public void onComplete() {
    }
}
