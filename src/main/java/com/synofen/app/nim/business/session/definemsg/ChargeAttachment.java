/*
 * Carries the running charge state of a chat as a custom attachment: amounts, flags, level and
 * coin-grant figures, chat-set figures and a few display strings. packData writes all twenty-four
 * public fields into a new JSONObject under keys spelled like the fields. parseData reads the same
 * keys back in the same order through the inherited typed helpers. Getters and setters wrap the
 * same public fields, so callers may use either route; a new field needs both a put and a matching
 * read, or it is lost in the round trip.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ChargeAttachment extends CustomAttachment {

    public int subType;
    public int chatId;
    public int chatTime;
    public int consumeYd;
    public int leftYd;
    /**
     * Starts with a capital T, and its JSON key is spelled the same way in both methods. Because
     * keys are case-sensitive, a sender using "totalConsumeYd" would not be picked up. The setter
     * assigns it without "this." because its parameter differs from the field only in case.
     */
    public int TotalConsumeYd;
    public boolean ydEnough;   //钻石是否足够
    public String alertMsg;    // 余额不足时提醒
    /**
     * Like ydEnough, this flag is false on a new instance and stays false in packData output until
     * it is set.
     */
    public boolean ydUseUp;    // 聊币是否用完
    public String userLevel;
    public int callsNumber;   //  拨打次数
    public int consumeForYou;
    public int consumeLevel;
    public int wishCoinNumGet;   //      赠送的聊币
    public int nextWishCoinSeconds;
    public int nextWishCoinAmt;
    public int freeTime;    // 每天免费音视频通话额度(包括音频视频)（分钟)
    public int royalLevel;  // 皇室贡献vip等级标识 0-没有相应等级
    public String city;
    /**
     * chatSetId, chatSetLeftTime and chatSetConsumeMsg travel under their own keys. They are
     * independent of chatId and leftTime, so updating one group leaves the other as it was.
     */
    public int chatSetId;
    public int chatSetLeftTime;
    public String chatSetConsumeMsg;
    public int useCoupon;
    public int leftTime;

    public ChargeAttachment(){
        // Passes 7 to the CustomAttachment constructor, a value no other attachment class
        // alongside uses.
        super(7);
    }
    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("subType", subType);
        data.put("chatId", chatId);
        data.put("chatTime", chatTime);
        data.put("consumeYd", consumeYd);
        data.put("leftYd", leftYd);
        data.put("TotalConsumeYd", TotalConsumeYd);
        data.put("ydEnough", ydEnough);
        data.put("alertMsg", alertMsg);
        data.put("ydUseUp", ydUseUp);
        data.put("userLevel", userLevel);
        data.put("callsNumber", callsNumber);
        data.put("consumeForYou", consumeForYou);
        data.put("consumeLevel", consumeLevel);
        data.put("wishCoinNumGet", wishCoinNumGet);
        data.put("nextWishCoinSeconds", nextWishCoinSeconds);
        data.put("nextWishCoinAmt", nextWishCoinAmt);
        data.put("freeTime", freeTime);
        data.put("royalLevel", royalLevel);
        data.put("city", city);
        data.put("chatSetId", chatSetId);
        data.put("chatSetLeftTime", chatSetLeftTime);
        data.put("chatSetConsumeMsg", chatSetConsumeMsg);
        data.put("useCoupon", useCoupon);
        data.put("leftTime", leftTime);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data, "subType");
        chatId = getIntValue(data, "chatId");
        chatTime = getIntValue(data, "chatTime");
        consumeYd = getIntValue(data, "consumeYd");
        leftYd = getIntValue(data, "leftYd");
        TotalConsumeYd = getIntValue(data, "TotalConsumeYd");
        ydEnough = getBoolean(data, "ydEnough");
        alertMsg = getString(data, "alertMsg");
        ydUseUp = getBoolean(data, "ydUseUp");
        userLevel = getString(data, "userLevel");
        callsNumber = getIntValue(data, "callsNumber");
        consumeForYou = getIntValue(data, "consumeForYou");
        consumeLevel = getIntValue(data, "consumeLevel");
        wishCoinNumGet = getIntValue(data, "wishCoinNumGet");
        nextWishCoinSeconds = getIntValue(data, "nextWishCoinSeconds");
        nextWishCoinAmt = getIntValue(data, "nextWishCoinAmt");
        freeTime = getIntValue(data, "freeTime");
        royalLevel = getIntValue(data, "royalLevel");
        city = getString(data, "city");
        chatSetId = getIntValue(data, "chatSetId");
        chatSetLeftTime = getIntValue(data, "chatSetLeftTime");
        chatSetConsumeMsg = getString(data, "chatSetConsumeMsg");
        useCoupon = getIntValue(data, "useCoupon");
        leftTime = getIntValue(data, "leftTime");
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public int getChatTime() {
        return chatTime;
    }

    public void setChatTime(int chatTime) {
        this.chatTime = chatTime;
    }

    public int getConsumeYd() {
        return consumeYd;
    }

    public void setConsumeYd(int consumeYd) {
        this.consumeYd = consumeYd;
    }

    public int getLeftYd() {
        return leftYd;
    }

    public void setLeftYd(int leftYd) {
        this.leftYd = leftYd;
    }

    /**
     * The boolean getters use the "is" prefix (isYdEnough, isYdUseUp) while their JSON keys keep
     * the bare field names "ydEnough" and "ydUseUp".
     */
    public boolean isYdEnough() {
        return ydEnough;
    }

    public void setYdEnough(boolean ydEnough) {
        this.ydEnough = ydEnough;
    }

    public int getTotalConsumeYd() {
        return TotalConsumeYd;
    }

    public void setTotalConsumeYd(int totalConsumeYd) {
        TotalConsumeYd = totalConsumeYd;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public boolean isYdUseUp() {
        return ydUseUp;
    }

    public void setYdUseUp(boolean ydUseUp) {
        this.ydUseUp = ydUseUp;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public int getCallsNumber() {
        return callsNumber;
    }

    public void setCallsNumber(int callsNumber) {
        this.callsNumber = callsNumber;
    }

    public int getConsumeForYou() {
        return consumeForYou;
    }

    public void setConsumeForYou(int consumeForYou) {
        this.consumeForYou = consumeForYou;
    }

    public int getConsumeLevel() {
        return consumeLevel;
    }

    public void setConsumeLevel(int consumeLevel) {
        this.consumeLevel = consumeLevel;
    }

    public int getWishCoinNumGet() {
        return wishCoinNumGet;
    }

    public void setWishCoinNumGet(int wishCoinNumGet) {
        this.wishCoinNumGet = wishCoinNumGet;
    }

    public int getNextWishCoinSeconds() {
        return nextWishCoinSeconds;
    }

    public void setNextWishCoinSeconds(int nextWishCoinSeconds) {
        this.nextWishCoinSeconds = nextWishCoinSeconds;
    }

    public int getNextWishCoinAmt() {
        return nextWishCoinAmt;
    }

    public void setNextWishCoinAmt(int nextWishCoinAmt) {
        this.nextWishCoinAmt = nextWishCoinAmt;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public int getRoyalLevel() {
        return royalLevel;
    }

    public void setRoyalLevel(int royalLevel) {
        this.royalLevel = royalLevel;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getChatSetId() {
        return chatSetId;
    }

    public void setChatSetId(int chatSetId) {
        this.chatSetId = chatSetId;
    }

    public int getChatSetLeftTime() {
        return chatSetLeftTime;
    }

    public void setChatSetLeftTime(int chatSetLeftTime) {
        this.chatSetLeftTime = chatSetLeftTime;
    }

    public String getChatSetConsumeMsg() {
        return chatSetConsumeMsg;
    }

    public void setChatSetConsumeMsg(String chatSetConsumeMsg) {
        this.chatSetConsumeMsg = chatSetConsumeMsg;
    }

    public int getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(int useCoupon) {
        this.useCoupon = useCoupon;
    }

    /**
     * leftTime is a separate key from chatSetLeftTime, and both are plain ints with no range
     * check, so a negative value sent by the other side is stored unchanged.
     */
    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }
}
