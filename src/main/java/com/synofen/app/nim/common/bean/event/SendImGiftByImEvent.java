/*
 * Gathers everything about one gift send into a single mutable object. The twelve-argument
 * constructor assigns every field, and each field is public and also has a getter and setter. No
 * field is left at its default unless the caller passes that default.
 */
package com.synofen.app.nim.common.bean.event;

public class SendImGiftByImEvent {
    public int type;
    public int giftRecordId;
    public int gid;
    public String giftPic;
    public String giftName;
    //礼物动画列表
    public String giftAnimateList;
    /**
     * This single animation string is separate from giftAnimateList above. Each is passed in on
     * its own, and neither is derived from the other.
     */
    public String giftAminate;
    public int uid;
    public int num;
    public int backYd;

    public int getBackYd() {
        return backYd;
    }

    public void setBackYd(int backYd) {
        this.backYd = backYd;
    }

    public String getLuckyGiftName() {
        return luckyGiftName;
    }
    public void setLuckyGiftName(String luckyGiftName) {
        this.luckyGiftName = luckyGiftName;
    }
    /**
     * Although it is declared between accessors, luckyGiftName is an ordinary field set by the
     * constructor's eleventh argument.
     */
    public String luckyGiftName;

    public int giftType;

    /**
     * The argument order differs from the field order. type, gid and uid come first, then the
     * picture, name and animation strings, then num, giftRecordId and giftType, and finally the
     * animation list, the lucky gift name and backYd. Seven of the parameters are int, so swapping
     * two of them still compiles. The five String parameters can be swapped unnoticed in the same
     * way.
     */
    public SendImGiftByImEvent(int type, int gid, int uid, String giftPic, String giftName, String giftAminate, int num, int giftRecordId, int giftType, String giftAnimateList, String luckyGiftName, int backYd) {
        this.type = type;
        this.gid = gid;
        this.uid = uid;
        this.giftPic = giftPic;
        this.giftName = giftName;
        this.giftAminate = giftAminate;
        this.num = num;
        this.giftRecordId = giftRecordId;
        this.giftType = giftType;
        this.giftAnimateList = giftAnimateList;
        this.luckyGiftName = luckyGiftName;
        this.backYd = backYd;
    }

    public int getGid() {
        return gid;
    }

    public String getGiftAminate() {
        return giftAminate;
    }

    public String getGiftAnimateList() {
        return giftAnimateList;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public int getGiftRecordId() {
        return giftRecordId;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getNum() {
        return num;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGiftAminate(String giftAminate) {
        this.giftAminate = giftAminate;
    }

    public void setGiftAnimateList(String giftAnimateList) {
        this.giftAnimateList = giftAnimateList;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public void setGiftRecordId(int giftRecordId) {
        this.giftRecordId = giftRecordId;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
