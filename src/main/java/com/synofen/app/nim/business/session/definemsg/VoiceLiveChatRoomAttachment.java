/*
 * Holds the payload of one custom chat-room message as a flat set of public fields and converts it
 * to and from a fastjson JSONObject. packData copies the fields into a new object, using each
 * field's name as its key. parseData reads each of those keys back through the inherited helpers
 * getIntValue, getString and getBoolean, so a field survives a round trip only when both methods
 * use the same key, as they do for every key packData writes. isSelfMsg, isToSelfMsg, hatRuleUrl,
 * showTime, operateClicked, giftToNameList and nextToNameIndex appear in neither method and exist
 * only on the local instance. Several getters swap in defaults such as an empty string or a count
 * of 1, but packData reads the raw fields, so those defaults never reach the packed JSON.
 */
package com.synofen.app.nim.business.session.definemsg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Every field is public and every setter only assigns, so callers can write any value directly. No
 * range or null check runs until a defaulting getter reads the value.
 */
public class VoiceLiveChatRoomAttachment extends CustomAttachment {
    public int luckyType;
    public String danmuBubble; //气泡动画
    public String danmuBubbleIos; //气泡动画
    /**
     * 第一步
     * Field
     */
    public int subType;
    public int scene; //场景
    public String levelIcon; //财富等级icon
    public String fromName; //名称
    public String toNickname; //名称
    public String fromAvatar;
    /**
     * Packed as a boolean under "isAuth" and read back with getBoolean, unlike the self-message
     * flags below, which stay local.
     */
    public boolean isAuth; //是否认证，显示绿v
    /**
     * Read only by getFromNameFixSelf; getToNickNameFix ignores it, so a message marked only as
     * self-sent still shows the receiver's real nickname.
     */
    public boolean isSelfMsg; //是否是自己的信息
    public boolean isToSelfMsg; //是否是发给自己的信息
    public int mid;
    public int vibrate;
    /**
     * May hold 0 after parseData when the sender packed 0. getBatterNum turns only that exact 0
     * into 1.
     */
    public int batterNum;
    /**
     * The raw count is packed as it is. Only getGiftNum maps values of zero or below to 1.
     */
    public int giftNum;
    public int userType;
    /**
     * Kept as one string both in memory and on the wire. Nothing in this class splits it into
     * giftToNameList.
     */
    public String giftToNames; //接受礼物人名称，多个逗号分隔
    public int levelValue;
    public int nobleLevel; //贵族等级
    public String mikeCircle; //麦位活动小圈圈
    public String fensGroupName; //粉丝团名字
    public String fensGroupIcon; //粉丝团icon
    public int fensGroupState; //粉丝团状态
    /**
     * Not packed or parsed, so a received message carries no value here until a setter runs.
     * getHatRuleUrl turns null into "".
     */
    public String hatRuleUrl;

    public int toUid;

    public String giftName; //礼物名
    public String batterCode; //连击的id

    public String warnContent; //警告内容

    public int getLuckyType() {
        return luckyType;
    }

    public void setLuckyType(int luckyType) {
        this.luckyType = luckyType;
    }

    public String getDanmuBubble() {
        return danmuBubble;
    }

    public void setDanmuBubble(String danmuBubble) {
        this.danmuBubble = danmuBubble;
    }

    public String getDanmuBubbleIos() {
        return danmuBubbleIos;
    }

    public void setDanmuBubbleIos(String danmuBubbleIos) {
        this.danmuBubbleIos = danmuBubbleIos;
    }

    public String getPairSvga() {
        return pairSvga;
    }

    public void setPairSvga(String pairSvga) {
        this.pairSvga = pairSvga;
    }

    /**
     * Declared after its accessors, which Java allows because a field is visible throughout its
     * class.
     */
    public String pairSvga; //pk土豪动画效果

    public int getVibrate() {
        return vibrate;
    }

    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String avatarCircle; //头像框
    public String avatarCircleIcon; //头像框
    /**
     * 第二步
     * 各种业务需要的字段
     */
    public String customContent; //文本消息内容
    public String giftIcon; //礼物icon
    public String liveChannel; //流频道
    public int liveId; //直播间id
    public String liveToken; //流token
    public String pushUrl; //流直播间地址
    public String avatar;
    public String mikeId;
    public String carIcon;
    public String carAnimate;
    public String carMsg;
    public String expressionAnimate;
    public String animUrls; //序列小图
    public String animMp4Urls; //礼物mp4路径
    public String emojiUrl; //动图表情
    public String namingContent;
    public String realMikeIds; //真实上麦的成员

    public int pkResult; //pk结果
    public int pkTimeLeft; //pk剩余时间
    public String pkMikeList; //pk的双方

    public boolean isGiftForMike; //是否对麦位送礼
    public String showMsg; //展示给系统消息的内容
    /**
     * Local only: neither packed nor parsed, so its value never travels with the message and a
     * parsed instance keeps the Java default of 0.
     */
    public long showTime;
    public int muteStatus; //是否闭麦
    public int speak;

    public String rankUrl; //排行榜地址
    public String rewardEffects; //奖励特效url
    /**
     * Local only, so a freshly built or parsed instance starts at false until setOperateClicked
     * changes it.
     */
    public boolean operateClicked; //主播是否已经操作处理该条信息
    /**
     * The -1 default holds only for an instance built locally and never parsed. parseData always
     * overwrites it with whatever getIntValue returns for "fromUserMikeId".
     */
    public int fromUserMikeId = -1;
    public int mvpUid;

    public String honorTitle; //荣耀二级头衔

    public int pkUpgrade;
    public int upgradeLevel;
    public int modelUid; //当前轮上麦的模特
    public int partyRoom; //是否是音乐主题房间
    public int backYd;
    public String gameJson;
    public String roomTitle; //直播间标题
    public int applyId; //正在审核的房间id
    public int worldGift; //是否世界礼物
    /**
     * Neither packed nor parsed, and no code in this class fills it from giftToNames. It is null
     * until setGiftToNameList stores a list.
     */
    public List<String> giftToNameList;
    /**
     * A plain int with no bounds check against giftToNameList. No method here reads or advances
     * it, so any stepping through the list is up to the caller.
     */
    public int nextToNameIndex;

    public boolean isGiftForMike() {
        return isGiftForMike;
    }

    public void setGiftForMike(boolean giftForMike) {
        isGiftForMike = giftForMike;
    }

    public int getUpgradeLevel() {
        return upgradeLevel;
    }

    public void setUpgradeLevel(int upgradeLevel) {
        this.upgradeLevel = upgradeLevel;
    }

    /**
     * Returns the stored reference itself, so a caller who changes the list also changes what this
     * instance holds.
     */
    public List<String> getGiftToNameList() {
        return giftToNameList;
    }

    /**
     * Stores the caller's list object as given, so the caller and this instance share one list.
     */
    public void setGiftToNameList(List<String> giftToNameList) {
        this.giftToNameList = giftToNameList;
    }

    public int getNextToNameIndex() {
        return nextToNameIndex;
    }

    public void setNextToNameIndex(int nextToNameIndex) {
        this.nextToNameIndex = nextToNameIndex;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public String getAnimMp4Urls() {
        return animMp4Urls;
    }

    public void setAnimMp4Urls(String animMp4Urls) {
        this.animMp4Urls = animMp4Urls;
    }

    public String getAnimUrls() {
        return animUrls;
    }

    public void setAnimUrls(String animUrls) {
        this.animUrls = animUrls;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public int getWorldGift() {
        return worldGift;
    }

    public void setWorldGift(int worldGift) {
        this.worldGift = worldGift;
    }

    public String getAvatarCircleIcon() {
        return avatarCircleIcon;
    }

    public void setAvatarCircleIcon(String avatarCircleIcon) {
        this.avatarCircleIcon = avatarCircleIcon;
    }

    public String getAvatarCircle() {
        return avatarCircle;
    }

    public void setAvatarCircle(String avatarCircle) {
        this.avatarCircle = avatarCircle;
    }

    public int getBackYd() {
        return backYd;
    }

    public void setBackYd(int backYd) {
        this.backYd = backYd;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getHatRuleUrl() {
        // Only null is replaced. An empty string passes through unchanged, which gives the same ""
        // either way.
        return hatRuleUrl == null ? "" : hatRuleUrl;
    }

    public void setHatRuleUrl(String hatRuleUrl) {
        this.hatRuleUrl = hatRuleUrl;
    }

    public int getSubType() {
        return subType;
    }

    /**
     * The parameter name differs from the field, but the value lands in subType, the field packed
     * and parsed under "subType".
     */
    public void setSubType(int messageSubType) {
        this.subType = messageSubType;
    }

    public String getGameJson() {
        return gameJson;
    }

    public void setGameJson(String gameJson) {
        this.gameJson = gameJson;
    }

    public int getPartyRoom() {
        return partyRoom;
    }

    public void setPartyRoom(int partyRoom) {
        this.partyRoom = partyRoom;
    }

    public int getModelUid() {
        return modelUid;
    }

    public void setModelUid(int modelUid) {
        this.modelUid = modelUid;
    }

    public int getPkUpgrade() {
        return pkUpgrade;
    }

    public void setPkUpgrade(int pkUpgrade) {
        this.pkUpgrade = pkUpgrade;
    }

    /**
     * Returns -1 for an instance never parsed and never set. After parseData it returns the
     * inherited helper's result.
     */
    public int getFromUserMikeId() {
        return fromUserMikeId;
    }

    public void setFromUserMikeId(int fromUserMikeId) {
        this.fromUserMikeId = fromUserMikeId;
    }

    public String getCustomContent() {
        return customContent;
    }

    public void setCustomContent(String content) {
        this.customContent = content;
    }

    public int getMvpUid() {
        return mvpUid;
    }

    public void setMvpUid(int mvpUid) {
        this.mvpUid = mvpUid;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getGiftName() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so for example null or
        // "" gives "" and "Rose" gives "Rose". Callers can concatenate the result without a null
        // check.
        if (TextUtils.isEmpty(giftName)) {
            return "";
        } else {
            return giftName;
        }
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getFromName() {
        // Same rule as getGiftName: null or "" becomes "", and any other value is returned as
        // stored.
        if (TextUtils.isEmpty(fromName)) {
            return "";
        } else {
            return fromName;
        }
    }

    public String getToNickname() {
        // Null or empty toNickname becomes "". getToNickNameFix relies on this for its fallback.
        if (TextUtils.isEmpty(toNickname)) {
            return "";
        } else {
            return toNickname;
        }
    }

    /**
     * Either flag yields "你": a seat message (subType 3) comes from the host but names the seated
     * user in fromName and carries that user's uid as toUid. Neither flag is packed or parsed, so
     * they take effect only when set on this instance through their setters or fields.
     */
    public String getFromNameFixSelf() {
        if (isSelfMsg || isToSelfMsg) {
            return "你";
        } else {
            // Falls back through getFromName, so with both flags false and fromName null the
            // result is "" rather than null.
            return getFromName();
        }
    }

    /**
     * Tests only isToSelfMsg. A message flagged only as isSelfMsg
     * therefore shows its receiver as toNickname.
     */
    public String getToNickNameFix() {
        if (isToSelfMsg) {
            return "你";
        } else {
            // Goes through getToNickname, so for example isToSelfMsg false and toNickname ""
            // yields "".
            return getToNickname();
        }
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    public String getMikeId() {
        return mikeId;
    }

    public void setMikeId(String mikeId) {
        this.mikeId = mikeId;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getGiftNum() {
        // Any non-positive count reads as 1: 0 gives 1, -2 gives 1 and 5 gives 5. The field itself
        // is left unchanged, so packData still writes the stored 0 or -2.
        if (giftNum <= 0) {
            return 1;
        }
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 连击次数
     */
    public int getBatterNum() {
        // Only an exact 0 becomes 1: 0 gives 1, 3 gives 3, and -1 is returned as -1. This is
        // narrower than getGiftNum, which also maps negative values to 1.
        return batterNum == 0 ? 1 : batterNum;
    }

    public void setBatterNum(int batterNum) {
        this.batterNum = batterNum;
    }

    public String getBatterCode() {
        return batterCode;
    }

    public void setBatterCode(String batterCode) {
        this.batterCode = batterCode;
    }


    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public int getToUid() {
        return toUid;
    }

    public String getRankUrl() {
        return rankUrl;
    }

    public void setRankUrl(String rankUrl) {
        this.rankUrl = rankUrl;
    }

    /**
     * 第三步
     * 基本设置
     */
    public VoiceLiveChatRoomAttachment() {
        // Passes the fixed code 107 to the CustomAttachment constructor. The payload fields stay
        // at their Java defaults, apart from fromUserMikeId's -1, until setters, direct assignment
        // or parseData fill them.
        super(107);
    }

    public void setGiftToNames(String giftToNames) {
        this.giftToNames = giftToNames;
    }

    public void setWarnContent(String warnContent) {
        this.warnContent = warnContent;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public JSONObject packData() {
        // A new object on each call, so the caller owns the result and later field changes do not
        // alter it.
        JSONObject data = new JSONObject();
        data.put("subType", subType);
        // Values come from the raw fields, not the defaulting getters, so a null customContent or
        // giftName is passed to put as null.
        data.put("customContent", customContent);
        data.put("fromName", fromName);
        data.put("toNickname", toNickname);
        data.put("toUid", toUid);
        data.put("mikeId", mikeId);
        data.put("levelIcon", levelIcon);
        // nobleIcon is declared further down the class. It is packed here in the same way as
        // fields declared above.
        data.put("nobleIcon", nobleIcon);
        data.put("nobleLevel", nobleLevel);
        data.put("userType", userType);
        data.put("isAuth", isAuth);
        data.put("giftName", giftName);
        data.put("giftIcon", giftIcon);
        // Writes the stored giftNum even when getGiftNum would report 1, so a receiver sees the
        // stored value, such as 0.
        data.put("giftNum", giftNum);
        data.put("batterNum", batterNum);
        data.put("batterCode", batterCode);
        data.put("luckyGiftName", luckyGiftName);
        data.put("fromAvatar", fromAvatar);
        // Booleans are put as boolean values, and parseData reads them back with getBoolean under
        // the same key.
        data.put("isGiftForMike", isGiftForMike);
        data.put("animUrls", animUrls);
        data.put("animMp4Urls", animMp4Urls);
        data.put("liveChannel", liveChannel);
        data.put("liveToken", liveToken);
        data.put("pushUrl", pushUrl);
        data.put("warnContent", warnContent);
        data.put("rewardEffects", rewardEffects);
        data.put("applyId", applyId);
        data.put("mid", mid);
        data.put("liveId", liveId);
        data.put("speak", speak);
        data.put("muteStatus", muteStatus);
        data.put("giftToNames", giftToNames);
        data.put("carIcon", carIcon);
        data.put("carAnimate", carAnimate);
        data.put("carMsg", carMsg);
        data.put("expressionAnimate", expressionAnimate);
        data.put("pkResult", pkResult);
        data.put("pkTimeLeft", pkTimeLeft);
        data.put("pkMikeList", pkMikeList);
        data.put("mvpUid", mvpUid);
        data.put("pkUpgrade", pkUpgrade);
        data.put("upgradeLevel", upgradeLevel);
        data.put("partyRoom", partyRoom);
        data.put("modelUid", modelUid);
        data.put("avatar", avatar);
        data.put("mikeCircle", mikeCircle);
        data.put("showMsg", showMsg);
        data.put("rankUrl", rankUrl);
        data.put("backYd", backYd);
        data.put("avatarCircle", avatarCircle);
        data.put("worldGift", worldGift);
        data.put("roomTitle", roomTitle);
        // Written even when it still holds the -1 default, so parseData on the far side reads -1
        // back under this key.
        data.put("fromUserMikeId", fromUserMikeId);
        data.put("gameJson", gameJson);
        data.put("emojiUrl", emojiUrl);
        data.put("fensGroupName", fensGroupName);
        data.put("levelValue", levelValue);
        data.put("honorTitle", honorTitle);
        data.put("fensGroupIcon", fensGroupIcon);
        data.put("fensGroupState", fensGroupState);
        data.put("namingContent", namingContent);
        data.put("realMikeIds", realMikeIds);
        data.put("avatarCircleIcon", avatarCircleIcon);
        data.put("vibrate", vibrate);
        data.put("pairSvga", pairSvga);
        data.put("scene", scene);
        // The last three keys pair with the last three reads in parseData. A new field needs an
        // entry in both methods, under the same key, to survive a round trip.
        data.put("luckyType", luckyType);
        data.put("danmuBubble",danmuBubble);
        data.put("danmuBubbleIos",danmuBubbleIos);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // Each read goes through an inherited helper, so the value stored for an absent key is
        // whatever that helper returns for that type.
        subType = getIntValue(data, "subType");
        fromName = getString(data, "fromName");
        customContent = getString(data, "customContent");
        toNickname = getString(data, "toNickname");
        toUid = getIntValue(data, "toUid");
        mikeId = getString(data, "mikeId");
        levelIcon = getString(data, "levelIcon");
        nobleIcon = getString(data, "nobleIcon");
        nobleLevel = getIntValue(data, "nobleLevel");
        userType = getIntValue(data, "userType");
        isAuth = getBoolean(data, "isAuth");
        giftName = getString(data, "giftName");
        giftIcon = getString(data, "giftIcon");
        giftNum = getIntValue(data, "giftNum");
        batterNum = getIntValue(data, "batterNum");
        batterCode = getString(data, "batterCode");
        luckyGiftName = getString(data, "luckyGiftName");
        fromAvatar = getString(data, "fromAvatar");
        fromName = getString(data, "fromName");
        isGiftForMike = getBoolean(data, "isGiftForMike");
        animUrls = getString(data, "animUrls");
        animMp4Urls = getString(data, "animMp4Urls");
        liveChannel = getString(data, "liveChannel");
        liveToken = getString(data, "liveToken");
        pushUrl = getString(data, "pushUrl");
        applyId = getIntValue(data, "applyId");
        warnContent = getString(data, "warnContent");
        rewardEffects = getString(data, "rewardEffects");
        mid = getIntValue(data, "mid");
        liveId = getIntValue(data, "liveId");
        speak = getIntValue(data, "speak");
        muteStatus = getIntValue(data, "muteStatus");
        giftToNames = getString(data, "giftToNames");
        carIcon = getString(data, "carIcon");
        carAnimate = getString(data, "carAnimate");
        carMsg = getString(data, "carMsg");
        expressionAnimate = getString(data, "expressionAnimate");
        pkResult = getIntValue(data, "pkResult");
        pkTimeLeft = getIntValue(data, "pkTimeLeft");
        pkMikeList = getString(data, "pkMikeList");
        mvpUid = getIntValue(data, "mvpUid");
        pkUpgrade = getIntValue(data, "pkUpgrade");
        upgradeLevel = getIntValue(data, "upgradeLevel");
        partyRoom = getIntValue(data, "partyRoom");
        modelUid = getIntValue(data, "modelUid");
        avatar = getString(data, "avatar");
        mikeCircle = getString(data, "mikeCircle");
        showMsg = getString(data, "showMsg");
        rankUrl = getString(data, "rankUrl");
        backYd = getIntValue(data, "backYd");
        avatarCircle = getString(data, "avatarCircle");
        worldGift = getIntValue(data, "worldGift");
        roomTitle = getString(data, "roomTitle");
        // Replaces the -1 set at construction, so after parsing this field reflects only the
        // helper's result for "fromUserMikeId".
        fromUserMikeId = getIntValue(data, "fromUserMikeId");
        gameJson = getString(data, "gameJson");
        emojiUrl = getString(data, "emojiUrl");
        fensGroupName = getString(data, "fensGroupName");
        levelValue = getIntValue(data, "levelValue");
        honorTitle = getString(data, "honorTitle");
        fensGroupIcon = getString(data, "fensGroupIcon");
        fensGroupState = getIntValue(data, "fensGroupState");
        namingContent = getString(data, "namingContent");
        realMikeIds = getString(data, "realMikeIds");
        avatarCircleIcon = getString(data, "avatarCircleIcon");
        vibrate = getIntValue(data, "vibrate");
        pairSvga = getString(data, "pairSvga");
        scene = getIntValue(data, "scene");
        // luckyType is parsed as an int through getIntValue, matching the int that packData wrote.
        luckyType = getIntValue(data, "luckyType");
        danmuBubble = getString(data,"danmuBubble");
        danmuBubbleIos = getString(data,"danmuBubbleIos");
    }

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    /**
     * Returns the local showTime only. parseData never sets it, so a parsed message reports 0
     * until setShowTime runs.
     */
    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public String getWarnContent() {
        return warnContent;
    }

    public int getMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(int muteStatus) {
        this.muteStatus = muteStatus;
    }

    public int getSpeak() {
        return speak;
    }

    public void setSpeak(int speak) {
        this.speak = speak;
    }

    /**
     * Local state only: the value is lost when the message is packed and rebuilt with parseData.
     */
    public boolean isOperateClicked() {
        return operateClicked;
    }

    public void setOperateClicked(boolean operateClicked) {
        this.operateClicked = operateClicked;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getLiveChannel() {
        return liveChannel;
    }

    public void setLiveChannel(String liveChannel) {
        this.liveChannel = liveChannel;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getLiveToken() {
        return liveToken;
    }

    public void setLiveToken(String liveToken) {
        this.liveToken = liveToken;
    }

    public String getRewardEffects() {
        return rewardEffects;
    }

    public void setRewardEffects(String rewardEffects) {
        this.rewardEffects = rewardEffects;
    }

    /**
     * Returns the raw string, which may be null, unlike getFromName and getToNickname, which turn
     * null into "".
     */
    public String getGiftToNames() {
        return giftToNames;
    }

    /**
     * The matching field is declared just below. Its value is packed and parsed under
     * "luckyGiftName".
     */
    public String getLuckyGiftName() {
        return luckyGiftName;
    }

    public void setLuckyGiftName(String luckyGiftName) {
        this.luckyGiftName = luckyGiftName;
    }

    public String getPkMikeList() {
        return pkMikeList;
    }

    public void setPkMikeList(String pkMikeList) {
        this.pkMikeList = pkMikeList;
    }

    public String luckyGiftName;

    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public String getCarAnimate() {
        return carAnimate;
    }

    public void setCarAnimate(String carAnimate) {
        this.carAnimate = carAnimate;
    }

    public String getCarMsg() {
        return carMsg;
    }

    public void setCarMsg(String carMsg) {
        this.carMsg = carMsg;
    }

    public String getExpressionAnimate() {
        return expressionAnimate;
    }

    public void setExpressionAnimate(String expressionAnimate) {
        this.expressionAnimate = expressionAnimate;
    }

    /**
     * Read by both name helpers: it makes getFromNameFixSelf and getToNickNameFix each return "你".
     */
    public boolean isToSelfMsg() {
        return isToSelfMsg;
    }

    public void setToSelfMsg(boolean toSelfMsg) {
        isToSelfMsg = toSelfMsg;
    }

    public void setSelfMsg(boolean selfMsg) {
        isSelfMsg = selfMsg;
    }

    /**
     * Only getFromNameFixSelf consults this flag. Setting it alone leaves getToNickNameFix on the
     * stored nickname.
     */
    public boolean isSelfMsg() {
        return isSelfMsg;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public String getNobleIcon() {
        return nobleIcon;
    }

    public void setNobleIcon(String nobleIcon) {
        this.nobleIcon = nobleIcon;
    }

    /**
     * Declared here but packed and parsed under "nobleIcon" near the start of packData and
     * parseData.
     */
    public String nobleIcon; //贵族icon

    public String getEmojiUrl() {
        return emojiUrl;
    }

    public void setEmojiUrl(String emojiUrl) {
        this.emojiUrl = emojiUrl;
    }


    public int getPkTimeLeft() {
        return pkTimeLeft;
    }

    public void setPkTimeLeft(int pkTimeLeft) {
        this.pkTimeLeft = pkTimeLeft;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public String getFensGroupName() {
        return fensGroupName;
    }

    public void setFensGroupName(String fensGroupName) {
        this.fensGroupName = fensGroupName;
    }

    public String getHonorTitle() {
        return honorTitle;
    }

    public void setHonorTitle(String honorTitle) {
        this.honorTitle = honorTitle;
    }

    public int getFensGroupState() {
        return fensGroupState;
    }

    public void setFensGroupState(int fensGroupState) {
        this.fensGroupState = fensGroupState;
    }

    public String getFensGroupIcon() {
        return fensGroupIcon;
    }

    public void setFensGroupIcon(String fensGroupIcon) {
        this.fensGroupIcon = fensGroupIcon;
    }

    public int getPkResult() {
        return pkResult;
    }

    public void setPkResult(int pkResult) {
        this.pkResult = pkResult;
    }

    public String getMikeCircle() {
        return mikeCircle;
    }

    public void setMikeCircle(String mikeCircle) {
        this.mikeCircle = mikeCircle;
    }

    public String getNamingContent() {
        return namingContent;
    }

    public void setNamingContent(String namingContent) {
        this.namingContent = namingContent;
    }

    /**
     * Returned exactly as parsed, as one string. No splitting into separate ids happens in this
     * class.
     */
    public String getRealMikeIds() {
        return realMikeIds;
    }

    public void setRealMikeIds(String realMikeIds) {
        this.realMikeIds = realMikeIds;
    }
}
