/*
 * Carries a guide's status code, its text content and a display duration. The constructor sets all
 * three together, and they stay mutable afterwards.
 */
package com.synofen.app.nim.common.bean.event;

public class PrivateChatGuideResponseEvent {

    public int guideStatus;
    public String guideContent;
    //展示时长
    public int displayTime;

    public PrivateChatGuideResponseEvent(int guideStatus, String guideContent, int displayTime) {
        this.guideStatus = guideStatus;
        this.guideContent = guideContent;
        this.displayTime = displayTime;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public String getGuideContent() {
        return guideContent;
    }

    public int getGuideStatus() {
        return guideStatus;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    public void setGuideContent(String guideContent) {
        this.guideContent = guideContent;
    }

    public void setGuideStatus(int guideStatus) {
        this.guideStatus = guideStatus;
    }
}
