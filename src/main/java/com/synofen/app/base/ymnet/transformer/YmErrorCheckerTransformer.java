/*
 * Turns a stream of wrapped server responses into a stream of their payloads, or into an error.
 * Each response is checked in two stages: an outer code other than 200 fails with that code and
 * the outer message. A 200 whose inner bizCode is not 300 fails with the bizCode and the inner
 * message. Anything else emits dataObj unchanged. A failure is thrown from inside map, so the
 * stream ends through onError and no later responses are mapped.
 */
package com.synofen.app.base.ymnet.transformer;

import android.content.Context;

import com.synofen.app.base.ymnet.YmBaseResponse;
import com.synofen.app.base.ymnet.exception.YmBussinessError;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

/**
 *   异常处理
 */
public class YmErrorCheckerTransformer<Z extends YmBaseResponse.Payload> implements ObservableTransformer<YmBaseResponse<Z>, Z> {

    /**
     * Held through a WeakReference, so this transformer does not stop the Context from being
     * garbage collected.
     */
    public WeakReference<Context> contextRef;

    public YmErrorCheckerTransformer(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    public Observable<Z> apply(Observable<YmBaseResponse<Z>> upstream) {
        Observable<Z> observer = upstream.map(new Function<YmBaseResponse<Z>, Z>() {
            @Override
            public Z apply(YmBaseResponse<Z> ymBaseResponse) throws Exception {
                // errorMsg also serves as the failure flag: it stays null only on the success
                // path, and the check after the switch relies on that.
                String errorMsg = null;
                int errorCode = -1;
                switch (ymBaseResponse.code) {
                    case 200:
                        // bizCode 300 means success
                        if (ymBaseResponse.dataObj.bizCode == 300) {
                            errorMsg = null;
                        } else {
                            errorCode = ymBaseResponse.dataObj.bizCode;
                            // The fallback text keeps errorMsg non-null, so a failing bizCode with
                            // no message is still treated as an error; e.g. code 200, bizCode 401,
                            // msg null gives errorCode 401 with the default text.
                            errorMsg = ymBaseResponse.dataObj.msg == null ? "服务器异常" : ymBaseResponse.dataObj.msg;
                        }
                        break;
                    default:
                        // Any outer code but 200 fails here without reading dataObj, so a missing
                        // payload on such a response does no harm.
                        errorCode = ymBaseResponse.code;
                        errorMsg = ymBaseResponse.msg == null ? "服务器异常" : ymBaseResponse.msg;
                        break;
                }

                if (errorMsg == null) {
                    return ymBaseResponse.dataObj;
                } else {
                    try {
                        throw new YmBussinessError(errorCode, errorMsg);
                    } catch (YmBussinessError e) {
                        // Exceptions.propagate rethrows a RuntimeException as it is and wraps a
                        // checked exception in a RuntimeException, so onError gets either the
                        // error itself or a wrapper around it.
                        throw Exceptions.propagate(e);
                    }
                }
            }
        });
        return observer;
    }
}
