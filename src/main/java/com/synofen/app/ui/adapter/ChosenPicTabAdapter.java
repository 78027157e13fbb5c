/*
 * Binds a row of picture tabs, each a square frame whose image is either loaded directly or, for
 * masked items, loaded, blurred and covered by a mask view. The selected look comes from two
 * sources: convert() uses each bean's isSelect(), while onViewAttachedToWindow() uses the
 * selectedPosition field, so both need to point at the same item. Detaching always resets a cell
 * to the unselected look. A masked cell's pending load is kept as a view tag so that a later bind
 * of the same view can cancel it.
 */
package com.synofen.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.clazz.ChosenPicTabBean;

import app.core.ImageLoader2;
import app.util.ScreenUtils;

import java.util.List;

import jp.wasabeef.blurry.Blurry;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;


public class ChosenPicTabAdapter extends BaseQuickAdapter<ChosenPicTabBean, BaseViewHolder> {
    /**
     * Adapter position that onViewAttachedToWindow() restyles as selected. It is 0 until
     * setSelectedPosition() is called, and it is independent of each bean's isSelect() flag.
     */
    public int selectedPosition;

    public ChosenPicTabAdapter(@Nullable List<ChosenPicTabBean> data) {
        super(R.layout.item_chosen_pic_tab, data);
    }


    @Override
    public void convert(BaseViewHolder helper, ChosenPicTabBean item) {
        final FrameLayout frameLayout = helper.getView(R.id.fl_root);
        final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
        // Copies the declared layout width into the height, so the frame is square whenever the
        // width is a fixed size.
        mlp.height = mlp.width;
        // Selected tabs get dp2px(10) horizontal margins and the others get dp2px(1), which spaces
        // the selected tab further from its neighbours.
        mlp.leftMargin = mlp.rightMargin = ScreenUtils.dp2px(item.isSelect() ? 10.0F : 1.0F);
        frameLayout.setLayoutParams(mlp);

        final ImageView imageView = helper.getView(R.id.iv_pic);
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        // A selected tab's image is inset by dp2px(1) on every side so the frame shows around it;
        // an unselected image fills the frame.
        final int margin = item.isSelect() ? ScreenUtils.dp2px(1.0F) : 0;
        lp.leftMargin = lp.rightMargin = lp.topMargin = lp.bottomMargin = margin;
        imageView.setLayoutParams(lp);

        // Cancels loads still running for the item this view was bound to before.
        final Object pending = imageView.getTag(R.id.iv_pic);
        if (pending instanceof SimpleTarget) {
            ImageLoader2.getRequestManager(mContext).clear((SimpleTarget<?>) pending);
            imageView.setTag(R.id.iv_pic, null);
        }
        // Also clears any request Glide attached directly to the image view, so an unmasked load
        // from the previous binding cannot land after this one.
        ImageLoader2.getRequestManager(mContext).clear(imageView);

        if (!item.isMask()) {
            // Unmasked items load straight into the view, showing the default photo on error, and
            // the mask is hidden.
            ImageLoader2.getRequestManager(mContext)
                    .load(item.getUrl())
                    .error(R.mipmap.photo_default)
                    .into(imageView);
            helper.setVisible(R.id.view_mask, false);
            return;
        }
        // Masked pictures are shown blurred under the mask
        imageView.setTag(R.id.iv_pic, ImageLoader2.getRequestManager(mContext)
                .load(item.getUrl())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (imageView != null) {
                            imageView.setImageResource(R.mipmap.photo_default);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                        if (imageView == null) {
                            return;
                        }

                        // Only bitmap-backed drawables are blurred: Blurry works asynchronously
                        // from the bitmap with radius 6 and sampling 10, then sets the result on
                        // the view. Other drawable types are shown unblurred, and a BitmapDrawable
                        // with a null bitmap leaves the view unchanged.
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
                }));
        helper.setVisible(R.id.view_mask, true);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reapplies the selected margins when the cell at selectedPosition comes back into view,
        // matching what convert() sets for a selected item. Cells at other positions keep whatever
        // the last bind or detach left.
        if (holder.getAdapterPosition() == selectedPosition) {
            final FrameLayout frameLayout = holder.getView(R.id.fl_root);
            final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
            mlp.leftMargin = mlp.rightMargin = ScreenUtils.dp2px(10.0F);
            frameLayout.setLayoutParams(mlp);

            final ImageView imageView = holder.getView(R.id.iv_pic);
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            final int margin = ScreenUtils.dp2px(1.0F);
            lp.leftMargin = lp.rightMargin = lp.topMargin = lp.bottomMargin = margin;
            imageView.setLayoutParams(lp);
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        // Resets the cell to the unselected margins before the base class runs, so a recycled view
        // does not keep the selected look; convert() or onViewAttachedToWindow() must restore it.
        final FrameLayout frameLayout = holder.getView(R.id.fl_root);
        final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
        mlp.leftMargin = mlp.rightMargin = ScreenUtils.dp2px(1.0F);
        frameLayout.setLayoutParams(mlp);

        final ImageView imageView = holder.getView(R.id.iv_pic);
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        lp.leftMargin = lp.rightMargin = lp.topMargin = lp.bottomMargin = 0;
        imageView.setLayoutParams(lp);

        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Only stores the position and redraws nothing, so cells already attached change only on their
     * next attach or bind.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

}
