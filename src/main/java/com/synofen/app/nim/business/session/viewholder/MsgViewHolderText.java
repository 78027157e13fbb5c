/*
 * Renders a chat message either as text or as a remote emoji image, chosen by whether the
 * message's remote extension carries a non-empty "emojiUrl". The base holder calls
 * inflateContentView to look up both views before bindContentView runs for each message. The text
 * path styles the bubble through layoutDirection and builds spans from getDisplayText, while the
 * image path loads the prefixed URL into ivEmoji. Both paths send taps to onItemClick and long
 * presses to the shared longClickListener, then show the price only for successfully sent
 * messages.
 */
package com.synofen.app.nim.business.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.session.emoji.MoonUtil;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import app.core.ImageLoader2;

import java.util.Map;

import user.session.AppPrefs;

import app.util.ScreenUtils;

/**
 * 文本消息项
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    public TextView bodyTextView;
    public ImageView ivEmoji;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Caps the bubble at screen width minus 170dp; on a 1080px screen at density 3 that is 1080 -
     * 510 = 570px. Received messages get black text and never show the warning hint. Sent messages
     * show it only when the local extension maps "isShowWarningHint" to true.
     */
    private void layoutDirection() {
        bodyTextView.setMaxWidth(ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(170f));
        bodyTextView.setTextColor(isReceivedMessage() ? Color.BLACK : Color.WHITE);
        if (isReceivedMessage()) {
            warningHint.setVisibility(View.GONE);
        } else {
            Map<String, Object> localExtension = message.getLocalExtension();
            if (localExtension != null && !localExtension.isEmpty()) {
                boolean isShowWarningHint = false;
                Object isShowWarningHintObj = localExtension.get("isShowWarningHint");
                if (isShowWarningHintObj != null) {
                    // The stored value must be a Boolean, or this cast throws ClassCastException.
                    isShowWarningHint = (Boolean) isShowWarningHintObj;
                }
                if (isShowWarningHint) {
                    warningHint.setVisibility(View.VISIBLE);
                } else {
                    warningHint.setVisibility(View.GONE);
                }
            } else {
                // Each branch sets the hint's visibility explicitly, so a reused holder never
                // keeps the hint state of a previous message.
                warningHint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindContentView() {
        // Stays null unless the extension holds a non-null "emojiUrl". toString accepts a value of
        // any type.
        String emojiUrl = null;
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        if (remoteExtension != null && !remoteExtension.isEmpty()) {
            Object obj = remoteExtension.get("emojiUrl");
            if (obj != null) {
                emojiUrl = obj.toString();
            }
        }
        // A null or empty URL falls back to rendering the message as text.
        if (TextUtils.isEmpty(emojiUrl)) {
            bodyTextView.setVisibility(View.VISIBLE);
            ivEmoji.setVisibility(View.GONE);
            layoutDirection();
            // 设置点击事件
            bodyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
            // 识别表情和@标签
            MoonUtil.identifyFaceExpressionAndATags(NimUIKit.getContext(), bodyTextView, getDisplayText(), -1);
            // 处理无效超链
            MoonUtil.interceptHyperLink(NimUIKit.getContext(), bodyTextView);
            // 使链接可点击
            bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // 长按处理交由容器
            bodyTextView.setOnLongClickListener(longClickListener);
        } else {
            // layoutDirection is skipped on this path, so the warning hint is hidden here
            // directly.
            warningHint.setVisibility(View.GONE);
            bodyTextView.setVisibility(View.GONE);
            ivEmoji.setVisibility(View.VISIBLE);
            // 设置点击事件
            ivEmoji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
            // 长按处理交由容器
            ivEmoji.setOnLongClickListener(longClickListener);
            // The final URL is the AppPrefs prefix concatenated with the stored emoji value.
            ImageLoader2.with(ivEmoji).asDrawable().load(AppPrefs.getYmUrlPrefixBg() + emojiUrl).into(ivEmoji);
        }
        // Messages in any status other than success, such as still sending or failed, hide the
        // price.
        if (message.getStatus() == MsgStatusEnum.success) {
            setMsgPriceTv();
        } else {
            gonePrice();
        }
    }

    /**
     * Supplies the raw message content that the text path passes to MoonUtil for face and @ tag
     * spans.
     */
    public String getDisplayText() {
        return message.getContent();
    }

    @Override
    public void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        ivEmoji = (ImageView) findViewById(R.id.iv_emoji);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    public boolean onItemLongClick() {
        return false;
    }
}
