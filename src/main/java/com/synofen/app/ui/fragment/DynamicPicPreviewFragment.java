/*
 * Shows one local media item in a zoomable PhotoView inside DynamicPreviewActivity, reading it
 * from the "intent_dynamic_preview" parcelable argument. A tap on the photo and a tap outside it
 * both toggle the activity's title bar, so a tap anywhere on the page shows or hides the bar.
 */
package com.synofen.app.ui.fragment;

import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.luck.picture.lib.photoview.OnOutsidePhotoTapListener;
import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.clazz.YmLocalMedia;
import com.synofen.app.ui.activity.DynamicPreviewActivity;

import app.core.ImageLoader2;

public class DynamicPicPreviewFragment extends BaseFragment {
    @BindView(R.id.photoview)
    public PhotoView photoView;

    public YmLocalMedia localMedia;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_dynamic_pic_preview;
    }

    @Override
    public void onInitFastData() {

        // getArguments() must not be null here. A missing item or an empty path leaves photoView
        // blank, but the tap listeners are still installed.
        localMedia = getArguments().getParcelable("intent_dynamic_preview");

        //设置图片
        if (null != localMedia && !TextUtils.isEmpty(localMedia.getPath())) {
            // Black is shown while the image loads and if loading fails.
            ImageLoader2.with(photoView)
                    .load(localMedia.getPath())
                    .placeholder(R.color.black)
                    .error(R.color.black)
                    .into(photoView);

        }

        // The cast assumes the host is DynamicPreviewActivity; the null check skips taps that
        // arrive after the fragment is detached.
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (null != getActivity()) {
                    ((DynamicPreviewActivity) getActivity()).toggleTitleBar();
                }
            }
        });
        photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                if (null != getActivity()) {
                    ((DynamicPreviewActivity) getActivity()).toggleTitleBar();
                }
            }
        });
    }

    @Override
    public void onInitLazyData() {

    }

}
