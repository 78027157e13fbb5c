// Stand-in for Tencent GDT ad SDK ADSize: the size an express ad is asked for (dp, or FULL_WIDTH /
// AUTO_HEIGHT).
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
