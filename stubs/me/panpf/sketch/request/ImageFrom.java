// Stand-in for Sketch (me.panpf.sketch.request.ImageFrom), not served by any registry: where a shown picture came from.
package me.panpf.sketch.request;

public enum ImageFrom {
    NETWORK, DISK_CACHE, LOCAL, MEMORY_CACHE, MEMORY
}
