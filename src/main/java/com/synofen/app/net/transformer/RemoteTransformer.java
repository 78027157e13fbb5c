/*
 * Puts the standard handling of server responses into one transformer. It applies
 * ThreadTransformer and then ErrorCheckerTransformer, so callers get either the unwrapped payload
 * or a BussinessError.
 */
package com.synofen.app.net.transformer;

import android.content.Context;

import io.reactivex.ObservableTransformer;

import com.synofen.app.net.BaseResponse;

import io.reactivex.annotations.NonNull;

import io.reactivex.Observable;

import scheduler.ThreadTransformer;

/**
 * 从远程服务器返回的格式
 */
public class RemoteTransformer<Z extends BaseResponse.ResponseData> implements ObservableTransformer<BaseResponse<Z>, Z> {

    private Context context;

    public RemoteTransformer(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Z> apply(@NonNull Observable<BaseResponse<Z>> upstream) {
        // Order matters here: the error check is composed after ThreadTransformer, so its map runs
        // under whatever scheduling that transformer applies.
        return upstream.compose(new ThreadTransformer<>()).compose(new ErrorCheckerTransformer<Z>(context));
    }
}
