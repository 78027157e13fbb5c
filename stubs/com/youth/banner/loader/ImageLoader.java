// Stand-in for youth Banner 1.x (com.youth.banner.loader.ImageLoader), not served by any registry (only 2.x is):
// the app's loader puts the picture at a path into a banner page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
