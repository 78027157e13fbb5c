package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

/**
 * Greeting card of a video chat (type 37, CustomAttachmentType.greet): a title and the greeting
 * text. Its keys match the field names.
 */
public class ChatGreetAttachment extends CustomAttachment {
    public String title;
    public String content;

    public ChatGreetAttachment() {
        super(CustomAttachmentType.greet);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("content", content);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        title = getString(data, "title");
        content = getString(data, "content");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
