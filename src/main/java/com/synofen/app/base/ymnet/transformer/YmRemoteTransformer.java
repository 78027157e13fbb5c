package com.synofen.app.base.ymnet.transformer;

import android.content.Context;

import bf.e_2;

import com.synofen.app.base.ymnet.YmBaseResponse;

import transform.ResponseTransformer;

import xe.b0_2;
import xe.w_2;

public class YmRemoteTransformer<Z extends YmBaseResponse.Payload> implements b0_2<YmBaseResponse<Z>,Z> {

    public Context context;

    public YmRemoteTransformer(Context context) {
        this.context = context;
    }

    @Override
    public w_2<Z> a(@e_2 w_2<YmBaseResponse<Z>> upstream){

        // Order matters: ResponseTransformer runs first, then YmErrorCheckerTransformer checks the
        // codes and returns the payload.
        return upstream.a(new ResponseTransformer())
                .a(new YmErrorCheckerTransformer<>(context));
    }
}
