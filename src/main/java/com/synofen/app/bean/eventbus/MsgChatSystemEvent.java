/*
 * Pairs an int subType code with a content String, both public and also exposed through getters
 * and setters.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <MsgChatSystemEvent>
 */
public class MsgChatSystemEvent {

    public int subType;
    public String content;

    /**
     * subType comes first and content second; neither is validated or defaulted.
     */
    public MsgChatSystemEvent(int subType,String content) {
        this.subType = subType;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getSubType() {
        return subType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
