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

    public static void requestById(Context activity, int i) {
        requestWithText(activity, i, null);
    }

    public static void requestPair(Context activity, int i, int i2) {
        ApiClients.createSslService(ApiService.class).recordMaChatTime(i, i2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new YmToastObserver<String>(activity) {
            @Override
            public void onCatchNext(String str) throws Exception {
            }
        });
    }

    public static void requestWithText(Context activity, int i, String str) {
        ApiClients.createSslService(ApiService.class).recordMa(i, str, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new YmToastObserver<String>(activity) {
            @Override
            public void onCatchNext(String str2) throws Exception {
            }
        });
    }

    public static void requestActivity(Activity activity, int i) {
        ApiClients.createSslService(ApiService.class).reportPointChat(i).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new YmToastObserver<String>(activity) {
            @Override
            public void onCatchNext(String str) throws Exception {
            }
        });
    }

    public static void requestWithCount(Context activity, int i, int i2) {
        ApiClients.createSslService(ApiService.class).setMaEffective(i, i2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new YmToastObserver<String>(activity) {
            @Override
            public void onCatchNext(String str) throws Exception {
            }
        });
    }

    public static void requestWithCountActivity(Activity activity, int i, int i2) {
        ApiClients.createSslService(ApiService.class).reportPartRoomOnline(AppPrefs.getYmUserId(), i, i2, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new YmToastObserver<String>(activity) {
            @Override
            public void onCatchNext(String str) throws Exception {
            }
        });
    }
}
