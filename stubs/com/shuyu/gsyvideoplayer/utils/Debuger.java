// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) Debuger: the player's error log.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    private static final String TAG = "GSYVideoPlayer";

    public static void printfError(String log) {
        Log.e(TAG, log);
    }
}
