/*
 * Callback for an album flow: a cancel or a non-null result, each with an int argument.
 */
package com.yanzhenjie.album;

import android.support.annotation.NonNull;

public interface AlbumListener<T> {
    void onAlbumCancel(int i);

    void onAlbumResult(int i, @NonNull T t);
}
