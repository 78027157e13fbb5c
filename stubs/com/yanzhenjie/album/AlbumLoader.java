// Stand-in for Album (com.yanzhenjie.album.AlbumLoader), the served 2.1.3 having another loader API: puts a picked
// file into an ImageView.
package com.yanzhenjie.album;

import android.widget.ImageView;

public interface AlbumLoader {
    void loadAlbumFile(ImageView imageView, AlbumFile albumFile, int viewWidth, int viewHeight);
}
