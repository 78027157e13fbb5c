/*
 * Feeds a two-type search list. Type 1 rows hold an ad slot; type 2 rows show a video with view
 * count, duration, VIP badge and cover. For ad rows, adSource picks the picture or video placement
 * ids and AdPlatformChooser picks a platform. Exactly one of three containers is then shown and
 * filled by loadSelfAd, loadCsjAd or loadExpressAd. Those loads are asynchronous and write into
 * the holder captured at bind time, and startPosition suppresses load animation for rows below it.
 */
package com.synofen.app.ui.adapter;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.netresponse.VideoBean;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.util.AdManager;
import app.util.DensityUtils;
import app.util.ImageUtils;
import app.util.ScreenUtils;
import app.core.ImageLoader2;
import app.util.AdCodeHelper;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import app.ads.helper.AdLoader;
import app.ads.helper.AdPlatformChooser;
import app.ads.helper.ReportRequests;

public class SearchVideoListAdapter extends BaseMultiItemQuickAdapter<VideoBean,
        BaseViewHolder> {
    /**
     * Any value other than 1 is treated as video and selects the VIDEO_SEARCH ids and skip flag.
     */
    public int adSource;//广告来源 1-图片 2-视频
    public int startPosition;

    public SearchVideoListAdapter(int adSource) {
        // Starts with no data. convert handles only type 1, the ad layout, and type 2, the video
        // layout.
        super(null);
        addItemType(1, R.layout.item_video_label_search_ad);
        addItemType(2, R.layout.item_recommend_video);
        this.adSource = adSource;
    }

    @Override
    public void startAnim(Animator anim, int index) {
        // Rows with an index below startPosition keep their place without an animation; later rows
        // animate normally.
        if (index < startPosition) {
            return;
        }
        super.startAnim(anim, index);
    }

    @Override
    public void convert(BaseViewHolder holder, final VideoBean item) {
        switch (holder.getItemViewType()) {
            case 1:
                int toChoice;
                String posId;
                String csjPosId;//穿山甲广告id
                String skipFlag;
                // The skip flag is passed to AdPlatformChooser and is also reused as the position
                // id for the own-ad loader.
                if (adSource == 1) {
                    posId = AppParams.getPIC_SEARCH();
                    csjPosId = AppParams.getCSJ_PIC_SEARCH();
                    skipFlag = "PIC_SEARCH";
                } else {
                    posId = AppParams.getVIDEO_SEARCH();
                    csjPosId = AppParams.getCSJ_VIDEO_SEARCH();
                    skipFlag = "VIDEO_SEARCH";
                }
                toChoice = AdPlatformChooser.chooseAdPlatform(skipFlag);

                // 1: own ad image, 4: CSJ feed ad, otherwise express ad
                if (toChoice == 1) {
                    // Each branch hides the other two containers, because a holder can be reused
                    // by an ad row that picks a different platform.
                    ImageView ivSelfAd = holder.getView(R.id.iv_self_ad);
                    // Sizes the image through ImageUtils.setViewByWidth from the 375 by 74 design
                    // size and the current screen width.
                    ImageUtils.setViewByWidth(ivSelfAd, 375, 74, ScreenUtils.getScreenWidth(mContext));
                    holder.setVisible(R.id.rl_csj_container, false);
                    holder.setVisible(R.id.ad_container, false);
                    ivSelfAd.setVisibility(View.VISIBLE);
                    loadSelfAd(skipFlag, ivSelfAd);
                } else if (toChoice == 4) {
                    ((ImageView) holder.getView(R.id.iv_ad_pic)).setImageBitmap(null);
                    // The earlier clearing of iv_ad_pic keeps a previous ad's picture from showing
                    // while the new feed ad loads.
                    holder.setVisible(R.id.ad_container, false);
                    holder.setVisible(R.id.iv_self_ad, false);
                    holder.setVisible(R.id.rl_csj_container, true);
                    loadCsjAd(holder, csjPosId);
                } else {
                    holder.setVisible(R.id.iv_self_ad, false);
                    holder.setVisible(R.id.rl_csj_container, false);
                    holder.setVisible(R.id.ad_container, true);
                    loadExpressAd(holder, posId);
                }

                break;
            case 2:
                // Counts of 10000 or more are shown in units of 万 with one decimal: 123456 becomes
                // 12.3456, which "#.0" prints as 12.3. Smaller counts print the raw value.
                DecimalFormat df = new DecimalFormat("#.0");
                double watchCont = Double.valueOf(item.getClick_num());
                if (watchCont >= 10000) {
                    holder.setText(R.id.tv_watch, df.format(watchCont / 10000) + "万次播放");
                } else {
                    holder.setText(R.id.tv_watch, item.getClick_num() + "次播放");
                }

                //将drawable定位在一个规定的矩形中
                Drawable drawableWatchAudio = mContext.getResources().getDrawable(R.mipmap.icon_search_video);
                // setCompoundDrawables draws nothing without bounds, so the icon is first bounded
                // to its minimum width and height.
                drawableWatchAudio.setBounds(0, 0, drawableWatchAudio.getMinimumWidth(), drawableWatchAudio.getMinimumHeight());
                ((TextView) holder.getView(R.id.tv_watch)).setCompoundDrawables(drawableWatchAudio, null, null, null);


                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_duration, item.getVideo_duration());
                if (item.getIs_vip() == 1) {
                    holder.setVisible(R.id.iv_vip, true);
                } else {
                    holder.setVisible(R.id.iv_vip, false);
                }
                // The small cover is requested at a fixed 132 by 74dp converted to pixels.
                // Failures are reported as typeTwo with the avid and URL, and the false returns
                // leave display to Glide.
                ImageLoader2.getRequestManager(mContext)
                        .load(item.getSmall_Cover_url())
                        .placeholder(R.mipmap.video_default)
                        .override(DensityUtils.dp2px(mContext, 132.0f), DensityUtils.dp2px(mContext, 74.0f))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                ReportRequests.sendReport(mContext,
                                        ReportRequests.typeTwo, item.getAvid(), item.getSmall_Cover_url());
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into((ImageView) holder.getView(R.id.iv_cover));
                break;
        }


    }

    /**
     * Renders the first returned express view and puts it into ad_container after clearing what
     * the container held, so one ad shows per container. The callback's list parameter shadows the
     * adapter's mData, and onFailure leaves the container unchanged.
     */
    private void loadExpressAd(BaseViewHolder holder, String posId) {
        AdManager.getInstance().loadNativeAd(mContext, posId, new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded(boolean isExpress, List<NativeExpressADView> mData) {
                NativeExpressADView adView = mData.get(0);
                adView.render();
                FrameLayout fl_ad = holder.getView(R.id.ad_container);
                AdManager.clearExpressAds(fl_ad);
                fl_ad.addView(adView);

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Creates a TTAdNative on every bind and requests a 132 by 85 feed slot for csjPosId; an error
     * only writes a log line.
     */
    private void loadCsjAd(BaseViewHolder holder, String csjPosId) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        int width = 132;
        int height = 85;

        mTTAdNative.loadFeedAd(AdCodeHelper.buildAdSlot(csjPosId, width, height), new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: loadFeedAd===" + code + message);

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty result leaves the row with the cleared picture and whatever
                // texts it last held.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                TTFeedAd ad = ads.get(0);


                // Only the first image of the first ad is used, and only when the SDK marks it
                // valid.
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        ImageLoader2.getRequestManager(mContext)
                                .load(image.getImageUrl())
                                .into((ImageView) holder.getView(R.id.iv_ad_pic));
                    }
                }


                // The whole item view is registered as both click view and creative view, so a tap
                // anywhere on the row is handled by the ad SDK; the interaction callbacks below
                // are left empty.
                List<View> clickViews = new ArrayList<>(); //可点击的view
                clickViews.add(holder.itemView);

                List<View> creativeViews = new ArrayList<>();//可点击的view
                creativeViews.add(holder.itemView);

                ad.registerViewForInteraction((ViewGroup) holder.itemView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                    }
                });
                holder.setText(R.id.tv_ad_desc, ad.getDescription());
                holder.setText(R.id.tv_ad_title, ad.getTitle());
            }
        });
    }

    /**
     * Hands the image view and position id to AdLoader, which does the loading; every listener
     * callback here is empty.
     */
    private void loadSelfAd(String adPosId, ImageView ivSelfAd) {
        AdLoader.loadAd(mContext, adPosId, ivSelfAd, new AdLoader.AdListener() {
            @Override
            public void onAdReady() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onImageLoaded() {


            }

            @Override
            public void onAdHandled() {

            }

            @Override
            public void onError() {

            }
        });
    }

    public void openLoadAnimationFrom(int animationType, int startPosition) {
        // The threshold is set before enabling the animation, so the rows that bind next compare
        // against the new value.
        this.startPosition = startPosition;
        super.openLoadAnimation(animationType);
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int position) {
        this.startPosition = position;
    }
}
