/*
 * Shows up to three article rows in the search results, each with a title, view count, picture
 * count, product and VIP or points badges, and a cover image. Locked points articles get a
 * WorkLockedView configured and a blurred cover loaded into a detached target, guarded by a
 * per-bind token on the ImageView. Unlocked articles load the cover straight into the view. In
 * both branches a failed cover load is reported through ReportRequests, and tapping a row stores
 * the whole data list in GiftCache and opens PicDetailActivity at that row's position.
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
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.widget.WorkLockedView;

import app.config.GiftCache;

import java.util.List;

import jp.wasabeef.blurry.Blurry;

import app.util.DensityUtils;
import app.core.ImageLoader2;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import app.ads.helper.ReportRequests;


public class SearchAllPicAdapter extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {
    public SearchAllPicAdapter(List<ArticleBean> models) {
        super(R.layout.item_search_all_video, models);
    }

    @Override
    public int getItemCount() {
        // Replaces the library's count, so only the first three articles become rows even if more
        // are loaded.
        return Math.min(mData.size(), 3);
    }

    @Override
    public void convert(BaseViewHolder helper, ArticleBean item) {
        helper.<TextView>getView(R.id.tv_title).setText(item.getTitle());
        helper.<TextView>getView(R.id.tv_count).setText(item.getClick_num() + "人看过");
        helper.<TextView>getView(R.id.tv_desc).setText(item.getPic_num() + "P");
        helper.setVisible(R.id.iv_cart, item.getHasProduct() == 1);
        ImageView imageView = helper.getView(R.id.imageView);
        WorkLockedView pointLockView = helper.getView(R.id.pointLockView);
        // Refresh every row showing the article whose lock state changed
        pointLockView.setNotifyListener(apid -> {
            // The listener scans all of mData, not only the three visible rows, and notifies every
            // index whose apid matches.
            List<ArticleBean> data = mData;
            for (int i = 0; i < data.size(); i++) {
                if (apid == data.get(i).getApid()) {
                    notifyItemChanged(i);
                }
            }
        });
        helper.setVisible(R.id.iv_vip, item.showVip());
        // The points logo shows only when the VIP badge is hidden and the article is a points
        // article.
        helper.setVisible(R.id.iv_logo_points, !item.showVip() && item.isPoints());


        if (item.isPointsLock()) {
            // Locked articles show a blurred cover
            pointLockView.configureBasic(item.getApid(), item.showVip(), true, item.getNeedJifen());
            // A fresh token is made on each bind, and the detached target below compares against
            // it before touching the view.
            final Object coverToken = new Object();
            imageView.setTag(R.id.imageView, coverToken);
            // Clearing cancels any earlier request aimed directly at this ImageView, but a
            // SimpleTarget is not tied to the view, which is why the token check is also needed.
            ImageLoader2.getRequestManager(mContext).clear(imageView);
            imageView.setImageResource(R.mipmap.photo_default);
            // The cover is decoded at 132 by 74 dp converted to pixels, the same size used in the
            // unlocked branch.
            ImageLoader2.getRequestManager(mContext)
                    .load(item.getSearch_Cover_url())
                    .override(DensityUtils.dp2px(mContext, 132.0F), DensityUtils.dp2px(mContext, 74.0F))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The row may have been rebound to another article meanwhile
                            if (imageView.getTag(R.id.imageView) != coverToken) {
                                return;
                            }
                            if (resource instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                if (bitmap != null) {
                                    // The bitmap is blurred off the main thread with radius 6 and
                                    // sampling 10, then written into the view; other drawable
                                    // types are shown unblurred.
                                    Blurry.with(mContext)
                                            .async()
                                            .radius(6)
                                            .sampling(10)
                                            .from(bitmap)
                                            .into(imageView);
                                }
                            } else {
                                imageView.setImageDrawable(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable placeholder) {
                            // On failure the default photo stays in place and a report is sent
                            // with the apid and cover URL.
                            ReportRequests.sendReport(mContext, ReportRequests.typeOne, item.getApid(), item.getSearch_Cover_url());
                        }
                    });
        } else {
            pointLockView.setVisibility(View.GONE);
            // Clearing the tag makes any pending locked-branch target from an earlier bind discard
            // its result.
            imageView.setTag(R.id.imageView, null);
            ImageLoader2.getRequestManager(mContext)
                    .load(item.getSearch_Cover_url())
                    .placeholder(R.mipmap.photo_default)
                    .override(DensityUtils.dp2px(mContext, 132.0F), DensityUtils.dp2px(mContext, 74.0F))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ReportRequests.sendReport(mContext, ReportRequests.typeOne, item.getApid(), item.getSearch_Cover_url());
                            // Returning false lets Glide continue its normal failure handling
                            // after the report is sent.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
        }
        helper.itemView.setOnClickListener(v -> {
            List<ArticleBean> dataArticles = getData();
            // The position is read at tap time, so it matches the row's current place in the data
            // list.
            ArticleBean dataArticle = dataArticles.get(helper.getAdapterPosition());
            // The full list, not just the three visible rows, is stored before the launch, and the
            // row position is passed as the index into it.
            GiftCache.articleList = dataArticles;
            PicDetailActivity.launch(mContext, 1, 6, helper.getAdapterPosition());
        });
    }
}
