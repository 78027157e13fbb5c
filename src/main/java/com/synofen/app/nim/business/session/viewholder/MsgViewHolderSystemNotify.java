/*
 * Renders a system notification as a middle item without an avatar. The card holds an optional
 * banner scaled to the screen width, a title, content text, and an llLook row shown when the
 * notice has a redirect. A tap posts a WindowJumpEvent on the default EventBus, carrying the
 * redirect type and related content for subscribers to handle.
 */
package com.synofen.app.nim.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.nim.business.session.definemsg.SystemNofityAttachment;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.synofen.app.nim.event.WindowJumpEvent;

import app.core.ImageLoader2;

import org.greenrobot.eventbus.EventBus;

import user.session.AppPrefs;

import app.util.ScreenUtils;

/**
 * 系统消息
 */
public class MsgViewHolderSystemNotify extends MsgViewHolderBase {

    public ImageView rivBg;
    public TextView tvTitle, tvContent;
    public LinearLayout llLook;

    public MsgViewHolderSystemNotify(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        rivBg = findViewById(R.id.riv_bg);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        llLook = findViewById(R.id.ll_look);
    }

    @Override
    public void bindContentView() {
        SystemNofityAttachment attachment = (SystemNofityAttachment) message.getAttachment();

        tvContent.setText(attachment.getContent());

        // The banner spans the screen width minus 32dp and keeps the picture's aspect ratio. For
        // example, a 1080px screen at density 3 gives 1080 - 96 = 984px; a 750x300 picture then
        // scales by 1.312 to a height of 393px.
        int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(32);
        float ratio = width / (float) attachment.getPicWidth();
        int height = (int) (attachment.getPicHeight() * ratio);

        ViewGroup.LayoutParams layoutParams = rivBg.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        if (!TextUtils.isEmpty(attachment.getPicUrl())) {
            ImageLoader2.getRequestManager(context).load(AppPrefs.getYmUrlPrefixBg() + attachment.getPicUrl()).into(rivBg);
        } else {
            // Without a picture URL the banner height is forced to 0, collapsing it while the
            // width stays set.
            layoutParams.height = 0;
        }

        rivBg.setLayoutParams(layoutParams);

        tvTitle.setText(attachment.getTitle());

        tvContent.setText(attachment.getContent());

        // Any non-zero redirect type shows llLook, and 0 hides it.
        if (attachment.getRedirectType() != 0) {
            llLook.setVisibility(View.VISIBLE);
        } else {
            llLook.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.msg_view_system_nofity;
    }

    /**
     * Marks the row as a middle item, with isShowHeadImage below turning off the avatar.
     */
    @Override
    public boolean isMiddleItem() {
        return true;
    }

    @Override
    public boolean isShowHeadImage() {
        return false;
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public boolean onItemLongClick() {
        return false;
    }

    @Override
    public void onItemClick() {
        super.onItemClick();

        SystemNofityAttachment attachment = (SystemNofityAttachment) message.getAttachment();
        // The event is posted on every tap, including when the redirect type is 0.
        EventBus.getDefault().post(new WindowJumpEvent(attachment.getRedirectType(), attachment.getRelateContent()));
    }
}
