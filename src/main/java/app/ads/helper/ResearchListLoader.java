package app.ads.helper;

import android.content.Context;

import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.response.ResearchListResponse;

import api.MainApi;

import app.network.ServiceFactory;

import io.reactivex.Observable;

/**
 * Loads the ad windows (listWindows) of a slot code. A failure reaches the callback only; no toast
 * is shown for it.
 */
public class ResearchListLoader {

    public static void loadResearchList(Context context, int page, String code, ResearchListCallback callback) {
        request(context, ServiceFactory.createService(MainApi.class).listWindowsByCode(page, code), callback);
    }

    /**
     * The windows of the slot for a related item, e.g. relateType 5 with a room id.
     */
    public static void loadResearchList(Context context, int page, String code, int relateType, int relateId,
                                        ResearchListCallback callback) {
        request(context, ServiceFactory.createService(MainApi.class).listWindows(page, code, relateType, relateId), callback);
    }

    public static void load(Context context, int page, String code, ResearchListCallback callback) {
        loadResearchList(context, page, code, callback);
    }

    public static void load(Context context, int page, String code, int relateType, int relateId,
                            ResearchListCallback callback) {
        loadResearchList(context, page, code, relateType, relateId, callback);
    }

    private static void request(Context context, Observable<BaseResponse<ResearchListResponse>> observable,
                                final ResearchListCallback callback) {
        observable.compose(new RemoteTransformer<ResearchListResponse>(context))
                .subscribe(new ToastObserver<ResearchListResponse>(context) {
                    @Override
                    public void onNext(ResearchListResponse response) {
                        if (callback != null) {
                            callback.onLoaded(response);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
    }

    public interface ResearchListCallback {
        void onLoaded(ResearchListResponse response);

        void onFailure(ErrorException e);
    }
}
