/*
 * Plain data holder for a message entry with String content, an int inteval and an int type,
 * exposed through public fields and matching accessors.
 */
package com.synofen.app.bean.ymresponse;

public class YxMsgListBean {
    public String content;
    public int inteval;
    public int type;

    public String getContent() {
        return content;
    }

    public int getInteval() {
        return inteval;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInteval(int inteval) {
        this.inteval = inteval;
    }

    public void setType(int type) {
        this.type = type;
    }
}
