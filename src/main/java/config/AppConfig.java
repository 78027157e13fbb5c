package config;

import app.util.SpUtils2;
import user.session.AppPrefs;

/**
 * The signed-in user's data as the older screens read and write it, kept in AppPrefs.
 */
public class AppConfig {

    public static final String KEY_NICKNAME = "nickname";

    /** Prefix of the user picture paths the older API returns (icons, avatars). */
    public static String getImageBaseUrl() {
        return AppPrefs.getUserPicUrlPre();
    }

    /** The signed-in user's id, as the dynamics carry it. */
    public static int getUid() {
        return AppPrefs.getYmUserId();
    }

    /** Same id as getUid. */
    public static int getUserId() {
        return AppPrefs.getYmUserId();
    }

    public static void setToken(String token) {
        AppPrefs.setAuthToken(token);
    }

    public static void setNickname(String nickname) {
        SpUtils2.put(KEY_NICKNAME, nickname);
    }

    public static void setAvatarUrl(String avatarUrl) {
        AppPrefs.setUserAvatar(avatarUrl);
    }
}
