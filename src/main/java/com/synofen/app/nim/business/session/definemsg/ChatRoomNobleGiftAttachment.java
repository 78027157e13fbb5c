/*
 * Carries a room noble-gift event as a custom attachment with type code 101, the widest payload
 * among these classes. It holds twenty-four public fields: the sender, the single receiver and a
 * receiver list, gift details, animation sources, batch data, display flags and room ids. packData
 * writes every field into a flat JSONObject, and parseData reads the same twenty-four keys back in
 * the same order. A field added to one method has to be added to the other, or it will be lost on
 * a round trip. The getters and setters only read and write the fields.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

/**
 * 房间贵族礼物自定义消息
 */
public class ChatRoomNobleGiftAttachment extends CustomAttachment {

  /**
   * Gift count and batch count are kept as separate ints, giftNum and batchNum, and are sent as
   * two keys with no arithmetic between them here.
   */
  public int batchNum;//批量
  public String floatContent;//浮屏提示
  /**
   * The gift animation source is carried twice: giftAminate holds a general form and
   * giftAminateMp4 an MP4 form. Both are sent whether or not they are set, under keys spelled
   * exactly like the fields.
   */
  public String giftAminate;
  public String giftAminateMp4;
  public int giftId;
  public String giftName;
  public int giftNum;
  public String giftPic;
  /**
   * Under the JavaBeans naming rules, the accessors isRich() and setRich() would name a bean
   * property "rich". The payload key is the literal "isRich", so wire name and accessor names
   * differ.
   */
  public boolean isRich;
  public String luckGiftName;
  public int partyRoomId;
  public boolean secrecyFloatingScreen;//是否屏蔽浮屏
  public int subType;
  public int toUid;
  /**
   * Kept as one opaque string: nothing here splits it into ids, and it is sent alongside the
   * single toUid.
   */
  public String toUidList;//批量合并：接收者list
  public String toUserAvatar;
  public String toUserNick;
  /**
   * The sender's id, as opposed to toUid, which names the receiver.
   */
  public int uid;//送礼者id
  public String userAvatar;
  public int userLoyalLevel;
  public String userNick;
  public String userRoyalIconNew;
  /**
   * vibrate and worldGift are ints, not booleans. Any value passes through unchanged, so a reader
   * must not assume only 0 or 1.
   */
  public int vibrate;
  public int worldGift;

  public ChatRoomNobleGiftAttachment() {
    // The fixed code 101 is passed to CustomAttachment for every instance.
    super(101);//自定义消息类型
  }


  public int getBatchNum() {
    return batchNum;
  }

  public String getFloatContent() {
    return floatContent;
  }

  public String getGiftAminate() {
    return giftAminate;
  }

  public String getGiftAminateMp4() {
    return giftAminateMp4;
  }

  public int getGiftId() {
    return giftId;
  }

  public String getGiftName() {
    return giftName;
  }

  public int getGiftNum() {
    return giftNum;
  }

  public String getGiftPic() {
    return giftPic;
  }

  public String getLuckGiftName() {
    return luckGiftName;
  }

  public int getPartyRoomId() {
    return partyRoomId;
  }

  public int getSubType() {
    return subType;
  }

  public int getToUid() {
    return toUid;
  }

  public String getToUidList() {
    return toUidList;
  }

  public String getToUserAvatar() {
    return toUserAvatar;
  }

  public String getToUserNick() {
    return toUserNick;
  }

  public int getUid() {
    return uid;
  }

  public String getUserAvatar() {
    return userAvatar;
  }

  public int getUserLoyalLevel() {
    return userLoyalLevel;
  }

  public String getUserNick() {
    return userNick;
  }

  /**
   * Returns userRoyalIconNew. The getter name drops the suffix, but the JSON key keeps it.
   */
  public String getUserRoyalIcon() {
    return userRoyalIconNew;
  }

  public int getVibrate() {
    return vibrate;
  }

  public int getWorldGift() {
    return worldGift;
  }

  public boolean isRich() {
    return isRich;
  }

  public boolean isSecrecyFloatingScreen() {
    return secrecyFloatingScreen;
  }

  /**
   * Builds a new JSONObject on each call holding all twenty-four fields. Key order here matches
   * parseData, which makes a missing pair easy to spot when editing.
   */
  @Override
  public JSONObject packData() {
    JSONObject data = new JSONObject();
    data.put("subType", subType);
    data.put("giftId", giftId);
    data.put("giftNum", giftNum);
    data.put("batchNum", batchNum);
    data.put("userLoyalLevel", userLoyalLevel);
    data.put("userNick", userNick);
    data.put("toUserNick", toUserNick);
    data.put("userAvatar", userAvatar);
    data.put("toUserAvatar", toUserAvatar);
    data.put("giftPic", giftPic);
    data.put("userRoyalIconNew", userRoyalIconNew);
    data.put("isRich", isRich);
    data.put("partyRoomId", partyRoomId);
    data.put("uid", uid);
    data.put("luckGiftName", luckGiftName);
    data.put("giftName", giftName);
    data.put("worldGift", worldGift);
    data.put("toUid", toUid);
    data.put("giftAminate", giftAminate);
    data.put("giftAminateMp4", giftAminateMp4);
    data.put("floatContent", floatContent);
    data.put("toUidList", toUidList);
    data.put("secrecyFloatingScreen", secrecyFloatingScreen);
    data.put("vibrate", vibrate);
    return data;
  }

  @Override
  public void parseData(JSONObject data) {
    subType = getIntValue(data, "subType");
    giftId = getIntValue(data, "giftId");
    giftNum = getIntValue(data, "giftNum");
    batchNum = getIntValue(data, "batchNum");
    userLoyalLevel = getIntValue(data, "userLoyalLevel");
    userNick = getString(data, "userNick");
    toUserNick = getString(data, "toUserNick");
    userAvatar = getString(data, "userAvatar");
    toUserAvatar = getString(data, "toUserAvatar");
    giftPic = getString(data, "giftPic");
    userRoyalIconNew = getString(data, "userRoyalIconNew");
    isRich = getBoolean(data, "isRich");
    partyRoomId = getIntValue(data, "partyRoomId");
    uid = getIntValue(data, "uid");
    luckGiftName = getString(data, "luckGiftName");
    giftName = getString(data, "giftName");
    worldGift = getIntValue(data, "worldGift");
    toUid = getIntValue(data, "toUid");
    giftAminate = getString(data, "giftAminate");
    giftAminateMp4 = getString(data, "giftAminateMp4");
    floatContent = getString(data, "floatContent");
    toUidList = getString(data, "toUidList");
    secrecyFloatingScreen = getBoolean(data, "secrecyFloatingScreen");
    vibrate = getIntValue(data, "vibrate");
  }


  public void setBatchNum(int batchNum) {
    this.batchNum = batchNum;
  }

  public void setFloatContent(String floatContent) {
    this.floatContent = floatContent;
  }

  public void setGiftAminate(String giftAminate) {
    this.giftAminate = giftAminate;
  }

  public void setGiftAminateMp4(String giftAminateMp4) {
    this.giftAminateMp4 = giftAminateMp4;
  }

  public void setGiftId(int giftId) {
    this.giftId = giftId;
  }

  public void setGiftName(String giftName) {
    this.giftName = giftName;
  }

  public void setGiftNum(int giftNum) {
    this.giftNum = giftNum;
  }

  public void setGiftPic(String giftPic) {
    this.giftPic = giftPic;
  }

  public void setLuckGiftName(String luckGiftName) {
    this.luckGiftName = luckGiftName;
  }

  public void setPartyRoomId(int partyRoomId) {
    this.partyRoomId = partyRoomId;
  }


  /**
   * The parameter is named rich, but it sets the field isRich, the one packData sends as "isRich".
   */
  public void setRich(boolean rich) {
    isRich = rich;
  }

  public void setSecrecyFloatingScreen(boolean secrecyFloatingScreen) {
    this.secrecyFloatingScreen = secrecyFloatingScreen;
  }

  public void setSubType(int subType) {
    this.subType = subType;
  }

  public void setToUid(int toUid) {
    this.toUid = toUid;
  }

  public void setToUidList(String toUidList) {
    this.toUidList = toUidList;
  }

  public void setToUserAvatar(String toUserAvatar) {
    this.toUserAvatar = toUserAvatar;
  }

  public void setToUserNick(String toUserNick) {
    this.toUserNick = toUserNick;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }

  public void setUserAvatar(String userAvatar) {
    this.userAvatar = userAvatar;
  }

  public void setUserLoyalLevel(int userLoyalLevel) {
    this.userLoyalLevel = userLoyalLevel;
  }

  public void setUserNick(String userNick) {
    this.userNick = userNick;
  }

  public void setUserRoyalIcon(String userRoyalIconNew) {
    this.userRoyalIconNew = userRoyalIconNew;
  }

  public void setVibrate(int vibrate) {
    this.vibrate = vibrate;
  }

  public void setWorldGift(int worldGift) {
    this.worldGift = worldGift;
  }
}
