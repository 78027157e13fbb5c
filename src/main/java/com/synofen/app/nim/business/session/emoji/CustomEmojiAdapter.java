/*
 * Binds one custom emoji into a grid cell. It sizes the cell and its picture from the screen
 * width. It loads the picture from a stored prefix plus the item's path, and shows the item's name
 * under it.
 */
package com.synofen.app.nim.business.session.emoji;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.nim.common.util.SizeUtils;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.ScreenUtils;

public class CustomEmojiAdapter extends BaseQuickAdapter<EmojiTabBean.EmojiBean, BaseViewHolder> {

    public CustomEmojiAdapter() {
        super(R.layout.item_emoji);
    }

    @Override
    public void convert(BaseViewHolder helper, EmojiTabBean.EmojiBean item) {
        // Cells share what is left of the screen width after 126dp, four to a row, with integer
        // division. For example, if 126dp comes to 378px on a 1080px screen, 702 / 4 = 175px per
        // cell.
        int width = (ScreenUtils.getScreenWidth(mContext) - SizeUtils.dp2px(mContext, 126.0F));
        width = width / 4;
        View rootView = helper.getView(R.id.ll_root);
        ImageView view = helper.getView(R.id.iv_emoji);
        TextView name = helper.getView(R.id.tv_emoji_name);

        ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
        ViewGroup.LayoutParams ivParams = view.getLayoutParams();
        rootParams.width = width;
        // The image is made square at the cell width, so its height also follows the screen.
        ivParams.width = width;
        ivParams.height = width;

        rootView.setLayoutParams(rootParams);
        view.setLayoutParams(ivParams);

        // The URL is the AppPrefs prefix joined directly to the item's relative picUrl, with no
        // separator added.
        ImageLoader2.with(view).asDrawable().load(AppPrefs.getYmUrlPrefixBg() + item.getPicUrl()).into(view);
        name.setText(item.getName());
    }

}
