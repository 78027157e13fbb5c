// Stand-in for Sketch (me.panpf.sketch.request.CancelCause), not served by any registry: why showing a picture was given up.
package me.panpf.sketch.request;

public enum CancelCause {
    BE_REPLACED, ON_DETACHED_FROM_WINDOW
}
