/*
 * Renders a notification-style chat message from a CommonNotifyAttachment: a content text and,
 * only when button text is present, a divider plus a button label. inflateContentView caches the
 * three views from the msg_view_common_notify layout, and bindContentView fills them, so inflation
 * must come first. onItemLongClick returns false, and a click runs the base click handling before
 * the attachment is read.
 */
package com.synofen.app.nim.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.nim.business.session.definemsg.CommonNotifyAttachment;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderCommonNotify extends MsgViewHolderBase {

    public TextView tvContent;
    public View viewDiv;
    public TextView tvBtn;

    public MsgViewHolderCommonNotify(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int getContentResId() {
        return R.layout.msg_view_common_notify;
    }

    @Override
    public void inflateContentView() {
        tvContent = (TextView) findViewById(R.id.tv_content);
        viewDiv = findViewById(R.id.view_div);
        tvBtn = (TextView) findViewById(R.id.tv_btn);
    }

    @Override
    public void bindContentView() {
        // Any other attachment type leaves all three views exactly as they were.
        if (message.getAttachment() instanceof CommonNotifyAttachment) {
            CommonNotifyAttachment attachment = (CommonNotifyAttachment) message.getAttachment();
            tvContent.setText(attachment.getContent());
            // Both branches set visibility, so a button shown in an earlier bind of these views
            // never lingers; null and empty button text both hide it.
            if (TextUtils.isEmpty(attachment.getBtnText())) {
                viewDiv.setVisibility(View.GONE);
                tvBtn.setVisibility(View.GONE);
            } else {
                viewDiv.setVisibility(View.VISIBLE);
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText(attachment.getBtnText());
            }
        }
    }

    @Override
    public boolean onItemLongClick() {
        return false;
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
        if (message.getAttachment() instanceof CommonNotifyAttachment) {
            CommonNotifyAttachment attachment = (CommonNotifyAttachment) message.getAttachment();
            attachment.getJumpType();
        }
    }
}
