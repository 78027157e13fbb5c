// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.misc.MiscService): zips the stand-in's
// own log for upload.
package com.netease.nimlib.sdk.misc;

import com.netease.nimlib.sdk.AbortableFuture;

public interface MiscService {
    /** Writes the IM log into a zip file; the callback gets the file's path. */
    AbortableFuture<String> zipLogs();
}
