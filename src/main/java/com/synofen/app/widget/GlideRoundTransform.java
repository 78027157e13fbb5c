/*
 * Glide bitmap transformation that draws the source image into a same-sized ARGB_8888 bitmap with
 * rounded corners and, when a border size is given, a stroked rounded outline on top. The
 * constructors convert the radius from dp to pixels and build the border paint once. transform()
 * then calls createRoundBitmap for each image, which reads the radius and border settings held in
 * the fields. updateDiskCacheKey hashes those same settings, so images cached with different radii
 * or borders get different disk keys.
 */
package com.synofen.app.widget;

import com.bumptech.glide.load.Key;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import app.util.ScreenUtils;

public class GlideRoundTransform extends BitmapTransformation {

    public static final String CACHE_KEY_ID =
            "com.otoc.stores.interfaces.GlideRoundTransform";
    public static final byte[] CACHE_KEY_BYTES = CACHE_KEY_ID.getBytes(Key.CHARSET);

    public float radius = 0f;

    public GlideRoundTransform(Context context) {
        this(context, 0f);
    }

    /**
     * No border: a size of 0 leaves borderPaint null, so no outline is drawn and the cache key
     * records colour 0.
     */
    public GlideRoundTransform(Context context, float dp) {
        this(context, dp, 0, 0);
    }

    public GlideRoundTransform(Context context, float radius, int borderSize,int bordColor) {
        this.radius = ScreenUtils.dp2px(radius);
        // 初始化边框画笔
        if (borderSize > 0) {
            // borderSize is treated as dp and scaled by screen density; at density 3 a size of 2
            // gives a 6-pixel stroke.
            borderWidth = borderSize * Resources.getSystem().getDisplayMetrics().density;
            borderPaint = new Paint();
            borderPaint.setDither(true);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(bordColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }
    }


    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result takes the source's own width and height.
        return createRoundBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key is fed these fixed UTF-8 bytes plus the radius and border settings.
        messageDigest.update(CACHE_KEY_BYTES);
        // Twelve bytes: radius as a 4-byte float, border width as a 4-byte float, then border
        // colour as a 4-byte int, or 0 when there is no border paint.
        messageDigest.update(ByteBuffer.allocate(12).putFloat(radius).putFloat(borderWidth)
                .putInt(borderPaint != null ? borderPaint.getColor() : 0).array());
    }


    // 绘制 Bitmap 的工具
    public Canvas canvas;
    public Paint shaderPaint;// 用于绘制这个镶嵌了bitmap的衣服
    public Paint borderPaint;//用于绘制边框
    /**
     * 用于装载被截取的圆角bitmap
     */
    public Bitmap roundBitmap;
    public RectF bounds;
    public float  borderWidth;//边框宽度
    /**
     * Returns null for a null source. Each call uses its own bitmap, canvas, paint and bounds.
     */
    private Bitmap createRoundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // Reuses a pooled bitmap of the source's size when one is available, and falls back to a
        // fresh allocation otherwise.
        Bitmap roundBitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (roundBitmap == null) {
            roundBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(roundBitmap);// 创建画布

        // 创建画笔，并赋予其利用 source BitmapShader 的行为
        Paint shaderPaint = new Paint();

        // CLAMP would stretch edge pixels beyond the source, but the bounds below match the source
        // size exactly, so the shader only samples inside the image.
        BitmapShader bitmapShader =
                new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shaderPaint.setShader(bitmapShader);
        shaderPaint.setAntiAlias(true);

        RectF bounds = new RectF(0f, 0f, source.getWidth(), source.getHeight());

        // Only the rounded-rect area is painted, so the corner regions outside the arcs are not
        // drawn by this call.
        canvas.drawRoundRect(bounds, radius, radius, shaderPaint);
        //如果需要描边
        if(borderPaint!=null) {
            // The stroke is centred on the rectangle edge; the right and bottom edges are pulled
            // in by half the stroke width, e.g. a 100x100 source with a 6-pixel border gives a
            // rectangle ending at 97,97.
            RectF borderBounds = new RectF(0f, 0f, source.getWidth()-borderWidth/2, source.getHeight()-borderWidth/2);
            canvas.drawRoundRect(borderBounds, radius, radius, borderPaint);
        }

        return roundBitmap;
    }


}
