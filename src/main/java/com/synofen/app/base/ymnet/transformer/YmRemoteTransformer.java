/*
 * Builds the full pipeline for one request: the raw response stream first goes through
 * ThreadTransformer, then through YmErrorCheckerTransformer, which emits the payload or fails. The
 * Context passed in is handed on to the checker.
 */
package com.synofen.app.base.ymnet.transformer;

import android.content.Context;

import io.reactivex.annotations.NonNull;

import com.synofen.app.base.ymnet.YmBaseResponse;

import scheduler.ThreadTransformer;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

public class YmRemoteTransformer<Z extends YmBaseResponse.Payload> implements ObservableTransformer<YmBaseResponse<Z>,Z> {

    /**
     * Holds the Context strongly, even though the checker it is passed to keeps only a weak
     * reference.
     */
    public Context context;

    public YmRemoteTransformer(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Z> apply(@NonNull Observable<YmBaseResponse<Z>> upstream){

        // Order matters: ThreadTransformer runs first, then YmErrorCheckerTransformer checks the
        // codes and returns the payload.
        return upstream.compose(new ThreadTransformer<YmBaseResponse<Z>>())
                .compose(new YmErrorCheckerTransformer<>(context));
    }
}
