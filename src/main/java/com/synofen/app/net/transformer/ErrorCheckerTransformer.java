/*
 * Unwraps a BaseResponse stream into its payload, turning every reply that is not a success into a
 * BussinessError. Each emitted response is checked first on its transport code and then on
 * dataObj.bizCode. Only a 200 reply whose bizCode is 300 passes its dataObj downstream; every
 * other case throws, which ends the stream with an error.
 */
package com.synofen.app.net.transformer;

import android.content.Context;

import io.reactivex.ObservableTransformer;

import com.synofen.app.net.BaseResponse;
import com.synofen.app.net.exception.BussinessError;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class ErrorCheckerTransformer<Z extends BaseResponse.ResponseData> implements ObservableTransformer<BaseResponse<Z>, Z> {

    private WeakReference<Context> contextRef;

    public ErrorCheckerTransformer(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public Observable<Z> apply(Observable<BaseResponse<Z>> upstream) {

        return upstream.map(new Function<BaseResponse<Z>, Z>() {
            @Override
            public Z apply(BaseResponse<Z> response) throws Exception {
                String errorMsg = null;
                // Example: code 404 with msg "timeout" throws BussinessError(404, "timeout"), and
                // a null msg is replaced by the fixed fallback text.
                int reallyCode = response.code;
                if (reallyCode != 200) {
                    errorMsg = response.msg;
                    if (errorMsg == null) {
                        errorMsg = "服务器异常";
                    }
                } else {
                    // On a 200 reply, dataObj must be non-null because bizCode is read from it
                    // without a check. Example: bizCode 500 with a null msg throws
                    // BussinessError(500, fallback text).
                    int code = response.dataObj.bizCode;
                    if (code == 300) {
                        // A null errorMsg is what sends this case to the success return below.
                        errorMsg = null;
                        reallyCode = -1;
                    } else {
                        reallyCode = response.dataObj.bizCode;
                        errorMsg = response.dataObj.msg;
                        if (errorMsg == null) {
                            errorMsg = "服务器异常";
                        }
                    }
                }

                if (errorMsg == null) {
                    return response.dataObj;
                } else {
                    try {
                        // Exceptions.propagate rethrows the error unchecked, wrapping it in a
                        // RuntimeException only if BussinessError is a checked exception, so the
                        // map delivers it as onError.
                        throw new BussinessError(reallyCode, errorMsg);
                    } catch (BussinessError bussinessError) {
                        throw Exceptions.propagate(bussinessError);
                    }
                }
            }
        });
    }
}
