package com.synofen.app.base.net.observer;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.synofen.app.base.net.exception.BussinessError;
import com.synofen.app.base.net.exception.ErrorException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import app.log.Logger;
import app.net3.ErrorCodes;
import retrofit2.HttpException;

/**
 * Observer of the base.net request stack. Holds the context weakly so a pending request does not
 * keep it alive; errors are dropped once it has been collected. Every stream error reaches
 * onError(ErrorException) with a type: 4099 HTTP status, 4100 business error, 4097 parse error,
 * 4098 no connection, 4096 anything else.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private WeakReference<Context> contextRef;

    public BaseObserver(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public Context getContext() {
        // Returns null once the context has been collected.
        return contextRef == null ? null : contextRef.get();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        if (contextRef.get() == null) {
            return;
        }
        // A failure while handling the error is only logged; the original error is still logged
        // below.
        try {
            onError(parseError(e));
        } catch (Exception ec) {
            Logger.error("YouMi", "baseObserverOnError:" + ec.toString());
        }
        Logger.error("YouMi", "error:" + e.getMessage());
    }

    public abstract void onError(ErrorException exception);

    public static ErrorException parseError(Throwable t) {
        ErrorException exception;
        if (t instanceof HttpException) {
            exception = new ErrorException(t, ErrorCodes.codeRequest);
            exception.code = ((HttpException) t).code();
            exception.msg = ErrorCodes.msgRequest;
        } else if (t instanceof BussinessError) {
            BussinessError error = (BussinessError) t;
            exception = new ErrorException(t, ErrorCodes.codeServer);
            exception.code = error.code;
            exception.msg = error.msg;
        } else if (t instanceof JsonParseException || t instanceof JSONException
                || t instanceof android.net.ParseException) {
            exception = new ErrorException(t, ErrorCodes.codeParse);
            exception.code = ErrorCodes.codeParse;
            exception.msg = ErrorCodes.msgParse;
        } else if (t instanceof ConnectException || t instanceof SocketTimeoutException
                || t instanceof UnknownHostException) {
            exception = new ErrorException(t, ErrorCodes.codeConnect);
            exception.code = ErrorCodes.codeConnect;
            exception.msg = ErrorCodes.msgConnect;
        } else {
            exception = new ErrorException(t, ErrorCodes.codeUnknown);
            exception.code = ErrorCodes.codeUnknown;
            exception.msg = ErrorCodes.msgUnknown;
        }
        return exception;
    }
}
