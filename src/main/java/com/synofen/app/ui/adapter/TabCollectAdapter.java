/*
 * Binds a grid of collected entries with edit-mode check marks, VIP badges and a lock overlay;
 * collectionType 1 and 3 use the picture cover and apid, and type 2 uses the video cover and avid.
 * convert first decides whether the entry is blurred. A VIP entry of type 2 is never blurred; any
 * other entry blurs when the user lacks the VIP state and the item asks for VIP. That flag blanks
 * the title, configures the lock view and steers loadCover into a blurred or a plain load. Clicks
 * and long clicks on the cover and the overlay go to the adapter's child listeners.
 */
package com.synofen.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.CollectBean;
import com.synofen.app.widget.WorkLockedView;

import jp.wasabeef.blurry.Blurry;

import user.session.AppPrefs;

import app.core.ImageLoader2;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.transition.Transition;

import app.ads.helper.ReportRequests;

public class TabCollectAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {
    public CheckListener listener;

    public CheckListener getListener() {
        return listener;
    }

    public void setListener(CheckListener listener) {
        this.listener = listener;
    }

    public interface CheckListener {
        void onCheckChanged(int position, boolean isChecked);
    }

    public TabCollectAdapter() {
        super(R.layout.item_tab_collection, null);
    }

    @Override
    public void convert(BaseViewHolder helper, CollectBean item) {

        ImageView iv_pic = helper.getView(R.id.iv_collect);
        WorkLockedView workLockedView = helper.getView(R.id.lock_view);

        // The initial true is always overwritten by one of the two branches below.
        boolean isBlur = true;
        if (item.isVip() && item.getCollectionType() == 2) {
            //是vip视频
            workLockedView.setVisibility(View.GONE);
            isBlur = false;
        } else {
            //非vip视频
            isBlur = !AppPrefs.isMmVipState() && item.showVip();
            workLockedView.configureBasic(0, isBlur, false, 0);
            TextView knowVipText = workLockedView.getKnowVipText();
            // When the lock view's VIP text is visible, it is relabelled with the renewal prompt.
            if (knowVipText != null && knowVipText.getVisibility() == View.VISIBLE) {
                knowVipText.setText("续费VIP");
            }
        }
        // Blurred entries show an empty title.
        helper.setText(R.id.tv_title, isBlur ? "" : item.getTitle());
        // Any other collectionType loads no cover and leaves the check, shade and badge views as
        // the recycled holder had them.
        switch (item.getCollectionType()) {
            case 1:
            case 3:
                helper.setVisible(R.id.iv_video, false);
                // In edit mode the check icon shows, and checked rows also get the shade and the
                // selected icon. Outside edit mode both views are hidden, so no stale check
                // survives recycling.
                if (item.isEdit()) {
                    helper.setVisible(R.id.iv_check, true);
                    if (item.isChecked()) {
                        helper.setVisible(R.id.iv_select_shade, true);
                        helper.setImageResource(R.id.iv_check, R.mipmap.icon_ct_chioce_s);
                    } else {
                        helper.setVisible(R.id.iv_select_shade, false);
                        helper.setImageResource(R.id.iv_check, R.mipmap.icon_ct_chioce_n);
                    }
                } else {
                    helper.setVisible(R.id.iv_check, false);
                    helper.setVisible(R.id.iv_select_shade, false);
                }
                // For picture entries the VIP logo needs both a VIP user and a VIP item.
                if (!AppPrefs.isMmVipState() || !item.isVip()) {
                    helper.setVisible(R.id.tv_logo_vip, false);
                } else {
                    helper.setVisible(R.id.tv_logo_vip, true);
                }
                // Picture covers report failures as typeOne with the apid.
                loadCover(item.getCollectListPicCoverUrl(), ReportRequests.typeOne, item.getApid(), isBlur, iv_pic);
                break;
            case 2:
                helper.setVisible(R.id.iv_video, true);
                if (item.isEdit()) {
                    helper.setVisible(R.id.iv_check, true);
                    if (item.isChecked()) {
                        helper.setVisible(R.id.iv_select_shade, true);
                        helper.setImageResource(R.id.iv_check, R.mipmap.icon_ct_chioce_s);
                    } else {
                        helper.setVisible(R.id.iv_select_shade, false);
                        helper.setImageResource(R.id.iv_check, R.mipmap.icon_ct_chioce_n);

                    }
                } else {
                    helper.setVisible(R.id.iv_check, false);
                    helper.setVisible(R.id.iv_select_shade, false);
                }
                // For video entries the item's VIP flag alone decides the logo.
                helper.setVisible(R.id.tv_logo_vip, item.isVip());
                // Video covers report failures as typeTwo with the avid.
                loadCover(item.getCollectListVideoCoverUrl(), ReportRequests.typeTwo, item.getAvid(), isBlur, iv_pic);
                break;

        }
        // Registering both ids lets the adapter's child click and long-click listeners receive
        // taps on the cover and on the overlay alike.
        helper.addOnClickListener(R.id.iv_collect);
        helper.addOnClickListener(R.id.lock_view);
        helper.addOnLongClickListener(R.id.iv_collect);
        helper.addOnLongClickListener(R.id.lock_view);
    }

    /**
     * Loads coverUrl into target. In both paths a failed load is reported with the given type, id
     * and URL.
     */
    private void loadCover(final String coverUrl, final int type, final int id, boolean isBlur, final ImageView target) {
        if (isBlur) {
            // The blurred path loads into a SimpleTarget, so the raw image never reaches the view.
            // Bitmap drawables are blurred asynchronously by Blurry with radius 6 and sampling 10
            // and then placed in target; other drawable kinds are set unblurred.
            ImageLoader2.getRequestManager(mContext)
                    .load(coverUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            ReportRequests.sendReport(mContext, type, id, coverUrl);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> imageTransition) {
                            if (drawable instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                // A BitmapDrawable with a null bitmap sets nothing, leaving
                                // whatever target already showed.
                                if (bitmap != null) {
                                    Blurry.with(mContext)
                                            .async()
                                            .radius(6)
                                            .sampling(10)
                                            .from(bitmap)
                                            .into(target);
                                }
                            } else {
                                target.setImageDrawable(drawable);
                            }
                        }
                    });

        } else {
            // The plain path loads straight into the view, and the false returns keep Glide's
            // default result and error handling.
            ImageLoader2.getRequestManager(mContext)
                    .load(coverUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ReportRequests.sendReport(mContext, type, id, coverUrl);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(target);

        }
    }
}
