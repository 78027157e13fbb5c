/*
 * Rebuilds the local purchase, collection and follow tables from the server, then posts one
 * LoginEvent(0) on EventBus when every started request stream has ended. Each entry point clears a
 * table and then starts an asynchronous request that refills it. The paged streams call themselves
 * again with the returned lastId until it is 0. The three static fields work as a shared
 * countdown: a stream increments syncSuccess when it ends, either on its last page or on an error.
 * The callback that brings the count to eventPostCount posts the event, and eventSended keeps it
 * to one post.
 */
package com.synofen.app.db.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.OwnerGalleyBean;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.netresponse.CollectIdResponse;
import com.synofen.app.bean.netresponse.VipAndPointListBean;
import com.synofen.app.bean.response.CollectContentIdsResponse;
import com.synofen.app.bean.ymresponse.FollowBatchResponse;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.FollowStateHelper;
import com.synofen.app.db.help.PurchasedStateHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

import app.util.PackageGalleryCache;
import app.util.SpUtils;

import api2.ApiService;

import app.net2.ApiClients;

import app.network.ServiceFactory;

import api.MainApi;

import android.support.annotation.NonNull;

public class SyncUtils {
    /**
     * Set once the event is posted, so a later callback that finds the count equal again does not
     * post a second one; reset at the start of each sync.
     */
    public static boolean eventSended = false;
    /**
     * Number of streams that have ended in the current sync; compared with eventPostCount after
     * every increment.
     */
    public static int syncSuccess = 0;
    /**
     * Number of streams the current sync starts: 3 in syncMmUserInfoOnly and 5 in syncUserInfo.
     */
    public static int eventPostCount = 5;

    /**
     * 只同步购买收藏码头
     */
    public static void syncMmUserInfoOnly(Context context) {
        // All three fields are reset before any request starts, so callbacks from this sync
        // compare against fresh values.
        syncSuccess = 0;
        // Three streams follow: purchases, collections, and the type 3, 4 and 5 collections;
        // follow state and package ids are not synced here.
        eventPostCount = 3;
        eventSended = false;
        //同步查询已购
        PurchasedStateHelper.getInstance().delAll();
        // Paging starts at lastId 0 right after the table is cleared, so the table ends up holding
        // only what the server returns.
        getPurchasedBatch(context, 0);
        //同步查询已收藏资讯
        CollectStateHelper.getInstance().delAll();
        syncMmCollect(context);
        syncZxAndChosen(context);
    }

    /**
     * 同步码头和码客所有用户信息
     */

    public static void syncUserInfo(Context context) {
        syncSuccess = 0;
        // Five streams, one for each call below: follows, package ids, purchases, collections, and
        // type 3, 4 and 5 collections.
        eventPostCount = 5;
        eventSended = false;

        // Follow rows are cleared before the first page is requested, so rows the server no longer
        // returns do not remain.
        FollowStateHelper.getInstance().delAll();
        //同步查询关注状态
        syncFollowInfo(context, 0);

        //同步查询打包信息
        getPackageGalleyIds(context);

        //同步查询已购
        PurchasedStateHelper.getInstance().delAll();
        getPurchasedBatch(context, 0);

        //同步查询已收藏资讯
        CollectStateHelper.getInstance().delAll();
        syncMmCollect(context);
        syncZxAndChosen(context);
    }

    /**
     * Fetches the user's package gallery in a single request, not paged. It saves the prize ids as
     * a JSON array in SpUtils under the YM user id plus the suffix packageGalley.
     */
    public static void getPackageGalleyIds(Context context) {
        ApiService apiService = ApiClients.createYmApiService(ApiService.class);
        apiService.pageMM131Pic("", "" + AppPrefs.getUserId(), 1, 1000).compose(new YmRemoteTransformer<OwnerGalleyBean>(context))
                .subscribe(new YmToastObserver<OwnerGalleyBean>(context) {
                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // An error still counts as the stream ending; otherwise the count could
                        // never reach eventPostCount and the event would never be posted.
                        syncSuccess++;
                        if (syncSuccess == eventPostCount && !eventSended) {
                            eventSended = true;
                            EventBus.getDefault().post(new LoginEvent(0));
                        }
                    }

                    @Override
                    public void onCatchNext(OwnerGalleyBean bean) throws Exception {
                        // A null or empty record list keeps the previously stored JSON; only a
                        // non-empty result overwrites it.
                        if (bean != null && bean.getRecords() != null && !bean.getRecords().isEmpty()) {
                            List<Integer> stringList = new ArrayList<>();
                            for (OwnerGalleyBean.RecordsBean bean999 : bean.getRecords()) {
                                stringList.add(bean999.getPrizeId());
                            }
                            SpUtils.getDefault().putString(AppPrefs.getYmUserId() + "packageGalley", new Gson().toJson(stringList));
                            // Cleared right after the new list is written, so the cache keeps
                            // nothing read before the update.
                            PackageGalleryCache.getInstance().clear();
                        }
                        syncSuccess++;
                        if (syncSuccess == eventPostCount && !eventSended) {
                            eventSended = true;
                            EventBus.getDefault().post(new LoginEvent(0));
                        }
                    }
                });

    }

    /**
     * Pages through purchase batches. Each item in a response is added with its content type and
     * id, and a non-zero lastId requests the next page with that value as the cursor.
     */
    public static void getPurchasedBatch(Context context, int lastId) {
        ServiceFactory.createService(MainApi.class).listJifenExchangeBatch(lastId).compose(new RemoteTransformer<>(context)).subscribe(new ToastObserver<VipAndPointListBean>(context) {
            @Override
            public void onError(ErrorException e) {
                super.onError(e);
                syncSuccess++;
                if (syncSuccess == eventPostCount && !eventSended) {
                    eventSended = true;
                    EventBus.getDefault().post(new LoginEvent(0));
                }
            }

            @Override
            public void onNext(@NonNull VipAndPointListBean bean) {
                if (bean != null && bean.getContentList() != null && !bean.getContentList().isEmpty()) {
                    for (VipAndPointListBean.ContentListBean bean1 : bean.getContentList()) {
                        // getCtp() is passed as the type code and getCid() as the id; addPurchased
                        // skips pairs that are already stored.
                        PurchasedStateHelper.getInstance().addPurchased(bean1.getCtp(), bean1.getCid());
                    }
                }
                // Only the final page (lastId 0) increments syncSuccess, because earlier pages
                // hand off to the next request; a three-page history still counts as one stream.
                if (bean.getLastId() != 0) {
                    getPurchasedBatch(context, bean.getLastId());
                } else {
                    syncSuccess++;
                }
                // Checked on every page, but the count can only reach eventPostCount after an
                // increment.
                if (syncSuccess == eventPostCount && !eventSended) {
                    eventSended = true;
                    EventBus.getDefault().post(new LoginEvent(0));
                }
            }
        });
    }

    /**
     * Same paging scheme as getPurchasedBatch, with lastId sent as a string.
     */
    public static void syncFollowInfo(Context context, int lastId) {
        ApiClients.createYmApiService(ApiService.class).listFollowBatch(lastId + "").compose(new YmRemoteTransformer<FollowBatchResponse>(context))
                .subscribe(new YmToastObserver<FollowBatchResponse>(context) {
                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        syncSuccess++;
                        if (syncSuccess == eventPostCount && !eventSended) {
                            eventSended = true;
                            EventBus.getDefault().post(new LoginEvent(0));
                        }
                    }

                    @Override
                    public void onCatchNext(FollowBatchResponse response) throws Exception {
                        if (response != null) {
                            for (FollowBatchResponse.FollowListBean bean : response.getFollowList()) {
                                // A positive mid is stored first; uid is used only when mid is not
                                // positive, and entries with neither are skipped. Both go into the
                                // same follow table.
                                if (bean.getMid() > 0) {
                                    FollowStateHelper.getInstance().addFollowModel(bean.getMid());
                                } else if (bean.getUid() > 0) {
                                    FollowStateHelper.getInstance().addFollowModel(bean.getUid());
                                }

                            }
                            if (response.getLastId() != 0) {
                                syncFollowInfo(context, response.getLastId());
                            } else {
                                syncSuccess++;
                            }
                            if (syncSuccess == eventPostCount && !eventSended) {
                                eventSended = true;
                                EventBus.getDefault().post(new LoginEvent(0));
                            }
                        }
                    }
                });
    }

    /**
     * All collections arrive in one response. Each entry is stored as a video when avid is
     * non-zero, otherwise as a picture when pid is non-zero, and otherwise skipped.
     */
    public static void syncMmCollect(Context context) {
        ServiceFactory.createService(MainApi.class).listCollectIds().compose(new RemoteTransformer<>(context))
                .subscribe(new ToastObserver<CollectIdResponse>(context) {
                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        syncSuccess++;
                        if (syncSuccess == eventPostCount && !eventSended) {
                            eventSended = true;
                            EventBus.getDefault().post(new LoginEvent(0));
                        }
                    }

                    @Override
                    public void onNext(CollectIdResponse response) {
                        if (response != null && response.getCollection() != null && !response.getCollection().isEmpty()) {
                            for (CollectIdResponse.CollectIdBean collectIdBean : response.getCollection()) {
                                if (collectIdBean.getAvid() != 0) {
                                    CollectStateHelper.getInstance().addVideoCollect(collectIdBean.getAvid());
                                } else if (collectIdBean.getPid() != 0) {
                                    CollectStateHelper.getInstance().addPicCollect(collectIdBean.getPid());
                                }
                            }
                        }
                        // Increments even for an empty collection, since an empty result still
                        // ends this stream.
                        syncSuccess++;
                        if (syncSuccess == eventPostCount && !eventSended) {
                            eventSended = true;
                            EventBus.getDefault().post(new LoginEvent(0));
                        }
                    }
                });
    }

    public static void syncZxAndChosen(Context context) {
        // Requests content types 3, 4 and 5 and stores them as zx, chosen-picture and chosen-video
        // collections; the switch has no default, so any other returned type is ignored.
        ServiceFactory.createService(MainApi.class).listCollectContentIds("3,4,5")
                .compose(new RemoteTransformer<>(context))
                .subscribe(new ToastObserver<CollectContentIdsResponse>(context) {
                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        syncSuccess++;
                        if (syncSuccess == eventPostCount && !eventSended) {
                            eventSended = true;
                            EventBus.getDefault().post(new LoginEvent(0));
                        }
                    }

                    @Override
                    public void onNext(CollectContentIdsResponse response) {
                        if (response != null && response.getCollection() != null && !response.getCollection().isEmpty()) {
                            for (CollectContentIdsResponse.CollectContentId id : response.getCollection()) {
                                switch (id.getContentType()) {
                                    case 3:
                                        CollectStateHelper.getInstance().addZxCollect(id.getContentId());
                                        break;
                                    case 4:
                                        CollectStateHelper.getInstance().addChosenPicCollect(id.getContentId());
                                        break;
                                    case 5:
                                        CollectStateHelper.getInstance().addChosenVideoCollect(id.getContentId());
                                        break;
                                }
                            }
                        }

                        syncSuccess++;
                        if (syncSuccess == eventPostCount && !eventSended) {
                            eventSended = true;
                            EventBus.getDefault().post(new LoginEvent(0));
                        }
                    }
                });
    }
}
