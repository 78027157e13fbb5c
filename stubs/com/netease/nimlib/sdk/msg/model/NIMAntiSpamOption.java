// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption): anti-spam
// switch of a message (no anti-spam service here, so no result comes back).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class NIMAntiSpamOption implements Serializable {
    public boolean enable = true;
}
