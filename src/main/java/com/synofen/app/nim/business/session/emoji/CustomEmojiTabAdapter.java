/*
 * Binds the row of emoji tabs. The built-in tab shows a fixed icon, and each custom tab loads its
 * picture from the stored prefix plus its picUrl. A shared highlight drawable shows only behind
 * the tab whose select flag is set.
 */
package com.synofen.app.nim.business.session.emoji;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;

import app.core.ImageLoader2;

import user.session.AppPrefs;

public class CustomEmojiTabAdapter extends BaseQuickAdapter<EmojiTabBean, BaseViewHolder> {

    /**
     * One drawable instance, handed in by the picker, becomes the background of every tab's
     * highlight view.
     */
    public Drawable mTabSelectBg;

    public CustomEmojiTabAdapter(Drawable tabSelectBg) {
        super(R.layout.item_emoji_tab);
        mTabSelectBg = tabSelectBg;
    }

    @Override
    public void convert(BaseViewHolder helper, EmojiTabBean item) {
        ImageView view = helper.getView(R.id.iv_emoji_tab);
        if(item.isNormalEmoji()) {
            view.setImageResource(R.mipmap.icon_emoji_tab_normal);
        } else {
            ImageLoader2.getRequestManager(mContext).asDrawable().load(AppPrefs.getYmUrlPrefixBg() + item.getPicUrl()).into(view);
        }
        helper.getView(R.id.view_bg).setBackground(mTabSelectBg);
        // Visibility follows the bean's flag at bind time, so a recycled row picks up the state
        // the picker wrote into the data.
        helper.setVisible(R.id.view_bg, item.isSelect());
    }

}
