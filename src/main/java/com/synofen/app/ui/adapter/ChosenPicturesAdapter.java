/*
 * Shows a grid of at most nine pictures, each loaded from a shared URL prefix plus the item path.
 * Positions below loadLimit load normally, while positions at or above it load through a custom
 * target that blurs the picture and shows a mask. When there are more than nine pictures, the
 * ninth cell carries a "+N" count of the rest. A per-bind token stored as a view tag lets the
 * asynchronous callbacks ignore results meant for an earlier binding of a recycled view.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;

import app.core.ImageLoader2;

import java.util.List;

import jp.wasabeef.blurry.Blurry;

import user.session.AppPrefs;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;


public class ChosenPicturesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Number of leading positions shown unblurred. For example, with loadLimit 3, positions 0 to 2
     * are sharp and positions 3 to 8 are blurred.
     */
    public final int loadLimit;
    /**
     * Read once when the adapter is created, so later changes to the stored prefix are not picked
     * up unless this field is reassigned.
     */
    public String urlPrefix = AppPrefs.getUserBackUrlPre();

    public ChosenPicturesAdapter(@Nullable List<String> data, int loadLimit) {
        super(R.layout.item_chosen_pictures, data);
        this.loadLimit = loadLimit;
    }

    @Override
    public int getItemCount() {
        // Caps the visible cells at nine whatever the list size; the remainder is reported only by
        // the counter on position 8.
        return Math.min(9, getData().size());
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        final ImageView imageView = helper.getView(R.id.iv_pic);
        // Marks the current binding so results from an earlier binding of this view are dropped
        final Object bindToken = new Object();
        imageView.setTag(R.id.iv_pic, bindToken);
        if (helper.getAdapterPosition() < loadLimit) {
            ImageLoader2.getRequestManager(mContext)
                    .load(urlPrefix + item)
                    .error(R.mipmap.photo_default)
                    .into(imageView);
            helper.setVisible(R.id.view_mask, false);
        } else {
            // Pictures beyond the limit are shown blurred under the mask
            ImageLoader2.getRequestManager(mContext).clear(imageView);
            ImageLoader2.getRequestManager(mContext)
                    .load(urlPrefix + item)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load sets the fallback image only if the view has not been
                            // rebound since this load started.
                            if (imageView != null && imageView.getTag(R.id.iv_pic) == bindToken) {
                                imageView.setImageResource(R.mipmap.photo_default);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                            if (imageView == null || imageView.getTag(R.id.iv_pic) != bindToken) {
                                return;
                            }

                            if (resource instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                if (bitmap != null) {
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
                    });
            helper.setVisible(R.id.view_mask, true);
        }

        // The last visible cell shows how many pictures are not listed
        final TextView moreNumTv = helper.getView(R.id.tv_more_num);
        // Example: with 12 pictures, position 8 shows "+3". The mask is shown there even when
        // position 8 is below loadLimit.
        if (helper.getAdapterPosition() == 8 && getData().size() > 9) {
            moreNumTv.setText("+" + (getData().size() - 9));
            moreNumTv.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.view_mask, true);
        } else {
            moreNumTv.setVisibility(View.GONE);
        }
    }

}
