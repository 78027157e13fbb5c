// Stand-in for Album (com.yanzhenjie.album.AlbumConfig), the served 2.1.3 having another loader API. Its loader
// decodes the picked file itself, scaled down to about the size it is shown at.
package com.yanzhenjie.album;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class AlbumConfig {

    private final AlbumLoader albumLoader = new AlbumLoader() {
        @Override
        public void loadAlbumFile(ImageView imageView, AlbumFile albumFile, int viewWidth, int viewHeight) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(albumFile.getPath(), options);
            int sample = 1;
            while (viewWidth > 0 && viewHeight > 0
                    && options.outWidth / (sample * 2) >= viewWidth && options.outHeight / (sample * 2) >= viewHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            imageView.setImageBitmap(BitmapFactory.decodeFile(albumFile.getPath(), options));
        }
    };

    public AlbumLoader getAlbumLoader() {
        return albumLoader;
    }
}
