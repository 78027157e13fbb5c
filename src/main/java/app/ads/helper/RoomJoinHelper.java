package app.ads.helper;

import android.app.Activity;

import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.BaseResponse2;
import com.synofen.app.nim.YmCache;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import api2.ApiService;
import app.net2.ApiClients;
import app.util.ToastUtils;

/**
 * Opens a voice party room (VoiceRoomListActivity). The server first checks that the user may
 * join (joinPartyCheck: room id, the model's mid or 0, the room password or ""); a user on a mic
 * seat cannot switch rooms, and the room already joined is just brought back.
 * scene tells the room where the user came from.
 */
public class RoomJoinHelper {

    public interface JoinCallback {
        void onJoin();
    }

    public static void joinRoom(final Activity activity, final int roomId, final int scene) {
        checkAndJoin(activity, "", roomId, 0, scene, new JoinCallback() {
            @Override
            public void onJoin() {
                VoiceRoomListActivity.start(activity, roomId, scene);
            }
        });
    }

    public static void join(Activity activity, int roomId, int scene) {
        joinRoom(activity, roomId, scene);
    }

    public static void joinRoomById(Activity activity, int roomId, int scene) {
        joinRoom(activity, roomId, scene);
    }

    /** animateUrl: a gift animation the room plays once it opens. */
    public static void joinRoom(final Activity activity, final int roomId, final int scene, final String animateUrl) {
        checkAndJoin(activity, "", roomId, 0, scene, new JoinCallback() {
            @Override
            public void onJoin() {
                VoiceRoomListActivity.startWithExtras(activity, roomId, 0, 0, scene, animateUrl, null);
            }
        });
    }

    /** The room a model (mid) is in; the room screen has no use for the avatar. */
    public static void joinRoom(final Activity activity, String avatar, final int roomId, final int mid, final int scene) {
        checkAndJoin(activity, "", roomId, mid, scene, new JoinCallback() {
            @Override
            public void onJoin() {
                VoiceRoomListActivity.startWithMid(activity, roomId, mid, scene);
            }
        });
    }

    /** From a web page: the room and its password. */
    public static void joinRoom2(final Activity activity, final int roomId, final int scene, String password) {
        checkAndJoin(activity, password, roomId, 0, scene, new JoinCallback() {
            @Override
            public void onJoin() {
                VoiceRoomListActivity.start(activity, roomId, scene);
            }
        });
    }

    /** relateContent: what the room opens once entered (an H5 game, for example). */
    public static void joinRoomWithContent(final Activity activity, final int roomId, final int scene, final String relateContent) {
        checkAndJoin(activity, "", roomId, 0, scene, new JoinCallback() {
            @Override
            public void onJoin() {
                VoiceRoomListActivity.startWithExtras(activity, roomId, 0, 0, scene, null, relateContent);
            }
        });
    }

    public static void checkAndJoin(Activity activity, String password, int roomId, int mid, int scene, final JoinCallback callback) {
        if (activity == null || roomId <= 0) {
            return;
        }
        if (YmCache.voiceHoneyRoomAlive) {
            ToastUtils.showTopToast(activity, "正在小蜜屋中，无法加入派对");
            return;
        }
        // Back to the room already joined: nothing to check.
        if (YmCache.voiceAlive && VoiceService.roomId == roomId) {
            callback.onJoin();
            return;
        }
        if (VoiceService.inMike && VoiceService.roomId > 0) {
            ToastUtils.showTopToast(activity, "您在麦位上，无法切换派对房");
            return;
        }
        ApiClients.createYmApiService(ApiService.class)
                .joinPartyCheck(roomId, mid, password == null ? "" : password)
                .compose(new YmRemoteTransformer<BaseResponse2>(activity))
                .subscribe(new YmToastObserver<BaseResponse2>(activity) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        callback.onJoin();
                    }
                });
    }
}
