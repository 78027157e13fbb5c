/*
 * Shows the text of a PointsEarnedAttachment in one TextView and opens MyPackageActivity when the
 * item is tapped. The layout is looked up in inflateContentView before bindContentView fills it.
 */
package com.synofen.app.nim.business.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.nim.business.session.definemsg.PointsEarnedAttachment;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.synofen.app.ui.activity.mypackage.MyPackageActivity;

public class PointsEarnedHolderGoods extends MsgViewHolderBase {
    public TextView mTvMessage;

    public PointsEarnedHolderGoods(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        // Assumes every message given to this holder carries a PointsEarnedAttachment. Any other
        // type fails at this cast.
        PointsEarnedAttachment pointsEarnedAttachment = (PointsEarnedAttachment) message.getAttachment();

        // An empty or null message clears the text view and returns early.
        if (TextUtils.isEmpty(pointsEarnedAttachment.getMsg())){
            mTvMessage.setText("");
            return;
        }
        mTvMessage.setText(pointsEarnedAttachment.getMsg());
    }

    @Override
    public void inflateContentView() {
        mTvMessage = (TextView) findViewById(R.id.tv_message);

    }

    @Override
    public void onItemClick() {
        // Base click handling runs first; the holder then starts MyPackageActivity with the
        // arguments 3 and true.
        super.onItemClick();

        MyPackageActivity.start(context, 3,true);

    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_goods;
    }

    /**
     * Returns 0 so this item draws no left bubble background.
     */
    @Override
    public int leftBackground() {
        return 0;
    }
}
