/*
 * Receives a view's new position and size when its rectangle changes.
 */
package app.media.callback;

public interface ViewRectListener {
    void onRectChanged(int x, int y, int width, int height);
}
