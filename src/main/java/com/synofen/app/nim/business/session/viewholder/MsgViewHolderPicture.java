/*
 * Displays an image message using the thumbnail handling of MsgViewHolderThumbBase, and opens a
 * picture viewer on tap.
 */
package com.synofen.app.nim.business.session.viewholder;

import com.synofen.app.R;
import com.synofen.app.nim.business.session.wechatview.WechatDataUtils;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 图片
 */
public class MsgViewHolderPicture extends MsgViewHolderThumbBase {

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    @Override
    public void onItemClick() {
        // Nothing opens until a thumbnail view is set; the message and thumbnail go to
        // WechatDataUtils.showPicsStart.
        if (thumbnail != null) {
            WechatDataUtils.showPicsStart(context, message, thumbnail);
        }
    }

    /**
     * The source path is returned unchanged, so the full image serves as its own thumbnail.
     */
    @Override
    public String thumbFromSourceFile(String path) {
        return path;
    }

    @Override
    public boolean onItemLongClick() {
        return false;
    }

}
