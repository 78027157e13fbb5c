package com.synofen.app.nim.api;

/**
 * Settings of the chat screens (NimUIKitImpl.getOptions()).
 */
public class UIKitOptions {

    /**
     * Longest text the input box keeps, counted with StringUtil.counterChars; SessionInputPanel
     * trims anything beyond it.
     */
    public int maxInputTextLength = 5000;

    /**
     * Messages closer than this (ms) to the last one that showed its time show none (MsgAdapter).
     */
    public long displayMsgTimeWithInterval = 5 * 60 * 1000;
}
