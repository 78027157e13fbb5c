/*
 * Shows one picture, given by the intent_pic argument, in a zoomable PhotoView with a black
 * placeholder and a black error image.
 */
package com.synofen.app.ui.fragment;

import android.text.TextUtils;

import butterknife.BindView;

import app.core.ImageLoader2;

import com.luck.picture.lib.photoview.PhotoView;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;

public class PicPreviewFragment extends BaseFragment {

    @BindView(R.id.photoview)
    public PhotoView photoView;
    public String picUrl;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_pic_preview;
    }

    @Override
    public void onInitFastData() {
        picUrl = getArguments().getString("intent_pic");
        // A null or empty URL skips loading entirely, so the view stays without any image, not
        // even the black placeholder.
        if (!TextUtils.isEmpty(picUrl)) {
            ImageLoader2.with(photoView)
                    .load(picUrl)
                    .placeholder(R.color.black)
                    .error(R.color.black)
                    .into(photoView);
        }
    }

    @Override
    public void onInitLazyData() {

    }
}
