// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.attachment.ImageAttachment): a
// picture message's local file (there is no upload here, the file itself is the thumbnail).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;

    public ImageAttachment(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return path;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).put("name", displayName).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
