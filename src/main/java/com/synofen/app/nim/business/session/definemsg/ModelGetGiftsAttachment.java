/*
 * Carries a modelGetGifts (19) custom message that names gift ids and an accid, moved to and from
 * a fastjson JSONObject under the keys giftIds and accid.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ModelGetGiftsAttachment extends CustomAttachment {

    /**
     * All the ids share one String rather than a list, so splitting them is left to callers.
     */
    public String giftIds;//限时礼物的ids
    public String accid;//需要给谁领取的七麦的accid

    public ModelGetGiftsAttachment() {
        super(CustomAttachmentType.modelGetGifts);
    }

    public String getAccid() {
        return accid;
    }

    public String getGiftIds() {
        return giftIds;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("giftIds", giftIds);
        data.put("accid", accid);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        accid = getString(data, "accid");
        giftIds = getString(data, "giftIds");
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setGiftIds(String giftIds) {
        this.giftIds = giftIds;
    }
}
