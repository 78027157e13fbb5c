/*
 * Carries the keyboard-side gift arrangement event as a custom attachment with type code 119. It
 * has the same nine fields, JSON keys, and pack and parse order as ChatRoomFusionGiftAttachment,
 * and differs only in that code. packData serialises the public fields into a JSONObject, and
 * parseData restores them by the same keys. The accessors are plain reads and writes of those
 * fields.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

/**
 * 键盘左边礼物精心布置事件自定义消息
 */
public class ChatRoomKeyBoardAttachment  extends CustomAttachment {

  public String desc;
  public int partyRoomId;
  public boolean secrecyFloatingScreen;//是否屏蔽浮屏
  public int subType;
  public int uid;
  public String userAvatar;
  public int userLoyalLevel;
  public String userNick;
  public String userRoyalIconNew;

  public ChatRoomKeyBoardAttachment() {
    // This code alone separates this message from the fusion-gift attachment, whose payload has an
    // identical shape.
    super(119);//自定义消息类型
  }

  public String getDesc() {
    return desc;
  }

  public int getPartyRoomId() {
    return partyRoomId;
  }

  public int getSubType() {
    return subType;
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
   * Named without the New suffix, while the field and its JSON key keep it.
   */
  public String getUserRoyalIcon() {
    return userRoyalIconNew;
  }

  public boolean isSecrecyFloatingScreen() {
    return secrecyFloatingScreen;
  }

  /**
   * Each call creates a new JSONObject holding all nine fields under the names parseData expects.
   */
  @Override
  public JSONObject packData() {
    JSONObject data = new JSONObject();
    data.put("subType", subType);
    data.put("userLoyalLevel", userLoyalLevel);
    data.put("userRoyalIconNew", userRoyalIconNew);
    data.put("userNick", userNick);
    data.put("userAvatar", userAvatar);
    data.put("partyRoomId", partyRoomId);
    data.put("uid", uid);
    data.put("desc", desc);
    data.put("secrecyFloatingScreen", secrecyFloatingScreen);
    return data;
  }

  @Override
  public void parseData(JSONObject data) {
    subType = getIntValue(data, "subType");
    userLoyalLevel = getIntValue(data, "userLoyalLevel");
    userRoyalIconNew = getString(data, "userRoyalIconNew");
    userNick = getString(data, "userNick");
    userAvatar = getString(data, "userAvatar");
    partyRoomId = getIntValue(data, "partyRoomId");
    uid = getIntValue(data, "uid");
    desc = getString(data, "desc");
    secrecyFloatingScreen = getBoolean(data, "secrecyFloatingScreen");

  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setPartyRoomId(int partyRoomId) {
    this.partyRoomId = partyRoomId;
  }

  public void setSecrecyFloatingScreen(boolean secrecyFloatingScreen) {
    this.secrecyFloatingScreen = secrecyFloatingScreen;
  }

  public void setSubType(int subType) {
    this.subType = subType;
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

}
