/*
 * Renders live voice-room chat-room messages as a scrolling bullet-comment list, turning each
 * message's attachment into one of two row layouts. convert switches on the attachment's numeric
 * subtype and builds coloured text by computing span offsets from the lengths of the literal text
 * around each inserted name. bindTextLine lays the text out across up to two lines with an
 * optional action button. bindAvatarBubble instead shows an avatar, badges and a speech bubble
 * whose nine-patch background may be downloaded on a worker thread. addMessages appends incoming
 * messages and trims the list so at most MAX_DANMU_COUNT rows are kept, issuing range
 * notifications to match.
 */
package com.synofen.app.ui.party.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.GameDanmuBean;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.nim.business.session.emoji.EmojiManager;
import com.synofen.app.nim.business.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import app.core.ImageLoader2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;

import user.session.AppPrefs;

import app.util.NinePatchChunk;
import app.util.ScreenUtils;

/**
 * Items are ChatRoomMessage objects whose attachment convert casts to VoiceLiveChatRoomAttachment.
 * Every row inflates item_voice_danmu_new, so each bind must set visibility on both containers,
 * because a recycled view may still hold the other layout.
 */
public class VoiceLiveDanmuNewAdapter extends BaseQuickAdapter<ChatRoomMessage, BaseViewHolder> {

    /**
     * Upper bound on rows kept by addMessages; older messages beyond it are dropped from the
     * front.
     */
    public static final int MAX_DANMU_COUNT = 50;
    /**
     * Horizontal space in dp that is never given to text when bindTextLine measures how much
     * content fits on a line.
     */
    public static final int SIDE_RESERVED_DP = 140;

    /**
     * Read in convert for subtypes 1 and 102 to decide whether the host-only action buttons
     * appear; changed through setHost.
     */
    public boolean host;

    /**
     * Scratch output array passed to Paint.breakText, which writes the measured width into its
     * first slot; the same array is reused on every bind, so binding must stay on one thread.
     */
    public float[] measuredWidths = new float[1];

    /**
     * Image path prefix read once when the adapter is built and used for the honor, fan-club and
     * level icons; the avatar frame, emoji and bubble loads call AppPrefs again on each use.
     */
    public final String baseUrl = AppPrefs.getYmUrlPrefixBg();

    public VoiceLiveDanmuNewAdapter() {
        super(R.layout.item_voice_danmu_new);
    }

    /**
     * Picks a layout and text for the message from its attachment subtype. Subtypes not matched by
     * any case bind nothing, so a recycled row keeps its previous content. Each case passes a
     * click-action code to bindTextLine: 0 means no button. The codes 1 to 7 map to fixed labels
     * there, and most cases fall back to 0 once isOperateClicked reports the action was already
     * used.
     */
    @Override
    public void convert(final BaseViewHolder helper, ChatRoomMessage chatRoomMessage) {
        View itemRoot = helper.getView(R.id.item_root);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemRoot.getLayoutParams();
        // Only the first adapter position gets a 24dp top margin; the value is reset to 0 for all
        // other positions so a recycled first row does not keep the gap.
        layoutParams.topMargin = helper.getAdapterPosition() == 0 ? ScreenUtils.dp2px(24.0F) : 0;
        itemRoot.setLayoutParams(layoutParams);

        // The cast assumes every message in the list carries this attachment type; any other
        // attachment would throw ClassCastException here.
        VoiceLiveChatRoomAttachment data = (VoiceLiveChatRoomAttachment) chatRoomMessage.getAttachment();
        switch (data.getSubType()) {
            case 105: {
                // The displayed count is giftNum multiplied by batterNum; for example 3 gifts sent
                // in a combo of 4 reads "x12".
                String giftNum = data.getGiftName() + "x" + (data.getGiftNum() * data.getBatterNum());
                // bao is an empty string when there is no bean return, which keeps the span
                // offsets on the next lines valid in both cases.
                String bao = data.getBackYd() > 0 ? " 喜中 " + data.getBackYd() + "豆" : "";
                SpannableString sendGift = new SpannableString("赠送了" + getMikeLabel(data) + " " + giftNum + bao);
                // The gift name and count are highlighted by measuring back from the end of the
                // string. For example, with total length 30, giftNum length 6 and bao length 8,
                // the span covers 16 to 22.
                sendGift.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdb64)), sendGift.length() - giftNum.length() - bao.length(), sendGift.length() - bao.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (data.getBackYd() > 0) {
                    // Skips the four-character lead-in of bao (space, two characters, space) so
                    // only the amount and its unit are coloured.
                    sendGift.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdb64)), sendGift.length() - bao.length() + 4, sendGift.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                bindAvatarBubble(helper, data, sendGift, null, false);

                break;
            }
            case 117: {
                String giftName = "";
                if (data.getGiftName() != null) {
                    giftName = data.getGiftName();
                }
                String toSomebody = getMikeLabel(data);
                SpannableString openLuckyBag = new SpannableString("通过 "+data.getLuckyGiftName() + " 开出了 " + giftName + " 送给" + toSomebody);
                // The leading literal is three characters, so the lucky gift name starts at offset
                // 3. The next span skips the five-character connector after it to reach the opened
                // gift name.
                openLuckyBag.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdb64)), 3, 3 + data.getLuckyGiftName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                openLuckyBag.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdb64)), 3 + data.getLuckyGiftName().length() + 5, 3 + data.getLuckyGiftName().length() + 5 + giftName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                bindAvatarBubble(helper, data, openLuckyBag, null, false);
                break;
            }
            case 114: {
                String giftNum = data.getGiftName() + "x" + (data.getGiftNum() * data.getBatterNum());
                SpannableString sendGift = new SpannableString("赠送了" + getMikeLabel(data) + " " + giftNum);
                sendGift.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdb64)), sendGift.length() - giftNum.length(), sendGift.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                bindAvatarBubble(helper, data, sendGift, null, false);
                break;
            }
            case 111: {
                // Two spans: the sender name from 0, and the group name after the six-character
                // connector (space, four characters, space).
                SpannableString joinFans = new SpannableString(data.getFromName() + " 成功加入 " + data.getFensGroupName() + " 粉丝团，欢迎！");
                joinFans.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_1aced9)), 0, data.getFromName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                joinFans.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_1aced9)), data.getFromName().length() + 6, data.getFromName().length() + 6 + data.getFensGroupName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                bindTextLine(helper, true, joinFans, 0);
                break;
            }
            case 115: {
                String mike = getMikeLabel(data);
                // The fixed opening is seven characters, hence offset 7 for the sender name.
                SpannableString sendGift = new SpannableString("幸运之子降临！" + data.getFromName() + " 赠送 " + mike + " " + data.getLuckyGiftName() + "，开出了终极大奖！双方都将获得 " + data.getGiftName());
                sendGift.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdb64)), 7, 7 + data.getFromName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The literal between the lucky gift name and the prize name is sixteen
                // characters. The second span is therefore located by measuring back from the end
                // over the prize name, those sixteen characters and the lucky gift name.
                sendGift.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdb64)), sendGift.length() - data.getGiftName().length() - 16 - data.getLuckyGiftName().length(), sendGift.length() - data.getGiftName().length() - 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sendGift.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdb64)), sendGift.length() - data.getGiftName().length(), sendGift.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                bindTextLine(helper, true, sendGift, 0);
                break;
            }
            case 400: {
                // Offsets use the three-character prefix and the three-character connector around
                // the member name; the last span covers "Lv" plus the digits of the level, which
                // is why it adds 2 to the digit count.
                SpannableString fensTest = new SpannableString("恭喜 "+ data.getFromName() + " 在 " + data.getFensGroupName() + " 粉丝团等级达到Lv" + data.getLevelValue());
                fensTest.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_1aced9)), 3, 3 + data.getFromName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fensTest.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_1aced9)), 3 + data.getFromName().length() + 3, 3 + data.getFromName().length() + 3 + data.getFensGroupName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fensTest.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdb64)), fensTest.length() - String.valueOf(data.getLevelValue()).length() - 2, fensTest.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                bindTextLine(helper, true, fensTest, 0);
                break;
            }
            case 113: {
                SpannableString upgrateUnion = new SpannableString(data.getToNickname() + "  的等级提升到了" + data.getLevelValue() + "级");
                upgrateUnion.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_1aced9)), 0, data.getToNickname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                bindTextLine(helper, true, upgrateUnion, 0);
                break;
            }
            case 305: {
                SpannableString jihuoka = new SpannableString("使用 "+ data.getGiftName() + " 复活了" + data.getToNickname());
                jihuoka.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdb64)), 3, 3 + data.getGiftName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                bindAvatarBubble(helper, data, jihuoka, null, false);
                break;
            }
            case 303: {
                bindTextLine(helper, false, data.getFromNameFixSelf() + "受伤了", 0);
                break;
            }
            case 304: {
                // A "revive" button (code 5) is offered until the action is marked clicked.
                bindTextLine(helper, false, data.getFromName() + "阵亡了，快救救Ta！", data.isOperateClicked() ? 0 : 5);
                break;
            }
            case 8: {
                // 设置观众/主持/管理
                bindTextLine(helper, false, data.getToNickNameFix() + "已被设为主持", 0);
                break;
            }
            case 11: {
                // 设置观众/主持/管理
                bindTextLine(helper, false, data.getToNickNameFix() + "的管理被撤销", 0);
                break;
            }
            case 10: {
                // 设置观众/主持/管理
                bindTextLine(helper, false, data.getToNickNameFix() + "已被设为管理", 0);
                break;
            }
            case 12: {
                // 禁言
                bindTextLine(helper, false, data.getToNickNameFix() + "已被禁言", 0);
                break;
            }
            case 13: {
                //解除禁言
                bindTextLine(helper, false, data.getToNickNameFix() + "已解除禁言", 0);
                break;
            }
            case 14: {
                bindTextLine(helper, false, data.getToNickNameFix() + "已下麦", 0);
                break;
            }
            case 3: {
                bindTextLine(helper, false, data.getFromNameFixSelf() + "已上麦", 0);
                break;
            }
            case 101: {
                // Custom chat text goes into the centred bubble; an @mention suffix is added only
                // when a recipient nickname exists.
                if (TextUtils.isEmpty(data.getToNickname())) {
                    bindAvatarBubble(helper, data, data.getCustomContent(), null, true);
                } else {
                    bindAvatarBubble(helper, data, data.getCustomContent() + " @" + data.getToNickname(), null, true);
                }
                break;
            }
            case 0: {
                bindTextLine(helper, false, data.getToNickNameFix() + "关注了房间", 0);
                break;
            }
            case 1: {
                // The host sees an approve button (code 3) for other users' mic requests until it
                // is used; everyone else, and the host's own requests, get plain text using the
                // self-aware sender name.
                if (host && !data.isToSelfMsg()) {
                    bindTextLine(helper, false, data.getFromName() + "申请上麦(" + data.getMikeId() + "号麦)", data.isOperateClicked() ? 0 : 3);
                } else {
                    bindTextLine(helper, false, data.getFromNameFixSelf() + "申请上麦(" + data.getMikeId() + "号麦)", 0);
                }
                break;
            }
            case 102: {
                // Scene values choose the wording: 3, 9, 10 and 13 give "followed X to join", 6
                // and 12 give "joined via X", 106 an accepted invitation, 14 "followed X back",
                // and any other value a plain welcome. Every branch offers the host a welcome
                // button (code 1) for other users until it is used.
                if (data.getScene() != 3 && data.getScene() != 9 && data.getScene() != 10 && data.getScene() != 13) {
                    if (data.getScene() != 6 && data.getScene() != 12) {
                        if (data.getScene() == 106) {
                            SpannableString accept = new SpannableString(data.getFromName() + " 接受 " + data.getNamingContent() + " 的邀请加入了派对");
                            highlightNames(accept, data.getFromName(), data.getNamingContent());
                            bindTextLine(helper, true, accept, (host && !data.isSelfMsg() && !data.isOperateClicked()) ? 1 : 0);
                        } else if (data.getScene() == 14) {
                            SpannableString follow = new SpannableString(data.getFromName() + " 跟随 " + data.getNamingContent() + " 回到了派对");
                            highlightNames(follow, data.getFromName(), data.getNamingContent());
                            bindTextLine(helper, true, follow, (host && !data.isSelfMsg() && !data.isOperateClicked()) ? 1 : 0);
                        } else {
                            SpannableString goodsSys = new SpannableString("欢迎 " + data.getFromName() + " 加入派对");
                            goodsSys.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_1aced9)), 3, 3 + data.getFromName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            bindTextLine(helper, true, goodsSys, (host && !data.isSelfMsg() && !data.isOperateClicked()) ? 1 : 0);
                        }
                    } else {
                        SpannableString goodsSys = new SpannableString(data.getFromName() + " 通过 " + data.getNamingContent() + " 加入了派对");
                        highlightNames(goodsSys, data.getFromName(), data.getNamingContent());
                        bindTextLine(helper, true, goodsSys, (host && !data.isSelfMsg() && !data.isOperateClicked()) ? 1 : 0);
                    }
                } else {
                    SpannableString follow = new SpannableString(data.getFromName() + " 跟随 " + data.getNamingContent() + " 加入了派对");
                    highlightNames(follow, data.getFromName(), data.getNamingContent());
                    bindTextLine(helper, true, follow, (host && !data.isSelfMsg() && !data.isOperateClicked()) ? 1 : 0);
                }
                break;
            }
            case 103: {
                // This span uses inclusive-inclusive flags, unlike the other cases; the name range
                // is still 0 to the name length.
                SpannableString goodsSys = new SpannableString(data.getFromName() + " 已经在派对停留1分钟了");
                goodsSys.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_1aced9)), 0, data.getFromName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Offers the "hug onto mic" button (code 2) to any viewer until it is used; host
                // is not checked here.
                int scenceVal = data.isOperateClicked() ? 0 : 2;
                bindTextLine(helper, true, goodsSys, scenceVal);
                break;
            }
            case 109: {
                String accessGift = "转盘";
                // Falls back to the default source label when showMsg is empty; its length then
                // drives the span that starts after the three-character prefix.
                if (!TextUtils.isEmpty(data.getShowMsg())) {
                    accessGift = data.getShowMsg();
                }
                SpannableString present = new SpannableString("通过 " + accessGift + " 获得了 "+ data.getCustomContent());
                present.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdb64)), 3, 3 + accessGift.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                present.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffdb64)), present.length() - data.getCustomContent().length(), present.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                bindAvatarBubble(helper, data, present, null, false);
                break;
            }
            case 300: {
                bindTextLine(helper, false, "乱斗开始了", 0);
                break;
            }
            case 301: {
                // Results other than 0, 1 or 2 leave an empty string, which is still bound as a
                // line.
                int state = data.getPkResult();
                String result = "";
                if (state == 0) {
                    result = "乱斗结束，双方战平";
                } else if (state == 1) {
                    result = "乱斗结束，红色方获胜";
                } else if (state == 2) {
                    result = "乱斗结束，蓝色方获胜";
                }
                bindTextLine(helper, false, result, 0);
                break;
            }
            case 302: {
                int pkUpgrade = data.getPkUpgrade();
                String msg;
                if (pkUpgrade == 1) {
                    //红方阵营等级提升
                    msg = "红方阵营升到了LV" + data.getUpgradeLevel();
                } else {
                    //蓝方阵营等级提升
                    msg = "蓝方阵营升到了LV" + data.getUpgradeLevel();
                }
                bindTextLine(helper, false, msg, 0);
                break;
            }
            case 110: {
                String jsonNew = data.getGameJson();
                Gson gson = new Gson();
                // Gson returns null for a null or empty JSON string, which skips the row entirely.
                // When the content text is empty, no binding call is made either.
                GameDanmuBean gameDanmuBean = gson.fromJson(jsonNew, GameDanmuBean.class);
                if (gameDanmuBean != null) {
                    String description = gameDanmuBean.getContent();
                    SpannableString gamesDanmu = new SpannableString(description);
                    if (!TextUtils.isEmpty(description)) {
                        if (null != gameDanmuBean.getParams() && gameDanmuBean.getParams().size() > 0) {
                            for (GameDanmuBean.ParamsBean paramsBean : gameDanmuBean.getParams()) {
                                if (!TextUtils.isEmpty(paramsBean.getKeyword())) {
                                    // Only the first occurrence of each keyword is coloured, using
                                    // the colour string from the same params entry.
                                    int commonIndex = description.indexOf(paramsBean.getKeyword());
                                    if (commonIndex >= 0) {
                                        gamesDanmu.setSpan(new ForegroundColorSpan(Color.parseColor(paramsBean.getColor())), commonIndex, commonIndex + paramsBean.getKeyword().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                        }
                        bindAvatarBubble(helper, data, gamesDanmu, null, false);

                    }
                }
                break;
            }
            // Always shows the rules button (code 6), which bindTextLine places below the text.
            case 402: {
                bindTextLine(helper, true, data.getCustomContent(), 6);
                break;
            }
            case 401: {
                bindAvatarBubble(helper, data, data.getCustomContent(), null, true);
                break;
            }
            case 205: {
                bindTextLine(helper, true, "用心装扮更吸引女神哦~", 7);
                break;
            }
            case 201:
            case 202:
                bindTextLine(helper, false, data.getCustomContent(), 0);
                break;
            // The only caller that supplies a fixed bubble drawable, so setBubbleBackground
            // ignores the message's own bubble image for this subtype.
            case 204: {
                bindAvatarBubble(helper, data, data.getCustomContent(), mContext.getResources().getDrawable(R.drawable.danmu_bubble_guide_model_bg), true);
                break;
            }
            case 203:
                bindTextLine(helper, false, data.getCustomContent(), data.isOperateClicked() ? 0 : 4);
                break;
            case 107: {
                bindTextLine(helper, false, TextUtils.isEmpty(data.getCustomContent()) ? "想要了解本房间玩法，向Ta介绍一下吧" : data.getCustomContent(), 0);
                break;
            }

            default:
                break;
        }

        // Click listeners are registered on every bind, so clicks on either action button or the
        // row reach the adapter's child-click listener whatever the subtype.
        helper.addOnClickListener(R.id.tv_operate_first);
        helper.addOnClickListener(R.id.tv_operate_second);
        helper.addOnClickListener(R.id.item_root);
    }

    /**
     * Colours fromName from offset 0 and a second range that starts three characters after it and
     * runs namingContent length plus one. With the four-character connectors used by convert, this
     * range covers the connector's trailing space and the naming content. Nothing is coloured
     * unless both strings are non-empty.
     */
    private void highlightNames(SpannableString content, String fromName, String namingContent) {
        if (!TextUtils.isEmpty(fromName) && !TextUtils.isEmpty(namingContent)) {
            content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_1aced9)), 0, fromName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_1aced9)), fromName.length() + 3, fromName.length() + 3 + 1 + namingContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Fills the text-line container and hides the avatar-bubble container. Despite its name,
     * showOperate only picks the content colour: white when true, yellow when false. Whether a
     * button appears is decided by operate alone. With operate 0, the text goes alone into the
     * second line. Otherwise, the code measures whether text plus button fit on one line, text
     * alone fits, or the text must be split.
     */
    private void bindTextLine(BaseViewHolder helper, boolean showOperate, CharSequence content, int operate) {
        int contentColor = mContext.getResources().getColor(showOperate ? R.color.color_white : R.color.color_ffdb64);
        helper.setVisible(R.id.rl_container2, false);
        helper.setVisible(R.id.ll_container1, true);
        View llFirstLine = helper.getView(R.id.ll_line_first);
        LinearLayout llSecondLine = helper.getView(R.id.ll_line_second);
        TextView tvSecondContent = helper.getView(R.id.tv_content_second);
        TextView tvSecondOperate = helper.getView(R.id.tv_operate_second);

        // The early return leaves the first-line views untouched because that line is hidden.
        if (operate == 0) {
            llFirstLine.setVisibility(View.GONE);
            llSecondLine.setVisibility(View.VISIBLE);
            tvSecondOperate.setVisibility(View.GONE);
            tvSecondContent.setTextColor(contentColor);
            tvSecondContent.setText(content);
            return;
        }
        TextView tvFirstContent = helper.getView(R.id.tv_content_first);
        TextView tvFirstOperate = helper.getView(R.id.tv_operate_first);
        // Code 7 gets an orange button and every other code the same red; codes outside 1 to 7 get
        // an empty label with zero width.
        tvFirstOperate.setTextColor(mContext.getResources().getColor(operate == 7 ? R.color.color_ff6814 : R.color.color_fc225a));
        String operateStr;
        int operateWidth = 40;
        // Button widths are fixed in dp per label: 40 for two-character labels, 55 for code 5 and
        // 64 for the four-character labels.
        switch (operate) {
            case 1:
                operateStr = "欢迎";
                break;
            case 2:
                operateStr = "抱麦";
                break;
            case 3:
                operateStr = "通过";
                break;
            case 4:
                operateStr = "询问";
                break;
            case 5:
                operateStr = "复活Ta";
                operateWidth = 55;
                break;
            case 6:
                operateStr = "查看规则";
                operateWidth = 64;
                break;
            case 7:
                operateStr = "立即前往";
                operateWidth = 64;
                break;
            default:
                operateStr = "";
                operateWidth = 0;
                break;
        }

        LinearLayout.LayoutParams ivLayoutParams = (LinearLayout.LayoutParams) tvSecondOperate.getLayoutParams();
        // For code 6 the second line stacks its text and button vertically, with a top gap instead
        // of a left gap. Both margins are always reset because the row may be recycled from
        // another code.
        if (operate == 6) {
            llSecondLine.setOrientation(LinearLayout.VERTICAL);
            ivLayoutParams.leftMargin = 0;
            ivLayoutParams.topMargin = ScreenUtils.dp2px(4.0F);
        } else {
            llSecondLine.setOrientation(LinearLayout.HORIZONTAL);
            ivLayoutParams.leftMargin =  ScreenUtils.dp2px(4.0F);
            ivLayoutParams.topMargin = 0;
        }

        // Width left for text if the button shares the line. For example, on a 1080 px screen at
        // density 3 with a 40dp button, this is 1080 − 420 − 132 = 528 px.
        int availableFirstWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(SIDE_RESERVED_DP) - ScreenUtils.dp2px(operateWidth + 4);
        // breakText returns how many characters fit in the given width, measuring forward; a count
        // below the content length means the text overflows.
        int tmpWidth_1 = tvFirstContent.getPaint().breakText(content, 0, content.length(), true, availableFirstWidth, measuredWidths);
        // Too long to share a line with the button, so the code checks again against the full
        // width without it (660 px in the example above).
        if (tmpWidth_1 < content.length()) {
            // Operate need place to second line
            int availableWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(SIDE_RESERVED_DP);
            int tmpWidth = tvFirstContent.getPaint().breakText(content, 0, content.length(), true, availableWidth, measuredWidths);
            // Even the full width is not enough, so the first line gets the characters that fit
            // and the second line gets the remainder followed by the button.
            if (tmpWidth < content.length()) {
                // Content also need place to second line
                llFirstLine.setVisibility(View.VISIBLE);
                tvFirstOperate.setVisibility(View.GONE);
                tvFirstContent.setTextColor(contentColor);
                tvFirstContent.setText(content.subSequence(0, tmpWidth));

                llSecondLine.setVisibility(View.VISIBLE);
                tvSecondOperate.setVisibility(View.VISIBLE);
                tvSecondOperate.setText(operateStr);
                setWidthDp(tvSecondOperate, operateWidth);
                tvSecondContent.setTextColor(contentColor);
                tvSecondContent.setText(content.subSequence(tmpWidth, content.length()));
            } else {
                // The text fits alone on the first line, and the button moves to an otherwise
                // empty second line.
                llFirstLine.setVisibility(View.VISIBLE);
                tvFirstOperate.setVisibility(View.GONE);
                tvFirstContent.setTextColor(contentColor);
                tvFirstContent.setText(content);

                llSecondLine.setVisibility(View.VISIBLE);
                tvSecondContent.setText("");
                tvSecondOperate.setVisibility(View.VISIBLE);
                tvSecondOperate.setText(operateStr);
                setWidthDp(tvSecondOperate, operateWidth);
            }
        } else {
            // Operate and content place to first line
            llSecondLine.setVisibility(View.GONE);
            // Everything fits, so the second line is hidden and the button sits beside the text on
            // the first line.
            llFirstLine.setVisibility(View.VISIBLE);
            tvFirstOperate.setVisibility(View.VISIBLE);
            tvFirstOperate.setText(operateStr);
            setWidthDp(tvFirstOperate, operateWidth);
            tvFirstContent.setTextColor(contentColor);
            tvFirstContent.setText(content);
        }
    }

    /**
     * Fills the avatar-bubble container: avatar and optional frame, name, honor, fan-club and
     * level badges, then either a text bubble or a custom emoji image. dra overrides the
     * downloaded bubble background when non-null. isCenterContent routes the text through
     * setWrappedText so emoji codes become images and lines are broken by hand.
     */
    private void bindAvatarBubble(final BaseViewHolder helper, VoiceLiveChatRoomAttachment data, CharSequence content, final Drawable dra, boolean isCenterContent) {
        ImageView ivAvatarCircle = (ImageView) helper.getView(R.id.avatar_circle_iv);
        helper.setVisible(R.id.ll_container1, false);
        helper.setVisible(R.id.rl_container2, true);
        RoundedImageView rivAvatar = helper.getView(R.id.riv_avatar);
        // The default avatar is shown while loading and presumably if the load fails.
        ImageLoader2.with(rivAvatar).load(data.getFromAvatar()).placeholder(R.mipmap.default_avatar).into(rivAvatar);
        if (TextUtils.isEmpty(data.getAvatarCircleIcon())) {
            ivAvatarCircle.setVisibility(View.GONE);
        } else {
            ivAvatarCircle.setVisibility(View.VISIBLE);
            ImageLoader2.with(ivAvatarCircle).load(AppPrefs.getYmUrlPrefixBg() + data.getAvatarCircleIcon()).into(ivAvatarCircle);
        }
        helper.setText(R.id.tv_name, data.getFromName());
        ImageView ivLevel = (ImageView) helper.getView(R.id.iv_level);
        ImageView ivHonor = (ImageView) helper.getView(R.id.iv_honor);
        FrameLayout flFansClub = (FrameLayout) helper.getView(R.id.fl_fan_club);
        ImageView ivFansClub = (ImageView) helper.getView(R.id.iv_fan_club);
        TextView tvFansName = (TextView) helper.getView(R.id.tv_fan_club_name);
        if (TextUtils.isEmpty(data.getHonorTitle())) {
            ivHonor.setVisibility(View.GONE);
        } else {
            ivHonor.setVisibility(View.VISIBLE);
            ImageLoader2.with(ivHonor).load(baseUrl + data.getHonorTitle()).into(ivHonor);
        }
        // The fan-club badge needs an icon, and shows either for the user's own messages or when
        // the group state is non-zero.
        if ((!TextUtils.isEmpty(data.getFensGroupIcon())) && (data.isSelfMsg() || data.getFensGroupState() != 0)) {
            flFansClub.setVisibility(View.VISIBLE);
            ImageLoader2.with(ivFansClub).load(baseUrl + data.getFensGroupIcon()).into(ivFansClub);
            tvFansName.setText(data.getFensGroupName());
        } else {
            flFansClub.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(data.getLevelIcon())) {
            ivLevel.setVisibility(View.GONE);
        } else {
            ivLevel.setVisibility(View.VISIBLE);
            ImageLoader2.with(ivLevel).load(baseUrl + data.getLevelIcon()).into(ivLevel);
        }
        final TextView tvDanmuBubble = (TextView) helper.getView(R.id.tv_danmu_bubble);
        FrameLayout flCustomEmoji = (FrameLayout) helper.getView(R.id.fl_custom_emoji);
        ImageView ivCustomEmoji = (ImageView) helper.getView(R.id.iv_custom_emoji);
        // With no emoji URL the text bubble is shown; the emoji image is cleared so a recycled row
        // does not keep an old picture.
        if (TextUtils.isEmpty(data.getEmojiUrl())) {
            flCustomEmoji.setVisibility(View.GONE);
            ivCustomEmoji.setImageResource(0);
            tvDanmuBubble.setVisibility(View.VISIBLE);
            String bubble = data.getDanmuBubble();
            setBubbleBackground(tvDanmuBubble, dra, bubble);
            // Centred content is wrapped at the screen width minus 197dp; other content is set as
            // is, so emoji codes in it are not converted.
            if (isCenterContent) {
                setWrappedText(tvDanmuBubble, content, ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(197.0F));
            } else {
                tvDanmuBubble.setText(content);
            }
        } else {
            // The emoji image replaces the text bubble, but still gets the same bubble background.
            tvDanmuBubble.setVisibility(View.GONE);
            flCustomEmoji.setVisibility(View.VISIBLE);
            ImageLoader2.with(ivCustomEmoji).load(AppPrefs.getYmUrlPrefixBg() + data.getEmojiUrl()).into(ivCustomEmoji);
            setBubbleBackground(flCustomEmoji, dra, data.getDanmuBubble());
        }
    }

    /**
     * Chooses the background in order: the supplied drawable, then the default bubble when no
     * image path is given, otherwise a downloaded nine-patch. The background is cleared until the
     * download finishes.
     */
    private void setBubbleBackground(final View view, Drawable dra, String bubble) {
        // The tag records which bubble this view should show; the posted callback below checks it
        // so a recycled view never receives a bubble meant for an earlier message.
        view.setTag(bubble);
        if (null != dra) {
            view.setBackground(dra);
        } else if (TextUtils.isEmpty(bubble)) {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.danmu_bubble_normal_bg));
        } else {
            view.setBackground(null);
            // Download the bubble image off the main thread and apply it as a nine-patch background
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // get() blocks this worker thread until the file is ready, so none of this
                    // runs on the UI thread.
                    try {
                        // The bubble path is resolved against the prefix and fetched as a local
                        // file so it can be decoded with its nine-patch chunk intact.
                        File target = ImageLoader2.getRequestManager(mContext).asFile().load(AppPrefs.getYmUrlPrefixBg() + bubble).submit().get();

                        if (null != target) {
                            FileInputStream in = new FileInputStream(target);
                            Bitmap bitmap;
                            try {
                                bitmap = BitmapFactory.decodeStream(in);
                            } finally {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Only images that carry a valid nine-patch chunk are used; a plain
                            // bitmap leaves the view with no background.
                            byte[] np = bitmap.getNinePatchChunk();
                            if (null != np && NinePatch.isNinePatchChunk(np)) {
                                // The parsed chunk supplies the padding rectangle the
                                // NinePatchDrawable needs so the bubble's text sits inside the
                                // stretchable area.
                                final NinePatchChunk chunk = NinePatchChunk.deserialize(np);
                                if (null == chunk) {
                                    return;
                                }
                                if (null == mContext) {
                                    return;
                                }
                                final NinePatchDrawable drawable = new NinePatchDrawable(mContext.getResources(), bitmap,
                                        np, chunk.padding, null);
                                if (null != view) {
                                    // View changes must happen on the UI thread, so the drawable
                                    // is handed over with post.
                                    view.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Applies the background only if the view still
                                            // carries the same bubble tag it had when the download
                                            // began.
                                            if (bubble.equals(view.getTag())) {
                                                view.setBackground(drawable);
                                            }
                                        }
                                    });
                                }

                            }
                        }
                    } catch (InterruptedException e) {
                        // Interrupted, failed or missing downloads are printed and otherwise
                        // ignored, leaving the view without a background.
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Sets text either unchanged or with hand-inserted line breaks so no line is wider than
     * maxWidth, then replaces emoji codes with images. Emoji replacement runs after wrapping, so
     * widths are measured on the raw code text.
     */
    private void setWrappedText(TextView textView, CharSequence content, float maxWidth) {
        Paint paint = textView.getPaint();

        // Measures the whole text once; if it fits, no breaks are needed.
        if (paint.measureText(content, 0, content.length()) <= maxWidth) {
            CharSequence charSequence = MoonUtil.replaceEmoji4Spannable(mContext, new SpannableString(content));
            textView.setText(charSequence);
        } else {
            // Remember emoji ranges so that a line break never splits an emoji
            Map<Integer, Integer> emojiRanges = new HashMap<>();
            // Maps each emoji match start to its end (exclusive) so a break point inside an emoji
            // can be moved back to that emoji's start.
            Matcher matcher = EmojiManager.getPattern().matcher(content.toString());
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                emojiRanges.put(start, end);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            float tmpWidth = 0;
            int startPos = 0;
            // Adds widths one character at a time. When the total passes maxWidth at index i, the
            // line ends before i−1, and the width is recounted from that point through i. For
            // example, with 30 px characters and a 100 px limit, i=3 gives 120, so characters 0
            // and 1 form a line, and counting restarts at 60 from index 2.
            for (int i = 0; i < content.length(); i++) {
                char charAt = content.charAt(i);
                tmpWidth += paint.measureText(String.valueOf(charAt));
                if (tmpWidth > maxWidth) {
                    int nextIndex = i - 1;
                    // The check includes the end index, so a break point directly after an emoji
                    // also moves to that emoji's start.
                    for (int start : emojiRanges.keySet()) {
                        if (nextIndex >= start && nextIndex <= emojiRanges.get(start)) {
                            nextIndex = start;
                            break;
                        }
                    }
                    // The segment runs from startPos up to but not including nextIndex, so the
                    // character at nextIndex begins the next line.
                    builder.append(content.subSequence(startPos, nextIndex)).append("\n");
                    tmpWidth = 0;
                    for (int j = nextIndex; j <= i; j++) {
                        tmpWidth += paint.measureText(String.valueOf(content.charAt(j)));
                    }
                    startPos = nextIndex;
                }
            }
            // Whatever remains after the last break is appended without a trailing newline.
            builder.append(content.subSequence(startPos, content.length()));
            CharSequence charSequence = MoonUtil.replaceEmoji4Spannable(mContext, new SpannableString(builder));
            textView.setText(charSequence);
        }
    }

    /**
     * Converts dp to pixels and reapplies the params so the new width takes effect.
     */
    private void setWidthDp(TextView view, int dp) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ScreenUtils.dp2px(dp);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Appends messages, drops the oldest so the list never exceeds MAX_DANMU_COUNT, and reports
     * removal and insertion separately. For example, 48 rows plus 5 new gives 53, removes 3 from
     * the front, then inserts at 45 for 5. If the whole list ends up being only the new batch, for
     * instance when starting empty, it also calls notifyDataSetChanged.
     */
    public void addMessages(@NonNull List<ChatRoomMessage> list) {
        int moreCount = list.size();
        int oldCount = mData.size();
        mData.addAll(list);
        // The excess is counted after appending, so a large batch can also push out some of its
        // own first entries.
        int removeCount = mData.size() - MAX_DANMU_COUNT;
        if (removeCount > 0) {
            List<ChatRoomMessage> del = mData.subList(0, removeCount);
            del.clear();
            // Only rows that were already on screen can be reported as removed, hence the minimum
            // with the old count.
            notifyItemRangeRemoved(0, Math.min(removeCount, oldCount));
        }
        // When the batch is larger than what remains after trimming, the insert start is clamped
        // to 0, and the count is capped at MAX_DANMU_COUNT.
        int startPosition = mData.size() - moreCount < 0 ? 0 : mData.size() - moreCount;
        notifyItemRangeInserted(startPosition, moreCount > MAX_DANMU_COUNT ? MAX_DANMU_COUNT : moreCount);

        int size = mData != null ? mData.size() : 0;
        if (size == list.size()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Must be set before rows bind for the host-only buttons in convert to reflect it.
     */
    public void setHost(boolean host) {
        this.host = host;
    }

    /**
     * Builds the recipient label for gift messages. Gifts to a mic seat use mikeId: "-1" means all
     * seats, "0" means the host, and a comma list is expanded per entry, for example "0,2,5" gives
     * host, seat 2 and seat 5 joined by the list separator. An empty mikeId yields an empty label.
     * Gifts to a person use the recipient nickname, or an empty string.
     */
    private String getMikeLabel(VoiceLiveChatRoomAttachment data) {
        String toSomebody = "主持";
        if (data.isGiftForMike()) {
            if (!TextUtils.isEmpty(data.getMikeId())) {
                // The all-seats case returns early; a single "0" falls through to the same host
                // label used as the initial value.
                if (TextUtils.equals("-1", data.getMikeId())) {
                    toSomebody = "全麦";
                    return toSomebody;
                } else if (data.getMikeId().contains(",")) {
                    String[] mikeArray = data.getMikeId().split(",");
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < mikeArray.length; i++) {
                        if (TextUtils.equals(mikeArray[i], "0")) {
                            builder.append("主持");
                        } else {
                            builder.append(mikeArray[i]).append("号麦");
                        }
                        if (i != mikeArray.length - 1) {
                            builder.append("、");
                        }
                    }
                    toSomebody = builder.toString();
                } else {
                    if (TextUtils.equals(data.getMikeId(), "0")) {
                        toSomebody = "主持";
                    } else {
                        toSomebody = data.getMikeId() + "号麦";
                    }
                }
            } else {
                return "";
            }
        } else {
            // Non-mic gifts ignore mikeId entirely.
            toSomebody = !TextUtils.isEmpty(data.getToNickname())? data.getToNickname() : "";
        }
        return toSomebody;
    }
}
