/*
 * Sends one event, with its type and package name plus the YM user id from AppPrefs, through the
 * control ApiService. It is fire-and-forget: the reply and any error are discarded and nothing
 * comes back to the caller.
 */
package app.ads.helper;

import com.synofen.app.MApplication;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmBaseObserver;

import api2.ApiService;
import app.net2.ApiClients;
import user.session.AppPrefs;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class EventReporter {
    public static void reportEvent(String eventType, String pkg) {
        ApiService service = ApiClients.createControlService(ApiService.class);
        // The observer is built on the application context, so the request holds no Activity.
        service.reportEvent(
                AppPrefs.getYmUserId(),
                eventType,
                pkg
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YmBaseObserver<String>(MApplication.getInstance().getApplicationContext()) {
                    @Override
                    public void onCatchNext(String response) throws Exception {

                    }

                    // super is not called, so the base observer's error handling is skipped.
                    @Override
                    public void onError(YmErrorException e) {
                    }
                });
    }
}
