// Stand-in for JiGuang one-click login (JVerification) JVerificationInterface: there is no carrier
// network or JiGuang server here, so init succeeds locally and fetching the number for a one-click
// login answers "not available" (on the main looper); the app falls back to its own (SMS) login.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    /** init finished. */
    static final int CODE_INIT_SUCCESS = 8000;
    /** No carrier one-click login is available on this device. */
    static final int CODE_NOT_AVAILABLE = 2016;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static boolean debugMode;

    public static void init(Context context) {
        initialized = true;
    }

    public static void init(Context context, final RequestCallback<String> callback) {
        initialized = true;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(CODE_INIT_SUCCESS, "init success");
            }
        });
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_NOT_AVAILABLE, "one-click login not available");
            }
        });
    }

    /** One-click login needs the carrier's data network, which this device does not have. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    /** Nothing was fetched, so there is nothing cached to drop. */
    public static void clearPreLoginCache() {
    }
}
