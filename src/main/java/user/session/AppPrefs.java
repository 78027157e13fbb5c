/*
 * Persists the app's per-user session data (tokens, login flags, profile fields, media address
 * prefixes, feature switches, VIP and reward values) as key/value pairs through two helpers:
 * SpUtils, called as instance methods on getDefault(), and SpUtils2, whose static get returns an
 * Object that is cast to the default's type. Most members are a key constant with a setter and a
 * getter on the same helper. A few derive values instead: getAuthToken picks one of three token
 * slots from the login and password-input flags, isLoginMethodHidden and getNobleTitle switch on
 * stored codes, and the ad-video checks build a key per user and per day. setPointCount and
 * setMmVipState also post EventBus events, and setYmUserToken and setYmVisitorToken also pass the
 * token to StatisticLogger. Only the two public static booleans live purely in memory.
 */
package user.session;

import com.synofen.app.bean.eventbus.PointChangeEvent;
import com.synofen.app.bean.eventbus.VipEvent;

import app.ads.StatisticLogger;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;

import app.util.SpUtils;
import app.util.TimeFormatter;
import app.util.SpUtils2;
import java.util.Date;

/**
 * Static accessors over two persistence helpers, SpUtils and SpUtils2. Each getter reads through the
 * same helper its setter writes to; keep a key on that helper when editing. Several accessors
 * repeat a key as a string literal instead of using its constant, so a renamed key must change
 * both places.
 */
public class AppPrefs {

    /**
     * Kept in memory only: it is not written through either helper, so it starts as false in every
     * new process and is never restored from storage.
     */
    public static boolean sessionReady;
    /**
     * Like sessionReady, this is a plain static flag with no persistence; any code in the process
     * can change it, and it reads false until something assigns it.
     */
    public static boolean globalSwitch;

    /**
     * 取得用户token
     *
     * @return
     */
    public static String getAuthToken() {
        //根据是否登录，返回用户token、验证token或者游客token
        String tokenJson = "";
        // Choice table: logged in with the password-input flag on reads "user_token"; logged in
        // with it off reads "verify_token"; logged out reads "visitor_token". Login comes from
        // userLoginState on SpUtils2, and because isPrefInputSecretState defaults to true, a
        // logged-in user with no stored flag gets the user token. Each token getter passes "" as
        // its default, so an unset slot yields "".
        if (isUserLoggedIn()) {//用户已登录
            if (isPrefInputSecretState()) {//开启了密码认证
                tokenJson = getUserToken();//使用用户token
            } else {//未开启密码认证
                tokenJson = getVerifyToken();//使用验证token
            }
        } else {//用户未登录
            tokenJson = getVisitorToken();//使用游客token
        }
        return tokenJson;
    }

    /**
     * 获取用户token
     *
     * @return
     */
    public static String getLoginToken() {
        // This decides by ymLoginState, kept through SpUtils, while getAuthToken decides by
        // userLoginState, kept through SpUtils2. Nothing here keeps the two flags in agreement, so
        // the two token getters can disagree about whether the user is logged in. The visitor slot
        // read here is "ym_visitor_token", not the "visitor_token" used by getAuthToken.
        if (isYmLoginState()) {
            return getYmUserToken();
        } else {
            return getYmVisitorToken();
        }
    }

    /*============================== 用户信息 ========================================*/

    public final static String ymUserId = "ym_user_id";

    /**
     * 用户id
     *
     * @return
     */
    public static int getYmUserId() {
        // Returns -1 when nothing is stored. This int id sits under a different key from the long
        // id that getUserId reads from "user_id", so setting one does not change the other. It
        // also starts every ad-video key below, so a change here moves those daily flags to new
        // keys.
        return SpUtils.getDefault().getInt(ymUserId, -1);
    }

    /**
     * 云信账号，云信登录成功后保存在 "nim_account"
     */
    public static String getYmAccid() {
        return SpUtils.getDefault().getString("nim_account");
    }

    public static void setYmUserId(int userId) {
        SpUtils.getDefault().putInt(ymUserId, userId);
    }

    /**
     * 是否登录
     */
    public final static String ymLoginState = "ym_login_state";

    public static void setYmLoginState(boolean isLogin) {
        SpUtils.getDefault().putBoolean(ymLoginState, isLogin);
    }

    public static boolean isYmLoginState() {
        return SpUtils.getDefault().getBoolean(ymLoginState, false);
    }

    /**
     * 用户登录状态
     */
    public final static String userLoginState = "user_login_state";

    public static void setUserLoginState(boolean isLogin) {
        SpUtils2.put(userLoginState, isLogin);
    }

    public static boolean isUserLoggedIn() {
        // The (boolean) cast unboxes the Object that SpUtils2.get returns, so the value under this
        // key must be a Boolean or the cast throws ClassCastException. The same holds for every
        // SpUtils2 getter in this class: the cast type must match the type its setter puts.
        return (boolean) SpUtils2.get(userLoginState, false);
    }

    public static boolean isLoggedIn() {
        // Alias for isUserLoggedIn. It therefore follows the SpUtils2 flag, not the SpUtils flag
        // that isYmLoginState reads.
        return isUserLoggedIn();
    }

    /*============================== 接口地址 ========================================*/

    /**
     * 接口地址
     */
    public static void setYmApiUrl(String baseUrl) {
        SpUtils.getDefault().putString("ym_base_url", baseUrl);
    }

    public static String getYmBaseUrl() {
        // The address passed here applies until setYmApiUrl stores one. Both methods repeat the
        // literal "ym_base_url", which has no constant.
        return SpUtils.getDefault().getString("ym_base_url", "https://api.service.example:8449/app/api/");
    }

    /**
     * 图片二次地址
     */
    public final static String ymUrlPrefixPic = "ym_urlprefixPic";

    public static void setYmUrlPrefixPic(String prefixPic) {
        SpUtils.getDefault().putString(ymUrlPrefixPic, prefixPic);
    }

    public static String getYmUrlPrefixPic() {
        // No default is passed here, unlike getYmUrlPrefixBg, which passes "". For an unset key
        // the result is whatever the one-argument getString of SpUtils yields.
        return SpUtils.getDefault().getString(ymUrlPrefixPic);
    }


    /**
     * 背景图片地址
     */
    public final static String ymUrlPrefixBg = "ym_url_prefix_bg";

    public static void setYmUrlPrefixBg(String prefixBg) {
        SpUtils.getDefault().putString(ymUrlPrefixBg, prefixBg);
    }

    public static String getYmUrlPrefixBg() {
        // Passes "" explicitly, so an unset background prefix comes back as an empty string.
        return SpUtils.getDefault().getString(ymUrlPrefixBg, "");
    }


    /**
     * Not final. Assigning a new string to it changes the key that both setYmUrlPrefixBackHttp and
     * getYmUrlPrefixBackHttp use from then on, and a value stored under the old key is no longer
     * read.
     */
    public static String ymUrlPrefixBackHttp = "ym_urlprefixBackHttp";

    public static void setYmUrlPrefixBackHttp(String urlPrefixBackHttp) {
        SpUtils.getDefault().putString(ymUrlPrefixBackHttp, urlPrefixBackHttp);
    }

    public static String getYmUrlPrefixBackHttp() {
        return SpUtils.getDefault().getString(ymUrlPrefixBackHttp);
    }

    /**
     * 视频前缀地址
     */
    public final static String ymUrlPrefixVideo = "ym_urlprefixVideo";

    public static void setYmUrlPrefixVideo(String urlPrefixVideo) {
        SpUtils.getDefault().putString(ymUrlPrefixVideo, urlPrefixVideo);
    }

    public static String getYmUrlPrefixVideo() {
        return SpUtils.getDefault().getString(ymUrlPrefixVideo);
    }


    /**
     * 动态图片地址前缀
     */
    public final static String ymUrlPrefixDynamicPic = "ym_urlprefixDynamicPic";

    public static void setYmUrlPrefixDynamicPic(String prefixPic) {
        SpUtils.getDefault().putString(ymUrlPrefixDynamicPic, prefixPic);
    }

    public static String getYmUrlPrefixDynamicPic() {
        return SpUtils.getDefault().getString(ymUrlPrefixDynamicPic);
    }

    /**
     * 动态视频地址前缀
     */
    public final static String ymUrlPrefixDynamicVideo = "ym_urlprefixDynamicVideo";

    public static void setYmUrlPrefixDynamicVideo(String urlPrefixVideo) {
        SpUtils.getDefault().putString(ymUrlPrefixDynamicVideo, urlPrefixVideo);
    }

    public static String getYmUrlPrefixDynamicVideo() {
        return SpUtils.getDefault().getString(ymUrlPrefixDynamicVideo);
    }
    /*============================== 登录方式 ========================================*/

    public final static String lastLoginMobile = "last_login_mobile";

    /**
     * 手机号
     *
     * @param number
     */
    public static void setLastLoginMobile(String number) {
        SpUtils2.put("last_login_mobile", number);
    }

    public static String getLastLoginMobile() {
        return (String) SpUtils2.get("last_login_mobile", "");
    }

    public final static String lastLoginAvatar = "last_login_avatar";

    /**
     * 头像
     *
     * @param url
     */
    public static void setLastLoginAvatar(String url) {
        SpUtils2.put("last_login_avatar", url);
    }

    public static String getLastLoginAvatar() {
        return (String) SpUtils2.get("last_login_avatar", "");
    }

    public final static String lastLoginType = "last_login_type";

    /**
     * 登录方式
     *
     * @param loginTyoe
     */
    public static void setLastLoginType(int loginTyoe) {
        SpUtils2.put("last_login_type", loginTyoe);
    }

    public static int getLastLoginType() {
        // 0 is both the stored "none" code and the value returned when nothing is stored, so
        // isNoLoginType is true for an unset key as well as for an explicit 0.
        return (int) SpUtils2.get("last_login_type", 0);
    }

    public static boolean isNoLoginType() {
        return getLastLoginType() == 0;
    }

    /**
     * 获取登录方式是否隐藏
     */
    public static boolean isLoginMethodHidden() {
        // Types 0 and 1 and any unknown code report hidden. Codes 2, 3 and 4 each read their own
        // visibility flag, which defaults to true, and return its negation. For example, type 3
        // with "qq_login_visibility" unset gives !true, which is false, so the method reports it
        // as shown. These three keys are literals with no constants in this class.
        switch (getLastLoginType()) {
            case 0:   // 无
                return true;
            case 1:
                return true;
            case 2:   // 微信
                return !(boolean) SpUtils2.get("wx_login_visibility", true);
            case 3:   // qq
                return !(boolean) SpUtils2.get("qq_login_visibility", true);
            case 4:   // 微博
                return !(boolean) SpUtils2.get("wb_login_visibility", true);
            default:
                return true;
        }
    }


    /*============================== 用户信息 ========================================*/

    /**
     * 用户昵称
     */
    public final static String userName = "user_name";

    public static void setUserName(String userName1) {
        SpUtils2.put(userName, userName1);
    }

    public static String getUserName() {
        // When no name is stored this returns a fixed placeholder string rather than "", so a
        // caller cannot use an empty result to detect a missing name.
        return (String) SpUtils2.get(userName, "用户");
    }

    /**
     * 用户头像
     */
    public final static String userAvatar = "user_avatar";

    public static void setUserAvatar(String userAvatar1) {
        SpUtils2.put(userAvatar, userAvatar1);
    }

    public static String getUserAvatar() {
        return (String) SpUtils2.get(userAvatar, "");
    }

    /**
     * 验证身份-手机绑定状态
     */
    public static void setPrefBindState(boolean state) {
        SpUtils2.put("pref_bind_state", state);
    }

    public static boolean isPrefBindState() {
        return (boolean) SpUtils2.get("pref_bind_state", false);
    }


    /**
     * 验证身份-手机号码
     */
    public final static String userBindMobile = "user_bind_mobile";

    public static void setUserBindMobile(String bindMobile) {
        SpUtils2.put(userBindMobile, bindMobile);
    }

    public static String getUserBindMobile() {
        return (String) SpUtils2.get(userBindMobile, "");
    }


    /**
     * 验证身份-照片状态，设置状态
     *
     * @param state
     */
    public static void setPrefPicState(boolean state) {
        SpUtils2.put("pref_pic_state", state);
    }

    /**
     * 获得状态
     *
     * @return
     */
    public static boolean isPrefPicState() {
        return (boolean) SpUtils2.get("pref_pic_state", false);
    }

    /**
     * 验证身份-后台状态
     */
    public static void setPrefBackState(boolean state) {
        SpUtils2.put("pref_back_state", state);
    }

    public static boolean isPrefBackState() {
        // Defaults to true, unlike the bind and picture verification states, which default to
        // false.
        return (boolean) SpUtils2.get("pref_back_state", true);
    }

    /**
     * 照片地址
     */
    public final static String userPicUrlPre = "user_pic_url_pre";

    public static void setPicUrlPrefixHttps(String picUrlPre) {
        // Writes the key that getUserPicUrlPre reads; the setter and getter names differ, so pair
        // them through the constant userPicUrlPre.
        SpUtils2.put(userPicUrlPre, picUrlPre);
    }

    public static String getUserPicUrlPre() {
        return (String) SpUtils2.get(userPicUrlPre, "");
    }

    /**
     * 小图地址
     */
    public final static String userSmallPicUrlPre = "user_small_pic_url_pre";

    public static void setPicSmallUrlPrefixNew(String picUrlPre) {
        // Paired with getUserSmallPicUrlPre through userSmallPicUrlPre.
        SpUtils2.put(userSmallPicUrlPre, picUrlPre);
    }

    public static String getUserSmallPicUrlPre() {
        return (String) SpUtils2.get(userSmallPicUrlPre, "");
    }

    /**
     * 收藏图片地址
     */
    public final static String userCollectPicUrlPre = "user_collect_pic_url_pre";

    public static void setPicThumbUrlPrefixNew(String picUrlPre) {
        // Paired with getUserCollectPicUrlPre through userCollectPicUrlPre.
        SpUtils2.put(userCollectPicUrlPre, picUrlPre);
    }

    public static String getUserCollectPicUrlPre() {
        return (String) SpUtils2.get(userCollectPicUrlPre, "");
    }

    /**
     * 收藏视频图片地址
     */
    public final static String userCollectVideoPicUrlPre = "user_collect_video_pic_url_pre";

    public static void setVideoThumbUrlPrefixNew(String picUrlPre) {
        // Paired with getUserCollectVideoPicUrlPre through userCollectVideoPicUrlPre.
        SpUtils2.put(userCollectVideoPicUrlPre, picUrlPre);
    }

    public static String getUserCollectVideoPicUrlPre() {
        return (String) SpUtils2.get(userCollectVideoPicUrlPre, "");
    }

    /**
     * 搜索图片地址
     */
    public final static String userSearchPicUrlPre = "user_search_pic_url_pre";

    public static void setPicSearchUrlPrefixNew(String picUrlPre) {
        // Paired with getUserSearchPicUrlPre through userSearchPicUrlPre.
        SpUtils2.put(userSearchPicUrlPre, picUrlPre);
    }

    public static String getUserSearchPicUrlPre() {
        return (String) SpUtils2.get(userSearchPicUrlPre, "");
    }

    /**
     * 搜索视频图片地址
     */
    public final static String userSearchVideoPicUrlPre = "user_search_video_pic_url_pre";

    public static void setVideoSearchUrlPrefixNew(String picUrlPre) {
        // Paired with getUserSearchVideoPicUrlPre through userSearchVideoPicUrlPre.
        SpUtils2.put(userSearchVideoPicUrlPre, picUrlPre);
    }

    public static String getUserSearchVideoPicUrlPre() {
        return (String) SpUtils2.get(userSearchVideoPicUrlPre, "");
    }

    /**
     * 视频地址
     */
    public final static String userVideoUrlPre = "user_video_url_pre";

    public static void setVideoUrlPrefixNew(String videoUrlPre) {
        // Paired with getUserVideoUrlPre through userVideoUrlPre.
        SpUtils2.put(userVideoUrlPre, videoUrlPre);
    }

    public static String getUserVideoUrlPre() {
        return (String) SpUtils2.get(userVideoUrlPre, "");
    }

    /**
     * 标签图片地址
     */
    public final static String userLabelPicPre = "user_label_pic_pre";

    public static void setLabelUrlPrefixNew(String labelPicPre) {
        // Paired with getUserLabelPicPre through userLabelPicPre.
        SpUtils2.put(userLabelPicPre, labelPicPre);
    }

    public static String getUserLabelPicPre() {
        return (String) SpUtils2.get(userLabelPicPre, "");
    }

    public final static String backUrlPreNoCer = "back_url_pre_no_cer";

    public static void setBackUrlPrefix(String backUrlPrefix) {
        // Stored on SpUtils. The similarly named setBackUrlPrefixNew below stores a separate
        // prefix on SpUtils2 under "user_back_url_pre", so the two values are independent and
        // updating one leaves the other as it was.
        SpUtils.getDefault().putString(backUrlPreNoCer, backUrlPrefix);
    }

    public static String getBackUrlPreNoCer() {
        return SpUtils.getDefault().getString(backUrlPreNoCer);
    }

    public final static String userBackUrlPre = "user_back_url_pre";

    public static void setBackUrlPrefixNew(String BackUrlPre) {
        SpUtils2.put(userBackUrlPre, BackUrlPre);
    }

    public static String getUserBackUrlPre() {
        return (String) SpUtils2.get(userBackUrlPre, "");
    }


    /**
     * 聊天室id
     */
    public final static String chatRoomId = "chat_room_id";

    public static void setChatRoomId(String id) {
        SpUtils2.put(chatRoomId, id);
    }

    public static String getChatRoomId() {
        return (String) SpUtils2.get(chatRoomId, "");
    }

    /**
     * 用户token
     */
    public final static String ymUserToken = "ym_user_token";

    public static void setYmUserToken(String token) {
        // Besides storing the token, this passes it to StatisticLogger. setVisitorToken and
        // setAuthToken only store their token and do not make this call.
        SpUtils2.put(ymUserToken, token);
        StatisticLogger.setToken(token);
    }

    public static String getYmUserToken() {
        return (String) SpUtils2.get(ymUserToken, "");
    }

    /**
     * 游客 token
     */
    public final static String ymVisitorToken = "ym_visitor_token";

    public static void setYmVisitorToken(String token) {
        SpUtils2.put(ymVisitorToken, token);
        // Makes the same StatisticLogger call as setYmUserToken, so the token last passed to the
        // logger comes from whichever of these two setters ran most recently.
        StatisticLogger.setToken(token);
    }

    /**
     * 游客 token
     */
    public final static String visitorToken = "visitor_token";

    public static void setVisitorToken(String token) {
        // Fills the visitor slot that getAuthToken reads for logged-out users. This is a separate
        // key from "ym_visitor_token", which getLoginToken reads, and this setter does not call
        // StatisticLogger.
        SpUtils2.put(visitorToken, token);
    }

    public static String getYmVisitorToken() {
        return (String) SpUtils2.get(ymVisitorToken, "");
    }

    public static String getVisitorToken() {
        return (String) SpUtils2.get(visitorToken, "");
    }

    /**
     * 游客名称
     */
    public final static String visitorName = "visitor_name";


    public static void setVisitorName(String name) {
        SpUtils2.put(visitorName, name);
    }


    public static String getVisitorName() {
        return (String) SpUtils2.get(visitorName, "");
    }

    /**
     * 游客头像
     */
    public final static String visitorAvatar = "visitor_avatar";

    public static void setVisitorAvatar(String avatar) {
        SpUtils2.put(visitorAvatar, avatar);
    }

    public static String getVisitorAvatar() {
        return (String) SpUtils2.get(visitorAvatar, "");
    }

    /**
     * 验证token
     */
    public final static String verifyToken = "verify_token";

    public static void setVerifyToken(String verifyToken1) {
        // setAuthToken also writes this slot when the password-input flag is false, so both paths
        // store into and overwrite the same value.
        SpUtils2.put(verifyToken, verifyToken1);
    }

    public static String getVerifyToken() {
        return (String) SpUtils2.get(verifyToken, "");
    }

    /**
     * 积分数量
     */
    public final static String pointCount = "point_count";

    /**
     * 设置积分数量，并通知积分变化
     *
     * @param count
     */
    public static void setPointCount(int count) {
        // The write happens before the post, so a subscriber that calls getPointCount while
        // handling the event sees the new count. The event is posted on every call, even when the
        // count has not changed.
        SpUtils.getDefault().putInt(pointCount, count);
        EventBus.getDefault().post(new PointChangeEvent());
    }

    /**
     * 取得积分数量
     *
     * @return
     */
    public static int getPointCount() {
        // Uses the one-argument getInt with no explicit default, unlike getYoudouCount, which
        // passes 0.
        return SpUtils.getDefault().getInt(pointCount);
    }

    /**
     * 剩余积分
     */
    public static int getRemainingPoints() {
        // Alias for getPointCount; both read the same "point_count" key.
        return getPointCount();
    }

    /**
     * 友豆数量
     */
    public final static String youdouCount = "youdou_count";

    public static void setYoudouCount(int count) {
        SpUtils.getDefault().putInt(youdouCount, count);
    }

    public static int getYoudouCount() {
        return SpUtils.getDefault().getInt(youdouCount, 0);
    }

    public final static String todayGiftBean = "today_gift_bean";

    /**
     * 心形礼物免费次数
     */
    public final static String heartGiftFreeTimes = "heart_gift_free_times";

    public static void setUrlPrefixGiftAnimate(String freeTimes) {
        // Stores under urlPrefixGiftAnimate, the key that getUrlPrefixGiftAnimate reads further
        // down, not under heartGiftFreeTimes. The constant being declared later in the class is
        // fine, because a method body may refer to a static field declared after it.
        SpUtils.getDefault().putString(urlPrefixGiftAnimate, freeTimes);
    }

    /**
     * 心形礼物免费次数
     */
    public static void setHeartGiftFreeTimes(int freeTimes) {
        SpUtils.getDefault().putInt(heartGiftFreeTimes, freeTimes);
    }

    public static int getHeartGiftFreeTimes() {
        // Returns 0 when no count has been stored.
        return SpUtils.getDefault().getInt(heartGiftFreeTimes, 0);
    }

    /**
     * SVGA头像
     */
    public final static String svgaAvatar = "svga_avatar";

    public static void setSvgaAvatar(String avatar) {
        SpUtils.getDefault().putString(svgaAvatar, avatar);
    }

    public static String getSvgaAvatar() {
        return SpUtils.getDefault().getString(svgaAvatar, "");
    }

    /**
     * 头像框图标
     */
    public final static String avatarCircleIcon = "avatar_circle_icon";

    public static void setAvatarCircleIcon(String avatar) {
        SpUtils.getDefault().putString(avatarCircleIcon, avatar);
    }

    public static String getAvatarCircleIcon() {
        return SpUtils.getDefault().getString(avatarCircleIcon);
    }

    public final static String model_id = "model_id";

    public static void setModelId(int id) {
        SpUtils.getDefault().putInt(model_id, id);
    }

    public static int getModelId() {
        // Returns -1 when unset. hasModelId treats only positive ids as present.
        return SpUtils.getDefault().getInt(model_id, -1);
    }

    public static boolean hasModelId() {
        // Examples: stored 5 gives true; stored 0 gives false; unset reads -1 and gives false.
        return getModelId() > 0;
    }


    public final static String authModel = "auth_model";

    public static void setAuthModel(boolean state) {
        SpUtils.getDefault().putBoolean(authModel, state);
    }

    public static boolean isAuthModel() {
        return SpUtils.getDefault().getBoolean(authModel, false);
    }

    /*============================== 版本信息 ========================================*/

    public final static String upDataTips = "up_data_tips";

    /**
     * 升级提示
     *
     * @param tips
     */
    public static void setUpDataTips(String tips) {
        SpUtils2.put("up_data_tips", tips);
    }

    public static String getUpDataTips() {
        return (String) SpUtils2.get("up_data_tips", "");
    }

    /**
     * 升级显示时间
     */
    public final static String updateShowTime = "UPDATE_SHOW_TIME";

    public static void setUpdateShowTime(int showTime) {
        SpUtils2.put(updateShowTime, showTime);
    }

    public static int getUpdateShowTime() {
        // Returns -1 when unset, which keeps "never stored" apart from a stored 0.
        return (int) SpUtils2.get(updateShowTime, -1);
    }


    /*============================== 视频语音 ========================================*/

    public final static String isEmergency = "is_emergency";

    /**
     * 是否紧急
     *
     * @param ifEmergency
     */
    public static void setEmergencyState(boolean ifEmergency) {
        SpUtils.getDefault().putBoolean(isEmergency, ifEmergency);
    }

    public static boolean isEmergency() {
        return SpUtils.getDefault().getBoolean(isEmergency, false);
    }

    public static boolean isEmergencyState() {
        // Alias for isEmergency and reads the same SpUtils key.
        return isEmergency();
    }

    public final static String jiFenSwitchPic = "ji_fen_switch_pic";

    /**
     * 积分转换-图片开关
     *
     * @param state
     */
    public static void setJiFenPicTabSwitch(boolean state) {
        SpUtils.getDefault().putBoolean(jiFenSwitchPic, state);
    }

    public static boolean isJiFenSwitchPic() {
        return SpUtils.getDefault().getBoolean(jiFenSwitchPic, false);
    }

    public final static String jiFenSwitchVideo = "ji_fen_switch_video";

    /**
     * 积分转换-视频开关
     *
     * @param state
     */
    public static void setJiFenVideoTabSwitch(boolean state) {
        SpUtils.getDefault().putBoolean(jiFenSwitchVideo, state);
    }

    public static boolean isJiFenSwitchVideo() {
        return SpUtils.getDefault().getBoolean(jiFenSwitchVideo, false);
    }

    public final static String vipSwitchVideo = "vip_switch_video";

    /**
     * vip视频-视频开关
     *
     * @param state
     */
    public static void setVipTabSwitch(boolean state) {
        SpUtils.getDefault().putBoolean(vipSwitchVideo, state);
    }

    public static boolean isVipSwitchVideo() {
        return SpUtils.getDefault().getBoolean(vipSwitchVideo, false);
    }

    public final static String picWatchMemory = "pic_watch_memory";

    /**
     * 浏览记忆-图片开关
     *
     * @param state
     */
    public static void setPicWatchMemory(boolean state) {
        SpUtils.getDefault().putBoolean(picWatchMemory, state);
    }

    public static boolean isPicWatchMemory() {
        // Defaults to true, so this switch is on until false is stored.
        return SpUtils.getDefault().getBoolean(picWatchMemory, true);
    }

    public final static String partyEnable = "party_enable";

    /**
     * 派对开关
     *
     * @param state
     */
    public static void setPartyEnable(boolean state) {
        SpUtils.getDefault().putBoolean(partyEnable, state);
    }

    public static boolean isPartyEnabled() {
        return SpUtils.getDefault().getBoolean(partyEnable, false);
    }

    public final static String voiceGlobalDanmuEnable = "voice_global_danmu_enable";

    /**
     * 语音全局弹幕开关
     *
     * @param state
     */
    public static void setVoiceGlobalDanmuEnable(boolean state) {
        SpUtils.getDefault().putBoolean(voiceGlobalDanmuEnable, state);
    }

    public static boolean isVoiceGlobalDanmuEnabled() {
        return SpUtils.getDefault().getBoolean(voiceGlobalDanmuEnable, false);
    }

    public final static String userId = "user_id";

    /**
     * 用户id
     *
     * @param id
     */
    public static void setUserId(long id) {
        // Stores a long on SpUtils under "user_id", independent of the int stored under
        // "ym_user_id".
        SpUtils.getDefault().putLong(userId, id);
    }

    public static long getUserId() {
        return SpUtils.getDefault().getLong(userId, -1L);
    }

    /**
     * vip 会员状态，变化时发送通知
     */
    public final static String mmVipState = "mm_vip_state";

    public static void setMmVipState(boolean state) {
        // The old value must be read before the write; read afterwards, it would always equal
        // state and no event would ever be posted. Example: stored false, then setMmVipState(true)
        // posts one VipEvent, and a second call with true posts none.
        boolean oldState = isMmVipState();
        SpUtils.getDefault().putBoolean(mmVipState, state);
        if (oldState != state) {
            EventBus.getDefault().post(new VipEvent());
        }
    }

    public static boolean isMmVipState() {
        return SpUtils.getDefault().getBoolean(mmVipState, false);
    }

    public static boolean isVipState() {
        // Alias for isMmVipState.
        return isMmVipState();
    }

    /**
     * 是否自动续费
     */
    public final static String vipAutoRenew = "vip_auto_renew";

    public static void setVipAutoRenew(boolean state) {
        SpUtils.getDefault().putBoolean(vipAutoRenew, state);
    }

    public static boolean isVipAutoRenew() {
        return SpUtils.getDefault().getBoolean(vipAutoRenew, false);
    }

    /*============================== 赞助 ========================================*/

    /**
     * VIP日期
     */
    public final static String mmVipDate = "mm_vip_date";

    public static void setMmVipDate(long date) {
        SpUtils.getDefault().putLong(mmVipDate, date);
    }

    public static long getMmVipDate() {
        // Returns 0L when no date has been stored.
        return SpUtils.getDefault().getLong(mmVipDate, 0L);
    }

    /**
     * vip 等级
     */
    public final static String mmVipLevel = "mm_vip_level";

    public static void setMmVipLevel(int level) {
        SpUtils.getDefault().putInt(mmVipLevel, level);
    }

    public static int getMmVipLevel() {
        return SpUtils.getDefault().getInt(mmVipLevel, 0);
    }

    public final static String isAdmin = "is_admin";

    public static boolean isAdmin() {
        return SpUtils.getDefault().getBoolean(isAdmin, false);
    }

    public static void setAdmin(boolean isAdmin) {
        // Qualified as AppPrefs.isAdmin because the boolean parameter of the same name shadows the
        // key constant. Unqualified, the boolean would be passed where a String key is expected,
        // and the call would not compile.
        SpUtils.getDefault().putBoolean(AppPrefs.isAdmin, isAdmin);
    }

    public static void setDanmu(boolean isAdmin) {
        // Persists under the literal "danmu" on SpUtils2, separate from the admin flag kept on
        // SpUtils.
        SpUtils2.put("danmu", isAdmin);
    }

    public static boolean isDanmu() {
        return (boolean) SpUtils2.get("danmu", false);
    }

    /**
     * Not final, like ymUrlPrefixBackHttp; reassigning it redirects both setFixState and
     * isFixState to the new key.
     */
    public static String fixState = "fix_state";

    public static void setFixState(boolean state) {
        SpUtils2.put(fixState, state);
    }

    public static boolean isFixState() {
        return (boolean) SpUtils2.get(fixState, false);
    }

    /**
     * 等级图标
     */
    public final static String levelIconFirst = "levelIconFirst";

    public static void setLevelIconFirst(String levelIconFirst1) {
        SpUtils.getDefault().putString(levelIconFirst, levelIconFirst1);
    }

    public static String getLevelIconFirst() {
        // One-argument getString, so an unset icon yields whatever SpUtils returns without a
        // default.
        return SpUtils.getDefault().getString(levelIconFirst);
    }

    /**
     * 是否是内测账号
     */
    public final static String internalAccount = "internal_account";

    public static void setInternalAccount(boolean isInternalAccount) {
        SpUtils.getDefault().putBoolean(AppPrefs.internalAccount, isInternalAccount);
    }

    public static boolean isInternalAccount() {
        return SpUtils.getDefault().getBoolean(internalAccount, false);
    }

    public final static String isFreeVideoStatus = "is_freeVideo_status";

    /**
     * 免费视频状态
     *
     * @param state
     */
    public static void setFreeVideoStatus(boolean state) {
        SpUtils.getDefault().putBoolean(isFreeVideoStatus, state);
    }

    public static boolean isFreeVideoStatus() {
        return SpUtils.getDefault().getBoolean(isFreeVideoStatus, false);
    }

    public final static String voiceAnckor = "voice_anckor";

    /**
     * 语音锚点
     *
     * @param state
     */
    public static void setVoiceAnckor(int state) {
        SpUtils.getDefault().putInt(voiceAnckor, state);
    }

    public static int getVoiceAnckor() {
        return SpUtils.getDefault().getInt(voiceAnckor, 0);
    }

    public final static String volumePageTurnState = "volume_page_turn_state";

    /**
     * 音量键翻页
     *
     * @param isOpen
     */
    public static void setVolumePageTurnState(boolean isOpen) {
        SpUtils.getDefault().putBoolean(volumePageTurnState, isOpen);
    }

    public static boolean getVolumePageTurnState() {
        // Defaults to true, so this state reads as on until false is stored.
        return SpUtils.getDefault().getBoolean(volumePageTurnState, true);
    }

    public final static String ymUserSex = "ym_user_sex";

    /**
     * 设置性别
     *
     * @param sex 性别
     */
    public static void setYmUserSex(int sex) {
        SpUtils.getDefault().putInt(ymUserSex, sex);
    }

    public static int getYmUserSex() {
        return SpUtils.getDefault().getInt(ymUserSex, 0);
    }

    /**
     * 语音弹幕气泡
     */
    public final static String voiceDanmuBubble = "voice_danmu_bubble";

    public static void setVoiceDanmuBubble(String danmuBubble) {
        SpUtils.getDefault().putString(voiceDanmuBubble, danmuBubble);
    }

    public static String getVoiceDanmuBubble() {
        return SpUtils.getDefault().getString(voiceDanmuBubble, "");
    }

    /**
     * 语音弹幕气泡(iOS)
     */
    public final static String voiceDanmuBubbleIos = "voice_danmu_bubble_ios";

    public static void setBulletChatForIos(String danmuBubble) {
        // Paired with getVoiceDanmuBubbleIos through voiceDanmuBubbleIos; this value is kept apart
        // from the one under voiceDanmuBubble.
        SpUtils.getDefault().putString(voiceDanmuBubbleIos, danmuBubble);
    }

    public static String getVoiceDanmuBubbleIos() {
        return SpUtils.getDefault().getString(voiceDanmuBubbleIos, "");
    }

    /**
     * 图片广告频率
     *
     * @param frequency
     */
    public static void setPicAdFreq(int frequency) {
        // The literal "pic_Ad_Freq" mixes case, so the getter must repeat it character for
        // character; a key that differs only in case would be a different entry.
        SpUtils2.put("pic_Ad_Freq", frequency);
    }

    /**
     * 取得图片广告频率
     *
     * @return
     */
    public static int getPicAdFreq() {
        // Returns 0 when unset, the same as a stored frequency of zero.
        return (int) SpUtils2.get("pic_Ad_Freq", 0);

    }

    /**
     * 视频广告频率
     *
     * @param frequency
     */
    public static void setVideoAdFreq(int frequency) {
        SpUtils2.put("video_Ad_Freq", frequency);
    }

    public static int getVideoAdFreq() {
        return (int) SpUtils2.get("video_Ad_Freq", 0);
    }


    public final static String picInsideUrlFix = "picInsideUrlfix";

    /**
     * 设置图片二次地址
     *
     * @param fix
     */
    public static void setPicInsideUrlFix(String fix) {
        // The constant picInsideUrlFix holds the same text, but both this setter and its getter
        // use the literal.
        SpUtils2.put("picInsideUrlfix", fix);
    }

    /**
     * 显示图片二次地址
     *
     * @return
     */
    public static String getPicInsideUrlFix() {
        return (String) SpUtils2.get("picInsideUrlfix", "");
    }


    /**
     * 用户是否开启了密码验证，设置开启密码验证
     *
     * @param state
     */
    public static void setPrefSecretState(boolean state) {
        // Separate from "pref_input_secret_state". Changing this flag does not affect which token
        // slot getAuthToken or setAuthToken uses.
        SpUtils2.put("pref_secret_state", state);
    }

    /**
     * 取得密码是否开始状态
     *
     * @return
     */
    public static boolean isPrefSecretState() {
        return (boolean) SpUtils2.get("pref_secret_state", false);
    }

    /**
     * 存储密码
     *
     * @param psd
     */
    public static void setPrefSecretPswd(String psd) {
        SpUtils2.put("pref_secret_pswd", psd);
    }

    /**
     * 获取存储的密码
     *
     * @return
     */
    public static String getPrefSecretPswd() {
        return (String) SpUtils2.get("pref_secret_pswd", "");
    }


    /**
     * 座驾动画
     */
    public final static String carAnim = "car_anim";

    public static void setCarAnim(String avator) {
        SpUtils.getDefault().putString(carAnim, avator);
    }

    public static String getCarAnim() {
        return SpUtils.getDefault().getString(carAnim, "");
    }


    /**
     * 座驾图标
     */
    public final static String carIcon = "car_icon";

    public static void setCarIcon(String icon) {
        SpUtils.getDefault().putString(carIcon, icon);
    }

    public static String getCarIcon() {
        return SpUtils.getDefault().getString(carIcon, "");
    }

    /**
     * 座驾消息
     */
    public final static String carMsg = "car_msg";

    public static void setCarMsg(String icon) {
        SpUtils.getDefault().putString(carMsg, icon);
    }

    public static String getCarMsg() {
        return SpUtils.getDefault().getString(carMsg, "");
    }

    /**
     * 音频礼物动画开关
     */
    public final static String voiceGiftAnimateSwitch = "voice_gift_animate_switch";

    public static void setVoiceGiftAnimateSwitch(boolean switchTag) {
        SpUtils.getDefault().putBoolean(voiceGiftAnimateSwitch, switchTag);
    }

    public static boolean isVoiceGiftAnimateSwitch() {
        // Defaults to true, so this switch reads as on until false is stored.
        return SpUtils.getDefault().getBoolean(voiceGiftAnimateSwitch, true);
    }

    /**
     * 爵位等级
     */
    public final static String nobleLevel = "noble_level";

    public static void setNobleLevel(int nobleLevel1) {
        SpUtils.getDefault().putInt(nobleLevel, nobleLevel1);
    }

    public static int getNobleLevel() {
        return SpUtils.getDefault().getInt(nobleLevel, 0);
    }

    public static String getNobleTitle() {
        // Levels 1 to 5 each map to a fixed title string. 0, negative values and anything above 5
        // return "". Examples: stored 3 returns the third title; unset reads 0 and returns "".
        switch (getNobleLevel()) {
            case 0:
                return "";
            case 1:
                return "游侠贵族";
            case 2:
                return "骑士贵族";
            case 3:
                return "子爵贵族";
            case 4:
                return "国王贵族";
            case 5:
                return "皇帝贵族";
            default:
                return "";
        }
    }

    /**
     * 贵族图标
     */
    public final static String nobleIcon = "noble_icon";

    public static void setNobleIcon(String nobleIcon1) {
        SpUtils.getDefault().putString(nobleIcon, nobleIcon1);
    }

    public static String getNobleIcon() {
        return SpUtils.getDefault().getString(nobleIcon, "");
    }


    /********************************** 密码相关 ******************************************************************/

    public static void setPrefDns(String state) {
        SpUtils2.put("pref_dns", state);
    }

    public static String getPrefDns() {
        return (String) SpUtils2.get("pref_dns", "");
    }

    /**
     * 验证身份-照片状态输入-密码
     */
    public static void setPrefInputSecretState(boolean state) {
        SpUtils2.put("pref_input_secret_state", state);
    }

    public static boolean isPrefInputSecretState() {
        // This reads true while nothing is stored, so the user-token path in getAuthToken and
        // setAuthToken is taken until false is saved.
        return (boolean) SpUtils2.get("pref_input_secret_state", true);
    }


    /**
     * 用户token
     */
    public final static String userToken = "user_token";


    public static void setAuthToken(String token) {
        // Uses the same flag and the same default as getAuthToken, so a token written here lands
        // in the slot getAuthToken reads for a logged-in user; if the flag changes between the
        // write and the read, they use different slots. Login state is not checked, so a call
        // while logged out still writes "user_token" or "verify_token", never "visitor_token".
        if (isPrefInputSecretState()) {//使用用户token
            SpUtils2.put(userToken, token);
        } else {//使用验证token
            setVerifyToken(token);
        }
    }


    public static String getUserToken() {
        return (String) SpUtils2.get(userToken, "");
    }

    /**
     * 上次触发时间
     */
    public final static String lastTriggerTime = "last_trigger_time";

    public static void setLastTriggerTime(long time) {
        SpUtils.getDefault().putLong(lastTriggerTime, time);
    }

    public static long getLastTriggerTime() {
        // Returns 0L when nothing has been stored.
        return SpUtils.getDefault().getLong(lastTriggerTime, 0L);
    }

    public static boolean isTriggeredToday() {
        // Leaves the day comparison to TimeFormatter.isToday on the stored milliseconds; with
        // nothing stored, it receives 0L.
        return TimeFormatter.isToday(getLastTriggerTime());
    }

    /**
     * 荣誉称号
     */
    public final static String honorTitle = "honor_title";

    public static void setHonorTitle(String url) {
        SpUtils.getDefault().putString(honorTitle, url);
    }

    public static String getHonorTitle() {
        return SpUtils.getDefault().getString(honorTitle, "");
    }

    /**
     * 打赏特效
     */
    public final static String rewardEffects = "reward_effects";

    public static void setRewardEffects(String rewardEffects1) {
        SpUtils.getDefault().putString(rewardEffects, rewardEffects1);
    }

    public static String getRewardEffects() {
        return SpUtils.getDefault().getString(rewardEffects, "");
    }

    /**
     * 礼物动画地址前缀
     */
    public final static String urlPrefixGiftAnimate = "url_prefix_gift_animate";

    public static String getUrlPrefixGiftAnimate() {
        // Passes "" as the default, so an unset prefix comes back empty.
        return SpUtils.getDefault().getString(urlPrefixGiftAnimate, "");
    }

    /**
     * 摄像头状态
     */
    public final static String cameraState = "camera_state";

    public static void setCameraState(int state) {
        SpUtils.getDefault().putInt(cameraState, state);
    }

    public static int getCameraState() {
        return SpUtils.getDefault().getInt(cameraState, 0);

    }

    /**
     * 跑马灯是否显示
     */
    public final static String showGlobalDanmu = "show_global_danmu";

    public static void setShowGlobalDanmu(boolean showGlobalDanmu1) {
        SpUtils.getDefault().putBoolean(showGlobalDanmu, showGlobalDanmu1);
    }

    public static boolean isShowGlobalDanmu() {
        // Defaults to true, so the global display reads as on until false is stored.
        return SpUtils.getDefault().getBoolean(showGlobalDanmu, true);
    }

    /**
     * 画中画
     */
    public final static String pipOpen = "pip_open";

    public static void setPipOpen(boolean pipOpen1) {
        SpUtils.getDefault().putBoolean(pipOpen, pipOpen1);
    }

    public static boolean isPipOpen() {
        return SpUtils.getDefault().getBoolean(pipOpen, false);
    }


    /**
     * 视频阅读进度
     */
    public final static String userReadVideoIndex = "user_read_video_index";

    public static void setUserReadVideoIndex(int readVideoIndex) {
        SpUtils2.put(userReadVideoIndex, readVideoIndex);
    }

    public static int getUserReadVideoIndex() {
        return (int) SpUtils2.get(userReadVideoIndex, 0);
    }

    /**
     * 文章阅读进度
     */
    public final static String userReadArticleIndex = "user_read_article_index";

    public static void setUserReadArticleIndex(int readArticleIndex) {
        SpUtils2.put(userReadArticleIndex, readArticleIndex);
    }

    public static int getUserReadArticleIndex() {
        return (int) SpUtils2.get(userReadArticleIndex, 0);
    }

    /**
     * 派对通知版本
     */
    public final static String partyNoticeVersion = "party_notice_version";

    public static void setPartyNoticeVersion(int partyId, int version) {
        // Appends the party id to the prefix to make one key per party; party 7 uses
        // "party_notice_version7". Unlike the getter, this method does not check the id.
        SpUtils.getDefault().putInt(partyNoticeVersion + partyId, version);
    }

    public static int getPartyNoticeVersion(int partyId) {
        // Ids of zero or below return -1 without reading storage. That is the same value returned
        // for a party with no stored version, so a caller cannot tell the two cases apart.
        if (partyId <= 0) {
            return -1;
        }
        return SpUtils.getDefault().getInt(partyNoticeVersion + partyId, -1);

    }


    /**
     * 检测今日是否可以展示激励广告
     *
     * @return
     */
    public static boolean isCanShowAdVideo() {
        // The key joins the int user id, today's date formatted by TimeFormatter with the
        // yyyy-MM-dd pattern, and a fixed suffix; user 42 gives "42" followed by the ten-character
        // date and "canShowAdVideo". A new day or a different user yields a new key, and the true
        // default makes each new key start as allowed. With no user id stored, the prefix is "-1".
        String date = AppPrefs.getYmUserId() + TimeFormatter.formatDateWith(new Date(System.currentTimeMillis()), new SimpleDateFormat("yyyy-MM-dd"))+"canShowAdVideo";
        return SpUtils.getDefault().getBoolean(date, true);
    }


    /**
     * 检测今日是否可以展示激励广告
     *
     * @return
     */
    public static boolean checkCanShowAdVideo(boolean isLive) {
        // Live mode uses the "canShowNormalAdVideo" suffix. The other mode uses the
        // "canShowAdVideo" key shared with isCanShowAdVideo, so the two daily flags are
        // independent of each other.
        if (isLive){
            String date = AppPrefs.getYmUserId() + TimeFormatter.formatDateWith(new Date(System.currentTimeMillis()), new SimpleDateFormat("yyyy-MM-dd"))+"canShowNormalAdVideo";
            return SpUtils.getDefault().getBoolean(date, true);
        }else {
            return isCanShowAdVideo();
        }

    }

    public static void resetCanShowAdVideo() {
        // Must build the key exactly as isCanShowAdVideo does; a change to the pattern or suffix
        // in one place has to be made in the other, or the flag written here is not the one that
        // gets read. If the user id or the date changes between this write and a later check, the
        // check reads a different key.
        String date = AppPrefs.getYmUserId() + TimeFormatter.formatDateWith(new Date(System.currentTimeMillis()), new SimpleDateFormat("yyyy-MM-dd"))+"canShowAdVideo";
        // Writes false for today's key only. Nothing here sets it back to true; the next day's key
        // starts from the default true instead.
        SpUtils.getDefault().putBoolean(date, false);
    }

    /**
     * 标记今日已展示激励广告
     */
    public static void markAdVideoShown(boolean isLive) {
        if (isLive){
            // Builds the same key as the live branch of checkCanShowAdVideo; the two places must
            // stay identical for the mark to be seen.
            String date = AppPrefs.getYmUserId() + TimeFormatter.formatDateWith(new Date(System.currentTimeMillis()), new SimpleDateFormat("yyyy-MM-dd"))+"canShowNormalAdVideo";
            SpUtils.getDefault().putBoolean(date, false);
        }else {
            // The non-live case reuses resetCanShowAdVideo and so writes the key that
            // isCanShowAdVideo and the non-live branch of checkCanShowAdVideo read.
            AppPrefs.resetCanShowAdVideo();
        }
    }

}
