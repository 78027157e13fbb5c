package com.synofen.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ModelInfoResponse;

import app.core.ImageLoader2;

import transform.ImageTransformFactory;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * Banner pages of cover images. createView() inflates a page and UpdateUI() loads its image.
 */
public class HomepageCoverBannerAdapter implements Holder<ModelInfoResponse.CoverBean> {
    public Context context;
    /**
     * Holds the image view of the most recently inflated page. UpdateUI() loads into this field.
     */
    public ImageView bannerImage;

    public HomepageCoverBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context, int position, ModelInfoResponse.CoverBean data) {
        // Inflated with the context given to the constructor, not the one passed in.
        View view = View.inflate(this.context, R.layout.item_homepage_cover_banner, null);
        bannerImage = (ImageView) view.findViewById(R.id.iv);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, ModelInfoResponse.CoverBean data) {
        // Null data leaves the page image as it was.
        if (data == null) {
            return;
        }

        ImageLoader2.getRequestManager(this.context)
                .load(data.getCoverUrl())
                .optionalTransform(ImageTransformFactory.getDefaultTransform())
                .disallowHardwareConfig()
                .error(R.color.color_f0f0f0)
                .into(bannerImage);
    }
}
