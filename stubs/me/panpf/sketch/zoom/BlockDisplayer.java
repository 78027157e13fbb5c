// Stand-in for Sketch (me.panpf.sketch.zoom.BlockDisplayer), not served by any registry. Sketch shows very large pictures in
// blocks; this stand-in shows them whole, so the block displayer only keeps its paused state.
package me.panpf.sketch.zoom;

public class BlockDisplayer {
    private boolean paused;

    public void setPause(boolean pause) {
        paused = pause;
    }
}
