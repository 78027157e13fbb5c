// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) IjkPlayerManager, the IJK decoder binding:
// there is no decoder here; only the decoder's log level (8 = silent) is kept.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {

    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
