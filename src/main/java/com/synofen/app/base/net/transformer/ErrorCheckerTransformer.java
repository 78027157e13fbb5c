/*
 * Unwraps a BaseResponse stream into its payload. A non-200 transport code or a non-200 biz_code
 * becomes a BussinessError that ends the stream.
 */
package com.synofen.app.base.net.transformer;

import android.content.Context;

import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.base.net.exception.BussinessError;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

public class ErrorCheckerTransformer<Z extends BaseResponse.BusinessData> implements ObservableTransformer<BaseResponse<Z>, Z> {

    /**
     * Held only weakly and never read in this class.
     */
    public WeakReference<Context> contextRef;

    public ErrorCheckerTransformer(Context mContext) {
        contextRef = new WeakReference<>(mContext);
    }

    @Override
    public Observable<Z> apply(Observable<BaseResponse<Z>> upstream) {
        return upstream.map(new Function<BaseResponse<Z>, Z>() {
            @Override
            public Z apply(BaseResponse<Z> response) throws Exception {
                boolean isError = false;
                int errorType = -1;
                int errorCode = -1;
                String errorMsg = "服务器异常";
                // The transport code is checked first. For example, code 404 with a null msg gives
                // type 1, code 404 and the default message, and biz_code is never read.
                if (response.code != BaseResponse.CODE_SUCCESS) {
                    errorType = 1;
                    errorCode = response.code;
                    if (response.msg != null) {
                        errorMsg = response.msg;
                    }
                    isError = true;
                } else if (response.dataObj.biz_code != BaseResponse.CODE_SUCCESS) {
                    errorType = 2;
                    errorCode = response.dataObj.biz_code;
                    if (response.dataObj.msg != null) {
                        errorMsg = response.dataObj.msg;
                    }
                    isError = true;
                }

                // 如果发生错误，就抛出一个业务异常，否则就传递给最终的观察者
                if (isError) {
                    try {
                        // Exceptions.propagate returns a RuntimeException as it is and wraps a
                        // checked one, so the map emits onError downstream instead of a value.
                        throw new BussinessError(errorCode, errorMsg, errorType);
                    } catch (BussinessError bussinessError) {
                        throw Exceptions.propagate(bussinessError);
                    }
                } else {
                    return response.dataObj;
                }
            }
        });
    }

}
