/*
 * Carries a rank-change event that names two parties, the one whose rank went up and the one whose
 * rank went down, plus a sub-type and a timestamp, as a custom attachment. packData flattens every
 * field into a fastjson JSONObject under a key equal to the field name, and parseData reads the
 * same keys back into the fields. The two methods must stay in step when a field is added or
 * renamed. The fields are public and are also exposed through getters and setters, all of which
 * read and write the same storage with no checks. Only the rising party has a before-rank; the
 * falling party carries just its after-rank.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

/**
 * 排位变化
 */
public class VoiceRankChangeAttachment extends CustomAttachment{
    //子类型
    public int subType;
    //排位升的uid
    public int upperUid;
    //排位升的mid
    public int upperMid;
    //排位升的排位之前
    public int upperBeforeRank;
    //排位升的排位之后
    public int upperAfterRank;
    //排位升的昵称
    public String upperNickname;
    //排位升的头像
    public String upperAvatarUrl;
    //排位升的直播间标题
    public String upperLiveTitle;

    //排位降的uid
    public int lowerUid;
    //排位降的mid
    public int lowerMid;
    //排位降的排位之后
    public int lowerAfterRank;
    //排位降的昵称
    public String lowerNickname;
    //排位降的头像
    public String lowerAvatarUrl;
    //排位降的直播间标题
    public String lowerLiveTitle;
    //发生的时间
    public long occurrentTime;




    /**
     * Hands the constant 113 to the CustomAttachment constructor, so every instance of this class
     * carries the same value whether it is built for sending or for parsing.
     */
    public VoiceRankChangeAttachment() {
        super(113);
    }

    /**
     * Builds a new JSONObject on each call instead of caching one, so any field changed after an
     * earlier pack shows up in the next one. The int and long fields are boxed and always written,
     * even when zero. String fields are put as they are, including null.
     */
    @Override
    public JSONObject packData() {
        JSONObject obj=new JSONObject();
        obj.put("subType",subType);

        obj.put("upperUid",upperUid);
        obj.put("upperMid",upperMid);
        obj.put("upperBeforeRank",upperBeforeRank);
        obj.put("upperAfterRank",upperAfterRank);
        obj.put("upperNickname",upperNickname);
        obj.put("upperAvatarUrl",upperAvatarUrl);
        obj.put("upperLiveTitle",upperLiveTitle);

        obj.put("lowerUid",lowerUid);
        obj.put("lowerMid",lowerMid);
        obj.put("lowerAfterRank",lowerAfterRank);
        obj.put("lowerNickname",lowerNickname);
        obj.put("lowerAvatarUrl",lowerAvatarUrl);
        obj.put("lowerLiveTitle",lowerLiveTitle);

        obj.put("occurrentTime",occurrentTime);
        return obj;
    }

    /**
     * Overwrites every field from the given object through the superclass helpers, one key per
     * field; a missing or mistyped key yields whatever those helpers return. occurrentTime is the
     * one 64-bit field and is read with getLongValue rather than getIntValue.
     */
    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data, "subType");

        upperUid = getIntValue(data, "upperUid");
        upperMid = getIntValue(data, "upperMid");
        upperBeforeRank = getIntValue(data, "upperBeforeRank");
        upperAfterRank = getIntValue(data, "upperAfterRank");
        upperNickname = getString(data, "upperNickname");
        upperAvatarUrl = getString(data, "upperAvatarUrl");
        upperLiveTitle = getString(data, "upperLiveTitle");



        // The lower block reads no before-rank key, matching packData, which writes none for the
        // falling party.
        lowerUid = getIntValue(data, "lowerUid");
        lowerMid = getIntValue(data, "lowerMid");
        lowerAfterRank = getIntValue(data, "lowerAfterRank");
        lowerNickname = getString(data, "lowerNickname");
        lowerAvatarUrl = getString(data, "lowerAvatarUrl");
        lowerLiveTitle = getString(data, "lowerLiveTitle");
        occurrentTime = getLongValue(data, "occurrentTime");
    }



    /**
     * The getters and setters below pass straight through to the public fields. parseData writes
     * those same fields, so a value set here is replaced if parseData runs afterwards.
     */
    public int getLowerAfterRank() {
        return lowerAfterRank;
    }

    public String getLowerAvatarUrl() {
        return lowerAvatarUrl;
    }

    public String getLowerLiveTitle() {
        return lowerLiveTitle;
    }

    public int getLowerMid() {
        return lowerMid;
    }

    public String getLowerNickname() {
        return lowerNickname;
    }

    public int getLowerUid() {
        return lowerUid;
    }

    public long getOccurrentTime() {
        return occurrentTime;
    }

    public int getSubType() {
        return subType;
    }

    public int getUpperAfterRank() {
        return upperAfterRank;
    }

    public String getUpperAvatarUrl() {
        return upperAvatarUrl;
    }

    public int getUpperBeforeRank() {
        return upperBeforeRank;
    }

    public String getUpperLiveTitle() {
        return upperLiveTitle;
    }

    public int getUpperMid() {
        return upperMid;
    }

    public String getUpperNickname() {
        return upperNickname;
    }

    public int getUpperUid() {
        return upperUid;
    }

    public void setLowerAfterRank(int lowerAfterRank) {
        this.lowerAfterRank = lowerAfterRank;
    }

    public void setLowerAvatarUrl(String lowerAvatarUrl) {
        this.lowerAvatarUrl = lowerAvatarUrl;
    }

    public void setLowerLiveTitle(String lowerLiveTitle) {
        this.lowerLiveTitle = lowerLiveTitle;
    }

    public void setLowerMid(int lowerMid) {
        this.lowerMid = lowerMid;
    }

    public void setLowerNickname(String lowerNickname) {
        this.lowerNickname = lowerNickname;
    }

    public void setLowerUid(int lowerUid) {
        this.lowerUid = lowerUid;
    }

    public void setOccurrentTime(long occurrentTime) {
        this.occurrentTime = occurrentTime;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setUpperAfterRank(int upperAfterRank) {
        this.upperAfterRank = upperAfterRank;
    }

    public void setUpperAvatarUrl(String upperAvatarUrl) {
        this.upperAvatarUrl = upperAvatarUrl;
    }

    public void setUpperBeforeRank(int upperBeforeRank) {
        this.upperBeforeRank = upperBeforeRank;
    }

    public void setUpperLiveTitle(String upperLiveTitle) {
        this.upperLiveTitle = upperLiveTitle;
    }

    public void setUpperMid(int upperMid) {
        this.upperMid = upperMid;
    }

    public void setUpperNickname(String upperNickname) {
        this.upperNickname = upperNickname;
    }

    public void setUpperUid(int upperUid) {
        this.upperUid = upperUid;
    }
}
