package com.synofen.app.nim.event;

/**
 * A system notice was tapped: where to go and what to open there.
 */
public class WindowJumpEvent {

    public int redirectType;
    public String relateContent;

    public WindowJumpEvent(int redirectType, String relateContent) {
        this.redirectType = redirectType;
        this.relateContent = relateContent;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public String getRelateContent() {
        return relateContent;
    }
}
