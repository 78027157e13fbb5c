package app.ads.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Remembers what a signed-out user asked for (joining a party room, or a screen to open) while
 * the login screen is shown. The login screens resume it once the login went through
 * (resumeJoin / startPendingIntent) or drop it when the user backs out (clearPending).
 */
public class LoginRedirect {

    /** A screen waits to be opened after the login. */
    public static boolean hasPendingIntent;
    public static Intent pendingIntent;

    /** A party room waits to be joined after the login. */
    public static boolean hasPendingJoin;
    public static int pendingRoomId;
    public static int pendingScene;
    public static int pendingMid;
    public static String pendingAvatar;
    public static String pendingPassword;

    /** Join room roomId (entered from scene) once logged in. */
    public static void joinAfterLogin(Context context, int roomId, int scene) {
        remember(roomId, scene, 0, null, null);
        WindowRedirectHelper.openLogin(context);
    }

    /** Join the room model mid is in once logged in. */
    public static void joinAfterLogin(Context context, String avatar, int roomId, int mid, int scene) {
        remember(roomId, scene, mid, avatar, null);
        WindowRedirectHelper.openLogin(context);
    }

    /** Join a room that may need a password (from a web page) once logged in. */
    public static void joinAfterLogin2(Context context, int roomId, int scene, String password) {
        remember(roomId, scene, 0, null, password);
        WindowRedirectHelper.openLogin(context);
    }

    public static void joinRoomByIdAfterLogin(Context context, int roomId, int scene) {
        joinAfterLogin(context, roomId, scene);
    }

    public static void open(Context context, int roomId, int scene) {
        joinAfterLogin(context, roomId, scene);
    }

    /** Opens the screen that waited for the login. */
    public static void startPendingIntent(Context context) {
        Intent intent = pendingIntent;
        clearPending();
        if (intent != null && context != null) {
            context.startActivity(intent);
        }
    }

    /** Joins the room that waited for the login, from the login screen. */
    public static void resumeJoin(Activity activity) {
        int roomId = pendingRoomId;
        int scene = pendingScene;
        int mid = pendingMid;
        String avatar = pendingAvatar;
        String password = pendingPassword;
        clearPending();
        if (activity == null || roomId <= 0) {
            return;
        }
        if (mid > 0) {
            RoomJoinHelper.joinRoom(activity, avatar, roomId, mid, scene);
        } else if (password != null) {
            RoomJoinHelper.joinRoom2(activity, roomId, scene, password);
        } else {
            RoomJoinHelper.joinRoom(activity, roomId, scene);
        }
    }

    public static void clearPending() {
        hasPendingIntent = false;
        pendingIntent = null;
        hasPendingJoin = false;
        pendingRoomId = 0;
        pendingScene = 0;
        pendingMid = 0;
        pendingAvatar = null;
        pendingPassword = null;
    }

    private static void remember(int roomId, int scene, int mid, String avatar, String password) {
        clearPending();
        hasPendingJoin = true;
        pendingRoomId = roomId;
        pendingScene = scene;
        pendingMid = mid;
        pendingAvatar = avatar;
        pendingPassword = password;
    }
}
