/*
 * Carries the five fields of a daily-type (21) custom message, moving them between public fields
 * and a flat fastjson JSONObject with one key per field.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class DailyAttachment extends CustomAttachment {

    /**
     * Stored as an int rather than a boolean, so the payload carries a number; parseData reads it
     * with getIntValue, the same as dabiao.
     */
    public int isShowDabiao;//是否显示大标
    public int dabiao;
    public String date;
    public String incomeYb;
    public String detailUrl;

    public DailyAttachment() {
        super(CustomAttachmentType.daily);
    }

    public int getDabiao() {
        return dabiao;
    }

    public String getDate() {
        return date;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getIncomeYb() {
        return incomeYb;
    }

    public int getIsShowDabiao() {
        return isShowDabiao;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("isShowDabiao", isShowDabiao);
        data.put("dabiao", dabiao);
        data.put("date", date);
        data.put("incomeYb", incomeYb);
        data.put("detailUrl", detailUrl);
        return data;
    }

    /**
     * Reads every key that packData writes, under the same names, so packing and then parsing
     * restores all five fields; incomeYb stays a String and is never turned into a number.
     */
    @Override
    public void parseData(JSONObject data) {
        isShowDabiao = getIntValue(data, "isShowDabiao");
        dabiao = getIntValue(data, "dabiao");
        date = getString(data, "date");
        incomeYb = getString(data, "incomeYb");
        detailUrl = getString(data, "detailUrl");
    }

    public void setDabiao(int dabiao) {
        this.dabiao = dabiao;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setIncomeYb(String incomeYb) {
        this.incomeYb = incomeYb;
    }

    public void setIsShowDabiao(int isShowDabiao) {
        this.isShowDabiao = isShowDabiao;
    }
}
