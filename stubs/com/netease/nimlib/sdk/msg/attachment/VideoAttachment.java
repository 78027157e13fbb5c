// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.attachment.VideoAttachment): a video
// message's local file and where its thumbnail is to be written.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachment implements MsgAttachment {
    private final String path;

    public VideoAttachment(String path) {
        this.path = path;
    }

    /** The video's local file. */
    public String getPath() {
        return path;
    }

    /** The video's path with ".thumb.jpg" appended, beside the video. */
    public String getThumbPathForSave() {
        return path + ".thumb.jpg";
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
