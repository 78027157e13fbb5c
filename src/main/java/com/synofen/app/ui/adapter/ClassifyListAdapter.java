/*
 * Binds category cards. Once the thumbnail loads, the card's image, container and crop overlay are
 * resized to the thumbnail's proportions, and the card shows a title and a content count. The load
 * animation can skip positions below animStartPosition, so items before a chosen start index
 * appear without animating.
 */
package com.synofen.app.ui.adapter;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.request.ClassifyListResponseBean;

import java.util.List;

import app.util.AdManager;
import app.core.ImageLoader2;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class ClassifyListAdapter extends BaseQuickAdapter<ClassifyListResponseBean.Classify, BaseViewHolder> {
    /**
     * Items whose index is below this value skip the load animation; a value of 0 animates every
     * item.
     */
    public int animStartPosition;
    public ClassifyListAdapter(@Nullable List<ClassifyListResponseBean.Classify> data) {
        super(R.layout.item_classify, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, ClassifyListResponseBean.Classify item) {

        ImageLoader2.getRequestManager(mContext)
                .load(item.getThumbUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Size the item views to the loaded thumbnail
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            if (bitmap != null) {
                                // The same bitmap width and height drive all three views, so they
                                // share one aspect ratio. A non-bitmap drawable or a null bitmap
                                // leaves their sizes unchanged.
                                AdManager.getInstance().resizeViewToScreenWidth(helper.getView(R.id.iv_classify), bitmap.getWidth(), bitmap.getHeight(), 24, 3);
                                AdManager.getInstance().resizeViewToScreenWidth(helper.getView(R.id.rl_classify), bitmap.getWidth(), bitmap.getHeight(), 24, 3);
                                AdManager.getInstance().resizeViewToScreenWidth(helper.getView(R.id.iv_crop), bitmap.getWidth(), bitmap.getHeight(), 24, 3);
                            }
                        }
                        return false;
                    }
                })
                .placeholder(R.mipmap.pic_classify_default)
                .into(((ImageView) helper.getView(R.id.iv_classify)));

        helper.setText(R.id.tv_title, item.getLabelName());
        helper.setText(R.id.tv_num, item.getContentNum() + "套图");
    }


    @Override
    public void startAnim(Animator anim, int index) {
        // Example: after openAnimation(type, 10), items at index 0 to 9 appear without animation
        // and items from index 10 onward animate.
        if(index < animStartPosition)
            return;
        super.startAnim(anim, index);
    }


    /**
     * Sets the start index before enabling the base class's load animation, so the first animated
     * bind already sees it.
     */
    public void openAnimation(int animationType, int animStartPosition){
        this.animStartPosition = animStartPosition;
        super.openLoadAnimation(animationType);
    }


    public int getAnimStartPosition() {
        return animStartPosition;
    }

    public void setAnimStartPosition(int animStartPosition) {
        this.animStartPosition = animStartPosition;
    }
}
