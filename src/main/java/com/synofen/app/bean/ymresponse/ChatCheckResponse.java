/*
 * Holds the result of a chat permission check: two yes/no flags for video and private chat, plus
 * six integer codes and counts about limits, online state and appointments. Each public field has
 * a plain getter and setter, and no value is checked or changed on the way in or out.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

/**
 * None of the integer codes is given a meaning or range here. Each one defaults to 0 and each flag
 * to false until set, so callers cannot tell an unset field from a real zero.
 */
public class ChatCheckResponse extends YmBaseResponse.Payload{
    public boolean canVideoChat;
    public boolean canPrivateChat;
    public int limitResult;
    public int limitType;
    public int onlineStatus;
    public int existAppoint;
    public int appointType;
    public int limitRegDays;

    public int getAppointType() {
        return appointType;
    }

    public int getExistAppoint() {
        return existAppoint;
    }

    public int getLimitRegDays() {
        return limitRegDays;
    }

    public int getLimitResult() {
        return limitResult;
    }

    public int getLimitType() {
        return limitType;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public boolean isCanPrivateChat() {
        return canPrivateChat;
    }

    public boolean isCanVideoChat() {
        return canVideoChat;
    }

    public void setAppointType(int appointType) {
        this.appointType = appointType;
    }

    public void setCanPrivateChat(boolean canPrivateChat) {
        this.canPrivateChat = canPrivateChat;
    }

    public void setCanVideoChat(boolean canVideoChat) {
        this.canVideoChat = canVideoChat;
    }

    public void setExistAppoint(int existAppoint) {
        this.existAppoint = existAppoint;
    }

    public void setLimitRegDays(int limitRegDays) {
        this.limitRegDays = limitRegDays;
    }

    public void setLimitResult(int limitResult) {
        this.limitResult = limitResult;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}
