/*
 * Binds one reply per row: avatar, @nickname, formatted like count, a time relative to a shared
 * reference time, like state and content text. A reply with a parent and a target nickname gets a
 * prefix naming that user, with the nickname coloured. Clicks on the like icon, avatar and name
 * are forwarded through the adapter's child-click mechanism rather than handled here.
 */
package com.synofen.app.ui.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.response.NewCommentListResponse;
import com.synofen.app.db.help.CommentPraiseStateHelper;

import app.util.TimeFormatter;
import app.core.ImageLoader2;
import app.util.NumberFormatUtils;

public class ChosenReplyAdapter extends BaseQuickAdapter<NewCommentListResponse.ReplyBean, BaseViewHolder> {
    /**
     * Reference time passed to TimeFormatter for every row. It stays 0 until setNowMillis() is
     * called, so it should be set before data is shown.
     */
    public long nowMillis;

    public ChosenReplyAdapter() {
        super(R.layout.item_chosen_reply);
    }

    @Override
    public void convert(BaseViewHolder helper, NewCommentListResponse.ReplyBean item) {
        if(item==null){
            return;
        }

        ImageLoader2.getRequestManager(mContext)
                .load(item.getUserAvatar())
                .circleCrop()
                .placeholder(R.mipmap.default_avatar)
                .into(((ImageView) helper.getView(R.id.iv_avatar)));

        helper.setText(R.id.tv_name, "@" + item.getUserNick());
        helper.setText(R.id.tv_praise_count, NumberFormatUtils.formatWanOrBlank(item.getThumbNum()));
        helper.setText(R.id.tv_time, TimeFormatter.formatTime(nowMillis, item.getGmtCreate()));

        // The like icon reflects the locally stored praise state for this reply id, not anything
        // in the response.
        if(CommentPraiseStateHelper.getInstance().isPraise(item.getId(), 2) ){
            helper.setImageResource(R.id.iv_praise, R.mipmap.icon_comment_praised);
        }else{
            helper.setImageResource(R.id.iv_praise, R.mipmap.icon_comment_unpraise);
        }

        if(item.getContent() != null) {
            if (item.getParentId() != 0 && !TextUtils.isEmpty(item.getToUserNick()) ) {
                final SpannableStringBuilder ssb = new SpannableStringBuilder("回复" + item.getToUserNick() + "：" + item.getContent());
                // The prefix is two characters long, so the span starts at index 2 and ends after
                // the nickname. For the nickname "Ann" it covers indices 2 to 5, which leaves the
                // colon and the content uncoloured.
                ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_66ffffff)), 2, item.getToUserNick().length()+2, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView) helper.getView(R.id.tv_content)).setText(ssb);
            } else {
                helper.setText(R.id.tv_content, item.getContent());
            }
        }

        helper.addOnClickListener(R.id.iv_praise);
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.tv_name);
    }

    public void setNowMillis(long nowMillis) {
        this.nowMillis = nowMillis;
    }
}
