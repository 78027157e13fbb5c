/*
 * Represents one official photo in a selection list: its URL and a select flag, which is false
 * until set.
 */
package com.synofen.app.bean.clazz;

/**
 * 选择官方照片list
 * */
public class OfficialSelectBean {
    public String url;
    public boolean select;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
