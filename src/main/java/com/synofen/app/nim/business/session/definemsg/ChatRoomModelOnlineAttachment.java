/*
 * Carries a model-online notice as a custom attachment with type code 106. The payload is the
 * model's nick, avatar, star level and two ids. packData writes the six public fields to a
 * JSONObject, and parseData reads the same six keys back into them. Both mid and uid travel in
 * every message, so a reader must pick the id the operation calls for.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

//模特上线自定义消息

public class ChatRoomModelOnlineAttachment extends CustomAttachment {

  public int mid;//模特的主id，重要操作用主id
  public String modelAvatar;
  public String modelNick;
  public int starLevel;
  public int subType;
  public int uid;//模特的uid，有的地方拿uid有的地方拿主id


  public ChatRoomModelOnlineAttachment() {
    // The fixed code 106 is passed to CustomAttachment for every instance.
    super(106);//自定义消息类型
  }

  public int getMid() {
    return mid;
  }

  public String getModelAvatar() {
    return modelAvatar;
  }

  public String getModelNick() {
    return modelNick;
  }

  public int getStarLevel() {
    return starLevel;
  }

  public int getSubType() {
    return subType;
  }

  public int getUid() {
    return uid;
  }

  @Override
  public JSONObject packData() {
    JSONObject data = new JSONObject();
    data.put("subType", subType);
    data.put("modelNick", modelNick);
    data.put("modelAvatar", modelAvatar);
    data.put("starLevel", starLevel);
    data.put("mid", mid);
    data.put("uid", uid);
    return data;
  }

  @Override
  public void parseData(JSONObject data) {
    subType = getIntValue(data, "subType");
    starLevel = getIntValue(data, "starLevel");
    modelNick = getString(data, "modelNick");
    modelAvatar = getString(data, "modelAvatar");
    mid = getIntValue(data, "mid");
    uid = getIntValue(data, "uid");

  }

  public void setMid(int mid) {
    this.mid = mid;
  }

  public void setModelAvatar(String modelAvatar) {
    this.modelAvatar = modelAvatar;
  }

  public void setModelNick(String modelNick) {
    this.modelNick = modelNick;
  }

  public void setStarLevel(int starLevel) {
    this.starLevel = starLevel;
  }

  public void setSubType(int subType) {
    this.subType = subType;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }
}
