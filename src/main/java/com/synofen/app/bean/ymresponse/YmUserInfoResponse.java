/*
 * Holds one user's profile, wallet, membership, medal and feature-switch values as a flat set of
 * public, mutable fields, plus two nested value types for medal counts and medal entries. Nearly
 * every field has a plain getter and setter that read or write the same storage, so direct field
 * access and accessor calls can be mixed freely. Only two accessors compute anything:
 * getLevelIconFirst joins a prefix from AppPrefs onto the stored icon path, and getVipAutoRenew
 * turns an integer switch into a boolean. Fields with no initializer start at Java defaults (0,
 * false or null); birthday and userState are the exceptions. No call order is required and no
 * state is shared beyond each instance's own fields.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

/**
 * Extending YmBaseResponse.Payload lets an instance go wherever that payload type is accepted.
 * Nothing here synchronizes access, so an instance written on one thread and read on another needs
 * outside coordination.
 */
public class YmUserInfoResponse extends YmBaseResponse.Payload {

    /**
     * Primitive fields such as this one read 0 when never assigned, so a missing value and a real
     * zero look the same to callers.
     */
    public int uid;
    public String avatarUrl;
    public String orginalAvatarUrl;
    public String avatarCircle;
    public String avatarCircleIcon;
    public int admin;
    public int authType;
    public int is_auth;
    public int hasHomePage;
    public int sex;
    public String nickname;
    public String background;
    public int onlineStatus;
    public String city;
    /**
     * Starts as an empty string rather than null, so getBirthday on a fresh instance returns a
     * non-null value. setBirthday(null) still stores null, so that guarantee lasts only until the
     * first assignment.
     */
    public String birthday = "";
    public String height;
    public String weight;
    public String hobby;
    public int videoChatPushSwitch;
    public int voicePromoteSwitch;
    public int voiceExchangeSwitch;
    public int shouldFullInfo;
    public int userStarDiamond;
    public int cashCouponNum; //现金券数量
    public int chatCouponNum; //免费聊天券数量
    public int videoCouponNum;
    public int messageCouponNum;
    public int dynamicPermission;
    public int dynamicPaySwitch;
    public int preferSwitch;
    public String levelIconVertical;
    /**
     * Holds the icon path without any prefix. getLevelIconFirst builds the full value on each
     * read, and getLevelIconFirstOrign returns this text unchanged.
     */
    public String levelIconFirst;
    /**
     * Null until assigned, and the getter returns it as is, so callers must check for null before
     * reading the medal counts.
     */
    public UserMedal userMedal;
    /**
     * The setter keeps the caller's list reference and the getter hands back that same reference.
     * Changes made through either side are therefore seen by both, and the value may be null.
     */
    public List<MedalHonor> userMedalHonor;
    public String honorTitle;
    public String bulletChat;
    public String bulletChatForIos;
    public int signContinueDays;//本周累计签到
    /**
     * As a float it keeps only about seven significant digits. For example, 12345.67 is held as
     * 12345.669921875, so sums or comparisons of income values can be off in the last places.
     */
    public float promotionIncome; //累计推广收益
    public float promotionIncomeToday; //今日推广收益
    public int jifenGetTotal;//累计送礼
    public int totalJifen;//当前积分
    public int orderNum;//我购买的商品
    public int totalGrow;//当前成长值
    public int compelteMissionNum; //补允卡
    /**
     * The explicit 0 matches the Java default for int, so this initializer behaves exactly like
     * leaving it out.
     */
    public int visitCount = 0; //本周访客
    public int drawNum;
    public int autoHelloSwitch;
    public int canSetAutoHello;
    public int closeFloatingScreen;
    public int hasNewDress;
    public int memStatus;
    public int modelId;
    public int voiceAnckor;

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getDrawNum() {
        return drawNum;
    }

    public void setDrawNum(int drawNum) {
        this.drawNum = drawNum;
    }

    public int getAutoHelloSwitch() {
        return autoHelloSwitch;
    }

    public void setAutoHelloSwitch(int autoHelloSwitch) {
        this.autoHelloSwitch = autoHelloSwitch;
    }

    public int getCanSetAutoHello() {
        return canSetAutoHello;
    }

    public void setCanSetAutoHello(int canSetAutoHello) {
        this.canSetAutoHello = canSetAutoHello;
    }

    public int getCloseFloatingScreen() {
        return closeFloatingScreen;
    }

    public void setCloseFloatingScreen(int closeFloatingScreen) {
        this.closeFloatingScreen = closeFloatingScreen;
    }

    public int getHasNewDress() {
        return hasNewDress;
    }

    public void setHasNewDress(int hasNewDress) {
        this.hasNewDress = hasNewDress;
    }

    public int getMemStatus() {
        return memStatus;
    }

    public void setMemStatus(int memStatus) {
        this.memStatus = memStatus;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getVoiceAnckor() {
        return voiceAnckor;
    }

    public void setVoiceAnckor(int voiceAnckor) {
        this.voiceAnckor = voiceAnckor;
    }

    /**
     * This accessor pair comes before its field at 147. Java lets members appear in any order, so
     * the placement has no effect on behaviour.
     */
    public int getCancelAccountState() {
        return cancelAccountState;
    }

    public void setCancelAccountState(int cancelAccountState) {
        this.cancelAccountState = cancelAccountState;
    }

    /**
     * Plain int with no range check; any value passed to setCancelAccountState is stored as given.
     */
    public int cancelAccountState;

    public String getAccountDeadLine() {
        return accountDeadLine;
    }

    public void setAccountDeadLine(String accountDeadLine) {
        this.accountDeadLine = accountDeadLine;
    }

    /**
     * Kept as text; nothing here parses or checks it as a date.
     */
    public String accountDeadLine;

    public int getCompelteMissionNum() {
        return compelteMissionNum;
    }

    public void setCompelteMissionNum(int compelteMissionNum) {
        this.compelteMissionNum = compelteMissionNum;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    /**
     * Read and written only through the accessors just above or by direct field access; no other
     * member here uses it.
     */
    public int levelValue;

    public int getTotalGrow() {
        return totalGrow;
    }

    public void setTotalGrow(int totalGrow) {
        this.totalGrow = totalGrow;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getTotalJifen() {
        return totalJifen;
    }

    public void setTotalJifen(int totalJifen) {
        this.totalJifen = totalJifen;
    }

    public int getJifenGetTotal() {
        return jifenGetTotal;
    }

    public void setJifenGetTotal(int jifenGetTotal) {
        this.jifenGetTotal = jifenGetTotal;
    }

    public float getPromotionIncomeToday() {
        return promotionIncomeToday;
    }

    public void setPromotionIncomeToday(float promotionIncomeToday) {
        this.promotionIncomeToday = promotionIncomeToday;
    }

    public float getPromotionIncome() {
        return promotionIncome;
    }

    public void setPromotionIncome(float promotionIncome) {
        this.promotionIncome = promotionIncome;
    }

    /**
     * Returns the field declared at 301, which is null until set.
     */
    public String getRewardEffects() {
        return rewardEffects;
    }

    public void setRewardEffects(String rewardEffects) {
        this.rewardEffects = rewardEffects;
    }

    public int getSignContinueDays() {
        return signContinueDays;
    }

    public void setSignContinueDays(int signContinueDays) {
        this.signContinueDays = signContinueDays;
    }


    /**
     * Boolean accessors in this class use the is-prefix for reading and set-prefix for writing.
     * The field itself is false until assigned.
     */
    public boolean isPrivilegeCardTabSwitch() {
        return privilegeCardTabSwitch;
    }

    public void setPrivilegeCardTabSwitch(boolean privilegeCardTabSwitch) {
        this.privilegeCardTabSwitch = privilegeCardTabSwitch;
    }

    public boolean privilegeCardTabSwitch;

    public String getCarMsg() {
        return carMsg;
    }

    public void setCarMsg(String carMsg) {
        this.carMsg = carMsg;
    }

    /**
     * May be null; nothing here supplies a fallback text.
     */
    public  String carMsg;//入场座驾消息

    public String getCarAnimate() {
        return carAnimate;
    }

    public void setCarAnimate(String carAnimate) {
        this.carAnimate = carAnimate;
    }

    public  String carAnimate;//装备动画

    public boolean isHasUpdateSexBefore() {
        return hasUpdateSexBefore;
    }

    public void setHasUpdateSexBefore(boolean hasUpdateSexBefore) {
        this.hasUpdateSexBefore = hasUpdateSexBefore;
    }

    /**
     * False on a fresh instance, so a read before assignment cannot be told apart from a stored
     * false.
     */
    public  boolean hasUpdateSexBefore;//是否修改过性别

    public boolean isHasCall() {
        return hasCall;
    }

    public void setHasCall(boolean hasCall) {
        this.hasCall = hasCall;
    }

    /**
     * Defaults to false like every boolean field here that has no initializer.
     */
    public boolean hasCall;//开通电话

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    /**
     * Starts at 3 instead of the int default, so an instance that never receives a value reports
     * 3, not 0, from getUserState.
     */
    public int userState = 3; //用户状态
    public String rewardEffects; //奖励特效

    public String starLevelName;//女神荣誉等级
    public String anchorlevelIcon;
    public String starDetailsUrl;
    /**
     * Kept as a string; no conversion to a time value happens in this class.
     */
    public String systemTime;
    public int isMem;
    public int creditScore;
    /**
     * No range check; any int is stored.
     */
    public int mmVipLevel;

    public String getStarLevelName() {
        return starLevelName;
    }

    public void setStarLevelName(String starLevelName) {
        this.starLevelName = starLevelName;
    }

    public int getIsMem() {
        return isMem;
    }

    public void setIsMem(int isMem) {
        this.isMem = isMem;
    }

    public int getMmVipLevel() {
        return mmVipLevel;
    }

    public void setMmVipLevel(int mmVipLevel) {
        this.mmVipLevel = mmVipLevel;
    }

    public int getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(int creditScore) {
        this.creditScore = creditScore;
    }

    public String getAnchorlevelIcon() {
        return anchorlevelIcon;
    }

    public void setAnchorlevelIcon(String anchorlevelIcon) {
        this.anchorlevelIcon = anchorlevelIcon;
    }

    public String getOrginalAvatarUrl() {
        return orginalAvatarUrl;
    }

    public void setOrginalAvatarUrl(String orginalAvatarUrl) {
        this.orginalAvatarUrl = orginalAvatarUrl;
    }

    public String getYdIncomeToday() {
        return ydIncomeToday;
    }

    public void setYdIncomeToday(String ydIncomeToday) {
        this.ydIncomeToday = ydIncomeToday;
    }

    public String getStarDetailsUrl() {
        return starDetailsUrl;
    }

    public void setStarDetailsUrl(String starDetailsUrl) {
        this.starDetailsUrl = starDetailsUrl;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    /**
     * Its getter and setter come much later in the class.
     */
    public int mm131PicNum;



    /**
     * These four counters have no accessors nearby; theirs appear further down the class.
     */
    public int collectNum;
    public int fensNum;
    public int followNumModel;
    public int dynamicNum;

    public int getDynamicPaySwitch() {
        return dynamicPaySwitch;
    }

    public void setDynamicPaySwitch(int dynamicPaySwitch) {
        this.dynamicPaySwitch = dynamicPaySwitch;
    }

    public int getDynamicPermission() {
        return dynamicPermission;
    }

    public void setDynamicPermission(int dynamicPermission) {
        this.dynamicPermission = dynamicPermission;
    }

    /**
     * Plain counter with no lower bound; a negative value is stored unchanged.
     */
    public int discountNum;

    public int getImpressGiftFreeTimes() {
        return impressGiftFreeTimes;
    }

    public void setImpressGiftFreeTimes(int impressGiftFreeTimes) {
        this.impressGiftFreeTimes = impressGiftFreeTimes;
    }

    /**
     * Accessors are directly above; any int passed in is stored without checks.
     */
    public int impressGiftFreeTimes;

    public boolean isNeedUploadLog() {
        return needUploadLog;
    }

    public void setNeedUploadLog(boolean needUploadLog) {
        this.needUploadLog = needUploadLog;
    }

    /**
     * False until set, so callers that test it before a value arrives see false.
     */
    public boolean needUploadLog;

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getFensNum() {
        return fensNum;
    }

    public void setFensNum(int fensNum) {
        this.fensNum = fensNum;
    }

    public int getFollowNumModel() {
        return followNumModel;
    }

    public void setFollowNumModel(int followNumModel) {
        this.followNumModel = followNumModel;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public int getDiscountNum() {
        return discountNum;
    }

    public void setDiscountNum(int discountNum) {
        this.discountNum = discountNum;
    }

    public int getPreferSwitch() {
        return preferSwitch;
    }

    public void setPreferSwitch(int preferSwitch) {
        this.preferSwitch = preferSwitch;
    }

    /**
     * A field and the method isFrozen() share this name. Java keeps fields and methods in separate
     * namespaces, so both compile, and the setter is named setFrozen.
     */
    public boolean isFrozen;//是否是冻结账号

    public boolean isInnnerStaff() {
        return isInnnerStaff;
    }

    /**
     * The parameter name differs from the field name, so this plain assignment writes the field
     * without needing this.
     */
    public void setInnnerStaff(boolean innnerStaff) {
        isInnnerStaff = innnerStaff;
    }

    /**
     * False on a fresh instance; read through isInnnerStaff() and written through setInnnerStaff.
     */
    public boolean isInnnerStaff; //是否是内部员工

    public String getNotVipText() {
        return notVipText;
    }

    public void setNotVipText(String notVipText) {
        this.notVipText = notVipText;
    }

    public String notVipText; //"次日00:00时重置为"字段

    public int getPicCouponNum() {
        return picCouponNum;
    }

    public void setPicCouponNum(int picCouponNum) {
        this.picCouponNum = picCouponNum;
    }

    /**
     * Default 0 until assigned, like the other coupon counters.
     */
    public int picCouponNum; //照片优惠数量

    public float getYdExchangeRmbRate() {
        return ydExchangeRmbRate;
    }

    public void setYdExchangeRmbRate(float ydExchangeRmbRate) {
        this.ydExchangeRmbRate = ydExchangeRmbRate;
    }

    /**
     * Stored as a float. Nothing in this class multiplies by it, so any rounding happens wherever
     * it is used.
     */
    public float ydExchangeRmbRate; //1钻石＝ｘ元，0.2即为人民币钻石兑换比例

    public int getYdConfirm() {
        return ydConfirm;
    }

    public void setYdConfirm(int ydConfirm) {
        this.ydConfirm = ydConfirm;
    }

    public int ydConfirm;//提现自动确认 0：未确认 1：已确认

    public int getYdCanCash() {
        return ydCanCash;
    }

    public void setYdCanCash(int ydCanCash) {
        this.ydCanCash = ydCanCash;
    }

    public int getYdAmount() {
        return ydAmount;
    }

    public void setYdAmount(int ydAmount) {
        this.ydAmount = ydAmount;
    }

    /**
     * Both amounts are ints, while the daily income at 548 is a string. The latter is kept as
     * delivered text, with no numeric check here.
     */
    public int ydCanCash; //可提现额度
    public int ydAmount; //钻石总数
    public String ydIncomeToday; //今日钻石收入
    /**
     * These date fields are plain strings with no parsing or format check, so any text is
     * accepted.
     */
    public String memExpireDate; //Vip到期时间
    public String royalIcon; //皇族icon
    public String royalName; //皇族name
    public String royalExpiryDate;
    /**
     * Held apart from royalExpiryDate; nothing in this class keeps the day count and the expiry
     * date consistent with each other.
     */
    public int royalLeftDays;
    public int royalLevel;

    public String getMemExpireDate() {
        return memExpireDate;
    }

    public void setMemExpireDate(String memExpireDate) {
        this.memExpireDate = memExpireDate;
    }

    public String getRoyalIcon() {
        return royalIcon;
    }

    public void setRoyalIcon(String royalIcon) {
        this.royalIcon = royalIcon;
    }

    public String getRoyalName() {
        return royalName;
    }

    public void setRoyalName(String royalName) {
        this.royalName = royalName;
    }

    public String getRoyalExpiryDate() {
        return royalExpiryDate;
    }

    public void setRoyalExpiryDate(String royalExpiryDate) {
        this.royalExpiryDate = royalExpiryDate;
    }

    public int getRoyalLeftDays() {
        return royalLeftDays;
    }

    public void setRoyalLeftDays(int royalLeftDays) {
        this.royalLeftDays = royalLeftDays;
    }

    public int getRoyalLevel() {
        return royalLevel;
    }

    public void setRoyalLevel(int royalLevel) {
        this.royalLevel = royalLevel;
    }

    public String getMemDate() {
        return memDate;
    }

    public void setMemDate(String memDate) {
        this.memDate = memDate;
    }

    /**
     * Separate from memExpireDate; the two are set and read independently.
     */
    public String memDate;

    public int getMm131PicNum() {
        return mm131PicNum;
    }

    public void setMm131PicNum(int mm131PicNum) {
        this.mm131PicNum = mm131PicNum;
    }

    /**
     * Accessors are at the end of the class, named isWhiteListUser() and setWhiteListUser.
     */
    public boolean isWhiteListUser;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarCircle() {
        return avatarCircle;
    }

    public void setAvatarCircle(String avatarCircle) {
        this.avatarCircle = avatarCircle;
    }

    public String getAvatarCircleIcon() {
        return avatarCircleIcon;
    }

    public void setAvatarCircleIcon(String avatarCircleIcon) {
        this.avatarCircleIcon = avatarCircleIcon;
    }

    public int getAdmin() {
        return admin;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getHasHomePage() {
        return hasHomePage;
    }

    public void setHasHomePage(int hasHomePage) {
        this.hasHomePage = hasHomePage;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public int getVideoChatPushSwitch() {
        return videoChatPushSwitch;
    }

    public void setVideoChatPushSwitch(int videoChatPushSwitch) {
        this.videoChatPushSwitch = videoChatPushSwitch;
    }

    /**
     * The getter and setter for voicePromoteSwitch sit on either side of the voiceExchangeSwitch
     * pair. Member order does not matter in Java.
     */
    public int getVoicePromoteSwitch() {
        return voicePromoteSwitch;
    }

    public int getVoiceExchangeSwitch() {
        return voiceExchangeSwitch;
    }

    public void setVoiceExchangeSwitch(int voiceExchangeSwitch) {
        this.voiceExchangeSwitch = voiceExchangeSwitch;
    }

    public void setVoicePromoteSwitch(int voicePromoteSwitch) {
        this.voicePromoteSwitch = voicePromoteSwitch;
    }

    public int getShouldFullInfo() {
        return shouldFullInfo;
    }

    public void setShouldFullInfo(int shouldFullInfo) {
        this.shouldFullInfo = shouldFullInfo;
    }

    public int getUserStarDiamond() {
        return userStarDiamond;
    }

    public void setUserStarDiamond(int userStarDiamond) {
        this.userStarDiamond = userStarDiamond;
    }

    public int getCashCouponNum() {
        return cashCouponNum;
    }

    public void setCashCouponNum(int cashCouponNum) {
        this.cashCouponNum = cashCouponNum;
    }

    public int getChatCouponNum() {
        return chatCouponNum;
    }

    public void setChatCouponNum(int chatCouponNum) {
        this.chatCouponNum = chatCouponNum;
    }

    public int getVideoCouponNum() {
        return videoCouponNum;
    }

    public void setVideoCouponNum(int videoCouponNum) {
        this.videoCouponNum = videoCouponNum;
    }

    public int getMessageCouponNum() {
        return messageCouponNum;
    }

    public void setMessageCouponNum(int messageCouponNum) {
        this.messageCouponNum = messageCouponNum;
    }

    public String getLevelIconVertical() {
        return levelIconVertical;
    }

    public void setLevelIconVertical(String levelIconVertical) {
        this.levelIconVertical = levelIconVertical;
    }

    public String getLevelIconFirst() {
        // Fetches the prefix from AppPrefs on every call instead of storing it, then joins it
        // before the stored path. With prefix P and stored "a.png" this returns "Pa.png". If the
        // field is null, Java string joining yields P followed by the text "null".
        return AppPrefs.getYmUrlPrefixPic() + levelIconFirst;
    }

    /**
     * Returns the stored path without the prefix. Use it when the value is passed back into
     * setLevelIconFirst. Passing getLevelIconFirst's result instead would store "Pa.png", and the
     * next read would return "PPa.png".
     */
    public String getLevelIconFirstOrign() {
        return levelIconFirst;
    }


    /**
     * Expects the unprefixed path, because the getter adds the prefix on every read.
     */
    public void setLevelIconFirst(String levelIconFirst) {
        this.levelIconFirst = levelIconFirst;
    }

    public UserMedal getUserMedal() {
        return userMedal;
    }

    public void setUserMedal(UserMedal userMedal) {
        this.userMedal = userMedal;
    }

    public List<MedalHonor> getUserMedalHonor() {
        return userMedalHonor;
    }

    public void setUserMedalHonor(List<MedalHonor> userMedalHonor) {
        this.userMedalHonor = userMedalHonor;
    }

    public String getHonorTitle() {
        return honorTitle;
    }

    public void setHonorTitle(String honorTitle) {
        this.honorTitle = honorTitle;
    }

    public String getBulletChat() {
        return bulletChat;
    }

    public void setBulletChat(String bulletChat) {
        this.bulletChat = bulletChat;
    }

    public String getBulletChatForIos() {
        return bulletChatForIos;
    }

    public void setBulletChatForIos(String bulletChatForIos) {
        this.bulletChatForIos = bulletChatForIos;
    }


    /**
     * True only for an exact 1. Values such as 0, 2 or -1 all give false.
     */
    public boolean getVipAutoRenew() {
        return autoRechargeVip == 1;
    }

    /**
     * Unlike the other fields, this one has no int getter or setter. Writers assign it directly,
     * and readers usually go through getVipAutoRenew.
     */
    public int autoRechargeVip; //自动续费 0 否 1 是
    public String haveTxt; //有权限的文本
    public String unTxt; //无权限的文本

    public String getHaveTxt() {
        return haveTxt;
    }

    public void setHaveTxt(String haveTxt) {
        this.haveTxt = haveTxt;
    }

    public String getUnTxt() {
        return unTxt;
    }

    public void setUnTxt(String unTxt) {
        this.unTxt = unTxt;
    }

    /**
     * These permission and status booleans default to false, so a fresh instance reports every
     * feature as off.
     */
    public boolean canPrivateChat;
    public boolean canVideoChat;
    public boolean freeVideoStatus;
    public boolean isCouponSoonToExpire;
    public boolean isGiftSoonToExpire;
    public boolean showBackpack;
    public int backGiftNum;
    /**
     * Plain int; nothing here compares versions or reacts to a change.
     */
    public int backPackVersion;
    public int backPropNum;
    public boolean realNameAuthenticationStatus;
    /**
     * Returned as stored, without the picture prefix that getLevelIconFirst adds.
     */
    public String carIcon;

    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public boolean isRealNameAuthenticationStatus() {
        return realNameAuthenticationStatus;
    }

    public void setRealNameAuthenticationStatus(boolean realNameAuthenticationStatus) {
        this.realNameAuthenticationStatus = realNameAuthenticationStatus;
    }

    public boolean isShowBackpack() {
        return showBackpack;
    }

    public void setShowBackpack(boolean showBackpack) {
        this.showBackpack = showBackpack;
    }

    public int getBackGiftNum() {
        return backGiftNum;
    }

    public void setBackGiftNum(int backGiftNum) {
        this.backGiftNum = backGiftNum;
    }

    public int getBackPackVersion() {
        return backPackVersion;
    }

    public void setBackPackVersion(int backPackVersion) {
        this.backPackVersion = backPackVersion;
    }

    public int getBackPropNum() {
        return backPropNum;
    }

    public void setBackPropNum(int backPropNum) {
        this.backPropNum = backPropNum;
    }

    public boolean isGiftSoonToExpire() {
        return isGiftSoonToExpire;
    }

    /**
     * The parameter lacks the is-prefix of the field, so the unqualified assignment reaches the
     * field.
     */
    public void setGiftSoonToExpire(boolean giftSoonToExpire) {
        isGiftSoonToExpire = giftSoonToExpire;
    }

    public boolean isCouponSoonToExpire() {
        return isCouponSoonToExpire;
    }

    /**
     * Same naming pattern as setGiftSoonToExpire: set plus the name without is.
     */
    public void setCouponSoonToExpire(boolean couponSoonToExpire) {
        isCouponSoonToExpire = couponSoonToExpire;
    }

    public boolean isFreeVideoStatus() {
        return freeVideoStatus;
    }

    public void setFreeVideoStatus(boolean freeVideoStatus) {
        this.freeVideoStatus = freeVideoStatus;
    }




    public boolean isCanPrivateChat() {
        return canPrivateChat;
    }

    public void setCanPrivateChat(boolean canPrivateChat) {
        this.canPrivateChat = canPrivateChat;
    }

    public boolean isCanVideoChat() {
        return canVideoChat;
    }

    public void setCanVideoChat(boolean canVideoChat) {
        this.canVideoChat = canVideoChat;
    }


    /**
     * Two independent counters with no check between them. For example, totalNum 10 with unlockNum
     * 12 is stored exactly as given.
     */
    public static class UserMedal {
        public int totalNum;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getUnlockNum() {
            return unlockNum;
        }

        public void setUnlockNum(int unlockNum) {
            this.unlockNum = unlockNum;
        }

        public int unlockNum;
    }

    /**
     * Both fields are returned as stored. picUrl gets no prefix, unlike getLevelIconFirst in the
     * outer class.
     */
    public static class MedalHonor {
        public String name;

        public String picUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }


    /**
     * These accessors come before giftTotalNum at 1075, which starts at 0.
     */
    public int getGiftTotalNum() {
        return giftTotalNum;
    }

    public void setGiftTotalNum(int giftTotalNum) {
        this.giftTotalNum = giftTotalNum;
    }

    public int giftTotalNum;

    /**
     * Reads the field of the same name declared at 478.
     */
    public boolean isFrozen() {
        return isFrozen;
    }

    public void setFrozen(boolean frozen) {
        isFrozen = frozen;
    }

    /**
     * Reads the field declared at 622, which is false until setWhiteListUser is called.
     */
    public boolean isWhiteListUser() {
        return isWhiteListUser;
    }

    public void setWhiteListUser(boolean whiteListUser) {
        isWhiteListUser = whiteListUser;
    }
}
