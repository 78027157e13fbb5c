/*
 * Carries a gift red-bag refresh notice as a custom attachment with type code 130. The payload is
 * four values: subType, party room id, uid and a floating-screen text. packData and parseData move
 * these four fields to and from a JSONObject under matching key names.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

/**
 * 刷新礼物红包自定义消息
 */
public class ChatRoomGiftRedBagAttachment extends CustomAttachment {

  public String floatContent;//浮屏提示
  public int partyRoomId;
  public int subType;
  public int uid;


  public ChatRoomGiftRedBagAttachment() {
    // This fixed code is handed to CustomAttachment for every instance and is what distinguishes
    // this message from the other attachment classes.
    super(130);//自定义消息类型
  }


  public String getFloatContent() {
    return floatContent;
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


  /**
   * Returns a newly built object with exactly the four keys that parseData reads back.
   */
  @Override
  public JSONObject packData() {
    JSONObject data = new JSONObject();
    data.put("subType", subType);
    data.put("partyRoomId", partyRoomId);
    data.put("uid", uid);
    data.put("floatContent", floatContent);
    return data;
  }

  @Override
  public void parseData(JSONObject data) {
    subType = getIntValue(data, "subType");
    partyRoomId = getIntValue(data, "partyRoomId");
    uid = getIntValue(data, "uid");
    floatContent = getString(data, "floatContent");


  }


  public void setFloatContent(String floatContent) {
    this.floatContent = floatContent;
  }

  public void setPartyRoomId(int partyRoomId) {
    this.partyRoomId = partyRoomId;
  }


  public void setSubType(int subType) {
    this.subType = subType;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }


}
