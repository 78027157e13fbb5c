// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer) SVGAVideoEntity: a parsed SVGA
// animation, reduced to what playing it without drawing needs: its view box, frame rate and frame
// count (read by SVGAParser from the file's movie parameters).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final double width;
    private final double height;
    private final int fps;
    private final int frames;

    SVGAVideoEntity(double width, double height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
