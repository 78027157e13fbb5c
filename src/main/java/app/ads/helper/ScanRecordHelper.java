/*
 * Sends a noticeCopyKeFuWeiXin notice for an id only while a stored flag for it is unset. Each
 * method checks a boolean in SpUtils, sends the request if the flag is false and sets the flag
 * only after a successful reply, so a failed request is retried on the next call. The two methods
 * differ only in the key prefix, aliScan versus 直充, so the same id is tracked separately for each.
 */
package app.ads.helper;

import android.content.Context;

import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;

import api2.ApiService;
import app.net2.ApiClients;
import app.util.SpUtils;
import com.synofen.app.bean.ymresponse.BaseResponse2;

public class ScanRecordHelper {
    public static void scanAliOnce(Context context, final int id) {
        boolean scanAli = SpUtils.getDefault().getBoolean("aliScan" + id, false);
        if (scanAli) {
            return;
        }
        ApiClients.createYmApiService(ApiService.class).noticeCopyKeFuWeiXin(id)
                .compose(new YmRemoteTransformer(context))
                .subscribe(new YmToastObserver<BaseResponse2>(context) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        // The flag is written only here, so an error leaves it false and a later
                        // call sends the request again.
                        SpUtils.getDefault().putBoolean("aliScan" + id, true);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                    }
                });
    }
    public static void scanDirectChargeOnce(Context context, final int id) {
        // Same once-only check as scanAliOnce, but under its own key prefix.
        boolean scanAli = SpUtils.getDefault().getBoolean("直充" + id, false);
        if (scanAli) {
            return;
        }
        ApiClients.createYmApiService(ApiService.class).noticeCopyKeFuWeiXin(id)
                .compose(new YmRemoteTransformer(context))
                .subscribe(new YmToastObserver<BaseResponse2>(context) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        SpUtils.getDefault().putBoolean("直充" + id, true);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        // Errors go only to the base observer; the flag stays unset.
                        super.onError(e);
                    }
                });
    }
}
