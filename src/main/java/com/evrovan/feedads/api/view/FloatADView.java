/*
 * Shows a floating ad image, still or animated, with a close button whose center sits on the
 * image's top-right corner. hide builds the layout, and cancelable and setAdData both use its
 * views, so hide must run first. setAdData loads the first image URL as a GIF or a bitmap and
 * calls showAd only after it arrives, or handleError if the load fails. close calls e() on
 * animated images, then hands over to the parent.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrovan.feedads.Chainable;
import com.evrovan.feedads.R;
import com.evrovan.feedads.common.AbsADView;
import com.evrovan.feedads.common.AdData2;
import com.evrovan.feedads.common.gifimageview.GifImageView;
import com.evrovan.feedads.data.net.HttpSender;
import com.evrovan.feedads.data.net.request.GifResponse;
import com.evrovan.feedads.data.net.request.ImageError;
import com.evrovan.feedads.data.net.request.ImageRequest;
import com.evrovan.feedads.util.DisplayUtils;

/**************************************************************************
 * Description: 浮层广告，支持gif图
 **************************************************************************/
public class FloatADView extends AbsADView {

    /**
     * Full-size image view built in hide, used for both still and animated content.
     */
    public GifImageView gifImage;
    public ImageView closeButton;
    /**
     * Kept from the ad data so close knows whether to call e().
     */
    public boolean isGif;

    public FloatADView(@NonNull Context context) {
        super(context);
    }

    public FloatADView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FloatADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * is the close button visible?
     *
     * @param cancelable yes / no
     * @return FloatADView
     */
    @Override
    @Chainable
    public FloatADView cancelable(boolean cancelable) {
        // Relies on closeButton from hide. GONE removes the button from layout, and before any
        // call it stays INVISIBLE as set in hide.
        super.cancelable(cancelable);
        if (cancelable) {
            closeButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public void hide(Context context) {
        super.hide(context);
        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp;
        gifImage = new GifImageView(context);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the close button's side: if dp2px gives 40, margin is 20; odd values round down, so
        // 41 gives 20 and a 40px button.
        int margin = DisplayUtils.dp2px(context, 20) / 2;
        // Insets the image top and right by half the button size, so the top-right button of twice
        // the margin straddles the image corner.
        lp.setMargins(0, margin, margin, 0);
        gifImage.setLayoutParams(lp);
        gifImage.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(adData.getLink());
            }
        });
        // Added before the button, so the button draws above the image and takes clicks where they
        // overlap.
        layout.addView(gifImage);

        closeButton = new ImageView(context);
        closeButton.setVisibility(INVISIBLE);
        lp = new RelativeLayout.LayoutParams(margin * 2, margin * 2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButton.setLayoutParams(lp);
        closeButton.setImageResource(R.drawable.sg_close);
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatADView.this.close();
            }
        });
        layout.addView(closeButton);
        this.addView(layout);
    }

    @Override
    public void setAdData(final AdData2 adData) {
        super.setAdData(adData);
        // Stores the type in isGif and picks the loader; only the first URL is used, so the array
        // needs at least one entry.
        if (this.isGif = adData.isGif()) {

            HttpSender.loadGif(adData.getImgs()[0], new ImageRequest.SuccessListener<GifResponse>() {
                @Override
                public void onResponse(GifResponse response) {
                    gifImage.setBytes(response.bytes);
                    gifImage.a();
                    // Shown only after the image is set, so a failed load never displays an empty
                    // view.
                    showAd();
                }
            }, new ImageRequest.ErrorListener() {
                @Override
                public void onErrorResponse(ImageError error) {
                    handleError(error);
                }
            }, this.tag);
        } else {

            HttpSender.loadBitmap(adData.getImgs()[0], new ImageRequest.SuccessListener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    gifImage.setImageBitmap(response);
                    showAd();
                }
            }, new ImageRequest.ErrorListener() {
                @Override
                public void onErrorResponse(ImageError error) {
                    handleError(error);
                }
            }, this.tag);
        }
    }

    @Override
    public void close() {
        // Still images skip e().
        if (this.isGif) {
            this.gifImage.e();
        }
        super.close();
    }
}
