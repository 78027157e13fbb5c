package com.synofen.app.nim.business.session.wechatview.config;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * What the message viewer (NimImageActivity) is opened with: the kind of pages (PHOTO or VIDEO),
 * the conversation and the tapped message, whether it draws under the status bar, the page
 * indicator's visibility and where each tapped view sat on screen (for the zoom from it).
 */
public class DiootoConfig implements Serializable {

    public static final int PHOTO = 1;
    public static final int VIDEO = 2;

    public int type = PHOTO;
    public String uuid;
    /** The tapped message, shown even when the conversation's history doesn't hold it. */
    public IMMessage message;
    public String sessionId;
    public boolean immersive;
    public int indicatorVisibility;
    public ContentViewOriginModel[] contentViewOriginModels;
}
