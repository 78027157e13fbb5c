/*
 * Displays the text of a goods purchase attachment and opens the goods detail screen for its bizId
 * when the message is tapped. inflateContentView must run before bindContentView, which writes
 * into the cached TextView.
 */
package com.synofen.app.nim.business.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.nim.business.session.definemsg.GoodsBuyAttachment;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.synofen.app.ui.mall.GoodsDetailActivity;

public class MsgViewHolderGoods extends MsgViewHolderBase {

    public TextView mTvMessage;

    public MsgViewHolderGoods(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_goods;
    }

    @Override
    public void inflateContentView() {
        mTvMessage = (TextView) findViewById(R.id.tv_message);
    }

    @Override
    public void bindContentView() {
        // The attachment is read fresh on each bind, so the text always follows the current
        // message.
        GoodsBuyAttachment attachment = (GoodsBuyAttachment) message.getAttachment();
        // Null or empty text clears the TextView and returns early.
        if (TextUtils.isEmpty(attachment.getMsg())) {
            mTvMessage.setText("");
            return;
        }
        // Non-empty text is shown as given, with no trimming or formatting.
        mTvMessage.setText(attachment.getMsg());
    }

    @Override
    public void onItemClick() {
        // Base click handling runs before the detail screen is started.
        super.onItemClick();
        // The cast is unconditional, and the bizId is passed unchecked to
        // GoodsDetailActivity.start.
        GoodsBuyAttachment attachment = (GoodsBuyAttachment) message.getAttachment();
        GoodsDetailActivity.start(context, attachment.getBizId());
    }
}
