/*
 * Base RxJava observer that holds its Context weakly and sends outcomes to two abstract hooks.
 * onNext passes each item to onSuccess, and any exception thrown there is wrapped in an AppError
 * with code 4101 and sent on to onError. onError converts the throwable with ExceptionConverter
 * and calls onFailure, but only while the Context can still be reached.
 */
package com.meltetec.statisticlib.net;

import android.content.Context;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import exception.ExceptionConverter;

import app.log.Logger;

import io.reactivex.Observer;

public abstract class BaseObserver<T> implements Observer<T> {
    public WeakReference<Context> contextRef;

    public BaseObserver(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public Context getContext() {
        WeakReference<Context> weakReference = this.contextRef;
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (Exception e) {
            // The message joins the item's simple class name and the exception text with "===", so
            // it shows which payload type failed in onSuccess.
            onError(new AppError(4101, t.getClass().getSimpleName() + "===" + e.toString()));
            Logger.log("YouMi", "error----------:" + e.toString());
        }
    }

    @Override
    public void onError(Throwable e) {
        // If the reference has been cleared, the method returns at once, with no failure callback
        // and no logging.
        if (this.contextRef.get() == null) {
            return;
        }
        // An exception thrown inside onFailure is logged and swallowed, so the logging of the
        // original error below still runs.
        try {
            onFailure(ExceptionConverter.convert(e));
        } catch (Exception e2) {
            Logger.log("YouMi", "baseObserverOnError:" + e2.toString());
        }
        Logger.log("YouMi", "error:" + e.getMessage());
        e.printStackTrace();
        Logger.log("YouMi", "error end");
    }

    @Override
    public void onComplete() {
    }

    public abstract void onFailure(ErrorException errorException);

    public abstract void onSuccess(T t) throws Exception;
}
