/*
 * Base for the custom message attachments. It keeps the type code, a creation timestamp and a
 * msgId, and delegates field encoding to each subclass's packData and parseData. It also offers
 * lookup helpers that turn conversion failures into defaults. toJson wraps packData's output via
 * CustomAttachParser.packData, and fromJson is the inbound path used by CustomAttachParser.parse.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {
    public long msgId = 0;
    public int type;
    public Long timestamp;

    public CustomAttachment(int type) {
        this.type = type;
        this.timestamp = System.currentTimeMillis();
    }

    public long getMsgId(){
        return msgId;
    }

    public int getType() {
        return this.type;
    }

    public abstract JSONObject packData();

    /**
     * msgId is stored even when data is null; only field parsing is skipped.
     */
    public void fromJson(JSONObject data, long msgId){
        this.msgId = msgId;
        if (data != null) {
            parseData(data);
        }
    }

    public abstract void parseData(JSONObject data);

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(this.type, packData(), this.timestamp, this.msgId);
    }

    /**
     * fastjson's getIntValue already gives 0 for a missing key; the catch covers values that
     * cannot convert, such as "abc", which also become 0.
     */
    public int getIntValue(JSONObject data, String key) {
        try {
            return data.getIntValue(key);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Missing keys give null from the library; the empty string comes only when the lookup itself
     * throws.
     */
    public String getString(JSONObject data, String key) {
        try {
            return data.getString(key);
        } catch (Exception e) {
            return "";
        }
    }

    public Boolean getBoolean(JSONObject data, String key) {
        try {
            // a missing key unboxes to an exception and falls back to false
            return data.getBoolean(key).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    public long getLongValue(JSONObject data, String key) {
        try {
            return data.getLongValue(key);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same body as getLongValue, so it also returns a primitive 0 rather than null for a missing
     * key.
     */
    public long getLong(JSONObject data, String key) {
        try {
            return data.getLongValue(key);
        } catch (Exception e) {
            return 0;
        }
    }
}
