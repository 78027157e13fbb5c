/*
 * Holds a page value and a vid, both strings, with no defaults or logic.
 */
package com.synofen.app.bean.request;

public class MoreVideoRequestBean {

    public String page;
    public String vid;

    public String getPage() {
        return page;
    }

    public String getVid() {
        return vid;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
