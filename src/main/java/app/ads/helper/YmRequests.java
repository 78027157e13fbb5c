/*
 * Sends one-way reporting calls through the SSL service from ApiClients. Each call is subscribed
 * on the io scheduler and observed on the Android main thread. The empty onCatchNext bodies
 * discard successful responses, and errors are left to YmToastObserver. No method returns a result
 * or accepts a callback, so callers cannot tell whether a report arrived.
 */
package app.ads.helper;

import android.app.Activity;
import android.content.Context;

import com.synofen.app.base.ymnet.observer.YmToastObserver;

import api2.ApiService;

import app.net2.ApiClients;

import user.session.AppPrefs;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class YmRequests {
    public static final int modeB = 36;
    public static final int modeA = 37;

    /**
     * Same as requestWithText with no attachment text.
     */
    public static void requestById(Context activity, int type) {
        requestWithText(activity, type, null);
    }

    public static void requestPair(Context activity, int uid, int time) {
        ApiClients.createSslService(ApiService.class).recordMaChatTime(uid, time).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new YmToastObserver<String>(activity) {
            @Override
            public void onCatchNext(String response) throws Exception {
            }
        });
    }

    /**
     * Sends the type and optional attachment text to recordMa along with a fixed third argument of
     * 1.
     */
    public static void requestWithText(Context activity, int type, String attachment) {
        ApiClients.createSslService(ApiService.class).recordMa(type, attachment, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new YmToastObserver<String>(activity) {
            @Override
            public void onCatchNext(String response) throws Exception {
            }
        });
    }

    /**
     * Takes an Activity, where most methods here take any Context, and sends only the type.
     */
    public static void requestActivity(Activity activity, int type) {
        ApiClients.createSslService(ApiService.class).reportPointChat(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new YmToastObserver<String>(activity) {
            @Override
            public void onCatchNext(String response) throws Exception {
            }
        });
    }

    public static void requestWithCount(Context activity, int id, int value) {
        ApiClients.createSslService(ApiService.class).setMaEffective(id, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new YmToastObserver<String>(activity) {
            @Override
            public void onCatchNext(String response) throws Exception {
            }
        });
    }

    public static void requestWithCountActivity(Activity activity, int liveId, int roomId) {
        // Sends the user id stored in AppPrefs as the first argument, so callers supply only the
        // live and room ids; a fixed 1 is sent last.
        ApiClients.createSslService(ApiService.class).reportPartRoomOnline(AppPrefs.getYmUserId(), liveId, roomId, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new YmToastObserver<String>(activity) {
            @Override
            public void onCatchNext(String response) throws Exception {
            }
        });
    }
}
