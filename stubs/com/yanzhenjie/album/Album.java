// Stand-in for Album (com.yanzhenjie.album.Album); the served Album 2.1.3 lacks the API the app calls (requestCode,
// AlbumListener, loadAlbumFile), so the parts it calls stand in here. Album.image(activity).singleChoice()...start()
// lets the user pick a picture with the system picker and hands it to the AlbumListener the app gives (the listener
// interface itself is in the tree, com.yanzhenjie.album.AlbumListener).
package com.yanzhenjie.album;

import android.app.Activity;

import com.yanzhenjie.album.api.ImageSingleWrapper;
import com.yanzhenjie.album.api.choice.Choice;

public final class Album {

    private static final AlbumConfig CONFIG = new AlbumConfig();

    private Album() {
    }

    public static AlbumConfig getAlbumConfig() {
        return CONFIG;
    }

    public static Choice image(final Activity activity) {
        return new Choice() {
            @Override
            public ImageSingleWrapper singleChoice() {
                return new ImageSingleWrapper(activity);
            }
        };
    }
}
