/*
 * Carries an open-noble notice as a custom attachment with type code 103. The payload is the
 * user's uid, nick, avatar, loyal level, royal icon and an int isFake marker. packData writes the
 * seven public fields into a JSONObject, and parseData reads them back by the same keys.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

//开通贵族自定义消息
public class ChatRoomOpenNobleAttachment extends CustomAttachment {

  public int subType;
  public String userAvatar;
  public int userLoyalLevel;
  public String userNick;
  public String userRoyalIconNew;
  /**
   * Although its name reads like a yes/no flag, isFake is an int: any value is stored and sent
   * unchanged, and nothing here limits it to 0 or 1.
   */
  public int isFake;
  public int uid;

  public ChatRoomOpenNobleAttachment() {
    // The fixed code 103 is passed to CustomAttachment for every instance.
    super(103);//自定义消息类型
  }


  public int getIsFake() {
    return isFake;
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

  public String getUserRoyalIcon() {
    return userRoyalIconNew;
  }

  /**
   * Builds a new JSONObject per call. isFake goes out as a number, matching the getIntValue read
   * in parseData.
   */
  @Override
  public JSONObject packData() {
    JSONObject data = new JSONObject();
    data.put("subType", subType);
    data.put("userLoyalLevel", userLoyalLevel);
    data.put("userNick", userNick);
    data.put("userAvatar", userAvatar);
    data.put("userRoyalIconNew", userRoyalIconNew);
    data.put("isFake", isFake);
    data.put("uid", uid);
    return data;
  }

  @Override
  public void parseData(JSONObject data) {
    subType = getIntValue(data, "subType");
    userLoyalLevel = getIntValue(data, "userLoyalLevel");
    userNick = getString(data, "userNick");
    userAvatar = getString(data, "userAvatar");
    userRoyalIconNew = getString(data, "userRoyalIconNew");
    isFake = getIntValue(data, "isFake");
    uid = getIntValue(data, "uid");
  }

  public void setIsFake(int isFake) {
    this.isFake = isFake;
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
