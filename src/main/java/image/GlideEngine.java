package image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * How the picture picker loads pictures into its views: with Glide.
 */
public class GlideEngine implements ImageEngine {

    public static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine create() {
        return INSTANCE;
    }

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
