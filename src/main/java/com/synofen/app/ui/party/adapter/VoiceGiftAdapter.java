/*
 * Binds each chat-room gift message to a row showing the sender, the gift icon, the gift count,
 * the naming text and a "送给" recipient label. Counts are drawn as rows of digit images by
 * renderNumberWithOptions. convert hides the combo count and the back_yd overlay, then posts a
 * GiftShowRunnable for one second later. That runnable calls pulse and, when backYd is positive,
 * scaleIn and SVGA playback. SvgaFinishCallback later calls fadeOut. applyToName picks the
 * recipient text, and setToNameText styles it and advances the item's round-robin index.
 */
package com.synofen.app.ui.party.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synofen.app.R;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.nim.common.bean.clazz.GiftToNames;
import com.opensource.svgaplayer.SVGAImageView;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.ScreenUtils;

public class VoiceGiftAdapter extends BaseQuickAdapter<VoiceLiveChatRoomAttachment, BaseViewHolder> {
    public VoiceGiftAdapter() {
        // The item_voice_gift layout must contain every view id looked up in convert.
        super(R.layout.item_voice_gift);
    }

    @Override
    public void convert(BaseViewHolder helper, VoiceLiveChatRoomAttachment item) {
        helper.setText(R.id.tv_name, item.getFromName());
        ImageLoader2.with(mContext).load(item.getFromAvatar()).error(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.riv_avatar));
        // The icon URL is the stored picture prefix joined directly to the item's relative gift
        // icon path.
        ImageLoader2.with(mContext).load(AppPrefs.getYmUrlPrefixPic() + item.getGiftIcon())
                .into((ImageView) helper.getView(R.id.iv_gift));
        
        LinearLayout llGiftNum = helper.getView(R.id.ll_gift_num);
        // A count of 1 or less hides the count. For example, 3 renders one 11x14dp digit with no x
        // icon and a 0.5dp overlap.
        if (item.getGiftNum() > 1) {
            llGiftNum.setVisibility(View.VISIBLE);
            renderNumberWithOptions(item.getGiftNum(), llGiftNum, false, 11, 14, 0.5f);
        } else {
            llGiftNum.setVisibility(View.GONE);
        }
        
        TextView tvNamingContent = helper.getView(R.id.tv_naming_content);
        // Both branches set visibility and text, so a recycled row never keeps naming text from an
        // earlier item.
        if (TextUtils.isEmpty(item.getNamingContent())) {
            tvNamingContent.setVisibility(View.GONE);
            tvNamingContent.setText("");
        } else {
            tvNamingContent.setVisibility(View.VISIBLE);
            tvNamingContent.setText(item.getNamingContent());
        }

        FrameLayout flBackYd = helper.getView(R.id.fl_back_yd);
        // Hidden on every bind so a recycled row starts without an overlay; only the delayed
        // runnable makes it visible again.
        flBackYd.setVisibility(View.GONE);
        SVGAImageView sivBackYd = helper.getView(R.id.siv_back_yd);
        // Only a positive backYd shows the overlay; zero or negative values leave the label text
        // untouched and the overlay hidden.
        boolean isShowBackYd = item.getBackYd() > 0;
        if (isShowBackYd) {
            TextView tvBackYd = helper.getView(R.id.tv_back_yd);
            tvBackYd.setText("喜中" + item.getBackYd() + "豆");
        }
        
        // 设置送给谁
        applyToName(item, (TextView) helper.getView(R.id.tv_to_name));

        LinearLayout llBatterNum = helper.getView(R.id.ll_batter_num);
        // The combo digits are built now but stay hidden until pulse makes them visible after the
        // delay.
        llBatterNum.setVisibility(View.GONE);
        renderNumber(item.getBatterNum(), llBatterNum);
        // The runnable holds the views from this bind and runs on the digit container's message
        // queue 1000 ms later.
        llBatterNum.postDelayed(new GiftShowRunnable(this, llBatterNum, isShowBackYd, sivBackYd, flBackYd), 1_000L);
    }

    /**
     * Grows the target from 1.0 to 1.5 around its centre in 120 ms, then reverses once, so it is
     * back at normal size after 240 ms. Null targets are ignored.
     */
    public void scaleIn(FrameLayout target) {
        if (target == null) {
            return;
        }
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(120L);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);
        target.startAnimation(scaleAnimation);
        target.setVisibility(View.VISIBLE);
    }

    /**
     * Fades alpha from 1 to 0 over 200 ms. GONE is set at the end, because without it the view
     * would draw at full opacity again once the animation is over.
     */
    public void fadeOut(FrameLayout target) {
        if (target == null) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(200L);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (target != null) {
                    target.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        target.startAnimation(alphaAnimation);
    }

    /**
     * 设置送给谁
     */
    private void applyToName(VoiceLiveChatRoomAttachment item, TextView tvToName) {
        String toNameStr = "";
        if (item.isGiftForMike()) {
            // 全麦送礼
            if (!TextUtils.isEmpty(item.getMikeId()) && TextUtils.equals("-1", item.getMikeId())) {
                toNameStr = "全麦";
            } else if (!TextUtils.isEmpty(item.getGiftToNames())) {
                // 轮播送礼，解析JSON字符串到GiftToNames对象
                try {
                    GiftToNames giftToNames = new Gson().fromJson(item.getGiftToNames(), GiftToNames.class);
                    if (giftToNames != null && giftToNames.getNames() != null && !giftToNames.getNames().isEmpty()) {
                        item.setGiftToNameList(giftToNames.getNames());
                        toNameStr = giftToNames.getNames().get(0);
                    }
                } catch (JsonSyntaxException e) {

                }
            }
        } else {
            // 单人送礼
            if (!TextUtils.isEmpty(item.getToNickname())) {
                toNameStr = item.getToNickname();
            }
        }

        setToNameText(toNameStr, tvToName, item);
    }

    /**
     * 设置送给名称文本
     */
    private void setToNameText(String toNameStr, TextView tvToName, VoiceLiveChatRoomAttachment item) {
        if (tvToName == null) {
            return;
        }
        
        // 设置 "送给 " 前缀
        SpannableString spannableString1 = new SpannableString("送给 " + toNameStr);
        spannableString1.setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ccffffff)),
                0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvToName.setText(spannableString1);

        // 更新轮询索引
        if (item.getGiftToNameList() != null && item.getGiftToNameList().size() > 0) {
            item.setNextToNameIndex(item.getNextToNameIndex() + 1);
            if (item.getNextToNameIndex() >= item.getGiftToNameList().size()) {
                item.setNextToNameIndex(0);
            }
        }
    }

    /**
     * Shrinks the target from 1.5 to 1.0 in 120 ms, pivoting on its left-bottom corner, and then
     * makes it visible.
     */
    public void pulse(View target) {
        if (target == null) {
            return;
        }
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 1.0f, 1.5F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(120L);
        scaleAnimation.setRepeatCount(0);
        target.startAnimation(scaleAnimation);
        target.setVisibility(View.VISIBLE);
    }

    /**
     * 渲染数字
     *
     * @param num         数 字
     * @param numSvgaView 数字图片容器
     */
    public void renderNumber(int num, LinearLayout numSvgaView) {
        // These defaults show an x icon first, use 15x20dp digits and overlap neighbours by 1dp.
        renderNumberWithOptions(num, numSvgaView, true, 15, 20, 1.0f);
    }

    // 可指定是否显示 X、单个数字图片的宽高(dp)以及数字间的重叠距离(dp)
    public void renderNumberWithOptions(int num, LinearLayout numSvgaView, boolean useXIcon, int hNum, int vNum, float scaleFactor) {
        if (numSvgaView == null) {
            return;
        }
        // Zero or negative counts are clamped, so 0 renders as 1.
        if (num < 1) {
            num = 1;
        }
        // Clearing first makes each render replace the previous digits instead of appending to
        // them.
        numSvgaView.removeAllViews();

        // 默认显示 X，可通过参数关闭
        if (useXIcon) {
            ImageView x = new ImageView(mContext);
            // The x icon uses the same width and height as the digits.
            x.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dp2px(hNum), ScreenUtils.dp2px(vNum)));
            x.setImageResource(R.mipmap.icon_num_x);
            numSvgaView.addView(x);
        }

        String strNum = String.valueOf(num);
        // Splitting on the empty pattern gives one string per character, so 25 yields "2" and "5";
        // the isEmpty check skips any empty element.
        String[] split = strNum.split("");
        
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            if (!TextUtils.isEmpty(s)) {
                ImageView tm = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(hNum),
                    ScreenUtils.dp2px(vNum));
                // 通过负左边距实现紧凑排列
                params.leftMargin = -ScreenUtils.dp2px(scaleFactor);
                tm.setLayoutParams(params);
                // num is a positive int here, so every character is a digit and matches one of the
                // cases.
                switch (s) {
                    case "0":
                        tm.setImageResource(R.mipmap.icon_num_0);
                        break;
                    case "1":
                        tm.setImageResource(R.mipmap.icon_num_1);
                        break;
                    case "2":
                        tm.setImageResource(R.mipmap.icon_num_2);
                        break;
                    case "3":
                        tm.setImageResource(R.mipmap.icon_num_3);
                        break;
                    case "4":
                        tm.setImageResource(R.mipmap.icon_num_4);
                        break;
                    case "5":
                        tm.setImageResource(R.mipmap.icon_num_5);
                        break;
                    case "6":
                        tm.setImageResource(R.mipmap.icon_num_6);
                        break;
                    case "7":
                        tm.setImageResource(R.mipmap.icon_num_7);
                        break;
                    case "8":
                        tm.setImageResource(R.mipmap.icon_num_8);
                        break;
                    case "9":
                        tm.setImageResource(R.mipmap.icon_num_9);
                        break;
                }
                numSvgaView.addView(tm);
            }
        }
    }
}
