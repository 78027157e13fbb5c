// Stand-in for Sketch (me.panpf.sketch.drawable.SketchGifDrawable), not served by any registry: an animated picture that runs
// only while its page is visible.
package me.panpf.sketch.drawable;

public interface SketchGifDrawable {
    void followPageVisible(boolean userVisible, boolean fromDisplayCompleted);
}
