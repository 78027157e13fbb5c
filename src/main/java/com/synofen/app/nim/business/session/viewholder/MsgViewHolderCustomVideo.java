/*
 * Shows a custom video message as a single cover image and, on click, asks for playback by posting
 * a PlayCustomVideoEvent on the default EventBus. bindContentView builds the image URL by putting
 * AppPrefs.getYmUrlPrefixPic() in front of the stored path and hands it to the image loader.
 */
package com.synofen.app.nim.business.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.synofen.app.R;
import com.synofen.app.nim.business.session.definemsg.CustomVideoAttachment;
import com.synofen.app.nim.business.session.wechatview.tools.CheckClickUtils;
import com.synofen.app.nim.common.bean.event.PlayCustomVideoEvent;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import org.greenrobot.eventbus.EventBus;

import app.core.ImageLoader2;

import user.session.AppPrefs;

/**
 * 类描述:自定义视频类型消息
 */
public class MsgViewHolderCustomVideo extends MsgViewHolderBase {

    public ImageView mIvVideoCover;

    public MsgViewHolderCustomVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.msg_view_custom_video;
    }

    @Override
    public void inflateContentView() {
        mIvVideoCover = (ImageView) findViewById(R.id.iv_video_cover);
    }

    @Override
    public void bindContentView() {
        CustomVideoAttachment attachment = (CustomVideoAttachment) message.getAttachment();
        // Without a cover image, the video URL itself is handed to the image loader
        String url = TextUtils.isEmpty(attachment.getCoverUrl()) ? AppPrefs.getYmUrlPrefixPic() + attachment.getVideoUrl() : AppPrefs.getYmUrlPrefixPic() + attachment.getCoverUrl();
        ImageLoader2.getRequestManager(context).load(url).into(mIvVideoCover);
    }

    @Override
    public void onItemClick() {
        // Taps that CheckClickUtils reports as too quick post nothing.
        if (!CheckClickUtils.isFastClick()) {
            CustomVideoAttachment attachment = (CustomVideoAttachment) message.getAttachment();
            // The event gets the raw video and cover values, without the picture prefix added in
            // bindContentView; for a cover of "a.jpg" the image loads prefix plus "a.jpg", but the
            // event carries just "a.jpg".
            EventBus.getDefault().post(new PlayCustomVideoEvent(attachment.getVideoUrl(), attachment.getCoverUrl()));
        }
    }


}
