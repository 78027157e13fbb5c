/*
 * Shows picture-set browsing history with covers scaled to half the screen width. For users who
 * are not VIP viewing VIP content, the cover goes into a custom target, gets blurred and is
 * covered by a lock view. Otherwise Glide loads it straight into the ImageView. Both paths report
 * failed loads through ReportRequests. The load animation can be limited to positions from
 * animStartPosition onward, so earlier rows don't animate.
 */
package com.synofen.app.ui.adapter;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.PicHistoryResponse;

import jp.wasabeef.blurry.Blurry;

import user.session.AppPrefs;

import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.core.ImageLoader2;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.transition.Transition;

import app.ads.helper.ReportRequests;

import com.bumptech.glide.request.RequestListener;

public class PicBrowserHistoryAdapter extends BaseQuickAdapter<PicHistoryResponse.PicHistory, BaseViewHolder> {
    public PicBrowserHistoryAdapter() {
        super(R.layout.item_collection_pic, null);
    }

    /**
     * startAnim skips any index below this value, and the default of 0 lets every item animate.
     */
    public int animStartPosition;

    @Override
    public void startAnim(Animator anim, int index) {
        if (index < animStartPosition) {
            return;
        }
        super.startAnim(anim, index);
    }

    /**
     * The start position is stored before the animation is enabled, so the very next binds already
     * respect it.
     */
    public void openAnimFrom(int animationType, int startPosition) {
        animStartPosition = startPosition;
        super.openLoadAnimation(animationType);
    }

    public int getAnimStartPosition() {
        return animStartPosition;
    }

    public void setAnimStartPosition(int startPosition) {
        animStartPosition = startPosition;
    }

    /**
     * The width is half the screen width minus 15dp, and the height is scaled by the same ratio to
     * keep the aspect. For example, a 1080 px screen at density 3 gives 540 − 45 = 495 px, and a
     * 1000×1500 cover then gets ratio 0.495 and a height of 742.
     */
    private int[] layoutThumb(BaseViewHolder helper, PicHistoryResponse.PicHistory item) {
        View view = helper.getView(R.id.iv_thumb);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int realHeight = item.getCoverHeight();
        int realWidth = item.getCoverWidth();
        int limitWidth = ScreenUtils.getScreenWidth(mContext) / 2 - DensityUtils.dp2px(mContext, 15.0F);
        float ratio = limitWidth / (float) realWidth;
        layoutParams.height = (int) (realHeight * ratio);
        layoutParams.width = limitWidth;
        helper.getView(R.id.iv_thumb).setLayoutParams(layoutParams);
        return new int[]{layoutParams.width, layoutParams.height};
    }

    @Override
    public void convert(final BaseViewHolder helper, final PicHistoryResponse.PicHistory item) {

        if(item==null){
            return;
        }

        layoutThumb(helper, item);

        // A cover is locked only when the user is not VIP and the item asks for VIP display.
        final boolean vipContent = !AppPrefs.isMmVipState() && item.showVip();

        final ImageView thumb = helper.getView(R.id.iv_thumb);

        final String coverUrl = item.getSmallCoverUrl();
        // The blur target is kept in the view's tag under the iv_thumb id. Clearing it first
        // cancels a load started for a previous item, so it cannot blur a stale cover into this
        // recycled view.
        Object pendingTarget = thumb.getTag(R.id.iv_thumb);
        if (pendingTarget instanceof Target) {
            ImageLoader2.getRequestManager(mContext).clear((Target<?>) pendingTarget);
            thumb.setTag(R.id.iv_thumb, null);
        }
        if(vipContent){
            // This clears any request tied directly to the ImageView by an earlier unlocked bind,
            // then shows the placeholder while the blurred cover loads.
            ImageLoader2.getRequestManager(mContext).clear(thumb);
            thumb.setImageResource(R.mipmap.photo_default);
            SimpleTarget<Drawable> coverTarget = ImageLoader2.getRequestManager(mContext).load(coverUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @NonNull Transition<? super Drawable> transition) {
                            // Only bitmap drawables are blurred, with radius 6 and sampling 10.
                            // Other drawable types are shown without blur.
                            if (resource instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                if (bitmap != null) {
                                    Blurry.with(mContext).radius(6).sampling(10).from(bitmap).into(thumb);
                                }
                            } else {
                                thumb.setImageDrawable(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(@NonNull Drawable errorDrawable) {
                            ReportRequests.sendReport(mContext,ReportRequests.typeOne,item.getApid(),coverUrl);
                        }
                    });
            // The target is stored so the next bind of this view can cancel it.
            thumb.setTag(R.id.iv_thumb, coverTarget);
        }else {
            // The unlocked path ties the request to the view itself, so Glide replaces it when the
            // view is reused.
            ImageLoader2.getRequestManager(mContext).load(coverUrl)
                    .placeholder(R.mipmap.photo_default)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@NonNull GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ReportRequests.sendReport(mContext,ReportRequests.typeOne,item.getApid(),coverUrl);
                            // Returning false leaves Glide's normal failure handling in place
                            // after the report is sent.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(thumb);
        }


        helper.setText(R.id.tv_date, item.getCreateTime());
        helper.setText(R.id.tv_number, item.getPicNum() + "P");
        helper.setVisible(R.id.iv_cart, item.getHasProduct()==1);

        // tv_logo_vip marks any item flagged as VIP whatever the user's state, while lock_view
        // shows only for locked content. Taps on tv_know_vip go to the item-child click listener.
        helper.setText(R.id.tv_title, item.getTitle())
                .setVisible(R.id.tv_logo_vip, item.isVip())
                .setVisible(R.id.lock_view, vipContent)
                .addOnClickListener(R.id.tv_know_vip);

    }
}
