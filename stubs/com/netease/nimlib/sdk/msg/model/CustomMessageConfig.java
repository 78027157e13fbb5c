// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model.CustomMessageConfig): per
// message switches; the stand-in honours enableUnreadCount and enablePush.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
