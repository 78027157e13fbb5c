/*
 * Shows an article card with title, summary and cover image from a ZiXunAttachment, and opens
 * CommonH5Activity when tapped. inflateContentView must run before bindContentView, because
 * binding writes to the views it finds. Only binding checks the attachment type; the click handler
 * casts directly.
 */
package com.synofen.app.nim.business.session.viewholder;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.nim.business.session.definemsg.ZiXunAttachment;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.synofen.app.ui.activity.CommonH5Activity;

import user.session.AppPrefs;

import app.core.ImageLoader2;

public class MsgViewHolderZixun extends MsgViewHolderBase {
    public TextView tvTitle;
    public TextView tvSubTitle;
    public ImageView imageView;

    public MsgViewHolderZixun(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        // The type check guards the cast. Any other attachment leaves all three views as they
        // already were.
        if (message.getAttachment() instanceof ZiXunAttachment) {
            ZiXunAttachment ziXunAttachment = (ZiXunAttachment) message.getAttachment();
            tvTitle.setText(ziXunAttachment.getTitle());
            tvSubTitle.setText(ziXunAttachment.getContent());
            // The cover URL is the user picture prefix from AppPrefs joined with the attachment's
            // cover path.
            ImageLoader2.getRequestManager(context).load(AppPrefs.getUserPicUrlPre() + ziXunAttachment.getCoverUrl()).into(imageView);
        }
    }

    @Override
    public void inflateContentView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        imageView = (ImageView) findViewById(R.id.imageView);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_zixun;
    }

    /**
     * Returns 0 so received cards draw no bubble background.
     */
    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public boolean onItemLongClick() {
        return false;
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
        // Assumes the attachment is a ZiXunAttachment. Any other type throws ClassCastException on
        // tap.
        ZiXunAttachment ziXunAttachment = (ZiXunAttachment) message.getAttachment();
        int bizId = ziXunAttachment.getBizId();
        Intent intent = new Intent(context, CommonH5Activity.class);
        // Sends an empty URL, and the article is identified only by the biz id under
        // "intent_zi_xun".
        intent.putExtra("intent_url", "");
        intent.putExtra("close_tag", true);
        intent.putExtra("NEED_IMMERSIVE", false);
        intent.putExtra("intent_zi_xun", ziXunAttachment.getBizId());
        context.startActivity(intent);
    }
}
