package com.synofen.app.base.net.transformer;

import android.content.Context;

import bf.e_2;

import com.synofen.app.base.net.BaseResponse;

import scheduler.ThreadTransformer;

import xe.b0_2;
import xe.w_2;

/**
 * Switches threads, then checks errors; downstream receives the unwrapped dataObj or a
 * BussinessError.
 */
public class RemoteTransformer<Z extends BaseResponse.BusinessData> implements b0_2<BaseResponse<Z>, Z> {

    public Context context;

    public RemoteTransformer(Context context) {
        this.context = context;
    }

    // 先切换线程，再检查返回码
    @Override
    public w_2<Z> a(@e_2 w_2<BaseResponse<Z>> upstream) {
        return upstream.a(new ThreadTransformer()).a(new ErrorCheckerTransformer<Z>(context));
    }
}
