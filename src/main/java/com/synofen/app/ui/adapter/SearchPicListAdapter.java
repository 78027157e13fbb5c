/*
 * Binds article search results into a list with two row types. Type 1 rows show an ad and type 4
 * rows show a video-style card. listType 1 draws ads from the picture-search slot, and any other
 * value uses the video-search slot. For ad rows, AdPlatformChooser picks between a self-served ad
 * loaded into an ImageView and a native express ad added to a container. Card rows show a compact
 * click count, the title and a cover that is blurred behind a lock unless the user has VIP status
 * or the item does not ask for it.
 */
package com.synofen.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.text.DecimalFormat;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import user.session.AppPrefs;

import app.util.AdManager;
import app.util.DensityUtils;
import app.core.ImageLoader2;
import app.util.ImageUtils;
import app.util.ScreenUtils;
import app.util.SizeUtils;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;

import com.bumptech.glide.request.transition.Transition;

import app.ads.helper.AdLoader;
import app.ads.helper.AdPlatformChooser;
import app.ads.helper.ReportRequests;

import com.bumptech.glide.request.RequestListener;


public class SearchPicListAdapter extends BaseMultiItemQuickAdapter<ArticleBean, BaseViewHolder> {
    /**
     * 1 selects the picture-search ad slot. Any other value selects the video-search slot.
     */
    public int listType;//1:图片 其他:视频

    public SearchPicListAdapter(int listType) {
        super(null);
        // Only types 1 and 4 have layouts registered, and convert handles only those two.
        addItemType(1, R.layout.item_recommend_ad);
        addItemType(4, R.layout.item_recommend_video);
        this.listType = listType;
    }

    private void showSelfAd(String type, ImageView imageView) {
        AdLoader.loadAd(mContext, type, imageView, new AdLoader.AdListener() {
            @Override
            public void onImageLoaded() {

            }

            @Override
            public void onAdReady() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdHandled() {

            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, ArticleBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                // pos_id and ad always come from the same branch, so the slot id and its platform
                // key stay matched.
                String pos_id;
                String ad;
                if (listType == 1) {
                    pos_id = AppParams.getPIC_SEARCH();
                    ad = "PIC_SEARCH";
                } else {
                    pos_id = AppParams.getVIDEO_SEARCH();
                    ad = "VIDEO_SEARCH";
                }
                // Only a return value of 1 selects the self-served ad. Every other value takes the
                // native path.
                int adType = AdPlatformChooser.chooseAdPlatform(ad);
                if (adType == 1) {
                    ImageView imageView = helper.getView(R.id.iv_self_ad);
                    // Passes a 375 by 225 ratio and a target width of the screen width less 20 dp.
                    // A 1080 px screen at a density of 2 gives 1040 px.
                    ImageUtils.setViewByWidth(imageView, 375, 225, ScreenUtils.getScreenWidth(mContext) - SizeUtils.dp2px(20.0F));
                    // Both branches set both views' visibility, so a recycled holder never shows
                    // the other ad kind.
                    helper.setVisible(R.id.ad_container, false);
                    imageView.setVisibility(View.VISIBLE);
                    showSelfAd(ad, imageView);
                } else {
                    helper.setVisible(R.id.ad_container, true);
                    helper.setVisible(R.id.iv_self_ad, false);
                    loadNativeAd(helper, pos_id);
                }
                break;
            case 4:
                // The pattern "#.0" keeps one decimal. For example, 12345 clicks become 1.2345,
                // shown as "1.2W", and 250000 becomes "25.0W".
                DecimalFormat df = new DecimalFormat("#.0");
                double clickCount = Double.valueOf(item.getClick_num());
                if (clickCount >= 10000) {
                    helper.setText(R.id.tv_watch, df.format(clickCount / 10000) + "W");
                } else {
                    // Below 10000 the raw count is shown as is, for example 9876.
                    helper.setText(R.id.tv_watch, item.getClick_num() + "");
                }
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.video_list_watch);
                // setCompoundDrawables draws only within explicit bounds, so the icon is sized to
                // its minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                TextView tvWatch = helper.getView(R.id.tv_watch);
                tvWatch.setCompoundDrawables(drawable, null, null, null);
                helper.setText(R.id.tv_title, item.getTitle());
                // The duration field is hidden for every card.
                helper.setVisible(R.id.tv_duration, false);
                boolean needLock = false;
                // A card is locked only when the user lacks VIP status and the item's showVip() is
                // true. VIP users see every cover unblurred.
                if (!AppPrefs.isMmVipState())
                    if (item.showVip()) {
                        needLock = true;
                    }
                // INVISIBLE rather than GONE keeps the lock view's space in the layout on unlocked
                // cards.
                helper.getView(R.id.ll_lock_view).setVisibility(needLock ? View.VISIBLE : View.INVISIBLE);
                // Clicks on tv_know_vip are sent to the adapter's item-child click listener, not
                // handled here.
                helper.addOnClickListener(R.id.tv_know_vip);
                ImageView cover = helper.getView(R.id.iv_cover);
                if (needLock) {
                    // This ViewTarget has no onLoadStarted, so the default image is set by hand to
                    // cover the holder's previous cover while the load runs.
                    cover.setImageResource(R.mipmap.photo_default);
                    ImageLoader2.getRequestManager(mContext)
                            .load(item.getSearch_Cover_url())
                            .override(DensityUtils.dp2px(mContext, 132.0F), DensityUtils.dp2px(mContext, 74.0F))
                            .into(new ViewTarget<ImageView, Drawable>(cover) {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    if (resource instanceof BitmapDrawable) {
                                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                        if (bitmap != null) {
                                            // There is no async() here, unlike the video adapter,
                                            // so Blurry blurs in this callback. sampling(10)
                                            // shrinks the bitmap tenfold before the radius-6 blur.
                                            Blurry.with(mContext)
                                                    .radius(6)
                                                    .sampling(10)
                                                    .from(bitmap).into(cover);
                                        }
                                    } else {
                                        cover.setImageDrawable(resource);
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // Locked cards report failures under typeOne with the item's
                                    // apid and cover URL.
                                    ReportRequests.sendReport(mContext, ReportRequests.typeOne, item.getApid(), item.getSearch_Cover_url());
                                }
                            });

                } else {
                    // Unlocked cards use the same 132 by 74 dp decode cap, with a placeholder and
                    // a listener instead of a custom target.
                    ImageLoader2.getRequestManager(mContext)
                            .load(item.getSearch_Cover_url())
                            .placeholder(R.mipmap.photo_default)
                            .override(DensityUtils.dp2px(mContext, 132.0F), DensityUtils.dp2px(mContext, 74.0F))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                 Target<Drawable> glideTarget,
                                                 boolean isFirstResource) {
                                    ReportRequests.sendReport(mContext, ReportRequests.typeOne, item.getApid(),
                                            item.getSearch_Cover_url());
                                    // Returning false keeps Glide's default failure handling on
                                    // the cover after the report.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> glideTarget, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(cover);
                }
                break;
        }
    }

    private void loadNativeAd(BaseViewHolder helper, String posId) {
        // The callback reaches the holder captured at request time, and fills that holder's
        // ad_container when the ad arrives.
        AdManager.getInstance().loadNativeAd(mContext, posId, new AdManager.NativeAdCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onLoaded(boolean temp, List<NativeExpressADView> adList) {
                // Only the first ad of the returned list is used.
                NativeExpressADView expressADView = adList.get(0);
                // The ad view is rendered and then placed in the container, after
                // AdManager.clearExpressAds has been called on it.
                expressADView.render();
                FrameLayout adContainer = helper.getView(R.id.ad_container);
                AdManager.clearExpressAds(adContainer);
                adContainer.addView(expressADView);
            }
        });
    }

}
