/*
 * Holds one user's presence data: an account string, an online status code, a long update time,
 * level and royal icons, a royal level, two boolean flags and two further int fields. All fields
 * are public, and the accessors pass values through without checks.
 */
package com.synofen.app.nim.common.bean.clazz;

public class OnlineUser {

    public String accid;
    /**
     * These boolean fields carry an is prefix in their names, but their accessors drop it
     * (isFreeVideoChat/setFreeVideoChat, isModel/setModel). As a result the field names and the
     * accessor-derived property names differ.
     */
    public boolean isFreeVideoChat;
    public boolean isModel;
    public String levelIcon;
    public int onlineStatus;
    public String royalIcon;
    public int royalLevel;
    /**
     * A long, unlike the int fields; the class assigns no unit or time base to it.
     */
    public long updateTime;
    public int ydShowType;
    public int ydleftAmt;

    public String getAccid() {
        return this.accid;
    }

    public String getLevelIcon() {
        return this.levelIcon;
    }

    public int getOnlineStatus() {
        return this.onlineStatus;
    }

    public String getRoyalIcon() {
        return this.royalIcon;
    }

    public int getRoyalLevel() {
        return this.royalLevel;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public int getYdShowType() {
        return this.ydShowType;
    }

    public int getYdleftAmt() {
        return this.ydleftAmt;
    }

    public boolean isFreeVideoChat() {
        return this.isFreeVideoChat;
    }

    public boolean isModel() {
        return this.isModel;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setFreeVideoChat(boolean isFreeVideoChat) {
        this.isFreeVideoChat = isFreeVideoChat;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public void setModel(boolean isModel) {
        this.isModel = isModel;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setRoyalIcon(String royalIcon) {
        this.royalIcon = royalIcon;
    }

    public void setRoyalLevel(int royalLevel) {
        this.royalLevel = royalLevel;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setYdShowType(int ydShowType) {
        this.ydShowType = ydShowType;
    }

    public void setYdleftAmt(int ydleftAmt) {
        this.ydleftAmt = ydleftAmt;
    }
}
