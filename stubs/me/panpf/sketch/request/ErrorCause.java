// Stand-in for Sketch (me.panpf.sketch.request.ErrorCause), not served by any registry: why a picture could not be shown.
package me.panpf.sketch.request;

public enum ErrorCause {
    URI_INVALID, DOWNLOAD_FAILED, DECODE_FAILED
}
