package n4;

import user.session.AppPrefs;

/**
 * Token and picture prefixes of the app API as the responses and the H5 pages read them.
 */
public class AppConfig {

    public static String getToken() {
        return AppPrefs.getLoginToken();
    }

    /** Prefix of the dynamics' pictures (covers). */
    public static String getDynamicUrlPrefix() {
        return AppPrefs.getYmUrlPrefixDynamicPic();
    }

    /** Prefix of the pictures of the promoted apps in the update response. */
    public static String getAcrossUrlPrefix() {
        return AppPrefs.getYmUrlPrefixPic();
    }
}
