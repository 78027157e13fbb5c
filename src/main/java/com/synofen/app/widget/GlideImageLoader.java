/*
 * Loads banner images by URL through ImageLoader2's request manager, showing a default placeholder
 * until the image arrives.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.widget.ImageView;

import com.synofen.app.R;
import com.youth.banner.loader.ImageLoader;

import app.core.ImageLoader2;

/**
 * Banner 使用的图片加载器
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be a String; any other type makes the cast throw ClassCastException.
        ImageLoader2.getRequestManager(context)
            .load((String) path)
            .placeholder(R.mipmap.video_default)
            .into(imageView);
    }
}
