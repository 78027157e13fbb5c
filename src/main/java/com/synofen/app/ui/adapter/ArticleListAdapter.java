/*
 * Binds a mixed list of ArticleBean rows in three layouts: type 1 ad rows, type 3 half-width
 * thumbnail cards and type 2 full-width cover rows. For an ad row, adPosition picks the slot ids
 * and ad key, and AdPlatformChooser then picks one of three loaders to fill the row. Each
 * asynchronous ad load stores a fresh token object as the row view's tag under R.id.ll_csj, so a
 * callback that arrives after the view was rebound sees a different tag and drops its result. Lock
 * views report an apid, which findPositionByApid turns back into a row to refresh. VIP badge
 * animations start on bind, replay on attach and stop on detach.
 */
package com.synofen.app.ui.adapter;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.support.annotation.NonNull;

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
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.widget.WorkLockedView;
import com.opensource.svgaplayer.SVGAImageView;
import com.qq.e.ads.nativ.NativeExpressADView;

import app.config.GiftCache;

import java.util.ArrayList;
import java.util.List;

import app.util.AdManager;
import app.util.DensityUtils;
import app.core.ImageLoader2;
import app.util.ImageUtils;
import app.util.ScreenUtils;
import app.util.SvgaPlayHelper;
import app.util.AdCodeHelper;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import app.ads.helper.AdLoader;
import app.ads.helper.AdPlatformChooser;
import app.ads.helper.ReportRequests;

public class ArticleListAdapter extends BaseMultiItemQuickAdapter<ArticleBean, BaseViewHolder> {

    /**
     * Position code read by the ad-row switch in convert; it must be non-null whenever an ad row
     * is bound, because a switch on a null String throws NullPointerException.
     */
    public String adPosition;
    /**
     * Read by updateVipBadge on each bind, so changing it only affects rows bound afterwards.
     */
    public boolean vipEnabled;

    /**
     * Item load animations are skipped for positions below this index; the default 0 animates
     * every row.
     */
    public int animStartIndex = 0;

    public void setAnimStartIndex(int index) { 
        animStartIndex = index; 
    }

    /**
     * With animStartIndex 10, index 5 returns without animating and index 12 animates as usual.
     */
    @Override
    public void startAnim(Animator anim, int index) {
        if (index < animStartIndex) return;   
        super.startAnim(anim, index);
    }

    /**
     * Each item's type value picks the layout to inflate, so only types 1, 2 and 3 have layouts
     * here; data is passed untyped to the library.
     */
    public ArticleListAdapter(List data, String adPosition) {
        super(data);
        this.adPosition = adPosition;

        addItemType(1, R.layout.ad_article_list_item);
        addItemType(3, R.layout.item_collection_pic);
        addItemType(2, R.layout.article_item);
    }

    /**
     * Branches on the row's view type; every branch resets the visibility of all views it shares
     * with other states, because recycled holders keep whatever an earlier bind left.
     */
    @Override
    public void convert(final BaseViewHolder helper, final ArticleBean item) {

        switch (helper.getItemViewType()) {
            case 1: {

                // Clearing the token first makes any ad load still pending for an earlier bind of
                // this view discard its result; the self-ad branch sets no new token, so late CSJ
                // or express results are ignored there too.
                helper.itemView.setTag(R.id.ll_csj, null);
                // ad key and slot ids depend on the list this adapter serves
                String adKey = "SEARCH_RESULT_LIST_AD";
                String spaceId;
                String csjSpaceId;
                // "7" and "8" use their own slot ids and ad key; "10" and any other value use the
                // search-result ids and keep the default key.
                switch (adPosition) {
                    case "7":
                        spaceId = AppParams.getPIC_LIST_NEW();
                        csjSpaceId = AppParams.getCSJ_PIC_LIST_NEW();
                        adKey = "PIC_LIST_NEW";
                        break;

                    case "8":
                        spaceId = AppParams.getPIC_LIST_HOT();
                        csjSpaceId = AppParams.getCSJ_PIC_LIST_HOT();
                        adKey = "PIC_LIST_HOT";
                        break;

                    case "10":
                        spaceId = AppParams.getSEARCH_RESULT_LIST_AD();
                        csjSpaceId = AppParams.getCSJ_SEARCH_RESULT_LIST_AD();
                        break;

                    default:
                        spaceId = AppParams.getSEARCH_RESULT_LIST_AD();
                        csjSpaceId = AppParams.getCSJ_SEARCH_RESULT_LIST_AD();
                        break;
                }


                // The platform is chosen per ad key, not per row, and is asked again on every
                // bind, so a recycled ad row can switch platform between binds.
                int platform = AdPlatformChooser.chooseAdPlatform(adKey);

                // 1: own ad image, 4: CSJ feed ad, otherwise express ad
                switch (platform) {

                    // Own ad image sized to the screen width at a 375:225 ratio; the express and
                    // CSJ containers are hidden because this holder may have shown one of them
                    // before.
                    case 1: 
                        ImageView iv_self_ad = helper.getView(R.id.iv_self_ad);
                        ImageUtils.setViewByWidth(iv_self_ad, 375, 225, ScreenUtils.getScreenWidth(mContext));

                        helper.setVisible(R.id.ad_container, false);
                        helper.setVisible(R.id.ll_csj, false);

                        View divider_top = helper.getView(R.id.divider_top);
                        divider_top.setVisibility(View.VISIBLE);

                        View divider_bottom = helper.getView(R.id.divider_bottom);
                        divider_bottom.setVisibility(View.VISIBLE);


                        iv_self_ad.setVisibility(View.VISIBLE);
                        loadSelfAd(adKey, iv_self_ad);
                        break;


                    // The picture is cleared so a recycled row does not show the previous ad's
                    // image while the new feed ad loads; if the load fails the row stays blank.
                    case 4: 
                        ImageView iv_ad_pic = helper.getView(R.id.iv_ad_pic);
                        iv_ad_pic.setImageBitmap(null);

                        helper.setVisible(R.id.ad_container, false);
                        helper.setVisible(R.id.iv_self_ad, false);

                        // Width is the screen minus 12dp; res receives the sized container's
                        // dimensions, which loadCsjFeedAd converts to dp for the ad request.
                        int width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(12.0F);

                        View rl_csj_container = helper.getView(R.id.rl_csj_container);

                        int[] res = ImageUtils.setViewByWidth(rl_csj_container, 355, 202, width);

                        // Only the CSJ branch hides the dividers; the other two branches show them
                        // again, so the visibility must be set in every branch.
                        divider_top = helper.getView(R.id.divider_top);
                        divider_top.setVisibility(View.GONE);

                        divider_bottom = helper.getView(R.id.divider_bottom);
                        divider_bottom.setVisibility(View.GONE);

                        helper.setVisible(R.id.ll_csj, true);

                        loadCsjFeedAd(helper, csjSpaceId, res);
                        break;


                    // Any platform value other than 1 or 4 falls back to the express ad container.
                    default: 
                        helper.setVisible(R.id.iv_self_ad, false);
                        helper.setVisible(R.id.ll_csj, false);

                        divider_top = helper.getView(R.id.divider_top);
                        divider_top.setVisibility(View.VISIBLE);

                        divider_bottom = helper.getView(R.id.divider_bottom);
                        divider_bottom.setVisibility(View.VISIBLE);


                        helper.setVisible(R.id.ad_container, true);
                        loadExpressAd(helper, spaceId);
                        break;

                }
            }
            break;

            case 3:

                // Sizes the thumbnail before loading, so the image request can use the same width
                // and height through override.
                final int[] size = computeThumbSize(helper, item);


                ImageView iv_logo_gdt = helper.getView(R.id.iv_thumb);
                final WorkLockedView wkLockedView = helper.getView(R.id.lock_view);

                // A points-locked item gets a translucent dark overlay; 0 is fully transparent and
                // clears the overlay a recycled card may have had.
                wkLockedView.setBackgroundColor(item.isPointsLock() ? ContextCompat.getColor(mContext, R.color.color_4d000000) : 0);


                // A failed cover load is reported with the item's apid and URL; returning false in
                // both callbacks leaves Glide's normal placeholder and result handling in place.
                ImageLoader2.with(mContext)
                        .load(item.getSmall_Cover_url())
                        .override(size[0], size[1])
                        .placeholder(R.mipmap.photo_default)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@NonNull GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                ReportRequests.sendReport(mContext, ReportRequests.typeOne, item.getApid(), item.getSmall_Cover_url());
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(iv_logo_gdt);


                // The picture count is shown with a P suffix, so 12 pictures read "12P".
                helper.setVisible(R.id.tv_date, false)
                        .setText(R.id.tv_number, item.getPic_num() + "P")
                        .setText(R.id.tv_title, item.getTitle());


                helper.getView(R.id.iv_select_state).setVisibility(View.GONE);


                wkLockedView.configureWithStyle(item.getApid(), false, item.isPointsLock(), item.getNeedJifen(), item.getSource());

                // The position is looked up when the lock view calls back, not captured at bind
                // time, so it is still right after the list changes. findPositionByApid counts
                // data items only, so the header count is added: with one header, data index 3
                // refreshes adapter position 4.
                wkLockedView.setNotifyListener(apid -> {
                    int pos = findPositionByApid(apid);
                    if (pos > -1) {
                        notifyItemChanged(pos + getHeaderLayoutCount());
                    }
                });


                // The points logo shows only when the VIP logo does not, so at most one of the two
                // is visible.
                helper.setVisible(R.id.tv_logo_vip, item.showVip());
                helper.setVisible(R.id.iv_logo_points, !item.showVip() && item.isPoints());
                helper.setVisible(R.id.iv_cart, item.getHasProduct() == 1);
                // Lock view clicks go to the adapter's child-click listener instead of the row's
                // item click.
                helper.addOnClickListener(R.id.lock_view);

                SVGAImageView sivVip = helper.getView(R.id.siv_vip_new);
                updateVipBadge(sivVip, item.getApid());

                break;


            // Full-width row: the cover view is fitted to the item's cover width and height, and
            // the large cover is loaded at that size.
            case 2:

                helper.setText(R.id.tv_num, item.getPic_num() + "P")
                        .setText(R.id.article_title, item.getTitle());


                final int[] sizes = ScreenUtils.fitViewByWidth(
                        helper.getView(R.id.article_cover),
                        item.getCover_width(),
                        item.getCover_height(),
                        0);

                final ImageView article_cover = helper.getView(R.id.article_cover);
                final WorkLockedView wk_locked_view = helper.getView(R.id.lock_view);


                wk_locked_view.configureWithStyle(item.getApid(), false, item.isPointsLock(), item.getNeedJifen(), item.getSource());

                wk_locked_view.setNotifyListener(apid -> {
                    int pos = findPositionByApid(apid);
                    if (pos > -1) {
                        notifyItemChanged(pos + getHeaderLayoutCount());
                    }
                });


                helper.addOnClickListener(R.id.lock_view);
                helper.setVisible(R.id.iv_cart, item.getHasProduct() == 1);
                helper.setVisible(R.id.tv_logo_vip, item.showVip());
                helper.setVisible(R.id.iv_logo_points, !item.showVip() && item.isPoints());

                // Same points-lock overlay as the thumbnail card, reset to transparent for
                // unlocked items.
                wk_locked_view.setBackgroundColor(item.isPointsLock() ? ContextCompat.getColor(mContext, R.color.color_4d000000) : 0);


                ImageLoader2.with(mContext)
                        .load(item.getLarge_Cover_url())
                        .override(sizes[0], sizes[1])
                        .placeholder(R.mipmap.photo_default)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@NonNull GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                ReportRequests.sendReport(mContext, ReportRequests.typeOne, item.getApid(), item.getLarge_Cover_url());
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(article_cover);


                SVGAImageView sivNew = helper.getView(R.id.siv_vip_new);
                updateVipBadge(sivNew, item.getApid());

                break;
        }
    }

    /**
     * Replays the badge when a row scrolls back into view; the visibility check relies on
     * updateVipBadge having hidden badges that should not show. The null check covers layouts
     * without that view.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        View v = holder.getView(R.id.siv_vip_new);
        if (v != null && v.getVisibility() == View.VISIBLE) {
            SvgaPlayHelper.loadUrlAndPlay(v.getContext(), "vip_pic_new.svga", (SVGAImageView) v);
        }
    }

    /**
     * Width is half the screen minus 15dp, and height keeps the cover's aspect ratio. With a 1080
     * px screen at density 3: w = 540 - 45 = 495, and a 600x900 cover gives h = 900 * 495 / 600 =
     * 742 after truncation. The cover width must be positive for the ratio to be finite.
     */
    private int[] computeThumbSize(BaseViewHolder helper, ArticleBean item) {
        final ViewGroup.LayoutParams lp = helper.getView(R.id.iv_thumb).getLayoutParams();
        final int height = item.getCover_height();
        final int width = item.getCover_width();
        int w = (ScreenUtils.getScreenWidth(mContext) / 2 - DensityUtils.dp2px(mContext, 15.0F));
        int h = (int) (height * ((float) w / (float) width));
        lp.height = h;
        lp.width = w;
        helper.getView(R.id.iv_thumb).setLayoutParams(lp);
        return new int[]{w, h};
    }


    /**
     * Does not refresh rows already bound; the caller has to notify the adapter for existing
     * badges to change.
     */
    public void setVipEnabled(boolean enabled) {
        this.vipEnabled = enabled;
    }

    public boolean isVipEnabled() {
        return vipEnabled;
    }

    /**
     * Shows and plays the badge only when vipEnabled is set and the apid appears in the shared
     * GiftCache.giftIdList, found by a linear scan. Otherwise any running animation is stopped and
     * the view hidden, so a recycled badge never keeps playing for the wrong item.
     */
    private void updateVipBadge(SVGAImageView imageView, int apid) {
        boolean show = false;
        List<Integer> list = GiftCache.giftIdList;
        if (vipEnabled
                && list != null
                && !list.isEmpty()) {
            for (Integer id : GiftCache.giftIdList) {
                if (apid == id) {
                    show = true;
                    break;
                }
            }
        }
        if (show) {
            SvgaPlayHelper.loadUrlAndPlay(imageView.getContext(), "vip_pic_new.svga", imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            if (imageView.isAnimating()) {
                imageView.stopAnimation(false);
            }
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops a running badge animation when its row leaves the screen; onViewAttachedToWindow plays
     * it again if the badge is still visible.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        View v = holder.getView(R.id.siv_vip_new);
        if (v != null) {
            SVGAImageView sivVip = (SVGAImageView) v;
            if (sivVip.isAnimating()) {
                sivVip.stopAnimation(false);
            }
        }
    }

    /**
     * The parameter receives the ad key from convert, not the adPosition field, and hides that
     * field inside this method. All listener callbacks are left empty.
     */
    private void loadSelfAd(String adPosition, ImageView iv_self_ad) {
        AdLoader.loadAd(mContext, adPosition, iv_self_ad, new AdLoader.AdListener() {
            @Override
            public void onImageLoaded() {

            }

            @Override
            public void onAdReady() {

            }

            @Override
            public void onAdHandled() {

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
     * The token is set before the request, so only the latest bind of this view accepts the
     * result. Sizes are converted from px to dp for the ad slot.
     */
    private void loadCsjFeedAd(final BaseViewHolder helper, String slotId, int[] res) {
        final TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        final Object token = new Object();
        helper.itemView.setTag(R.id.ll_csj, token);
        AdSlot slot = AdCodeHelper.buildAdSlot(slotId,
                ScreenUtils.px2dp(res[0]),
                ScreenUtils.px2dp(res[1]));
        ttAdNative.loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "onError: loadFeedAd===" + i + s);
            }

            @Override
            public void onFeedAdLoad(final List<TTFeedAd> list) {
                // An empty or null result is ignored, and so is a result for a view rebound since
                // the request; only the first ad in the list is used.
                if (list == null || list.isEmpty()) return;
                if (helper.itemView.getTag(R.id.ll_csj) != token) return;
                TTFeedAd ad = list.get(0);
                List<TTImage> imageList = ad.getImageList();
                imageList = ad.getImageList();
                // Only the first image is loaded, and only when the SDK marks it valid.
                if (imageList != null && !imageList.isEmpty()) {
                    TTImage image = imageList.get(0);
                    if (image != null && image.isValid()) {
                        ImageLoader2.with(mContext).load(image.getImageUrl()).into((ImageView) helper.getView(R.id.iv_ad_pic));
                    }
                }


                // The whole row view is registered as both the click view and the creative view,
                // so a tap anywhere on the row counts as an ad interaction.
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


                helper.setText(R.id.tv_ad_desc, ad.getDescription());
                helper.setText(R.id.tv_ad_title, ad.getTitle());
            }
        });
    }

    /**
     * The parameter receives the express slot id from convert, not the adPosition field. The token
     * check guards against a rebound view just as in loadCsjFeedAd.
     */
    private void loadExpressAd(BaseViewHolder helper, String adPosition) {
        final Object token = new Object();
        helper.itemView.setTag(R.id.ll_csj, token);

        AdManager.getInstance().loadNativeAd(mContext, adPosition, new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded(boolean success, List<NativeExpressADView> expressADViews) {
                if (helper.itemView.getTag(R.id.ll_csj) != token) return;

                // Only the first returned view is used; it is rendered before being added to the
                // container.
                NativeExpressADView adView = expressADViews.get(0);
                adView.render();
                FrameLayout flAd = helper.getView(R.id.ad_container);

                // Emptying the container before adding keeps at most one ad view per row across
                // repeated binds.
                AdManager.clearExpressAds(flAd);

                flAd.addView(adView);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Sizes a view to the screen width minus 12dp while keeping the given aspect ratio: on a 1080
     * px screen at density 3, w = 1044, and 355x202 gives h = 202 * 1044 / 355 = 594.
     */
    private void resizeView(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int w = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 12.0F);
        int h = (int) (height * ((float) w / (float) width));
        lp.height = h;
        lp.width = w;
        view.setLayoutParams(lp);
    }


    /**
     * Returns an index into the data list, without header offset, for the first item with this
     * apid, or -1 if none matches; each call is a linear scan.
     */
    public int findPositionByApid(int apid) {
        for (int i = 0; i < getData().size(); i++) {
            ArticleBean bean = getItem(i);
            if (bean != null && bean.getApid() == apid) return i;
        }
        return -1;
    }

    /**
     * Sets the start index before enabling the animation type, so that passing 20 animates only
     * rows at position 20 and beyond.
     */
    public void startLoadAnimation(int animationType, int startIndex) {
        this.animStartIndex = startIndex;
        super.openLoadAnimation(animationType);
    }

    public int getAnimStartIndex() {
        return animStartIndex;
    }

}
