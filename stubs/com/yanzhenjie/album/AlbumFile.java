// Stand-in for Album (com.yanzhenjie.album.AlbumFile); the served Album 2.1.3 lacks the API the app calls
// (requestCode, AlbumListener, loadAlbumFile), so the parts it calls stand in here. A picked file, by its path.
package com.yanzhenjie.album;

public class AlbumFile {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
