/*
 * Binds a video feed list that mixes two row types: ad rows (type 1) and video rows (type 2). For
 * an ad row, convert builds a placement key from listType and the item's first-ad flag, then asks
 * AdPlatformChooser for a source. It shows only that source's views and starts one asynchronous
 * load. Each load puts a fresh token object on ad_container, and its callback writes to the holder
 * only while that token is still there, so a recycled holder ignores late results. For a video
 * row, convert sets the card style, the counts and the collect icon, redraws the cover block only
 * when needed, and sets up a muted, looping preview player for VIP items that have a preview URL.
 */
package com.synofen.app.ui.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bytedance.sdk.openadsdk.AdSlot;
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
import com.synofen.app.widget.WorkLockedView;
import com.synofen.app.widget.gsyvideo.VipVideoPreviewPlayer;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.AdData;

import java.util.ArrayList;
import java.util.List;

import app.util.AdCodeHelper;
import app.util.AdManager;
import app.core.ImageLoader2;
import app.util.ScreenUtils;
import app.util.NumberFormatUtils;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import app.ads.helper.AdPlatformChooser;
import app.ads.helper.ReportRequests;
import app.ads.helper.SelfAdLoader;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class NewVideoListAdapter extends BaseMultiItemQuickAdapter<VideoBean, BaseViewHolder> {
    public static final String TAG = "NewVideoListAdapter";
    /**
     * When true, video rows get 14dp side and bottom padding and 8dp card corners; when false they
     * sit flush with square corners. It is read on each bind, so a change shows only after the
     * rows are rebound.
     */
    public boolean roundedCards;
    /**
     * Holds the client from the most recent successful loadSogouAd result, whichever holder that
     * result was for; nothing else in this adapter reads it.
     */
    public AdClient adClient;
    /**
     * 0 selects the VIDEO_LIST placement keys and ids; any other value selects the HOT ones, both
     * for the chooser key and for each platform's id.
     */
    public int listType;
    /**
     * Rows with an index below this value skip the load animation; the default 0 lets every row
     * animate.
     */
    public int animStartPosition;

    /**
     * Starts with no data; items of type 1 inflate the ad layout and items of type 2 the video
     * layout, and convert binds nothing for any other type.
     */
    public NewVideoListAdapter(int listType) {
        super(null);
        addItemType(1, R.layout.item_video_list_ad);
        addItemType(2, R.layout.item_video_list);
        this.listType = listType;
    }

    @Override
    public void startAnim(Animator anim, int index) {
        // Example: with animStartPosition 5, rows 0 to 4 appear without the animation and rows
        // from 5 on animate.
        if (index < animStartPosition) return;
        super.startAnim(anim, index);
    }

    /**
     * 从index=animStartPosition开始加载
     */
    public void openLoadAnimationFrom(int animationType, int animStartPosition) {
        // Set before the animation is enabled, so the first rows that could animate already
        // respect the start index.
        this.animStartPosition = animStartPosition;
        super.openLoadAnimation(animationType);
    }

    public int getAnimStartPosition() {
        return animStartPosition;
    }

    public void setAnimStartPosition(int animStartPosition) {
        this.animStartPosition = animStartPosition;
    }

    /**
     * @param roundedCards 上下左右贴边还是有间距
     */
    public void setRoundedCards(boolean roundedCards) {
        this.roundedCards = roundedCards;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Drops the result of an ad load started by an earlier bind of this holder.
                helper.getView(R.id.ad_container).setTag(R.id.ad_container, null);
                // Four placement keys: main list or hot list, each with its own key for the first
                // ad.
                String posId;
                if (listType == 0) {
                    posId = item.isFirstAD() ? "VIDEO_LIST_FIRST" : "VIDEO_LIST";
                } else {
                    posId = item.isFirstAD() ? "VIDEO_LIST_HOT_FIRST" : "VIDEO_LIST_HOT";
                }
                // 1 is the self-served image, 3 the sougou container, 4 the bytedance feed
                // container, and any other value falls through to loadQqAd. Every branch sets the
                // visibility of all four ad views because the holder may have shown another source
                // before.
                int adSource = AdPlatformChooser.chooseAdPlatform(posId);
                if (adSource == 1) {
                    // Sizes the image to screen width at 375:225 before loading; for example, a
                    // 1080 px screen gives a factor of 2.88 and a height of 648 px.
                    setAspectSize(helper.getView(R.id.iv_self_ad), 375, 225);
                    helper.getView(R.id.ll_csj_container).setVisibility(View.GONE);
                    helper.getView(R.id.ll_sougou_container).setVisibility(View.GONE);
                    helper.getView(R.id.ad_container).setVisibility(View.GONE);
                    ImageView imageView = helper.getView(R.id.iv_self_ad);
                    // Clears the old picture so a reused holder shows nothing until the new ad
                    // arrives.
                    imageView.setImageResource(0);
                    imageView.setVisibility(View.VISIBLE);
                    /** 自有广告加载 */
                    loadSelfAd(posId, imageView);
                } else if (adSource == 3) {
                    final View sogouContainer = helper.getView(R.id.ll_sougou_container);
                    // 设置搜狗广告容器的宽高
                    ViewGroup.LayoutParams params = sogouContainer.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    sogouContainer.setLayoutParams(params);

                    TextView mSogouAdDesc = helper.getView(R.id.tv_name);
                    // Caps the description width at 69% of the screen, e.g. 1080 px gives 745 px.
                    mSogouAdDesc.setMaxWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.69));
                    helper.getView(R.id.ll_sougou_container).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_csj_container).setVisibility(View.GONE);
                    helper.getView(R.id.ad_container).setVisibility(View.GONE);
                    helper.getView(R.id.iv_self_ad).setVisibility(View.GONE);
                    helper.setImageResource(R.id.iv_logo, R.mipmap.sogou_logo);
                    //搜狗信息流广告加载
                    loadSogouAd(helper);
                } else if (adSource == 4) {
                    ImageView imageView = helper.getView(R.id.iv_ad_pic);
                    // Clears the previous ad picture before the new one loads.
                    imageView.setImageBitmap(null);
                    helper.getView(R.id.ll_sougou_container).setVisibility(View.GONE);
                    helper.getView(R.id.iv_self_ad).setVisibility(View.GONE);
                    helper.getView(R.id.ad_container).setVisibility(View.GONE);
                    // On a 1080 px screen the picture area becomes 607 px tall (211 × 2.88 =
                    // 607.68, truncated).
                    setAspectSize(helper.getView(R.id.rl_csj_pic), 375, 211);
                    helper.getView(R.id.ll_csj_container).setVisibility(View.VISIBLE);
                    //穿山甲信息流广告加载
                    loadCsjAd(helper, item.isFirstAD());
                } else {
                    // The container is kept INVISIBLE rather than GONE, so it still takes its
                    // 540:395 size (1080 × 790 px on a 1080 px screen) while the express ad view
                    // shows in ad_container.
                    setAspectSize(helper.getView(R.id.ll_sougou_container), 540, 395);
                    helper.getView(R.id.ll_csj_container).setVisibility(View.GONE);
                    helper.getView(R.id.ll_sougou_container).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.ad_container).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_self_ad).setVisibility(View.GONE);
                    //qq信息流广告加载
                    loadQqAd(helper, item.isFirstAD());
                }
                break;
            case 2:
                // Both branches set padding and radius because a reused holder may still carry the
                // other style.
                if (roundedCards) {
                    // 左右和底部 14dp 的间距
                    helper.itemView.setPadding(ScreenUtils.dp2px(14), 0,
                            ScreenUtils.dp2px(14), ScreenUtils.dp2px(14));
                    CardView cardView = helper.getView(R.id.cardView);
                    cardView.setRadius(ScreenUtils.dp2px(8));
                } else {
                    helper.itemView.setPadding(0, 0, 0, 0);
                    CardView cardView = helper.getView(R.id.cardView);
                    cardView.setRadius(0);
                }

                // 播放数 收藏数 评论数
                helper.setText(R.id.tv_see, NumberFormatUtils.formatWanOrBlank(item.getClick_num()))
                        .setText(R.id.tv_collect, item.getCollect_num() == 0 ? "收藏" : NumberFormatUtils.formatWanOrBlank(item.getCollect_num()))
                        .setText(R.id.tv_comment, item.getComment_num() == 0 ? "0" : NumberFormatUtils.formatWanOrBlank(item.getComment_num()));
                // noPlay marks an item with zero clicks; the cover block below then leaves tv_see
                // out of its visibility call.
                boolean noPlay = false;
                if (item.getClick_num() == 0) {
                    noPlay = true;
                }
                String num = NumberFormatUtils.formatWanOrBlank(item.getClick_num());
                helper.setText(R.id.tv_see, num);
                // The collect icon is set on every bind, outside the cover block, so a collect
                // toggle shows even on a count-only refresh.
                if (item.isCollected()) {
                    helper.setImageResource(R.id.iv_collect, R.drawable.ic_video_collected);
                } else {
                    helper.setImageResource(R.id.iv_collect, R.drawable.ic_video_uncollected);
                }

                // A count-only refresh clears the flag so the cover block is skipped, unless this
                // holder last drew another item; the flag is then set again.
                View coverIv = helper.getView(R.id.video_cover_iv);
                // The tag is compared by reference, so a different VideoBean object holding the
                // same data still counts as a new item and gets redrawn.
                if (item.isShouldNotifyImg() || coverIv.getTag(R.id.video_cover_iv) != item) {
                    coverIv.setTag(R.id.video_cover_iv, item);
                    // 图片部分可见
                    helper.getView(R.id.iv_video_big_play).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_duration).setVisibility(View.VISIBLE);

                    if (!noPlay) {
                        helper.getView(R.id.tv_see).setVisibility(View.VISIBLE);
                    }

                    // The big play icon is hidden for items that need points, while tv_duration
                    // stays visible.
                    helper.setVisible(R.id.iv_video_big_play, !item.isNeedJifen());
                    helper.setText(R.id.tv_duration, item.getVideo_duration());  //时长

                    //设置标题;
                    helper.setText(R.id.tv_title, item.getTitle());
                    helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                    WorkLockedView lockedView = helper.getView(R.id.lock_view);
                    // VIP items show the VIP badge and no lock view; other items show the points
                    // logo only when jifenState is 1, and lockedView configures itself from the
                    // avid and the points state.
                    if (item.getIs_vip() == 1) {
                        helper.setVisible(R.id.iv_vip, true);
                        helper.setVisible(R.id.iv_logo_points, false);
                        lockedView.setVisibility(View.GONE);
                    } else {
                        helper.setVisible(R.id.iv_logo_points, item.getJifenState() == 1);
                        helper.setVisible(R.id.iv_vip, false);
                        // 解锁后刷新对应条目的图片
                        lockedView.setNotifyListener(avid -> {
                            // findPositionByAvid returns a data index, so the header count is
                            // added to get the adapter position; setting the flag first makes that
                            // rebind redraw the cover block.
                            int position = findPositionByAvid(avid);
                            if (position > -1) {
                                getItem(position).setShouldNotifyImg(true);
                                notifyItemChanged(position + getHeaderLayoutCount());
                            }
                        });
                        lockedView.configureBasic(item.getAvid(), false, item.isNeedJifen(), item.getNeedJifen());
                    }

                    // Items that need points get a tint over the cover, and 0 leaves it
                    // transparent; the shades are hidden for those same items.
                    lockedView.setBackgroundColor(item.isNeedJifen() ? ContextCompat.getColor(mContext, R.color.color_4d000000) : 0);
                    final ImageView videoCoverIv = helper.getView(R.id.video_cover_iv);
                    helper.setVisible(R.id.iv_top_shade, !item.isNeedJifen());
                    helper.setVisible(R.id.rl_shade, !item.isNeedJifen());
                    // Loads the large cover with the default placeholder; a failed load sends a
                    // report with the item's avid and cover URL.
                    ImageLoader2.getRequestManager(mContext)
                            .load(item.getLarge_Cover_url())
                            .placeholder(R.mipmap.video_default)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    ReportRequests.sendReport(mContext, ReportRequests.typeTwo, item.getAvid(), item.getLarge_Cover_url());
                                    // Returning false lets Glide continue its normal failure
                                    // handling on the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false lets Glide set the drawable into the view.
                                    return false;
                                }
                            })
                            .into((ImageView) helper.getView(R.id.video_cover_iv));
                } else {
                    // This holder already shows the item's cover, title and lock state.
                    item.setShouldNotifyImg(true);
                }

                VipVideoPreviewPlayer vpVip = helper.getView(R.id.vp_vip);

                // The preview runs only for VIP items with a non-empty preview URL; otherwise the
                // player is hidden so a reused holder doesn't keep an old preview.
                if (item.getIs_vip() == 1 && !TextUtils.isEmpty(item.getVideo_view_url())) {
                    vpVip.setPreviewUrl(item.getVideo_view_url());
                    GSYVideoType.setShowType(4);
                    GSYVideoManager.instance().setLogLevel(8);
                    // The play tag and the adapter position are what GSYVideoManager uses to tie
                    // playback to this row. The player is made visible in onPrepared and hidden
                    // again on error or on completion.
                    new GSYVideoOptionBuilder()
                            .setIsTouchWiget(false)
                            .setUrl(item.getVideo_view_url())
                            .setSetUpLazy(true)
                            .setCacheWithPlay(true)
                            .setRotateViewAuto(true)
                            .setPlayTag(TAG)
                            .setIsTouchWiget(false)
                            .setLooping(true)
                            .setPlayPosition(helper.getAdapterPosition())
                            .setNeedLockFull(false)
                            .setThumbPlay(false)
                            .setVideoAllCallBack(new GSYSampleCallBack() {

                                @Override
                                public void onPlayError(String tag, Object... objects) {
                                    super.onPlayError(tag, objects);
                                    vpVip.setVisibility(View.GONE);
                                    Log.e(TAG, "onPlayError objects-->" + objects);
                                }

                                @Override
                                public void onPrepared(String tag, Object... objects) {
                                    super.onPrepared(tag, objects);
                                    // Mute is set on the shared manager instance, so it applies to
                                    // whatever that manager plays, not only this row.
                                    GSYVideoManager.instance().setNeedMute(true);
                                    vpVip.setVisibility(View.VISIBLE);

                                }
                            })
                            .build(vpVip);

                    vpVip.setOnVideoCompletionListener(new VipVideoPreviewPlayer.CompletionListener() {
                        @Override
                        public void onCompleted() {
                            vpVip.setVisibility(View.GONE);
                            Log.e(TAG, "onVideoCompletion");
                        }
                    });
                } else {
                    vpVip.setVisibility(View.GONE);
                }
                // These child views are registered so their taps reach the adapter's item-child
                // click listener rather than the row click.
                helper.addOnClickListener(R.id.video_cover_iv);
                helper.addOnClickListener(R.id.ll_comment);
                helper.addOnClickListener(R.id.ll_collect);
                helper.addOnClickListener(R.id.iv_dislike);
                break;
        }
    }

    /**
     * Scans the data list in order and returns the index of the first item whose avid matches,
     * skipping null items, or -1 if none matches. The index does not count header rows.
     */
    private int findPositionByAvid(int hashId) {
        for (int i = 0; i < getData().size(); i++) {
            VideoBean data = getItem(i);

            if (data != null && data.getAvid() == hashId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 自有广告
     */
    private void loadSelfAd(String posId, ImageView imageView) {
        // SelfAdLoader is given the ImageView to fill; every callback here is empty and takes no
        // action.
        SelfAdLoader.load(mContext, posId, imageView, new SelfAdLoader.Callback() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 腾讯信息流广告
     */
    private void loadQqAd(BaseViewHolder holder, boolean firstAd) {
        // Uses the same four-way choice as the placement key in convert, but reads the ids from
        // AppParams.
        String adPlaceId;
        if (listType == 0) {
            adPlaceId = firstAd ? AppParams.getVIDEO_LIST_FIRST() : AppParams.getVIDEO_LIST();
        } else {
            adPlaceId = firstAd ? AppParams.getVideoListHotFirstId() : AppParams.getVideoListHotId();
        }
        // A fresh object is made for each load; only the callback holding the object currently
        // tagged on ad_container may write, so a rebound holder drops older results.
        final Object loadToken = new Object();
        holder.getView(R.id.ad_container).setTag(R.id.ad_container, loadToken);
        AdManager.getInstance().loadNativeAd(mContext, adPlaceId, new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded(boolean isCache, List<NativeExpressADView> views) {
                // Skips results for a load that this holder no longer belongs to.
                if (holder.getView(R.id.ad_container).getTag(R.id.ad_container) != loadToken) return;
                // Only the first view in the list is used.
                NativeExpressADView view = views.get(0);
                view.render();
                FrameLayout adContainer = holder.getView(R.id.ad_container);
                AdManager.clearExpressAds(adContainer);
                adContainer.addView(view);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 搜狗信息流广告
     */
    private void loadSogouAd(BaseViewHolder holder) {
        // The token goes on ad_container even though that view is GONE in this branch; here it
        // only serves as a marker for the holder.
        final Object loadToken = new Object();
        holder.getView(R.id.ad_container).setTag(R.id.ad_container, loadToken);
        // mContext is cast to Activity, so on this path the adapter must be built with an Activity
        // context; the click handler below uses the same cast.
        AdManager.getInstance().loadFeedAd(((Activity) mContext), "YOUR_SOGOU_AD_PID", new AdManager.FeedAdCallback() {
            @Override
            public void onResult(boolean success, AdData adData, AdClient client) {
                if (!success) return;
                // 加载成功
                if (adData == null) return;
                if (holder == null) return;
                // 保存加载的sdk对象
                adClient = client;
                if (holder.getView(R.id.ad_container).getTag(R.id.ad_container) != loadToken) return;
                // 设置广告相关数据
                if (adData.getTitle().length() > 18) {
                    holder.setText(R.id.tv_describe, adData.getTitle().substring(0, 17) + "...");
                } else {
                    holder.setText(R.id.tv_describe, adData.getTitle());
                }
                // 隐藏文字部分
                holder.setVisible(R.id.tv_name, false);
                holder.setText(R.id.btn_download, "查看详情");
                // 设置广告容器点击事件
                holder.getView(R.id.ll_sougou_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adData.onAdClick(((Activity) mContext));
                    }
                });
                // 加载广告图片
                ImageLoader2.getRequestManager(mContext)
                        .load(adData.getImglist()[0])
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (resource instanceof BitmapDrawable) {
                                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                    if (bitmap != null) {
                                        // 按图片比例设置图片控件大小
                                        setAspectSizeFor(holder, bitmap.getWidth(), bitmap.getHeight());
                                    }
                                }
                                // Returning false lets Glide still set the drawable into
                                // iv_thumbs.
                                return false;
                            }
                        })
                        .into((ImageView) (holder.getView(R.id.iv_thumbs)));
            }
        });
    }

    private void setAspectSizeFor(BaseViewHolder holder, int width, int height) {
        setAspectSize(holder.getView(R.id.iv_thumbs), width, height);
    }

    /**
     * 穿山甲信息流广告
     */
    private void loadCsjAd(BaseViewHolder helper, boolean firstAd) {
        String codeId;
        if (listType == 0) {
            codeId = firstAd ? AppParams.getCSJ_VIDEO_LIST_FIRST() : AppParams.getCSJ_VIDEO_LIST();
        } else {
            codeId = firstAd ? AppParams.getCsjVideoListHotFirstId() : AppParams.getCsjVideoListHotId();
        }
        // The slot asks for the full screen width and a 375:211 height, both converted from px to
        // dp; for example, 1080 px gives 1080 × 211 / 375 = 607 px in integer arithmetic before
        // the conversion.
        AdSlot adSlot = AdCodeHelper.buildAdSlot(codeId,
                ScreenUtils.px2dp(ScreenUtils.getScreenWidth(mContext)),
                ScreenUtils.px2dp(ScreenUtils.getScreenWidth(mContext) * 211 / 375));

        final Object loadToken = new Object();
        helper.getView(R.id.ad_container).setTag(R.id.ad_container, loadToken);
        // A new loader is created on each bind.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are only logged; the picture stays cleared, as convert left it.
                Log.e(TAG, "onError: loadFeedAd===" + code + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // Empty results, and results for a holder that has since been rebound, are
                // dropped.
                if (ads == null || ads.isEmpty()) return;
                if (helper.getView(R.id.ad_container).getTag(R.id.ad_container) != loadToken) return;
                // Only the first ad is used; its picture loads only when a first image exists and
                // reports itself valid.
                TTNativeAd ad = ads.get(0);
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        //显示图片
                        ImageLoader2.getRequestManager(mContext)
                                .load(image.getImageUrl())
                                .into((ImageView) helper.getView(R.id.iv_ad_pic));
                    }
                }
                // The whole row is registered as both the click view and the creative view, so
                // taps anywhere on the row go to the ad SDK; the listener callbacks take no
                // action.
                List<View> clickViews = new ArrayList<>();
                clickViews.add(helper.itemView);
                List<View> creativeViews = new ArrayList<>();
                creativeViews.add(helper.itemView);
                ad.registerViewForInteraction((ViewGroup) helper.itemView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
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
                // The description and title are set even when no valid image was found.
                helper.setText(R.id.tv_ad_desc, ad.getDescription());
                helper.setText(R.id.tv_ad_title, ad.getTitle());
            }
        });
    }

    /**
     * 设置控件宽为屏幕宽度,高按给定宽高比例计算
     */
    private void setAspectSize(View v, int ratioWidth, int ratioHeight) {
        // The width becomes the screen width and the height scales by screenWidth / ratioWidth,
        // truncated; e.g. 1080 px with 540:395 gives a factor of 2.0 and 790 px. The view must
        // already have layout params.
        ViewGroup.LayoutParams params = v.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        float factor= (float) screenWidth / (float) ratioWidth;
        int viewHeight= (int) (ratioHeight*factor);
        params.height = viewHeight;
        params.width = screenWidth;
        v.setLayoutParams(params);
    }

}
