// Stand-in for PictureSelector v3 (com.luck.picture.lib.engine.ImageEngine), not served for the support library:
// how the picker loads pictures into its views (the app gives a Glide-backed one).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
