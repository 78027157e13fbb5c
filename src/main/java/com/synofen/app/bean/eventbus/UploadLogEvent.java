package com.synofen.app.bean.eventbus;

/**
 * Asks for the logs to be uploaded, without showing the result to the user (show stays false).
 */
public class UploadLogEvent {

    public boolean show;

    public UploadLogEvent() {
    }

    public boolean isShow() {
        return show;
    }
}
