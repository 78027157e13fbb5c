/*
 * Binds pictures into a two-column browse grid whose cells are about half the screen wide and as
 * tall as each picture's aspect ratio demands. In select mode the last cell is marked. In download
 * mode each picture gets a check box, and onBindViewHolder sends a "check" payload to a cheap icon
 * refresh and everything else to convert. convert sizes the cell, sets the lock overlay from VIP
 * and points state, and loads the picture either blurred through a tagged custom target or plainly
 * with a listener, reporting failed loads either way. bindDownloadCheck animates a check toggle
 * before settling on the static icon.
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
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.PicBean;
import com.synofen.app.widget.WorkLockedView;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

import jp.wasabeef.blurry.Blurry;

import user.session.AppPrefs;

import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.core.ImageLoader2;
import app.util.SvgaPlayHelper;

import com.opensource.svgaplayer.SVGACallback;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.transition.Transition;

import app.ads.helper.ReportRequests;

/**
 * 图片适配器
 */
public class MultiMapBrowseAdapter extends BaseQuickAdapter<PicBean, BaseViewHolder> {
    /**
     * Any displayMode other than MODE_SELECT takes the download path in convert.
     */
    public static final int MODE_SELECT = 0;
    public static final int MODE_DOWNLOAD = 1;
    /**
     * Items whose index is below this value skip the load animation; see startAnim.
     */
    public int animStartPosition;
    /**
     * Used only to find the cell marked in select mode: the one at layout position itemCount - 1.
     */
    public int itemCount;
    public int displayMode;

    public MultiMapBrowseAdapter(int itemCount, int displayMode) {
        super(R.layout.item_multi_map_browse, null);
        this.itemCount = itemCount;
        this.displayMode = displayMode;
    }

    @Override
    public void startAnim(Animator anim, int index) {
        if(index<animStartPosition){
            return;
        }
        super.startAnim(anim, index);
    }


    private int[] measureItem(BaseViewHolder helper, PicBean picBean) {
        //按屏幕半宽等比计算图片高度

        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.iv_multi_view).getLayoutParams();
        int h = picBean.getHeight();
        int w = picBean.getWidth();
        // Width is half the screen less 9dp, and height keeps the picture's ratio: at 1080px with
        // 9dp as 27px, sw = 540 - 27 = 513, so a 1000x1500 picture gets 1500 * 0.513 = 769px. A
        // width of 0 makes f infinite, and for a positive height the cast gives Integer.MAX_VALUE.
        int sw = ScreenUtils.getScreenWidth(mContext) / 2 - DensityUtils.dp2px(mContext, 9);
        float f = (float) sw / w;
        int destHeight = (int) (h * f);

        layoutParams.height = destHeight;
        layoutParams.width = sw;
        helper.getView(R.id.iv_multi_view).setLayoutParams(layoutParams);
        // The size is returned so the load can be overridden to exactly the cell size.
        return new int[]{sw, destHeight};


    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Positions count header views, so they are shifted to data indexes before the lookup; if
        // no item exists at that index, the bind ends.
        int index = position - getHeaderLayoutCount();
        PicBean item = getItem(index);
        if (item == null) return;

        if (payloads != null && !payloads.isEmpty()) {
            for (Object value : payloads) {
                // A "check" payload only swaps the check icon to match isSelected. Other payload
                // values change nothing, and no full rebind happens while any payload is present.
                if ("check".equals(String.valueOf(value))) {
                    int drawableId = item.isSelected() ? R.drawable.ic_multi_download_selected : R.drawable.ic_multi_download_unselected;
                    holder.setImageResource(R.id.iv_download_check, drawableId);
                }
            }
        } else {
            convert(holder, item);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, PicBean item) {
        // The selection overlay is hidden first so a recycled cell does not keep it; select mode
        // shows it again only on the last cell.
        helper.getView(R.id.iv_select).setVisibility(View.GONE);
        int[] ivWidthHeight = measureItem(helper, item);
        ViewGroup.LayoutParams lp = helper.getView(R.id.iv_multi_view).getLayoutParams();
        WorkLockedView lockView = helper.getView(R.id.lock_view);
        boolean vipLock = !AppPrefs.isMmVipState() && item.showVip();
        // vipLock needs both missing VIP state and the item's showVip; pointsLock is decided by
        // the item from the adapter position.
        boolean pointsLock = item.isPointsLockByPosition(helper.getAdapterPosition());
        switch (displayMode) {
            case MODE_SELECT:
                if (itemCount - 1 == helper.getLayoutPosition()) {
                    helper.getView(R.id.iv_select).setLayoutParams(lp);
                    helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_tick).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_select).setVisibility(View.GONE);
                    helper.getView(R.id.iv_tick).setVisibility(View.GONE);
                }
                break;
            default:
                // Points-locked pictures hide both the static and the animated check views.
                helper.setVisible(R.id.iv_download_check, !pointsLock);
                helper.setVisible(R.id.svg_download_check, !pointsLock);
                helper.setImageResource(R.id.iv_download_check,
                        item.isSelected() ? R.drawable.ic_multi_download_selected : R.drawable.ic_multi_download_unselected);
                break;
        }
        lockView.configureBasic(item.getApid(), vipLock, pointsLock, item.getNeedJifen());

        ImageView imageView = helper.getView(R.id.iv_multi_view);
        // The item is stored as a tag so the custom target below can tell whether the view still
        // shows it when the bitmap arrives.
        imageView.setTag(R.id.iv_multi_view, item);
        // Recommended, VIP-locked or points-locked pictures are blurred. The old request is
        // cleared and the placeholder is set by hand because a custom target does not manage the
        // view.
        if (item.isNeedShowRecommendYm() || vipLock || pointsLock) {
            ImageLoader2.getRequestManager(mContext).clear(imageView);
            imageView.setImageResource(R.mipmap.photo_default);
            ImageLoader2.getRequestManager(mContext)
                    .load(item.getPic_url())
                    .override(ivWidthHeight[0], ivWidthHeight[1])
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            ReportRequests.sendReportExtended(mContext, ReportRequests.typeOne, item.getApid(), item.getId(), item.getPic_url());
                            super.onLoadFailed(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // A different tag means the cell was rebound to another picture
                            // meanwhile, so this result is dropped.
                            if (imageView.getTag(R.id.iv_multi_view) != item) {
                                return;
                            }
                            if (resource instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                if (bitmap != null) {
                                    Blurry.with(mContext).async().radius(6).sampling(10).from(bitmap).into(imageView);
                                }
                            }
                        }
                    });
        } else {
            ImageLoader2.getRequestManager(mContext)
                    .load(item.getPic_url())
                    .override(ivWidthHeight[0], ivWidthHeight[1])
                    .placeholder(R.mipmap.photo_default)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ReportRequests.sendReportExtended(mContext, ReportRequests.typeOne, item.getApid(), item.getId(), item.getPic_url());
                            // Returning false lets Glide go on with its normal handling, so the
                            // listener only adds the report.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    public void openAnimWithPosition(int animation, int animStartPosition) {
        // The start position is stored before animation is turned on, so startAnim already sees
        // it.
        this.animStartPosition = animStartPosition;
        super.openLoadAnimation(animation);
    }

    public int getAnimStartPosition() {
        return animStartPosition;
    }

    public void setAnimStartPosition(int animStartPosition) {
        this.animStartPosition = animStartPosition;
    }

    /**
     * Once the animation for the new state parses, it is shown in place of the static icon. When
     * it finishes, it is hidden and the static icon for that state is shown. On a parse error
     * neither view changes.
     */
    public void bindDownloadCheck(SVGAImageView svgaImageView, ImageView imageView, boolean selected) {
        String svgName = selected ? "download_selected.svga" : "download_unselected.svga";
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                if (svgaImageView != null) {
                    svgaImageView.setVisibility(View.GONE);
                    int drawable = selected ? R.drawable.ic_multi_download_selected : R.drawable.ic_multi_download_unselected;
                    imageView.setImageResource(drawable);
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        SvgaPlayHelper.loadUrlWithListener(mContext, svgName, svgaImageView, new SvgaPlayHelper.ParseListener() {
            @Override
            public void parseSuccess() {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                    svgaImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void parseError() {

            }
        });
    }
}
