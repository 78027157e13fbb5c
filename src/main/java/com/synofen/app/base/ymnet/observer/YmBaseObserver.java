/*
 * Base RxJava observer that holds its Context weakly and routes failures into one typed callback.
 * An exception thrown by the subclass's onCatchNext is wrapped as YmAppError 4101 and sent through
 * onError(Throwable), which maps it with ExceptionMapper and hands the result to the abstract
 * onError(YmErrorException).
 */
package com.synofen.app.base.ymnet.observer;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.synofen.app.base.ymnet.exception.YmAppError;
import com.synofen.app.base.ymnet.exception.YmErrorException;

import app.error.ExceptionMapper;

import app.log.Logger;

import java.lang.ref.WeakReference;

import io.reactivex.Observer;

public abstract class YmBaseObserver<T> implements Observer<T> {
    public WeakReference<Context> contextRef;

    public Handler mHandler;



    public YmBaseObserver(Context context) {
        contextRef = new WeakReference<>(context);
        mHandler = new Handler();
    }

    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

        // If the Context has been collected, the error is dropped without mapping or logging.
        if (contextRef.get() == null) {
            return;
        }
        try {
            onError(ExceptionMapper.map(e));
        } catch (Exception e1) {
            Logger.error("YouMi", "baseObserverOnError:" + e1.toString());
        }

        Logger.error("YouMi", "error:" + e.getMessage());
    }

    public abstract void onError(YmErrorException error);
    @Override
    public void onNext(T next) {
        try {
            onCatchNext(next);
        } catch (Exception e) {
            Log.e("YouMi", "onNext: class:" + next.getClass().getSimpleName());
            // YmAppError is not a YmErrorException, so this call resolves to onError(Throwable); a
            // failing payload of class Foo gives the message "Foo===" plus the exception text.
            onError(new YmAppError(4101,
                    next.getClass().getSimpleName() + "===" + e.toString()));
        }
    }
    public abstract void onCatchNext(T t) throws Exception;

}
