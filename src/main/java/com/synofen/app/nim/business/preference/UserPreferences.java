package com.synofen.app.nim.business.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.synofen.app.nim.api.NimUIKit;

/**
 * The IM settings the user chose, kept in the app's own preferences.
 */
public class UserPreferences {

    private static final String KEY_EARPHONE_MODE = "earphone_mode";

    /** Voice messages play through the earpiece instead of the loudspeaker (off by default). */
    public static boolean isEarPhoneModeEnable() {
        SharedPreferences preferences = getSharedPreferences();
        return preferences != null && preferences.getBoolean(KEY_EARPHONE_MODE, false);
    }

    private static SharedPreferences getSharedPreferences() {
        Context context = NimUIKit.getContext();
        return context == null ? null : context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE);
    }
}
