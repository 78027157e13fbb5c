/*
 * Sends one-way reports to the main API about content that could not be shown, identified by type,
 * id and URL. Successful responses are ignored.
 */
package app.ads.helper;

import android.content.Context;

import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.EmptyResponse;

import api.MainApi;

import app.network.ServiceFactory;

public class ReportRequests {
    /**
     * Content type codes 1 to 6 that callers pass as contentType.
     */
    public static int typeOne = 1;
    public static int typeTwo = 2;
    public static int typeThree = 3;
    public static int typeFour = 4;
    public static int typeFive = 5;
    public static int typeSix = 6;

    public static void sendReport(Context context, int contentType, int contentId, String contentUrl) {
        ServiceFactory.createService(MainApi.class)
                .notifyUnshowContentByUrl(contentType, contentId, contentUrl)
                .compose(new RemoteTransformer<EmptyResponse>(context)).subscribe(new ToastObserver<EmptyResponse>(context) {
                    // The empty onNext discards the response; failures are left to the base
                    // observer.
                    @Override
                    public void onNext(EmptyResponse baseResponse) {
                    }
                });
    }

    /**
     * Like sendReport but also sends a sub id, through a different API call.
     */
    public static void sendReportExtended(Context context, int contentType, int contentId, int contentSubId, String contentUrl) {
        ServiceFactory.createService(MainApi.class)
                .notifyUnshowContent(contentType, contentId, contentSubId, contentUrl)
                .compose(new RemoteTransformer<EmptyResponse>(context)).subscribe(new ToastObserver<EmptyResponse>(context) {
                    @Override
                    public void onNext(EmptyResponse baseResponse) {
                    }
                });
    }
}
