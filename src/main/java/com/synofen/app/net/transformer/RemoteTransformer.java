package com.synofen.app.net.transformer;

import android.content.Context;

import b5.v_2;

import com.synofen.app.net.BaseResponse;

import e5.e_2;

import io.reactivex.h_2;

import q4.ResponseTransformer;

/**
 * 从远程服务器返回的格式
 */
public class RemoteTransformer<Z extends BaseResponse.ResponseData> implements v_2<BaseResponse<Z>, Z> {

    private Context context;

    public RemoteTransformer(Context context) {
        this.context = context;
    }

    @Override
    public h_2<Z> d(@e_2 h_2<BaseResponse<Z>> upstream) {
        return upstream.x0(new ResponseTransformer<>()).x0(new ErrorCheckerTransformer<Z>(context));
    }
}
