package com.synofen.app.ui.adapter;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import b.e0_2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.request.ClassifyListResponseBean;

import java.util.List;

import app.util.AdManager;
import app.core.ImageLoader2;

import u2.f_2;

import v2.o_2;

/**
 * Category list. Each item's views are resized to the aspect of its loaded thumbnail, and the load
 * animation can be skipped for leading items.
 */
public class ClassifyListAdapter extends BaseQuickAdapter<ClassifyListResponseBean.Classify, BaseViewHolder> {
    public int animStartPosition;
    public ClassifyListAdapter(@e0_2 List<ClassifyListResponseBean.Classify> data) {
        super(R.layout.item_classify, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, ClassifyListResponseBean.Classify item) {

        ImageLoader2.getRequestManager(mContext)
                .a(item.getThumbUrl())
                .b(new f_2<Drawable>() {
                    @Override
                    public boolean a(@e0_2 GlideException e, Object model, o_2<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean a(Drawable resource, Object model, o_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Size the item views to the loaded thumbnail
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            if (bitmap != null) {
                                AdManager.getInstance().resizeView(helper.getView(R.id.iv_classify), bitmap.getWidth(), bitmap.getHeight(), 24, 3);
                                AdManager.getInstance().resizeView(helper.getView(R.id.rl_classify), bitmap.getWidth(), bitmap.getHeight(), 24, 3);
                                AdManager.getInstance().resizeView(helper.getView(R.id.iv_crop), bitmap.getWidth(), bitmap.getHeight(), 24, 3);
                            }
                        }
                        // Returning false lets Glide still place the image into iv_classify.
                        return false;
                    }
                })
                .e(R.mipmap.pic_classify_default)
                .a(((ImageView) helper.getView(R.id.iv_classify)));

        helper.setText(R.id.tv_title, item.getLabelName());
        helper.setText(R.id.tv_num, item.getContentNum() + "套图");
    }


    @Override
    public void startAnim(Animator anim, int index) {
        // Items below animStartPosition appear without animation. With a value of 20, items 0–19
        // are not animated.
        if(index < animStartPosition)
            return;
        super.startAnim(anim, index);
    }


    /**
     * The threshold is set before the animation is enabled, so the first animated bind already
     * sees it.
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
