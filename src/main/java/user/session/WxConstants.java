package user.session;

/**
 * The WeChat app id of the last WeChat prepay order, which the pay result is registered with.
 */
public class WxConstants {

    public static String cachedWXappId;
}
