package app.ads.helper;

import android.content.Context;

import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.EmptyResponse;

import api.MainApi;

import app.network.ServiceFactory;

public class ReportRequests {
    public static int typeOne = 1;
    public static int typeTwo = 2;
    public static int typeThree = 3;
    public static int typeFour = 4;
    public static int typeFive = 5;
    public static int typeSix = 6;

    public static void sendReport(Context context, int i, int i2, String str) {
        ServiceFactory.createService(MainApi.class)
                .notifyUnshowContentByUrl(i, i2, str)
                .compose(new RemoteTransformer<EmptyResponse>(context)).subscribe(new ToastObserver<EmptyResponse>(context) {
                    @Override
                    public void onNext(EmptyResponse baseResponse) {
                    }
                });
    }

    public static void sendReportExtended(Context context, int i, int i2, int i3, String str) {
        ServiceFactory.createService(MainApi.class)
                .notifyUnshowContent(i, i2, i3, str)
                .compose(new RemoteTransformer<EmptyResponse>(context)).subscribe(new ToastObserver<EmptyResponse>(context) {
                    @Override
                    public void onNext(EmptyResponse baseResponse) {
                    }
                });
    }
}
