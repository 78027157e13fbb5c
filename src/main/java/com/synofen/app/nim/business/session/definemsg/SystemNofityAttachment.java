/*
 * Holds a system notification payload in public fields and converts it to and from a fastjson
 * JSONObject. parseData fills every field from the incoming object through the inherited getString
 * and getIntValue helpers. packData builds a new object under the same eleven keys, so a packed
 * instance parses back to the same values. The constructor fixes the code 31 handed to
 * CustomAttachment, while getType reports the payload's own type field instead. The getters and
 * setters read and write the public fields directly, with no checks.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class SystemNofityAttachment extends CustomAttachment {
    public int id;
    public String title;
    public String showContent;
    public String content;
    public String picUrl;
    /**
     * gmtCreate is kept as the String received in the payload; no date parsing or formatting
     * happens anywhere in this class.
     */
    public String gmtCreate;
    public int type;
    public int redirectType;
    public String relateContent;
    /**
     * picWidth and picHeight are plain ints copied from the payload; nothing here checks that they
     * are positive or that they match the image at picUrl.
     */
    public int picWidth;
    public int picHeight;

    public String getContent() {
        return content;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public int getId() {
        return id;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public String getRelateContent() {
        return relateContent;
    }

    public String getShowContent() {
        return showContent;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Overrides the parent's getType to return the value read from the payload key "type", not the
     * constructor argument, so it reads 0 until parseData or setType assigns it.
     */
    @Override
    public int getType() {
        return type;
    }

    public SystemNofityAttachment() {
        super(31);
    }

    @Override
    public void parseData(JSONObject data) {
        id = getIntValue(data, "id");
        title = getString(data, "title");
        showContent = getString(data, "showContent");
        content = getString(data, "content");
        picUrl = getString(data, "picUrl");
        gmtCreate = getString(data, "gmtCreate");
        type = getIntValue(data, "type");
        redirectType = getIntValue(data, "redirectType");
        relateContent = getString(data, "relateContent");
        picWidth = getIntValue(data, "picWidth");
        picHeight = getIntValue(data, "picHeight");
    }

    @Override
    public JSONObject packData() {
        // A fresh object is built on each call, so changes made to the returned JSONObject do not
        // write back into these fields.
        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("title", title);
        data.put("showContent", showContent);
        data.put("content", content);
        data.put("picUrl", picUrl);
        data.put("gmtCreate", gmtCreate);
        data.put("type", type);
        data.put("redirectType", redirectType);
        data.put("relateContent", relateContent);
        data.put("picWidth", picWidth);
        data.put("picHeight", picHeight);
        return data;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public void setRelateContent(String relateContent) {
        this.relateContent = relateContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
