package com.synofen.app.nim.event;

/**
 * 用户在线状态管理. MApplication.onCreate calls init once, in the main process. The app learns the
 * online state of models from its own server (ModelOnlineStatusResponse, the model homepage), and
 * the IM SDK it runs on offers no online-state event subscription, so init has nothing to
 * subscribe to.
 */
public class OnlineStateEventManager {

    public static void init() {
    }
}
