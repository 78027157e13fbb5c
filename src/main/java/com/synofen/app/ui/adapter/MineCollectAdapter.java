/*
 * Binds each collected item into a square cell of a horizontal row, marks VIP or locked entries,
 * and loads its cover. convert sizes and spaces the cell, then chooses between the VIP badge and
 * the lock overlay. It then picks the picture or video widgets by collection type and hands the
 * cover URL to loadCover. loadCover blurs locked covers and reports failed loads with the item's
 * picture or video id.
 */
package com.synofen.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.CollectBean;

import jp.wasabeef.blurry.Blurry;

import user.session.AppPrefs;

import app.util.ScreenUtils;
import app.core.ImageLoader2;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import app.ads.helper.ReportRequests;

public class MineCollectAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {

    public MineCollectAdapter() {
        super(R.layout.item_mine_collection, null);
    }

    @Override
    public void convert(BaseViewHolder helper, CollectBean item) {
        View cvRoot = helper.getView(R.id.cv_root);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cvRoot.getLayoutParams();
        // The side is a quarter of the screen width less 83dp, by integer division: on a 1080px
        // screen where 83dp is 249px, (1080 - 249) / 4 = 207px for both width and height.
        params.width = params.height = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(83)) / 4;
        // Only the first cell drops its left margin, so the 9dp gaps fall between cells and not
        // before the first.
        if (helper.getAdapterPosition() == 0) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = ScreenUtils.dp2px(9);
        }
        cvRoot.setLayoutParams(params);


        boolean showLockView = false;

        ImageView ivCollect = helper.getView(R.id.iv_collect);
        // A VIP video (type 2) shows the badge and is never locked; every other item is locked
        // only when the user lacks VIP state and the item's showVip is true.
        if (item.isVip() && item.getCollectionType() == 2) {
            helper.setVisible(R.id.iv_vip, true);
            showLockView = false;
        } else {
            helper.setVisible(R.id.iv_vip, false);
            showLockView = !AppPrefs.isMmVipState() && item.showVip();
        }
        helper.setVisible(R.id.ll_lock_view, showLockView);

        // Types other than 1, 2 and 3 leave the video widgets and the cover as the recycled view
        // last had them.
        int collectionType = item.getCollectionType();
        switch (collectionType) {
            case 1:
            case 3:
                helper.setVisible(R.id.iv_video, false);
                helper.setVisible(R.id.view_shadow, false);
                helper.setVisible(R.id.tv_time, false);
                loadCover(item.getCollectListPicCoverUrl(), ReportRequests.typeOne, item.getApid(), showLockView, ivCollect);

                break;
            case 2:
                helper.setVisible(R.id.iv_video, true);
                helper.setVisible(R.id.view_shadow, true);
                helper.setVisible(R.id.tv_time, true);
                helper.setText(R.id.tv_time, item.getDuration());
                loadCover(item.getCollectListVideoCoverUrl(), ReportRequests.typeTwo, item.getAvid(), showLockView, ivCollect);

                break;
        }
    }

    private void loadCover(String imgUrl, final int type, final int id, final boolean showBlur, final ImageView ivCover) {
        ImageLoader2.getRequestManager(mContext).load(imgUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // Only bitmap drawables are applied; any other drawable kind leaves the image
                    // view unchanged.
                    if (resource instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                        if (bitmap != null) {
                            if(showBlur){
                                Blurry.with(mContext).async().radius(6).sampling(10).from(bitmap).into(ivCover);
                            }else {
                                ivCover.setImageBitmap(bitmap);
                            }
                        }
                    }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Failures are reported with the type and id chosen in convert, so picture covers
                // and video covers are told apart.
                ReportRequests.sendReport(mContext, type, id, imgUrl);
            }
        });
    }
}
