/*
 * Lists related videos as rows with title, duration, play count and cover, and holds helpers for
 * ad rows. Item type 1 maps to the ad layout and type 2 to the video layout, and convert fills
 * only type 2 rows. loadAdView puts the first returned native express ad into a row's container.
 * bindAd fills a row from adList at adIndex, choosing its image and wiring a click that opens a
 * web page or starts a download.
 */
package com.synofen.app.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.bean.response.InitDataResponseBean;
import com.synofen.app.ui.activity.WebViewActivity;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.text.DecimalFormat;
import java.util.List;

import app.util.AdManager;
import app.core.ImageLoader2;
import app.util.ApkUpdater;

/**
 * 视频列表
 */
public class MoreVideoAdapter extends BaseMultiItemQuickAdapter<VideoBean, BaseViewHolder> {
    /**
     * This field is public and read at each use, so changing it changes which entry later binds
     * and clicks act on.
     */
    public int adIndex = 0;
    public List<InitDataResponseBean.AdvertisementInfoData.AdvertisementListData> adList;

    public MoreVideoAdapter() {
        super(null);
        addItemType(1, R.layout.item_recommend_ad);

        addItemType(2, R.layout.item_recommend_video);

    }


    @Override
    public void convert(BaseViewHolder helper, VideoBean item) {
        switch (helper.getItemViewType()) {
            case 2:
                // Only the row at the last adapter position hides its divider.
                if (helper.getAdapterPosition() == getItemCount() - 1) {
                    helper.setVisible(R.id.divider, false);
                } else {
                    helper.setVisible(R.id.divider, true);
                }
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_duration, item.getVideo_duration());
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                // Double.valueOf throws NumberFormatException when the count is not numeric.
                // Counts above 10000 are shown in units of ten thousand with one decimal, so 25000
                // gives 2.5, while exactly 10000 falls to the raw text.
                double clickNum = Double.valueOf(item.getClick_num());
                if (clickNum > 10000) {
                    helper.setText(R.id.tv_watch, "播放" + decimalFormat.format(clickNum / 10000) + "万次");
                } else {

                    helper.setText(R.id.tv_watch, "播放" + item.getClick_num() + "次");
                }

                ImageLoader2.getRequestManager(mContext).load(item.getSmall_Cover_url()).placeholder(R.mipmap.video_default).into((ImageView) helper.getView(R.id.iv_cover));
                break;
        }
    }

    private void loadAdView(final BaseViewHolder holder) {
        AdManager.getInstance().loadNativeAd(mContext, AppParams.getVIDEO_DETAIL(), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded(boolean validAdExist, List<NativeExpressADView> mExpressADViewList) {
                // Only the first ad view in the returned list is used; it is rendered, then the
                // container is passed to clearExpressAds before the view is added.
                final NativeExpressADView expressADView = mExpressADViewList.get(0);
                expressADView.render();
                FrameLayout adContainer = (FrameLayout) holder.getView(R.id.ad_container);
                AdManager.clearExpressAds(adContainer);
                adContainer.addView(expressADView);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void bindAd(BaseViewHolder holder, InitDataResponseBean.AdvertisementInfoData data) {
        // The alternate picture URL picUrla wins when it is non-empty; otherwise picUrl is loaded.
        if (adList.get(adIndex).getPicUrla() == null || TextUtils.isEmpty(adList.get(adIndex).getPicUrla())) {
            ImageLoader2.getRequestManager(mContext).load(adList.get(adIndex).getPicUrl()).into((ImageView) holder.getView(R.id.iv_cover));
        } else {
            ImageLoader2.getRequestManager(mContext).load(adList.get(adIndex).getPicUrla()).into((ImageView) holder.getView(R.id.iv_cover));
        }

        // Descriptions longer than 68 characters are cut to the first 67 plus an ellipsis, so a
        // 100-character text becomes 70 characters; one of exactly 68 is shown whole.
        if (adList.get(adIndex).getDescription().length() > 68) {
            holder.setText(R.id.tv_ad, adList.get(adIndex).getDescription().substring(0, 67) + "...");
        } else {
            holder.setText(R.id.tv_ad, adList.get(adIndex).getDescription());
        }
        // A null title leaves whatever title the recycled row already showed.
        if (adList.get(adIndex).getTitle() != null) {
            holder.setText(R.id.tv_title, adList.get(adIndex).getTitle());
        }
        holder.setOnClickListener(R.id.pll_ad, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read when the click happens, using adIndex at that moment, not at
                // bind time; ctype 1 opens the web page, 2 downloads the app, and any
                // other value does nothing.
                if (adList != null && adList.size() > 0) {
                    if (adList.get(adIndex).getCtype() == 1) {
                        Intent i = new Intent();
                        i.putExtra("url", adList.get(adIndex).getSwitchUrla());
                        i.putExtra("type", 1);
                        i.setClass(mContext, WebViewActivity.class);
                        mContext.startActivity(i);
                    } else if (adList.get(adIndex).getCtype() == 2) {
                        ApkUpdater.startDownloadService(mContext, adList.get(adIndex).getSwitchUrla(), adList.get(adIndex).getTitle());
                    }
                }
            }
        });
    }
}
