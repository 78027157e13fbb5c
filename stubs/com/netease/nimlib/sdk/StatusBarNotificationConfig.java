// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.StatusBarNotificationConfig): how the
// stand-in shows incoming messages in the status bar.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** Activity opened by a tap on the notification. */
    public Class<? extends Activity> notificationEntrance;
    /** True: one notification for all sessions; false: one per session. */
    public boolean notificationFolded = true;
    public boolean ring = true;
    public boolean hideContent;
}
