/*
 * Renders each emoji entry into a square ImageView from item_emoji_normal, sized so that eight
 * cells fit across the screen.
 */
package com.synofen.app.nim.business.session.emoji;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.nim.common.util.SizeUtils;

import app.util.ScreenUtils;

/**
 * 底层
 * 具体表情图片
 * <p>
 */
public class NormalEmojiAdapter extends BaseQuickAdapter<EmojiManager.Entry, BaseViewHolder> {

    public NormalEmojiAdapter() {
        super(R.layout.item_emoji_normal);
    }

    @Override
    public void convert(BaseViewHolder helper, EmojiManager.Entry item) {
        ImageView iv_emoji = helper.getView(R.id.iv_emoji);

        ViewGroup.LayoutParams layoutParams = iv_emoji.getLayoutParams();
        // Side = (screen width − 155dp in px) / 8, using integer division. For example, at 1080px
        // width and 3× density, 155dp is 465px, and (1080 − 465) / 8 = 76px.
        layoutParams.width = layoutParams.height = (ScreenUtils.getScreenWidth(mContext) - SizeUtils.dp2px(mContext, 155.0F)) / 8;
        iv_emoji.setLayoutParams(layoutParams);

        // The "删除" marker shows the delete drawable, and other text is looked up through
        // EmojiManager.getDrawable.
        if (!TextUtils.isEmpty(item.text)) {
            if (item.text.equals("删除")) {
                iv_emoji.setImageDrawable(mContext.getResources().getDrawable(R.drawable.nim_emoji_del));
            } else {
                iv_emoji.setImageDrawable(EmojiManager.getDrawable(mContext, item.text));
            }
        } else {
            // Clearing the image stops a recycled view from keeping a previous emoji.
            iv_emoji.setImageDrawable(null);
        }
    }
}
