// Stand-in for Tencent VAP (com.tencent.qgame.animplayer) AnimConfig: the settings one play runs
// with (the file, the blend mode set on the view, whether the version-1 format is allowed).
package com.tencent.qgame.animplayer;

import java.io.File;

public class AnimConfig {

    private final File file;
    private final int videoMode;
    private final boolean version1;

    AnimConfig(File file, int videoMode, boolean version1) {
        this.file = file;
        this.videoMode = videoMode;
        this.version1 = version1;
    }
}
