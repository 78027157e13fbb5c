/*
 * Shows a banner ad that is either one still or animated image or, when the ad data holds several
 * image URLs, a looping pager of pages. hide builds the view tree: a RelativeLayout holding a
 * full-size image view and a 20dp close button in the top-right corner. cancelable and setAdData
 * both use those views, so hide must run first. setAdData fills the tree and calls showAd, right
 * away for the pager or after the single image loads. close calls e() on animated images and
 * pauses the pager before handing over to the parent.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrovan.feedads.Chainable;
import com.evrovan.feedads.R;
import com.evrovan.feedads.common.AbsADView;
import com.evrovan.feedads.common.AdData2;
import com.evrovan.feedads.common.LoopPagerAdapter;
import com.evrovan.feedads.common.gifimageview.GifImageView;
import com.evrovan.feedads.data.net.HttpSender;
import com.evrovan.feedads.data.net.request.GifResponse;
import com.evrovan.feedads.data.net.request.ImageError;
import com.evrovan.feedads.data.net.request.ImageRequest;
import com.evrovan.feedads.util.DisplayUtils;

import java.util.ArrayList;

/**************************************************************************
 * Description: 横幅广告，支持gif图
 **************************************************************************/
public class BannerADView extends AbsADView {

    /**
     * Root container built in hide; setAdData inserts the pager into it at index 0.
     */
    public RelativeLayout layout;
    public GifImageView gifImage;
    /**
     * Only set when the ad has more than one image; it stays null otherwise, which close checks.
     */
    public ImagePagerAdapter pagerAdapter;
    public ImageView closeButton;
    /**
     * Set in setAdData from the ad data, so close knows whether to call e() on gifImage.
     */
    public boolean isGif;

    public BannerADView(@NonNull Context context) {
        super(context);
    }

    public BannerADView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BannerADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * is the close button visible?
     *
     * @param cancelable yes / no
     * @return BannerADView
     */
    @Override
    @Chainable
    public BannerADView cancelable(boolean cancelable) {
        // Relies on closeButton from hide. GONE also drops the button from layout, and before any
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
        // Builds the view tree; every later method relies on layout, gifImage and closeButton
        // created here.
        super.hide(context);
        layout = new RelativeLayout(context);

        gifImage = new GifImageView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Side of the square close button, 20dp converted to pixels, used for both width and
        // height.
        int iconSize = DisplayUtils.dp2px(context, 20);
        gifImage.setLayoutParams(lp);
        gifImage.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // adData is read at click time, so the link comes from the latest setAdData call.
                openUrl(adData.getLink());
            }
        });

        closeButton = new ImageView(context);
        // Starts INVISIBLE, so it keeps its space but stays hidden until cancelable(true) shows
        // it.
        closeButton.setVisibility(INVISIBLE);
        lp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButton.setLayoutParams(lp);
        closeButton.setImageResource(R.drawable.sg_close);
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerADView.this.close();
            }
        });

        // Added before closeButton, so the button is drawn over the full-size image and gets
        // touches in its corner.
        layout.addView(gifImage);
        layout.addView(closeButton);
        this.addView(layout);
    }

    @Override
    public void setAdData(final AdData2 adData) {
        super.setAdData(adData);
        // More than one URL selects the pager and exactly one selects the single image; the else
        // path reads index 0, so an empty array throws there.
        if (adData.getImgs().length > 1) {
            ViewPager pager = new ViewPager(getContext());
            // Copies the URLs into a list for the adapter, keeping array order.
            ArrayList<String> data = new ArrayList<String>() {{
                String[] arr = adData.getImgs();
                for (String img : arr) {
                    add(img);
                }
            }};
            this.pagerAdapter = new ImagePagerAdapter(getContext(), data, pager);
            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 puts the pager below closeButton. The full-size gifImage would cover it and
            // take its touches, so it is hidden; the pages open the link themselves.
            layout.addView(pager, 0, lp);
            gifImage.setVisibility(GONE);

            // Shown at once, because each page loads its own bitmap and a failed page just stays
            // blank, so no error reaches handleError on this path.
            showAd();

        } else {
            // The assignment inside the condition stores the type in isGif for close, then picks
            // the GIF or bitmap loader.
            if (this.isGif = adData.isGif()) {

                HttpSender.loadGif(adData.getImgs()[0], new ImageRequest.SuccessListener<GifResponse>() {
                    @Override
                    public void onResponse(GifResponse response) {
                        // The GIF arrives as raw bytes and is set on the view before a() and
                        // showAd, so showAd runs only after a successful load.
                        gifImage.setBytes(response.bytes);
                        gifImage.a();
                        showAd();
                    }
                }, new ImageRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(ImageError error) {
                        // A failed load never reaches showAd.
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
    }

    @Override
    public void close() {

        // Only animated ads need e() on the image view; still images skip it.
        if (this.isGif) {
            this.gifImage.e();
        }

        // Null when a single image was shown instead of the pager.
        if (pagerAdapter != null) {
            pagerAdapter.pause();
        }

        super.close();

    }

    /**
     * Builds one full-size ImageView per URL for the looping pager; every page opens the same ad
     * link as the single image does.
     */
    public class ImagePagerAdapter extends LoopPagerAdapter<String> {

        public ImagePagerAdapter(Context context, ArrayList<String> sources, ViewPager pager) {
            super(context, sources, pager);
        }

        @Override
        public View createView(String url) {

            final ImageView imageView = new ImageView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerADView.this.openUrl(adData.getLink());
                }
            });
            // The load starts when the page view is created and fills it in later, passing the
            // view's tag like the other loads in this class.
            HttpSender.loadBitmap(url, new ImageRequest.SuccessListener<Bitmap>() {

                @Override
                public void onResponse(Bitmap response) {
                    imageView.setImageBitmap(response);
                }
            }, new ImageRequest.ErrorListener() {
                // Failures leave the page empty and report nothing.
                @Override
                public void onErrorResponse(ImageError error) {

                }
            }, BannerADView.this.tag);


            return imageView;

        }

        /**
         * Left empty: scrolling triggers nothing here.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }
}
