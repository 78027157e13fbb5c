/*
 * Holds a fromId, a label and a page value, all strings that stay null until set, with no logic
 * beyond get and set.
 */
package com.synofen.app.bean.request;

public class LabelArticleRequestBean {

    public String fromId;
    public String label;
    public String page;

    public String getFromId() {
        return fromId;
    }

    public String getLabel() {
        return label;
    }

    public String getPage() {
        return page;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
