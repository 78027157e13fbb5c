/*
 * Holds the app's shared keys and numbers: intent extra names, preference keys, tag strings, time
 * spans and counts, plus a few process-wide mutable values such as the cached user id, session
 * strings and H5 addresses. Beside the constants, small static accessors read and write flags in
 * preferences: the danmu switch, pay-check interval and retry count, first-install and splash
 * flags, and a launch-version check. The launch check needs initLaunchState before
 * isVersionUpgraded, and saveCurrentVersion only after that check has been read. The class is
 * never instantiated; every member is used statically.
 */
package app.util;

public class AppConstants {
	
	
	/**
	 * The public constructor throws UnsupportedOperationException, so any attempt to create an
	 * instance, reflection included, fails at once.
	 */
	public AppConstants() {
		throw new UnsupportedOperationException("u can't instantiate me...");
	}
	
	
	//播放key
	public static final String AVID_KEY = "avid";
	/**
	 * Process-wide copy of the user id; getUid overwrites it from preferences, and otherwise it
	 * lives only in memory, so it is back to 0 in each new process.
	 */
	public static int UID = 0;
	/**
	 * These cached session values are plain static fields that nothing in this class persists, so
	 * they start empty in each new process until other code assigns them.
	 */
	public static String CACHED_TOKEN = "";
	public static boolean flagSecondary = false;
	public static String CACHED_NICK = "";
	public static String CACHED_AVATAR = "";
	public static String CACHED_PHONE = "";
	public static String CACHED_SESSION = "";
	public static final String INTENT_OPENID = "intent_openid";
	public static final String INTENT_SID_TYPE = "intent_sidtype";
	public static final String INTENT_NICK = "INTENT_NICK";
	public static final String INTENT_SEX = "INTENT_SEX";
	public static final String INTENT_AVATAR = "INTENT_AVATAR";
	public static final String EXTRA_DESC = "des_str";
	public static final String EXTRA_URL = "intent_url";
	public static final String EXTRA_LOGIN_HINT = "intent_login_hint";
	public static final String EXTRA_PAY_URL = "pay_url";
	public static final String EXTRA_SUBTYPE = "subtype";
	public static final String EXTRA_NORMAL_CLICK = "normal_click";
	public static final String EXTRA_USEFUL_CLICK = "useful_click";
	public static final String EXTRA_NORMAL_SHOW = "normal_show";
	public static final String MM_PIC_KEY = "MMPic";
	public static final String NORMAL_PIC_KEY = "normal_pic";
	public static final String PIC_ID_KEY = "pic_id";
	public static final String KEYWORD_KEY = "keyword";
	public static final String EAR_KEY = "ear";
	public static final String MANUAL_KEY = "manual";
	public static final String KEFU_KEY = "kefu";
	public static final String WX_PAY_TAG = "wx";
	public static final String WX_PUBLIC_TAG = "wxPublic";
	public static final String WX_MINI_APP_TAG = "wx_miniApp";
	public static final String WX_SUB_PAY_TAG = "wxSubPay";
	public static final String ALI_PAY_TAG = "ali";
	public static final String BEAN_PAY_TAG = "bean_pay";
	public static final String KF_TAG = "kf";
	/**
	 * Request code for a login screen started for a result; the result handler must compare the
	 * returned code with this same value.
	 */
	public static final int REQUEST_CODE_LOGIN = 1108;
	public static final String DATA_KEY = "data";
	public static final String TYPE_KEY = "type";
	public static final String ARTICLE_ID_KEY = "article_id";
	public static final String LOAD_MORE_KEY = "loadMore";
	public static final String SHARE_TAG = "分享";
	public static final String INVITE_TAG = "邀请";
	/**
	 * Typed as CharSequence rather than String, so it can go where a CharSequence is expected but
	 * needs toString() wherever a String is required.
	 */
	public static final CharSequence OPERATION_TAG = "操作";
	public static final String ON_MIC_TAG = "上麦";
	public static final String NEXT_MIC_TAG = "下麦";
	public static final String LOCK_ROOM_TAG = "锁厅";
	public static final String ROOM_SETTINGS_TAG = "房间设置";
	public static final String BLACKLIST_TAG = "拉黑";
	public static final String HUG_TAG = "抱麦";
	public static final String MUTE_TAG = "静音";
	public static final String MUTE_CHAT_TAG = "禁言";
	public static final String SILENT_TAG = "静麦";
	public static final String CANCEL_SEAL_TAG = "取消封麦";
	public static final String SEAL_TAG = "封麦";
	public static final String CANCEL_BAN_TAG = "取消禁言";
	public static final String BAN_TAG = "禁言";
	public static final String SOUND_STAGE_TAG = "调音台";
	public static final String MEMBER_MANAGE_TAG = "人员管理";
	public static final String RED_PACKET_TAG = "福利红包";
	public static final String GIFT_TAG = "送礼物";
	public static final String DRESS_UP_TAG = "装扮";
	public static final String RECHARGE_TAG = "充值";
	public static final String PRIVATE_MSG_TAG = "私信";
	public static final String AT_TA_TAG = "@ta";
	public static final String REPORT_TAG = "举报";
	public static final String GAME_RULES_TAG = "玩法介绍";
	public static final String FAN_GROUP_TAG = "粉丝团";
	public static final String BRAWL_TAG = "乱斗";
	public static final String LEAVE_ROOM_TAG = "离开房间";
	public static final String WELCOME_TAG = "欢迎语";
	public static final String TA_HOME_TAG = "Ta的主页";
	public static final String CANCEL_LOCK_TAG = "取消锁厅";
	public static final String ALI_SCAN_TAG = "aliScan";
	public static final String RESET_LOVE_VALUE_TAG = "重置悦动值";
	public static final String SHOW_EFFECT_TAG = "显示特效";
	public static final String BLOCK_EFFECT_TAG = "屏蔽特效";
	public static final String TRAFFIC_BEE_TAG = "流量蜜蜂";
	public static final String HONEY_HOUSE_TAG = "小蜜屋";

	/**
	 * Time spans in milliseconds; the long ones suit APIs that take long delays, while
	 * FIVE_SECONDS_INT holds the same 5000 as an int.
	 */
	public static final long TEN_SECONDS_MS = 10000;
	public static final long FIVE_SECONDS_MS = 5000;
	public static final long TWO_SECONDS_MS = 2000;
	public static final long THREE_SECONDS_LONG_MS = 3000;
	public static final int FIVE_SECONDS_INT = 5000;
	public static final int LONG_DELAY_MS = 4999;
	public static final int DELAY_MS = 3000;
	public static final float DEFAULT_RATIO = 0.3F;

	/**
	 * 1000 * 60 is folded at compile time to 60000 ms.
	 */
	public static final int ONE_MINUTE_MS = 1000 * 60;
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int ONE = 1;
	public static final int DEFAULT_COUNT = 1;
	/**
	 * Unlike their neighbours these three counts are not final, so any code can change them for
	 * the whole process.
	 */
	public static int DEFAULT_LIMIT = 100;
	public static int DEFAULT_HUNDRED = 100;
	public static int DEFAULT_PAGE_SIZE = 1000;
	public static final int TWENTY = 20;
	public static final int FIVE = 5;
	public static final int ONE_HUNDRED_FIFTY = 150;
	public static final int FIFTY = 50;
	public static final int ONE_THOUSAND = 1000;
	public static final int ONE_THOUSAND_TWO = 1002;
	public static final int ONE_THOUSAND_FOUR = 1004;
	public static final int MAX_RETRY_COUNT = 6;
	/**
	 * Also not final, so its value of 30 can be changed at runtime for every reader.
	 */
	public static int defaultDuration = 30;
	public static final int FORTY_THREE = 43;
	public static final int FIFTY_FOUR = 54;
	public static final int FIFTY_TWO = 50;
	public static final int ONE_THOUSAND_ONE = 1001;
	public static final int FIVE_zero_ONE = 501;
	public static final int FIVE_HUNDRED_EIGHT = 508;
	public static final int FIVE_HUNDRED = 500;
	public static final int FOURTEEN = 14;
	public static final int ONE_THREE = 103;
	public static final int ONE_FOUR = 104;
	public static final int ONE_FIVE = 105;
	public static final int ONE_SIX = 106;
	public static final int STATE_ZERO = 0;
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	/**
	 * Stored data is found only by the exact key string, so changing any of these values leaves
	 * entries saved under the old key unread.
	 */
	public static final String UID_KEY = "UID";
	public static final String TILLE_KEY = "TILLE";
	public static final String PREF_BIND_STATE = "pref_bind_state";
	public static final String PREF_INPUT_SECRET_STATE = "pref_input_secret_state";
	public static final String PREF_SECRET_STATE = "pref_secret_state";
	public static final String PREF_PIC_STATE = "pref_pic_state";
	public static final String PREF_BACK_STATE = "pref_back_state";
	public static final String PREF_LAST_SECRET_TIME = "pref_last_secret_time";
	public static final String PREF_SECRET_PSWD = "pref_secret_pswd";
	public static final String PREF_DNS = "pref_dns";
	public static final String NIM_ACCOUNT = "nim_account";
	public static final String NIM_VISITOR_ACCOUNT = "nim_visitor_account";
	public static final String NIM_PASSWORD = "nim_password";
	public static final String NIM_VISITOR_PASSWORD = "nim_visitor_password";
	public static final String PRIVATE_IMEI_KEY = "private_imei";
	public static final String TODAY_SEND_MESSAGE_COUNT_KEY = "pref_today_send_message_count";
	public static final String TODAY_SEND_DANMU_COUNT_KEY = "pref_today_send_danmu_count";
	public static final String TO_MAIN_KEY = "to_main";
	public static final String CHOOSE_VIDEO_ID_KEY = "choose_videoid";
	public static final String LOCAL_UPDATE_TIME_KEY = "local_update_time";
	public static final String SLIDES_GEAR_KEY = "slides_gear";
	public static final String LABEL_NAME_KEY = "labelname";
	public static final String VIDEO_LIST_KEY = "video_list";
	public static final String FIRST_IN_VIDEO_KEY = "first_in_video";
	public static final String SLIDES_USED_KEY = "slides_used";
	public static final String SHOW_PIC_GUIDE_KEY = "show_pic_guide";
	public static final String SHOW_SLIDES_GUIDE_KEY = "show_slides_guide";
	public static final String SHOW_SLIDES_GUIDE_BY5_KEY = "show_slides_guide_by5";
	public static final String COLLECT_VIDEO_ARRAY_KEY = "collect_video_array";
	public static final String PRAISE_VIDEO_ARRAY_KEY = "praise_video_array";
	public static final String LOCAL_SHOW_PUSH_TIMES_KEY = "local_show_push_times";
	public static final String TODAY_SHOW_TIMES_KEY = "today_show_times";
	public static final String SCREEN_AD_SHOW_UPPER_LIMIT_KEY = "screen_ad_show_upper_limit";
	public static final String SCREEN_AD_SHOW_TIME_KEY = "screen_ad_show_time";
	public static final String IS_RECOMMEND_YM_KEY = "is_recommend_ym";
	public static final String PROMOTION_VERSION_KEY = "promotion_version";
	public static final String PROMOTION_SHOW_TIMES_KEY = "promotion_show_times";
	public static final String PROMOTION_LAST_SHOW_TIME_KEY = "promotion_last_show_time";
	public static final String BIND_MOBILE_ALERT_TIMES_KEY = "bind_mobile_alert_times";
	public static final String BIND_MOBILE_ALERT_TIMES_LEFT_KEY = "bind_mobile_alert_times_LEFT";
	public static final String BIND_MOBILE_ALERT_LAST_TIME_KEY = "bind_mobile_alert_inteval_last_time";
	public static final String BIND_MOBILE_ALERT_INTERVAL_KEY = "bind_mobile_alert_inteval";
	public static final String NOTIFY_TIMES_KEY = "notify_times";
	public static final String LAST_SHOW_NOTIFY_TIME_KEY = "last_show_notify_time";
	public static final String COMMENT_TAG_KEY = "comment_tag";
	public static final String INPUT_TAG_KEY = "input_tag";
	public static final String CLOSE_TAG_KEY = "close_tag";
	public static final String DATE_KEY = "date";
	public static final String LAST_SHOW_UPDATE_TIME_KEY = "last_show_update_time";
	public static final String LAST_CLOSE_ZX_PUSH_KEY = "last_close_zx_push";
	public static final String LAST_CHOOSE_INDEX_KEY = "last_choose_index";
	public static final String LAST_FEEDBACK_MOBILE_KEY = "last_feedback_mobile";
	public static final String LAST_SHOW_LIVE_GROUND_EXPIRE_KEY = "last_show_live_ground_expire";
	public static final String GUIDE_CHAT_VIDEO_COMMENT_KEY = "guide_chat_video_comment_showed";
	public static final String SUB_PACKAGE_DATE_KEY = "sub_package_date";
	public static final String LOCAL_SUB_PACKAGE_TIME_KEY = "local_sub_package_time";
	public static final String LAST_SHOW_SUB_PACKAGE_TIME_KEY = "last_show_sub_package_time";
	public static final String PIC_AD_FREQ_KEY = "pic_Ad_Freq";
	public static final String VIDEO_AD_FREQ_KEY = "video_Ad_Freq";
	public static final String HONEY_ROOM_INTRODUCE_KEY = "honey_room_introduce";
	public static final String BIND_PHONE_HINT_SHOWED_KEY = "bind_phone_hint_showed";
	public static final String SHOW_HAT_RULE_DIALOG_KEY = "show_hat_rule_dialog";
	public static final String IS_FIRST_INSTALL_KEY = "is_first_install";
	public static final String KEY_VERSION = "key_version";
	/**
	 * The key contains a version text. Changing the string makes hasShownWelcome return false again
	 * for every install, because its default is false.
	 */
	public static final String SPLASH_VERSION_KEY = "splash_v1.2.0";
	public static final String LAST_INDEX_KEY = "last_index";
	public static final String KEY_CHANNEL = "key_channel";
	/**
	 * Not final: it starts with this address and can be replaced at runtime.
	 */
	public static String RANK_RULES_URL = "https://rules.example/H5/rankRules.html";
	// H5 addresses and the video-chat push address that SplashActivity takes from the YM init data.
	public static String GUARD_RANK_RULE_URL;
	/**
	 * This field and the ones before it without an initializer stay null until assigned, so
	 * readers must handle null; videoChatPushUrl alone starts as an empty string.
	 */
	public static String INTIMACY_RANK_RULE_URL;
	public static String luckyGiftRuleUrl;
	public static String closeUrl;
	public static String videoChatPushUrl = "";
	public static final String WX_APP_ID = "YOUR_WEIXIN_APP_ID";
	public static final String GUIDE_ALL_PRIVILEGE_CARD_KEY = "guide_all_privilege_card";
	public static final String GUIDE_PRIVILEGE_CARD_KEY = "guide_privilege_card";
	public static final String GUIDE_MORE_ROOM_KEY = "guide_more_room";
	public static final String UNLOCKED_KEY = "unlocked";
	public static final String VIDEO_POSITION_KEY = "video_position";
	public static final String PROVED_PIC_NUM_KEY = "proved_pic_num";
	public static final String CHAT_ID_KEY = "chat_id";
	public static final String LAST_SHOW_HEART_MODEL_KEY = "last_show_heart_model";
	public static final String NEXT_SHOW_HEART_MODEL_KEY = "next_show_heart_model";
	public static final String SHOW_ARTICLE_STAR_GUIDE_KEY = "show_article_star_guide";
	public static final String VIDEO_TAB_SWITCH_KEY = "video_tab_switch";
	public static final String ACCOUNT_BEAN_LIST_KEY = "account_bean_list";
	public static final String POSITION_KEY = "POSITION";
	public static final String RECOMMEND_LABEL_URL_KEY = "recommend_label_url";
	public static final String RECOMMEND_DOWNLOAD_DESC_KEY = "recommend_download_desc";
	public static final String RECOMMEND_DOWNLOAD_BTN_URL_KEY = "recommend_download_btn_url";
	public static final String RECOMMEND_DOWNLOAD_REDIRECT_URL_KEY = "recommend_download_redirect_url";
	public static final String SHOW_SPECIAL_GUIDE_KEY = "show_special_guide";
	public static final String QUALITY_KEY = "quality";
	public static final String QQ_LOGIN_VISIBILITY_KEY = "qq_login_visibility";
	public static final String WX_LOGIN_VISIBILITY_KEY = "wx_login_visibility";
	public static final String WB_LOGIN_VISIBILITY_KEY = "wb_login_visibility";
	public static final String APID_KEY = "apid";
	public static final String CANCEL_MUTE_TAG = "取消静音";
	public static final String CANCEL_SILENT_TAG = "取消静麦";
	//是否打开了弹幕设置
	public static boolean danmuEnabled;
	/**
	 * Reads DANMU_KEY (false when never set) and, as a side effect, stores the result in
	 * danmuEnabled; the cast unboxes the value read, so it must be a Boolean.
	 */
	public static boolean isDanmuEnabled(){
		return danmuEnabled = (boolean) SpUtils2.get(DANMU_KEY,false);
	}
	public static int getPayCheckInterval() {
		// Returns the stored interval, or 5 when none was saved; unlike the retry count it is not
		// clamped, so a stored 0 or negative value comes back as is.
		return SpUtils.getDefault().getInt("PAY_CHECK_INTERVAL", 5);
	}

	public static int getPayCheckTimes() {
		int times = SpUtils.getDefault().getInt("PAY_CHECK_TIMES", 3);
		// Clamps to at least one attempt: a stored 0 or -2 yields 1, while no stored value yields
		// the default 3.
		if (times <= 0) {
			times = 1;
		}
		return times;
	}

	public static int getUid(){
		// The flag under PREF_INPUT_SECRET_STATE, true when never set, gates the id: when it is
		// false the method returns 0 and leaves the UID field untouched.
		if((boolean)SpUtils2.get(PREF_INPUT_SECRET_STATE,true)){
			// Reads the stored id (0 if absent), caches it in UID and returns it.
			return UID = (int) SpUtils2.get(UID_KEY,0);
		}else
			return 0;
	}

	public static boolean isFirstInstall(){
		// True until setNotFirstInstall has stored false under this key.
		return (boolean) SpUtils2.get(IS_FIRST_INSTALL_KEY,true);
	}

	public static void setNotFirstInstall(){
		// Once stored, isFirstInstall returns false on every later start until the preference data
		// is cleared.
		SpUtils2.putBoolean(IS_FIRST_INSTALL_KEY,false);
	}

	public static void setSplashShown(){
		SpUtils2.putBoolean(SPLASH_VERSION_KEY,true);
	}

	public static boolean hasShownWelcome(){
		// Returns false until setSplashShown stores true under the current SPLASH_VERSION_KEY.
		return (boolean) SpUtils2.get(SPLASH_VERSION_KEY,false);
	}

	/**
	 * The version code of the last start, kept to tell an upgrade from a plain restart (key_version
	 * is rewritten by MApplication on every start, so it cannot tell).
	 */
	public static final String LAUNCH_VERSION_CODE_KEY = "launch_version_code";
	/**
	 * Set only by initLaunchState and cleared by saveCurrentVersion; before initLaunchState runs
	 * it holds the default false.
	 */
	public static boolean versionUpgraded;

	public static void initLaunchState(){
		// A missing stored code reads as 0, so a fresh install counts as upgraded whenever the
		// current version code is nonzero; stored 41 with current 42 gives true, stored 42 with
		// current 42 gives false.
		versionUpgraded = (int) SpUtils2.get(LAUNCH_VERSION_CODE_KEY, 0) != PackageUtils.getVersionCode();
	}

	public static boolean isVersionUpgraded(){
		// Reflects the comparison made in initLaunchState, so it must be read after that call and
		// before saveCurrentVersion clears it.
		return versionUpgraded;
	}

	public static void saveCurrentVersion(){
		// Persists the current code so the next launch's initLaunchState reports no upgrade until
		// the version code changes; the in-memory flag is cleared at the same time.
		SpUtils2.put(LAUNCH_VERSION_CODE_KEY, PackageUtils.getVersionCode());
		versionUpgraded = false;
	}

	public static void setDanmuEnabled(boolean enabled){
		// Writes the preference only; danmuEnabled keeps its old value until isDanmuEnabled runs
		// again.
		SpUtils2.putBoolean(DANMU_KEY,enabled);
	}

	public static void setPayCheckTimes(int times){
		// Stores the value as given, even zero or negative; getPayCheckTimes applies the minimum
		// of 1 when reading.
		SpUtils.getDefault().putInt2("PAY_CHECK_TIMES",times);
	}

	public static void setPayCheckInterval(int interval){
		// Stored unchecked; getPayCheckInterval returns it unchanged.
		SpUtils.getDefault().putInt2("PAY_CHECK_INTERVAL",interval);
	}

	/**
	 * Declared after the methods that use it; a field named inside a method body may be declared
	 * later in the class, so this order compiles.
	 */
	public static final String DANMU_KEY = "danmu";

	/**
	 * Smallest amount, in yuan, of a custom recharge (CustomRechargeDialog). Nothing in the tree
	 * sets it from the server; 1 is the smallest whole amount.
	 */
	public static int minCustomRecharge = 1;
}
