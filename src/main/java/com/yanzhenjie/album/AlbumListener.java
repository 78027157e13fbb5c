package com.yanzhenjie.album;

import b.d0_2;

/**
 * Either a cancel with only the int, or a result with a T.
 */
public interface AlbumListener<T> {
    void onAlbumCancel(int i);

    void onAlbumResult(int i, @d0_2 T t);
}
