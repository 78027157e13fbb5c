// Stand-in for Sketch (me.panpf.sketch.zoom.ImageZoomer), not served by any registry: the zoom of a SketchImageView.
package me.panpf.sketch.zoom;

public class ImageZoomer {
    private final BlockDisplayer blockDisplayer = new BlockDisplayer();

    public BlockDisplayer getBlockDisplayer() {
        return blockDisplayer;
    }
}
