/*
 * Builds ConvenientBanner pages of two kinds, picked by whether the bean carries window detail: a
 * window picture page, or a voice-star page. createView inflates the matching layout and stores
 * its child views in this instance's fields, and UpdateUI then fills those same fields. UpdateUI
 * therefore needs createView to have run first for the same page kind, and it returns early if
 * that kind's key field is still null. The voice-star page shows the star's name and avatar plus
 * up to three top-contributor avatars, and opens one of two web pages through CommonH5Activity
 * depending on where it is tapped.
 */
package com.synofen.app.ui.party.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.PartyBannerBean;
import com.synofen.app.bean.ymresponse.VoiceAnckorStarResponse;
import com.synofen.app.ui.activity.CommonH5Activity;

import app.core.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import app.util.AppConstants;
import app.util.ScreenUtils;
import app.util.NumberFormatUtils;

import com.bigkoo.convenientbanner.holder.Holder;

public class PartyBannerAdapter implements Holder<PartyBannerBean> {
    /**
     * Set only when a window page is created.
     */
    public ImageView windowImage;

    /**
     * These fields are set only when a voice-star page is created.
     */
    public RelativeLayout voiceStarLayout;
    public FrameLayout starLayout;
    public LinearLayout rankLayout;
    public RoundedImageView star1Image;
    public RoundedImageView star2Image;
    public RoundedImageView star3Image;
    public RoundedImageView star4Image;
    public TextView voiceName;
    public LottieAnimationView circleAnimation;

    /**
     * Used both to inflate pages and to start activities; the Context arguments of createView and
     * UpdateUI are not used.
     */
    public Context context;

    public PartyBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context, int position, PartyBannerBean data) {
        View rootView;
        // A non-null window detail picks the window layout; any other bean gets the voice-star
        // layout.
        if (data.getWindowDetailBean() != null) {
            rootView = View.inflate(this.context, R.layout.item_party_banner, null);
            windowImage = rootView.findViewById(R.id.iv);
        } else {
            rootView = View.inflate(this.context, R.layout.item_voice_star, null);
            voiceStarLayout = rootView.findViewById(R.id.rl_voice_star);
            starLayout = rootView.findViewById(R.id.fl_star);
            rankLayout = rootView.findViewById(R.id.ll_rank);
            star1Image = rootView.findViewById(R.id.riv_star1);
            star2Image = rootView.findViewById(R.id.riv_star2);
            star3Image = rootView.findViewById(R.id.riv_star3);
            star4Image = rootView.findViewById(R.id.riv_star4);
            voiceName = rootView.findViewById(R.id.tv_voice_name);
            circleAnimation = rootView.findViewById(R.id.circle_lav);
        }

        return rootView;
    }

    @Override
    public void UpdateUI(Context context, final int position, final PartyBannerBean data) {
        if (data.getWindowDetailBean() != null) {
            // Returns early when no window page has been created on this instance.
            if (windowImage == null) {
                return;
            }
            ImageLoader2.getRequestManager(this.context).load(data.getWindowDetailBean().getPicUrl()).into(windowImage);
        } else {
            if (circleAnimation == null) {
                return;
            }
            // Resumes the Lottie ring from its current frame instead of restarting it.
            circleAnimation.resumeAnimation();
            voiceStarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each link in the config chain is checked, so a missing init response, URL
                    // list or empty URL makes the tap do nothing.
                    if (MApplication.getInstance().getYmInitResponse() != null
                            && MApplication.getInstance().getYmInitResponse().getWebUrlList() != null
                            && !TextUtils.isEmpty(MApplication.getInstance().getYmInitResponse().getWebUrlList().getVoiceAnckorRankUrl())) {
                        Intent i;
                        i = new Intent(getContext(PartyBannerAdapter.this), CommonH5Activity.class);
                        i.putExtra("intent_url", MApplication.getInstance().getYmInitResponse().getWebUrlList().getVoiceAnckorRankUrl());
                        i.putExtra("NEED_IMMERSIVE", true);
                        getContext(PartyBannerAdapter.this).startActivity(i);
                    }
                }
            });

            rankLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing when the cached URL is empty.
                    if (!NumberFormatUtils.isEmpty(AppConstants.CACHED_PHONE)) {
                        Intent i;
                        i = new Intent(getContext(PartyBannerAdapter.this), CommonH5Activity.class);
                        // The mid is added with '&' when the URL already has a query and with '?'
                        // otherwise; for mid 42, "/rank?a=1" becomes "/rank?a=1&mid=42" and
                        // "/rank" becomes "/rank?mid=42".
                        i.putExtra("intent_url", AppConstants.CACHED_PHONE.contains("?") ? AppConstants.CACHED_PHONE + "&mid=" + data.getVoiceAnckorStarResponse().getMid() : AppConstants.CACHED_PHONE + "?mid=" + data.getVoiceAnckorStarResponse().getMid());
                        i.putExtra("NEED_IMMERSIVE", true);
                        getContext(PartyBannerAdapter.this).startActivity(i);
                    }
                }
            });

            ((ViewGroup.MarginLayoutParams)starLayout.getLayoutParams()).leftMargin = (int)((ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dp2px(16 * 2)) * 0.2265f);
            // Just above, the star frame's left margin is set to 22.65% of the screen width minus
            // 32dp: for 1080px at density 3, (1080 - 96) × 0.2265 gives 222px.
            voiceName.setText(data.getVoiceAnckorStarResponse().getNickname());
            ImageLoader2.getRequestManager(this.context).load(data.getVoiceAnckorStarResponse().getAvatar()).into(star1Image);
            // Top-list entry 0 goes to star2, entry 1 to star3 and entry 2 to star4.
            List<RoundedImageView> starImageList = new ArrayList<>();
            starImageList.add(star2Image);
            starImageList.add(star3Image);
            starImageList.add(star4Image);
            // A null or empty top list returns before the small slots are touched, so they keep
            // whatever visibility they had.
            if (data.getVoiceAnckorStarResponse().getTop3List() == null
                    || data.getVoiceAnckorStarResponse().getTop3List().size() == 0) {
                return;
            }
            // All three slots are hidden first, so only as many slots show as there are entries.
            star4Image.setVisibility(View.GONE);
            star3Image.setVisibility(View.GONE);
            star2Image.setVisibility(View.GONE);
            for (int i = 0; i < data.getVoiceAnckorStarResponse().getTop3List().size(); ++i) {
                VoiceAnckorStarResponse.Top3ListBean top3Bean = data.getVoiceAnckorStarResponse().getTop3List().get(i);
                ImageLoader2.getRequestManager(this.context).load(top3Bean.getAvatar()).into((ImageView) starImageList.get(i));
                starImageList.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gives the click listeners access to the stored context.
     */
    public static Context getContext(PartyBannerAdapter adapter) {
        return adapter.context;
    }
}
