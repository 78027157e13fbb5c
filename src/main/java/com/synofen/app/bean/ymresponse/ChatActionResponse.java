/*
 * Holds the content4user, alert4user, content4model and alert4Model texts, plus youdouAmt,
 * actionSwitch and actionId, as public fields with getters only. The four String getters replace
 * null with an empty string, so callers can show or compare the text without null checks. The int
 * fields read as 0 when unassigned.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

/**
 * 聊天互动返回json
 */
public class ChatActionResponse extends YmBaseResponse.Payload {

    public String content4user;
    public String alert4user;
    public String content4model;
    public String alert4Model;
    public int youdouAmt;
    public int actionSwitch;
    public int actionId;

    public int getActionId() {
        return actionId;
    }

    public int getActionSwitch() {
        return actionSwitch;
    }

    public String getAlert4Model() {
        if (alert4Model == null) {
            return "";
        }
        return alert4Model;
    }

    public String getAlert4user() {
        if (alert4user == null) {
            return "";
        }
        return alert4user;
    }

    public String getContent4model() {
        if (content4model == null) {
            return "";
        }
        return content4model;
    }

    public String getContent4user() {
        if (content4user == null) {
            return "";
        }
        return content4user;
    }

    public int getYoudouAmt() {
        return youdouAmt;
    }
}
