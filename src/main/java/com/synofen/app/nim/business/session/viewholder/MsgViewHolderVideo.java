/*
 * Video message item built on the thumbnail base holder. It supplies the layout and a way to make
 * a thumbnail from the local video file, and tapping the item does nothing.
 */
package com.synofen.app.nim.business.session.viewholder;

import com.synofen.app.R;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.synofen.app.nim.common.util.media.BitmapDecoder;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

/**
 * 视频消息项
 */
public class MsgViewHolderVideo extends MsgViewHolderThumbBase {

    public MsgViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Extracts a frame from the video at path into the attachment's thumbnail save path. It
     * returns that path on success and null when extraction fails, so a null result means no
     * thumbnail was written.
     */
    @Override
    public String thumbFromSourceFile(String path) {
        String thumbPathForSave = ((VideoAttachment) message.getAttachment()).getThumbPathForSave();

        if (BitmapDecoder.extractThumbnail(path, thumbPathForSave)) {
            return thumbPathForSave;
        }

        return null;
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_video;
    }

    /**
     * The empty body replaces the base click behaviour, so tapping a video item starts nothing
     * here.
     */
    @Override
    public void onItemClick() {
    }
}
