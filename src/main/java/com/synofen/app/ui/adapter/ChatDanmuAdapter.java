/*
 * Binds chat bullet-comment rows. Each row shows the sender name, tinted with a fixed colour and
 * followed by a full-width colon. After it comes either the text content, with emoji codes
 * replaced, or an image loaded from the AppPrefs prefix plus the item's emoji path. Both branches
 * set the emoji view's visibility, so a recycled row never keeps the state of the other branch.
 */
package com.synofen.app.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.clazz.ChatDanmuBean;
import com.synofen.app.nim.business.session.emoji.MoonUtil;

import app.core.ImageLoader2;

import java.util.List;

import user.session.AppPrefs;

public class ChatDanmuAdapter extends BaseQuickAdapter<ChatDanmuBean, BaseViewHolder> {

    public ChatDanmuAdapter(@NonNull List<ChatDanmuBean> data) {
        super(R.layout.item_chat_danmu, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ChatDanmuBean item) {
        TextView tvDanmu = holder.getView(R.id.tv_danmu);
        ImageView ivEmoji = holder.getView(R.id.iv_emoji);
        // TextUtils.isEmpty treats null and "" alike, so either one selects the text branch. The
        // span covers only the name: for name "Amy" and content "hi" the text is "Amy：hi" and
        // characters 0 to 3 are tinted.
        if (TextUtils.isEmpty(item.getEmojiUrl())) {
            ivEmoji.setVisibility(View.GONE);
            SpannableString spannableString = new SpannableString(item.getFromName() + "：" + item.getContent());
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fff3c7)), 0, item.getFromName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvDanmu.setText(MoonUtil.replaceEmoji4Spannable(mContext, spannableString));
        } else {
            // In the image branch only the name and colon are shown as text, and the content field
            // is not displayed.
            SpannableString spannableString = new SpannableString(item.getFromName() + "：");
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fff3c7)), 0, item.getFromName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvDanmu.setText(spannableString);
            ivEmoji.setVisibility(View.VISIBLE);
            // The emoji path is joined straight onto the prefix, so it must be relative to that
            // prefix.
            ImageLoader2.with(ivEmoji).load(AppPrefs.getYmUrlPrefixBg() + item.getEmojiUrl()).into(ivEmoji);
        }
    }
}
