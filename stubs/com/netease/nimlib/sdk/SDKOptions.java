// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.SDKOptions): options handed to
// NIMClient.init; the stand-in reads the notification settings and the user info provider.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public boolean disableAwake;
    public boolean notifyStickTopSession;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public MessageNotifierCustomization messageNotifierCustomization;
    public UserInfoProvider userInfoProvider;
    public MixPushConfig mixPushConfig;
}
