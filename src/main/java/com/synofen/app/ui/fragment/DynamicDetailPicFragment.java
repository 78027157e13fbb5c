/*
 * Shows one picture from a dynamics entry in a zoomable PhotoView. If the entry is VIP-only and
 * the user is not VIP, the picture is blurred behind a lock overlay with an upgrade button;
 * otherwise it is shown plainly. The entry arrives through newInstance as a serializable argument,
 * is read back in onCreate and is drawn in onViewCreated. A VipEvent hides the lock and reloads
 * the picture unblurred without rebuilding the fragment. Every picture load joins the stored
 * dynamic-picture prefix with the entry's picUrl.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.bean.ymresponse.ModelIndexDynamicsResponse;
import com.synofen.app.ui.activity.CommonH5Activity;

import app.core.ImageLoader2;

import jp.wasabeef.blurry.Blurry;

import user.session.AppPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ScreenUtils;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;


public class DynamicDetailPicFragment extends BaseDynamicFragment {

    @BindView(R.id.iv_pre_pic)
    public PhotoView photoView;
    @BindView(R.id.ll_lock)
    public View mLlLock;
    @BindView(R.id.tv_open)
    public TextView mTvOpen;
    public ModelIndexDynamicsResponse.DynamicsBean dynamicBean;

    /**
     * Stores the entry under "intent_dynamic_bean" so it survives the system recreating the
     * fragment; onCreate reads it back with the same key.
     */
    public static DynamicDetailPicFragment newInstance(ModelIndexDynamicsResponse.DynamicsBean dynamicProfileBean) {
        DynamicDetailPicFragment dynamicDetailPicFragment = new DynamicDetailPicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_dynamic_bean", dynamicProfileBean);
        dynamicDetailPicFragment.setArguments(bundle);
        return dynamicDetailPicFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments dynamicBean stays null, and onViewCreated then returns before touching
        // any view.
        if (null != getArguments()) {
            dynamicBean = (ModelIndexDynamicsResponse.DynamicsBean) getArguments().getSerializable("intent_dynamic_bean");
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_dynamic_detail_pic;
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no entry there is nothing to draw, so the views keep their layout defaults.
        if (dynamicBean == null) return;
        //设置图片
        if (dynamicBean.getVipShow() == 1 && AppPrefs.isMmVipState() == false) {
            //有锁
            mLlLock.setVisibility(View.VISIBLE);
            // Giving the overlay a click listener makes it clickable, so taps on it are taken by
            // the overlay instead of reaching the views beneath it.
            mLlLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The default picture is shown at once while the real one downloads and is blurred.
            photoView.setImageResource(R.mipmap.pic_details_default);
            // Loading into a custom target instead of into the view lets the bitmap be blurred
            // before it is displayed.
            ImageLoader2.with(this)
                    .load(AppPrefs.getYmUrlPrefixDynamicPic() + dynamicBean.getPicUrl())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Only a BitmapDrawable exposes a Bitmap that Blurry can take; any
                            // other drawable type is shown as received.
                            if (resource instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                if (null != bitmap) {
                                    // Blurring runs off the main thread with radius 6 after the
                                    // bitmap is scaled down by a factor of 10, so a 1080x1920
                                    // bitmap is blurred at about 108x192 before it fills
                                    // photoView.
                                    Blurry.with(getContext()).async().radius(6).sampling(10).from(bitmap).into(photoView);
                                }
                            } else {
                                photoView.setImageDrawable(resource);
                            }
                        }

                        // On failure the default picture set earlier stays in place.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        }
                    });

            // The button width follows the label length: 170dp for the bare label and 230dp when a
            // daily price is added.
            ViewGroup.LayoutParams lp = mTvOpen.getLayoutParams();
            // A null or empty price selects the short label; for a price of "1.5" the long label
            // reads VIP仅1.5元/天，立即开通.
            if (TextUtils.isEmpty(dynamicBean.getVipMinPrice())) {
                mTvOpen.setText("立即开通");
                lp.width = ScreenUtils.dp2px(170.0F);
            } else {
                lp.width = ScreenUtils.dp2px(230.0F);
                mTvOpen.setText("VIP仅" + dynamicBean.getVipMinPrice() + "元/天，立即开通");
            }
            // Setting the params back requests a new layout, so the changed width takes effect.
            mTvOpen.setLayoutParams(lp);
            mTvOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens when the init response or its URL list is missing; otherwise
                    // the open-VIP page opens in CommonH5Activity with the close and immersive
                    // extras set.
                    if (MApplication.getInstance().getYmInitResponse() != null && MApplication.getInstance().getYmInitResponse().getWebUrlList() != null) {
                        String link = MApplication.getInstance().getYmInitResponse().getWebUrlList().getOpenVipUrl();
                        Intent intent = new Intent();
                        intent.setClass(getContext(), CommonH5Activity.class);
                        intent.putExtra("intent_url", link);
                        intent.putExtra("close_tag", true);
                        intent.putExtra("NEED_IMMERSIVE", true);
                        startActivity(intent);
                    }
                }
            });
        } else {
            //无锁
            mLlLock.setVisibility(View.GONE);
            // Unlocked path: the picture loads straight into the view, with the default picture as
            // its placeholder.
            ImageLoader2.with(this)
                    .load(AppPrefs.getYmUrlPrefixDynamicPic() + dynamicBean.getPicUrl())
                    .placeholder(R.mipmap.pic_details_default)
                    .into(photoView);
        }

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {

            @Override
            public void onPhotoTap(ImageView view, float x, float y) {

            }
        });
    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * vipStateChange is an event subscriber, so this fragment must be registered for events for it
     * to run.
     */
    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * Runs on the main thread because it changes views. Any VipEvent unlocks the picture, whatever
     * it carries. A null mLlLock means the views are not bound, so the method returns without
     * doing anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipStateChange(VipEvent event) {
        if (mLlLock == null) return;
        //无锁
        mLlLock.setVisibility(View.GONE);
        ImageLoader2.with(this)
                .load(AppPrefs.getYmUrlPrefixDynamicPic() + dynamicBean.getPicUrl())
                .placeholder(R.mipmap.pic_details_default)
                .into(photoView);
    }
}
