/*
 * Standard pipeline for remote calls: it composes the thread transformer and then the error
 * checker, so subscribers get either the payload of a fully successful BaseResponse or an error.
 */
package com.synofen.app.base.net.transformer;

import android.content.Context;

import io.reactivex.annotations.NonNull;

import com.synofen.app.base.net.BaseResponse;

import scheduler.ThreadTransformer;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

public class RemoteTransformer<Z extends BaseResponse.BusinessData> implements ObservableTransformer<BaseResponse<Z>, Z> {

    /**
     * Passed on to each ErrorCheckerTransformer created in apply.
     */
    public Context context;

    public RemoteTransformer(Context context) {
        this.context = context;
    }

    // 先切换线程，再检查返回码
    @Override
    public Observable<Z> apply(@NonNull Observable<BaseResponse<Z>> upstream) {
        return upstream.compose(new ThreadTransformer()).compose(new ErrorCheckerTransformer<Z>(context));
    }
}
