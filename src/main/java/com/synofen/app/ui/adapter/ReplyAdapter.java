/*
 * Binds the replies under a comment: a circle-cropped avatar, the author's nick with an @ prefix,
 * a formatted praise count, and a relative time measured against currentTime. It also sets a
 * praise icon from the locally stored praise state and the reply text, where replies to another
 * reply are prefixed with the target's nick in grey. Praise, avatar and name taps are registered
 * as child clicks for the host.
 */
package com.synofen.app.ui.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class ReplyAdapter extends BaseQuickAdapter<NewCommentListResponse.ReplyBean, BaseViewHolder> {

    /**
     * Reference time for formatting each reply's creation time; it is 0 until setCurrentTime is
     * called, so set it before rows bind.
     */
    public long currentTime;

    public ReplyAdapter() {
        super(R.layout.item_reply);
    }

    @Override
    public void convert(BaseViewHolder helper, NewCommentListResponse.ReplyBean item) {
        if (item == null) return;
        ImageLoader2.getRequestManager(mContext)
                .load(item.getUserAvatar())
                .circleCrop()
                .placeholder(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, "@" + item.getUserNick());
        helper.setText(R.id.tv_praise_count, NumberFormatUtils.formatWanOrBlank(item.getThumbNum()));
        helper.setText(R.id.tv_time, TimeFormatter.formatTime(currentTime, item.getGmtCreate()));

        // Praise state is read from CommentPraiseStateHelper by reply id with type 2, not from the
        // response.
        if (CommentPraiseStateHelper.getInstance().isPraise(item.getId(), 2)) {
            helper.setImageResource(R.id.iv_praise, R.mipmap.icon_comment_praised);
        } else {
            helper.setImageResource(R.id.iv_praise, R.mipmap.icon_comment_unpraise);
        }

        if (item.getContent() != null) {
            if (item.getParentId() != 0 && !TextUtils.isEmpty(item.getToUserNick())) {
                // Grey out the nickname of the user being replied to
                String comment = "回复" + item.getToUserNick() + "：" + item.getContent();
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(comment);
                // The span starts at index 2, just after the two-character prefix, and covers only
                // the nick: for nick "Ann" it spans indices 2 to 5, leaving the colon and content
                // in the default colour.
                stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 2, 2 + item.getToUserNick().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                TextView textView = helper.getView(R.id.tv_content);
                textView.setText(stringBuilder);
            } else {
                helper.setText(R.id.tv_content, item.getContent());
            }
        }

        helper.addOnClickListener(R.id.iv_praise);
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.tv_name);
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
