// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.attachment.MsgAttachment): the body
// of a custom message; toJson is what the stand-in stores and sends, read back through the
// registered MsgAttachmentParser.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** @param send true when the JSON goes out with a sent message, false when stored locally */
    String toJson(boolean send);
}
