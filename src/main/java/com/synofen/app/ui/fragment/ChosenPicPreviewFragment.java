/*
 * Shows one picture of a paid picture set in a zoomable PhotoView, either in full or blurred
 * behind a payment prompt, depending on the type argument. newInstance packs url, type and payNum
 * into the arguments bundle. otherViewInit reads them back, prefixes the url with
 * AppPrefs.getUserBackUrlPre() and picks the display path. The pay button and any tap on or
 * outside the photo call back into the hosting ChosenPicPreviewActivity (buyChosen, close). The
 * pay click casts to that host directly, while the tap handlers check for it first.
 */
package com.synofen.app.ui.fragment;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.photoview.PhotoView;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.ui.activity.ChosenPicPreviewActivity;

import app.core.ImageLoader2;

import jp.wasabeef.blurry.Blurry;

import user.session.AppPrefs;


import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

public class ChosenPicPreviewFragment extends BaseFragment {
    @BindView(R.id.photoView)
    public PhotoView mPhotoView;
    @BindView(R.id.ll_pay)
    public LinearLayout mLlPay;
    @BindView(R.id.tv_pay_desc)
    public TextView mTvPayDesc;

    public String url;
    /**
     * 0 shows the full image; 1 prices the set in "豆"; any other value shows the blurred preview
     * priced in "积分".
     */
    public int type;
    public int payNum;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_chosen_pic_preview;
    }

    /**
     * The bundle keys here must match the ones otherViewInit reads; nothing is read until the view
     * is set up.
     */
    public static ChosenPicPreviewFragment newInstance(String url, int type, int payNum) {
        ChosenPicPreviewFragment fragment = new ChosenPicPreviewFragment();
        Bundle args = new Bundle();
        args.putString("intent_url", url);
        args.putInt("intent_type", type);
        args.putInt("pay_num", payNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInitFastData() {
    }

    @Override
    public void onInitLazyData() {

    }

    @OnClick({R.id.tv_pay})
    public void onViewClicked(View view) {
        // Only the pay button is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_pay:
                ((ChosenPicPreviewActivity) getActivity()).buyChosen();
                break;
        }
    }

    @Override
    public void otherViewInit() {
        super.otherViewInit();
        url = getArguments().getString("intent_url");
        // Missing arguments default to 0, so a fragment built without a type shows the full,
        // unblurred image.
        type = getArguments().getInt("intent_type", 0);
        payNum = getArguments().getInt("pay_num", 0);

        if (type == 0) {// full image, no payment prompt
            ImageLoader2.with(this)
                    .load(AppPrefs.getUserBackUrlPre() + url)
                    .into(mPhotoView);
            mLlPay.setVisibility(View.GONE);
        } else {// blurred preview with payment prompt
            // Loads into a custom target rather than straight into mPhotoView, so the bitmap can
            // be blurred before it is ever displayed.
            ImageLoader2.getRequestManager(this)
                    .load(AppPrefs.getUserBackUrlPre() + url)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            // The callback can arrive after the views have been unbound and set to
                            // null, so it stops there instead of touching a dead view.
                            if (mPhotoView == null) return;
                            if (drawable instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                if (bitmap == null) return;
                                // Blurry downsamples by 10 and blurs with radius 6 off the main
                                // thread, then sets the result into the photo view; non-bitmap
                                // drawables are shown as loaded, without blur.
                                Blurry.with(getContext()).async().radius(6).sampling(10).from(bitmap).into(mPhotoView);
                            } else {
                                mPhotoView.setImageDrawable(drawable);
                            }
                        }
                    });
            mLlPay.setVisibility(View.VISIBLE);
            // For example, payNum 30 with type 1 gives "30豆".
            String string = payNum + (type == 1 ? "豆" : "积分");
            SpannableString spannableString = new SpannableString("支付 " + string + " 即可永久查看整套精选\n完成后将放入背包");
            // The span starts at index 3 because the prefix "支付 " is three characters long; with
            // "30豆" it covers indices 3 to 6, colouring only the price.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f4d4b4)), 3, 3 + string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvPayDesc.setText(spannableString);
        }

        // A tap on the photo and a tap outside it both close the preview the same way.
        mPhotoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() instanceof ChosenPicPreviewActivity) {
                    ((ChosenPicPreviewActivity) getActivity()).close();
                }
            }
        });
        mPhotoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView view) {
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() instanceof ChosenPicPreviewActivity) {
                    ((ChosenPicPreviewActivity) getActivity()).close();
                }
            }
        });
    }

}
