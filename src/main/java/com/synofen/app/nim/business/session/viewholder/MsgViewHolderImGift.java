/*
 * Renders a gift message in the chat list from its ImGiftAttachment. inflateContentView looks the
 * views up once, and bindContentView then splits on direction. Received gifts use the right-hand
 * gift frame, with a claim status gated by AppPrefs.getModelId(). Sent gifts show either a
 * separate card when the subtype is 2, or the left-hand frame with a status gated by the adapter's
 * mid. Holders are reused between rows, so each branch explicitly shows or hides the views it
 * relies on, and showGiftNum rebuilds the count from digit images on every bind.
 */
package com.synofen.app.nim.business.session.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.session.definemsg.ImGiftAttachment;
import com.synofen.app.nim.business.session.module.list.MsgAdapter;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import app.core.ImageLoader2;

import java.util.Map;

import user.session.AppPrefs;

import app.util.ScreenUtils;

public class MsgViewHolderImGift extends MsgViewHolderBase {

    /**
     * bindContentView shows flGiftRight for received messages and flGiftLeft for sent ones, each
     * with its own image and bonus-bean label.
     */
    public FrameLayout flGiftLeft, flGiftRight;
    /**
     * ivWxGift belongs to the llGetWx card, which is used only for sent messages of subtype 2.
     */
    public ImageView ivGiftLeft, ivGiftRight, ivWxGift;
    /**
     * tvContent carries the reward line, with any lucky-gift name highlighted, and tvContent2 the
     * gift name in the lucky case; tvStatusLeft, tvStatusRight and tvStatusBottom serve sent,
     * received and subtype-2 sent messages respectively.
     */
    public TextView tvContent, tvContent2, tvBackYdLeft, tvBackYdRight, tvStatusLeft, tvStatusRight, tvStatusBottom, tvWxGiftName;
    /**
     * llGift and llGetWx are alternatives, with only one made visible per bind; llNum is rebuilt
     * by showGiftNum and llContent's side margin depends on direction.
     */
    public LinearLayout llContent, llNum, llGift, llGetWx;

    public MsgViewHolderImGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        tvContent = findViewById(R.id.tv_gift_content);
        tvContent2 = findViewById(R.id.tv_gift_content2);
        flGiftLeft = findViewById(R.id.fl_gift_left);
        ivGiftLeft = findViewById(R.id.iv_gift_left);
        tvBackYdLeft = findViewById(R.id.tv_back_yd_left);
        flGiftRight = findViewById(R.id.fl_gift_right);
        ivGiftRight = findViewById(R.id.iv_gift_right);
        tvBackYdRight = findViewById(R.id.tv_back_yd_right);
        llContent = findViewById(R.id.ll_content);
        llNum = findViewById(R.id.ll_num);
        tvStatusLeft = findViewById(R.id.tv_status_left);
        tvStatusRight = findViewById(R.id.tv_status_right);
        llGift = findViewById(R.id.ll_gift);
        llGetWx = findViewById(R.id.ll_get_wx);
        ivWxGift = findViewById(R.id.iv_wx_gift);
        tvWxGiftName = findViewById(R.id.tv_wx_gift_name);
        tvStatusBottom = findViewById(R.id.tv_status_bottom);
    }

    @Override
    public void bindContentView() {
        // The cast assumes this holder is bound only to messages carrying an ImGiftAttachment; any
        // other attachment type throws ClassCastException.
        ImGiftAttachment attachment = (ImGiftAttachment) message.getAttachment();

        // The same params object gets a 12dp left margin for received messages and a 12dp right
        // margin for sent ones.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llContent.getLayoutParams();
        if (isReceivedMessage()) {
            llGift.setVisibility(View.VISIBLE);
            llGetWx.setVisibility(View.GONE);
            flGiftLeft.setVisibility(View.GONE);
            flGiftRight.setVisibility(View.VISIBLE);
            tvContent.setTextColor(Color.BLACK);
            tvContent2.setTextColor(Color.BLACK);

            layoutParams.setMargins(ScreenUtils.dp2px(12), 0, 0, 0);

            // Without a lucky-gift name the line is plain text, and tvContent2 is cleared so a
            // recycled row keeps no stale gift name.
            if (TextUtils.isEmpty(attachment.getLuckyGiftName())) {
                tvContent.setText("奖励你" + attachment.getGiftName());
                tvContent2.setText("");
            } else {
                String baseStr = attachment.getLuckyGiftName();
                String rewardText = "奖励你" + baseStr + "开出";

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff5b36));

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rewardText);
                // The span runs from index 3 to 3 plus the name length, covering exactly the
                // lucky-gift name after the three-character prefix. For example, a four-character
                // name gives start 3 and end 4 + 4 - 1 = 7, leaving the two-character suffix
                // uncolored.
                spannableStringBuilder.setSpan(foregroundColorSpan, 3, 4 + baseStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvContent.setText(spannableStringBuilder);
                tvContent2.setText(attachment.getGiftName());
            }

            // Picture paths are relative and are joined to the image URL prefix from AppPrefs
            // before loading.
            ImageLoader2.getRequestManager(context).load(AppPrefs.getYmUrlPrefixPic() + attachment.getGiftPic()).into(ivGiftRight);

            // The bonus-bean label shows only for a positive amount; zero or a negative amount
            // hides it.
            if (attachment.getBackYd() > 0) {
                tvBackYdRight.setVisibility(View.VISIBLE);
                tvBackYdRight.setText("喜中" + attachment.getBackYd() + "豆");
            } else {
                tvBackYdRight.setVisibility(View.GONE);
            }

            tvStatusLeft.setVisibility(View.GONE);

            // A record id of 0 or less shows the row as already claimed in grey. With a record, a
            // status appears only when AppPrefs.getModelId() is positive.
            if (attachment.getGiftRecordId() > 0) {
                boolean isShowTime = AppPrefs.getModelId() > 0;
                if (isShowTime) {
                    // Status 0 (reply to claim) uses the highlight color, while 1 claimed, 2
                    // returned and -1 expired are grey; any other value hides the label.
                    switch (attachment.getStatus()) {
                        case 0:
                            tvStatusRight.setVisibility(View.VISIBLE);
                            tvStatusRight.setTextColor(context.getResources().getColor(R.color.color_ff5b36));
                            tvStatusRight.setText("回复后自动领取");
                            break;
                        case 1:
                            tvStatusRight.setVisibility(View.VISIBLE);
                            tvStatusRight.setTextColor(context.getResources().getColor(R.color.color_b3b3b3));
                            tvStatusRight.setText("已领取");
                            break;
                        case 2:
                            tvStatusRight.setVisibility(View.VISIBLE);
                            tvStatusRight.setTextColor(context.getResources().getColor(R.color.color_b3b3b3));
                            tvStatusRight.setText("已退回");
                            break;
                        case -1:
                            tvStatusRight.setVisibility(View.VISIBLE);
                            tvStatusRight.setTextColor(context.getResources().getColor(R.color.color_b3b3b3));
                            tvStatusRight.setText("已失效");
                            break;
                        default:
                            tvStatusRight.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    tvStatusRight.setVisibility(View.GONE);
                }
            } else {
                tvStatusRight.setVisibility(View.VISIBLE);
                tvStatusRight.setTextColor(context.getResources().getColor(R.color.color_b3b3b3));
                tvStatusRight.setText("已领取");
            }

            // Received gifts never show the warning hint; only the sent branch reads it from the
            // local extension.
            warningHint.setVisibility(View.GONE);

            showGiftNum(attachment.getGiftNum());
        } else {
            // The received-side status is hidden first, so a holder recycled from a received gift
            // does not keep it.
            tvStatusRight.setVisibility(View.GONE);

            // Subtype 2 swaps the regular gift row for the llGetWx card, which shows the picture
            // plus the name and bean price on two lines.
            if (attachment.getSubType() == 2) {
                llGift.setVisibility(View.GONE);
                llGetWx.setVisibility(View.VISIBLE);

                ImageLoader2.getRequestManager(context).load(AppPrefs.getYmUrlPrefixPic() + attachment.getGiftPic()).into(ivWxGift);
                tvWxGiftName.setText("赠送了" + attachment.getGiftName() + "\n" + "价值" + attachment.getGiftPrice() + "豆");

                tvStatusLeft.setVisibility(View.GONE);
                // Bottom status needs both a positive adapter mid and a claim record. Status -1 or
                // any unknown value falls to default and hides it.
                if (((MsgAdapter) adapter).mid > 0) {
                    if (attachment.getGiftRecordId() > 0) {
                        tvStatusBottom.setVisibility(View.VISIBLE);

                        switch (attachment.getStatus()) {
                            case 0:
                                tvStatusBottom.setText("回复后礼物才会被领取，否则24小时后退回背包");
                                break;
                            case 1:
                                tvStatusBottom.setText("对方已领取");
                                break;
                            case 2:
                                tvStatusBottom.setText("已退回");
                                break;
                            default:
                                tvStatusBottom.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        tvStatusBottom.setVisibility(View.GONE);
                    }
                } else {
                    tvStatusBottom.setVisibility(View.GONE);
                }
            } else {
                llGift.setVisibility(View.VISIBLE);
                llGetWx.setVisibility(View.GONE);
                flGiftRight.setVisibility(View.GONE);
                flGiftLeft.setVisibility(View.VISIBLE);
                tvContent.setTextColor(Color.BLACK);

                layoutParams.setMargins(0, 0, ScreenUtils.dp2px(12), 0);

                if (TextUtils.isEmpty(attachment.getLuckyGiftName())) {
                    // YmCache.sex == 1 selects "him" in the prefix; any other value, including 0,
                    // selects "her".
                    if (YmCache.sex == 1) {
                        tvContent.setText("奖励他" + attachment.getGiftName());
                    } else {
                        tvContent.setText("奖励她" + attachment.getGiftName());
                    }
                    tvContent2.setText("");
                } else {
                    String baseStr = attachment.getLuckyGiftName();

                    String rewardText;
                    if (YmCache.sex == 1) {
                        rewardText = "奖励他" + baseStr + "开出";
                    } else {
                        rewardText = "奖励她" + baseStr + "开出";
                    }

                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff5b36));

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rewardText);
                    // Same span arithmetic as the received branch, because both pronoun prefixes
                    // are also three characters long.
                    spannableStringBuilder.setSpan(foregroundColorSpan, 3, 4 + baseStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvContent.setText(spannableStringBuilder);
                    tvContent2.setText(attachment.getGiftName());
                }
                llContent.setLayoutParams(layoutParams);

                ImageLoader2.getRequestManager(context).load(AppPrefs.getYmUrlPrefixPic() + attachment.getGiftPic()).into(ivGiftLeft);

                if (attachment.getBackYd() > 0) {
                    tvBackYdLeft.setVisibility(View.VISIBLE);
                    tvBackYdLeft.setText("喜中" + attachment.getBackYd() + "豆");
                } else {
                    tvBackYdLeft.setVisibility(View.GONE);
                }

                // Same status mapping as the received side, but gated on the adapter's mid rather
                // than the model id, and status 0 reads as waiting to be claimed.
                if (((MsgAdapter) adapter).mid > 0) {
                    if (attachment.getGiftRecordId() > 0) {
                        switch (attachment.getStatus()) {
                            case 0:
                                tvStatusLeft.setVisibility(View.VISIBLE);
                                tvStatusLeft.setTextColor(context.getResources().getColor(R.color.color_ff5b36));
                                tvStatusLeft.setText("待领取");
                                break;
                            case 1:
                                tvStatusLeft.setVisibility(View.VISIBLE);
                                tvStatusLeft.setTextColor(context.getResources().getColor(R.color.color_b3b3b3));
                                tvStatusLeft.setText("已领取");
                                break;
                            case 2:
                                tvStatusLeft.setVisibility(View.VISIBLE);
                                tvStatusLeft.setTextColor(context.getResources().getColor(R.color.color_b3b3b3));
                                tvStatusLeft.setText("已退回");
                                break;
                            case -1:
                                tvStatusLeft.setVisibility(View.VISIBLE);
                                tvStatusLeft.setTextColor(context.getResources().getColor(R.color.color_b3b3b3));
                                tvStatusLeft.setText("已失效");
                                break;
                            default:
                                tvStatusLeft.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        tvStatusLeft.setVisibility(View.GONE);
                    }
                } else {
                    tvStatusLeft.setVisibility(View.GONE);
                }

                showGiftNum(attachment.getGiftNum());
            }

            // A null or empty map, or a missing isShowWarningHint key, hides the hint; the cast
            // assumes any stored value is a Boolean.
            Map<String, Object> localExtension = message.getLocalExtension();
            if (localExtension != null && !localExtension.isEmpty()) {
                boolean isShowWarningHint = (boolean) (localExtension.get("isShowWarningHint") == null ? false : localExtension.get("isShowWarningHint"));
                if (isShowWarningHint) {
                    warningHint.setVisibility(View.VISIBLE);
                } else {
                    warningHint.setVisibility(View.GONE);
                }
            } else {
                warningHint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.msg_view_im_gift;
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    @Override
    public boolean onItemLongClick() {
        return false;
    }

    /**
     * Draws the count as images: an "x" icon followed by one 15x20dp image per decimal digit.
     */
    private void showGiftNum(int number) {
        if (llNum == null) {
            return;
        }

        // Counts below 1, including 0 and negatives, are shown as 1, so no minus sign ever reaches
        // the digit switch.
        if (number < 1) {
            number = 1;
        }

        // Clears images from the previous bind; without this, a recycled holder would append new
        // digits after the old ones.
        llNum.removeAllViews();

        //x
        ImageView timesImage = new ImageView(context);
        LinearLayout.LayoutParams timesParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(15), ScreenUtils.dp2px(20));
        timesImage.setLayoutParams(timesParams);
        timesImage.setImageResource(R.mipmap.icon_num_x);
        llNum.addView(timesImage);

        //num
        String[] numStr = String.valueOf(number).split("");
        for (int i = 0; i < numStr.length; i++) {
            if (TextUtils.isEmpty(numStr[i])) {
                continue;
            }

            ImageView digitImage = new ImageView(context);
            LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(15), ScreenUtils.dp2px(20));
            // A -1dp left margin pulls each digit slightly over the previous image.
            digitParams.leftMargin = -ScreenUtils.dp2px(1);
            digitImage.setLayoutParams(digitParams);

            switch (numStr[i]) {
                case "0":
                    digitImage.setImageResource(R.mipmap.icon_num_0);
                    break;
                case "1":
                    digitImage.setImageResource(R.mipmap.icon_num_1);
                    break;
                case "2":
                    digitImage.setImageResource(R.mipmap.icon_num_2);
                    break;
                case "3":
                    digitImage.setImageResource(R.mipmap.icon_num_3);
                    break;
                case "4":
                    digitImage.setImageResource(R.mipmap.icon_num_4);
                    break;
                case "5":
                    digitImage.setImageResource(R.mipmap.icon_num_5);
                    break;
                case "6":
                    digitImage.setImageResource(R.mipmap.icon_num_6);
                    break;
                case "7":
                    digitImage.setImageResource(R.mipmap.icon_num_7);
                    break;
                case "8":
                    digitImage.setImageResource(R.mipmap.icon_num_8);
                    break;
                case "9":
                    digitImage.setImageResource(R.mipmap.icon_num_9);
                    break;
            }

            llNum.addView(digitImage);
        }
    }
}
