package com.synofen.app.nim.business.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.synofen.app.R;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.io.File;

import app.core.ImageLoader2;

/**
 * Picture and video messages: a thumbnail in the bubble. An existing thumbnail file is shown;
 * otherwise the subclass makes one from the source file (thumbFromSourceFile). thumbnail stays
 * null until a picture is shown, so taps before that can be ignored.
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    public ImageView thumbnailView;
    /** The view showing the loaded thumbnail; null while none is loaded. */
    public ImageView thumbnail;

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /** Path of a thumbnail made from the source file at path, or null when none could be made. */
    public abstract String thumbFromSourceFile(String path);

    @Override
    public void inflateContentView() {
        thumbnailView = findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    public void bindContentView() {
        MsgAttachment attachment = message.getAttachment();
        String path = null;
        String thumbPath = null;
        if (attachment instanceof ImageAttachment) {
            path = ((ImageAttachment) attachment).getPath();
            thumbPath = ((ImageAttachment) attachment).getThumbPath();
        } else if (attachment instanceof VideoAttachment) {
            path = ((VideoAttachment) attachment).getPath();
            thumbPath = ((VideoAttachment) attachment).getThumbPathForSave();
        }
        if (!exists(thumbPath) && exists(path)) {
            thumbPath = thumbFromSourceFile(path);
        }
        if (exists(thumbPath)) {
            ImageLoader2.getRequestManager(context).load(new File(thumbPath)).into(thumbnailView);
            thumbnail = thumbnailView;
        } else {
            thumbnailView.setImageDrawable(null);
            thumbnail = null;
        }
    }

    private static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
