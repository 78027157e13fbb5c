/*
 * Supplies banner pages to a ConvenientBanner. createView() inflates each page and keeps its
 * views, then UpdateUI() loads the page's picture with a cross-fade and hides the caption.
 */
package com.synofen.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.bean.response.ResearchListResponse;

import app.core.ImageLoader2;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * Banner pages. The view fields hold only the page most recently created by createView(), so UpdateUI() binds into
 * those views.
 */
public class CommonWindowBannerAdapter implements Holder<ResearchListResponse.WindowDetailBean> {
    public Context context;
    public RelativeLayout rootLayout;
    public ImageView bannerImage;
    public TextView contentText;

    public CommonWindowBannerAdapter(Context context){
        this.context=context;
    }

    @Override
    public void UpdateUI(Context context, int position, ResearchListResponse.WindowDetailBean data) {
        if(data==null){
            return;
        }

        // Loads through the context given to the constructor, not the one passed to this method.
        // On failure the view shows a plain colour resource in place of a picture.
        ImageLoader2.getRequestManager(this.context)
                .load(data.getPicUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.color.color_f0f0f0)
                .into(bannerImage);
        // The caption is always hidden, so this holder shows pictures only.
        contentText.setVisibility(View.GONE);

    }

    @Override
    public View createView(Context context, int position, ResearchListResponse.WindowDetailBean data) {
        // Inflates with no parent, leaving the banner to attach the returned view.
        View view= View.inflate(this.context, R.layout.item_common_banner,null);
        rootLayout=view.findViewById(R.id.rl_root);
        bannerImage=view.findViewById(R.id.iv);
        contentText=view.findViewById(R.id.tv_content);

        return view;
    }
}
