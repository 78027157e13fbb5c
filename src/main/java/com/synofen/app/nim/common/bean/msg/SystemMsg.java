/*
 * Models a system message whose payload sits in data, a MsgBean holding text content and an
 * integer subType.
 */
package com.synofen.app.nim.common.bean.msg;

public class SystemMsg extends BaseMsg {
    public MsgBean data;

    public MsgBean getData() {
        return data;
    }

    public void setData(MsgBean data) {
        this.data = data;
    }

    /**
     * subType is a plain int with no range check here; unset fields stay null or 0.
     */
    public static class MsgBean {

        public String content;
        public int subType;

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
}
