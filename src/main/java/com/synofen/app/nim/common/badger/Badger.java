package com.synofen.app.nim.common.badger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.synofen.app.nim.api.NimUIKit;

/**
 * The unread count on the app's launcher icon, announced with the badge broadcast that launchers
 * supporting icon badges listen to.
 */
public class Badger {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static int badgerCount;

    /** Shows count on the launcher icon (0 clears it); an unchanged count is not sent again. */
    public static void updateBadgerCount(int count) {
        if (count < 0) {
            count = 0;
        }
        Context context = NimUIKit.getContext();
        if (context == null || count == badgerCount) {
            return;
        }
        badgerCount = count;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        if (component != null) {
            intent.putExtra("badge_count_class_name", component.getClassName());
        }
        context.sendBroadcast(intent);
    }
}
