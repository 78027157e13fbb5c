/*
 * Shows a report message by putting the ReportAttachment's content text into a single TextView;
 * the remaining hooks return fixed values.
 */
package com.synofen.app.nim.business.session.viewholder;

import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.nim.business.session.definemsg.ReportAttachment;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderReport extends MsgViewHolderBase {

    public TextView tvContent;

    public MsgViewHolderReport(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    public void bindContentView() {
        // The cast assumes the attachment is a ReportAttachment; any other type throws
        // ClassCastException.
        ReportAttachment attachment = (ReportAttachment) message.getAttachment();

        tvContent.setText(attachment.getContent());
    }

    @Override
    public int getContentResId() {
        return R.layout.msg_view_report;
    }

    /**
     * Both background hooks return 0 instead of a drawable resource id for either side.
     */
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

    @Override
    public void onItemClick() {
        // The tap delegates to the base class click handling.
        super.onItemClick();

        ReportAttachment attachment = (ReportAttachment) message.getAttachment();
    }
}
