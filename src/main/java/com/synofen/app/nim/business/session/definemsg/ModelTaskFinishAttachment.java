/*
 * Wraps a single content string in a CustomAttachment built with the value 29; packData stores it
 * under the key content, and parseData reads that key back with getString, so the pair round-trips
 * the one field.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ModelTaskFinishAttachment extends CustomAttachment {
    public String content;

    public ModelTaskFinishAttachment() {
        super(29);
    }

    public String getContent() {
        return this.content;
    }

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        obj.put("content", this.content);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        this.content = getString(data, "content");
    }

    public void setContent(String content) {
        this.content = content;
    }
}
