/*
 * Holds a text label, a selected flag and a message count for one tab entry, with the flag and
 * count changeable after construction.
 */
package com.synofen.app.bean.clazz;

public class TabRvItem {
    public boolean select;
    public String content;
    public int msgNum;

    public TabRvItem(String content, boolean isSelected){
        this.select = isSelected;
        this.content = content;
    }

    /**
     * Leaves select false and msgNum 0.
     */
    public TabRvItem(String content){
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public String getContent() {
        return content;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
