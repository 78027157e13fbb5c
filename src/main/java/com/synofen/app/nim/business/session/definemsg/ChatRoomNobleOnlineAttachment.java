/*
 * Carries a noble-online notice as a custom attachment with type code 105. The payload is the
 * user's uid, nick, avatar, loyal level and royal icon, plus a flag marking whether the user stays
 * hidden. packData writes these seven public fields to a JSONObject, and parseData reads the same
 * seven keys back. Unlike the gift attachments, this one has no room id.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

/**
 * 贵族上线业务的自定义消息
 */
public class ChatRoomNobleOnlineAttachment extends CustomAttachment {

  /**
   * Here the flag means hidden versus visible for the user, not whether the floating screen is
   * blocked, even though the field and key share that name with the gift attachments.
   */
  public boolean secrecyFloatingScreen;//用户是否保持神秘（true 隐身，false非隐身)
  public int subType;
  public int uid;
  public String userAvatar;
  public int userLoyalLevel;
  public String userNick;
  public String userRoyalIconNew;

  public ChatRoomNobleOnlineAttachment() {
    // The fixed code 105 is passed to CustomAttachment for every instance.
    super(105);//自定义消息类型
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
   * Reads userRoyalIconNew, whose JSON key keeps the New suffix that this method name drops.
   */
  public String getUserRoyalIcon() {
    return userRoyalIconNew;
  }
  public boolean isSecrecyFloatingScreen() {
    return secrecyFloatingScreen;
  }

  /**
   * A new JSONObject with exactly the seven keys parseData expects.
   */
  @Override
  public JSONObject packData() {
    JSONObject data = new JSONObject();
    data.put("subType", subType);
    data.put("userLoyalLevel", userLoyalLevel);
    data.put("userNick", userNick);
    data.put("userAvatar", userAvatar);
    data.put("userRoyalIconNew", userRoyalIconNew);
    data.put("uid", uid);
    data.put("secrecyFloatingScreen", secrecyFloatingScreen);
    return data;
  }

  @Override
  public void parseData(JSONObject data) {
    subType = getIntValue(data, "subType");
    userLoyalLevel = getIntValue(data, "userLoyalLevel");
    userNick = getString(data, "userNick");
    userAvatar = getString(data, "userAvatar");
    userRoyalIconNew = getString(data, "userRoyalIconNew");
    uid = getIntValue(data, "uid");
    secrecyFloatingScreen= getBoolean(data,"secrecyFloatingScreen");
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
