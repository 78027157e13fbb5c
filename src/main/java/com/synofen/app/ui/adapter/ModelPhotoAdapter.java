/*
 * Binds a model's album entries, photos and videos, into rounded image tiles. convert marks each
 * binding with a fresh token and clears earlier loads, then loads the picture in one of three
 * ways. VIP-only photos are blurred behind a lock when the user lacks VIP state, other photos load
 * plainly with a grey placeholder, and videos are always blurred under a play mask. Both custom
 * targets check the token, so a late result for an earlier item is dropped.
 */
package com.synofen.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ModelIndexDynamicsResponse;

import app.core.ImageLoader2;

import jp.wasabeef.blurry.Blurry;

import user.session.AppPrefs;

import app.util.TimeFormatter;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;


/**
 * 模特相册
 */
public class ModelPhotoAdapter extends BaseQuickAdapter<ModelIndexDynamicsResponse.DynamicsBean, BaseViewHolder> {
    public ModelPhotoAdapter() {
        super(R.layout.item_model_photo);
    }

    @Override
    public void convert(BaseViewHolder helper, ModelIndexDynamicsResponse.DynamicsBean item) {
        final RoundedImageView iv_bg_model = helper.getView(R.id.iv_bg_model);
        // Marks the current binding and drops the view's own pending load, so a load started for
        // an earlier item is not applied.
        final Object bindToken = new Object();
        iv_bg_model.setTag(R.id.iv_bg_model, bindToken);
        ImageLoader2.getRequestManager(mContext).clear(iv_bg_model);
        if (item.getType() == 1) {//photo
            helper.setVisible(R.id.layout_model_mask, false);

            // A photo is locked only when its vipShow flag is 1 and the user lacks VIP state; any
            // other flag value shows it plainly.
            if (item.getVipShow() == 1 && !AppPrefs.isMmVipState()) {
                helper.setVisible(R.id.ll_vip_lock, true);
                // A custom target gets no placeholder of its own, so the grey color is set by hand
                // until the blurred bitmap arrives.
                iv_bg_model.setImageResource(R.color.color_f0f0f0);
                ImageLoader2.getRequestManager(mContext).load(AppPrefs.getYmUrlPrefixDynamicPic() + item.getPicUrl()).into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // A mismatched token means the view has been rebound to another item since
                        // this load began.
                        if (iv_bg_model.getTag(R.id.iv_bg_model) != bindToken) {
                            return;
                        }
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            if (bitmap != null) {
                                Blurry.with(mContext).async().radius(6).sampling(10).from(bitmap).into(iv_bg_model);
                            }
                        } else {
                            // A drawable that is not a bitmap is shown unblurred, since Blurry
                            // works from a bitmap here.
                            iv_bg_model.setImageDrawable(resource);
                        }
                    }
                });
            } else {
                helper.setVisible(R.id.ll_vip_lock, false);
                // Loading straight into the view lets Glide cancel and replace this request when
                // the view is rebound.
                ImageLoader2.getRequestManager(mContext)
                        .load(AppPrefs.getYmUrlPrefixDynamicPic() + item.getPicUrl())
                        .placeholder(R.color.color_f0f0f0)
                        .into(iv_bg_model);
            }
        } else {//video
            // Videos always show the mask and never the lock, whatever the VIP state.
            helper.setVisible(R.id.layout_model_mask, true);
            helper.setVisible(R.id.ll_vip_lock, false);
            iv_bg_model.setImageResource(R.color.color_f0f0f0);
            ImageLoader2.getRequestManager(mContext).load(AppPrefs.getYmUrlPrefixDynamicPic() + item.getPicUrl()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);

                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (iv_bg_model.getTag(R.id.iv_bg_model) != bindToken) {
                        return;
                    }
                    // In this branch a non-bitmap drawable is dropped and the grey color stays.
                    if (resource instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                        if (bitmap != null) {
                            Blurry.with(mContext).async().sampling(1).from(bitmap).into(iv_bg_model);
                        }
                    }
                }
            });

            helper.setText(R.id.tv_video_length, TimeFormatter.formatDuration(item.getLength()));
        }
    }
}
