// Stand-in for Sketch (me.panpf.sketch.decode.ImageAttrs), not served by any registry: the size of a shown picture.
package me.panpf.sketch.decode;

public final class ImageAttrs {
    private final int width;
    private final int height;

    public ImageAttrs(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
