/*
 * Binds search-result videos into a short preview list of at most three rows, each with title,
 * view count, duration and a cover image. convert chooses one of three cover paths: VIP items get
 * a VIP badge and a plain cover, points-locked items get a lock view and a blurred cover, and the
 * rest get a plain cover. Cover load failures go to ReportRequests with the item's avid and cover
 * URL. Tapping a row opens NewVideoDetailsActivity with a copy of the whole backing list, not just
 * the visible rows, plus the tapped position.
 */
package com.synofen.app.ui.adapter;

import android.content.Intent;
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
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.ui.activity.NewVideoDetailsActivity;
import com.synofen.app.widget.WorkLockedView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import app.util.DensityUtils;
import app.core.ImageLoader2;

import app.ads.helper.ReportRequests;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import com.bumptech.glide.request.transition.Transition;


public class SearchAllVideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    public SearchAllVideoAdapter(List<VideoBean> data) {
        super(R.layout.item_search_all_video, data);
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at three. With 5 items only positions 0 to 2 are bound, with 2
        // items both are, and an empty list gives no rows.
        return Math.min(mData.size(), 3);
    }

    @Override
    public void convert(BaseViewHolder holder, VideoBean item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        TextView tvWatchCount = holder.getView(R.id.tv_count);
        // The click count is joined with a fixed text suffix, with no number formatting.
        tvWatchCount.setText(item.getClick_num() + "人看过");
        TextView tvDuration = holder.getView(R.id.tv_desc);
        tvDuration.setText(item.getVideo_duration());
        WorkLockedView workLockedView = holder.getView(R.id.pointLockView);
        ImageView imageView = holder.getView(R.id.imageView);
        // Only is_vip == 1 takes the VIP path. Any other value falls through to the points check
        // below.
        if (item.getIs_vip() == 1) {
            holder.setVisible(R.id.iv_vip, true);
            holder.setVisible(R.id.iv_logo_points, false);
            // VIP rows never use the points lock, so the view is hidden in case this holder last
            // showed a locked item.
            workLockedView.setVisibility(View.GONE);
            ImageLoader2.getRequestManager(mContext)
                    .load(item.getLarge_Cover_url())
                    .placeholder(R.mipmap.video_default)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> glideTarget, boolean isFirstResource) {
                            ReportRequests.sendReport(mContext,
                                    ReportRequests.typeTwo,
                                    item.getAvid(),
                                    item.getLarge_Cover_url());
                            // Returning false lets Glide still hand the failure to the ImageView
                            // target, so the report adds to the normal failure display and does
                            // not replace it.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> glideTarget, DataSource dataSource, boolean isFirstResource) {
                            // False lets Glide set the drawable into the ImageView itself.
                            return false;
                        }
                    })
                    .into(imageView);
        } else {
            holder.setVisible(R.id.iv_vip, false);
            // The points logo appears only when getJifenState() is exactly 1.
            holder.setVisible(R.id.iv_logo_points, item.getJifenState() == 1);
            // Refresh every row showing the video whose points state changed
            workLockedView.setNotifyListener(videoId -> {
                // The loop does not stop at the first match. If the same avid sits at indices 1
                // and 2, both rows are refreshed.
                for (int i = 0; i < mData.size(); i++) {
                    if (videoId == mData.get(i).getAvid()) {
                        notifyItemChanged(i);
                    }
                }
            });
            // isNeedJifen() picks the locked, blurred-cover path. Otherwise the cover loads
            // plainly.
            if (item.isNeedJifen()) {
                // Hands the lock view the item's avid and its required points, so it can later
                // report that video id back through the notify listener set above.
                workLockedView.configureBasic(item.getAvid(), false, true, item.getNeedJifen());
                // The decode is capped at 132 by 74 dp. At a density of 2 that is 264 by 148 px,
                // which becomes the bitmap handed to the blur.
                ImageLoader2.getRequestManager(mContext)
                        .load(item.getLarge_Cover_url())
                        .override(DensityUtils.dp2px(mContext, 132.0F), DensityUtils.dp2px(mContext, 74.0F))
                        .into(new ViewTarget<ImageView, Drawable>(imageView) {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                // No placeholder is set on this request, so this shows whatever
                                // placeholder Glide passes, if any, while the load runs.
                                imageView.setImageDrawable(placeholder);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // Only a BitmapDrawable exposes a Bitmap to blur. Any other
                                // drawable type is shown unblurred.
                                if (resource instanceof BitmapDrawable) {
                                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                    if (bitmap != null) {
                                        // async() runs the blur off the calling thread.
                                        // sampling(10) shrinks the input tenfold before the
                                        // radius-6 blur, so a 264 by 148 px cover is blurred at
                                        // about 26 by 14 px.
                                        Blurry.with(mContext)
                                                .async()
                                                .radius(6)
                                                .sampling(10)
                                                .from(bitmap).into(imageView);
                                    }
                                } else {
                                    imageView.setImageDrawable(resource);
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // Locked covers report with typeOne, while plain covers use
                                // typeTwo, so the two load paths can be told apart in reports.
                                ReportRequests.sendReport(mContext, ReportRequests.typeOne, item.getAvid(),
                                        item.getLarge_Cover_url());
                            }
                        });
            } else {
                // Non-locked, non-VIP rows hide the lock view so a recycled holder does not keep a
                // stale lock.
                workLockedView.setVisibility(View.GONE);
                ImageLoader2.getRequestManager(mContext)
                        .load(item.getLarge_Cover_url())
                        .placeholder(R.mipmap.video_default)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> glideTarget, boolean isFirstResource) {
                                ReportRequests.sendReport(mContext, ReportRequests.typeTwo, item.getAvid(),
                                        item.getLarge_Cover_url());
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> glideTarget, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imageView);
            }
        }
        // The listener is set again on every bind and replaces the one from the holder's previous
        // item.
        holder.itemView.setOnClickListener(v -> {
            // The copy gives the intent its own ArrayList, so later changes to mData do not alter
            // the list the detail screen receives.
            ArrayList<VideoBean> videoBeans = new ArrayList<>(mData);
            Intent intent = new Intent(mContext, NewVideoDetailsActivity.class);
            intent.putExtra("subtype", 6);
            intent.putExtra("video_list", videoBeans);
            // The position is read at click time rather than bind time, so it follows moves. It
            // can be -1 (NO_POSITION) if the row is being removed.
            intent.putExtra("video_position", holder.getAdapterPosition());
            mContext.startActivity(intent);
        });
    }
}
