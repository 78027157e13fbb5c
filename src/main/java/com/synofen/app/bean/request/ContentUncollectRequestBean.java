/*
 * Names one content item by an int content id and an int content type; both read 0 until set.
 */
package com.synofen.app.bean.request;

public class ContentUncollectRequestBean {

    public int contentId;
    public int contentType;

    public int getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
