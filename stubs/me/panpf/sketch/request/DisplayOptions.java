// Stand-in for Sketch (me.panpf.sketch.request.DisplayOptions), not served by any registry: how a SketchImageView
// shows its picture; the app only asks it to play GIFs.
package me.panpf.sketch.request;

public class DisplayOptions {
    private boolean decodeGifImage;

    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }

    public boolean isDecodeGifImage() {
        return decodeGifImage;
    }
}
