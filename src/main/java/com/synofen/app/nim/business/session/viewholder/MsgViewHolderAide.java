/*
 * Renders a chat message carrying an AideAttachment, either as a plain text bubble or as a second
 * layout with a text and a button, depending on the attachment's type value. inflateContentView
 * must run before bindContentView so the view fields are set. bindContentView, leftBackground and
 * onItemClick switch on the same type values. Types 1, 2 and 72 get the button layout, no bubble
 * background and click navigation; other types get linkified text with the inherited background.
 */
package com.synofen.app.nim.business.session.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.session.definemsg.AideAttachment;
import com.synofen.app.nim.business.session.emoji.MoonUtil;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.synofen.app.ui.activity.ModelHomepageActivity;

import app.ads.helper.ChatStarter;

public class MsgViewHolderAide extends MsgViewHolderBase {

    public TextView tvContent;
    /**
     * Container for the button style; exactly one of it and tvContent is visible after binding.
     */
    public LinearLayout mLlStyle2;
    public TextView mTvContentStyle2;
    public TextView mTvBtn;
    public MsgViewHolderAide(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        tvContent = (TextView) findViewById(R.id.tv_content);
        mLlStyle2 = (LinearLayout) findViewById(R.id.ll_style2);
        mTvContentStyle2 = (TextView) findViewById(R.id.tv_content_style2);
        mTvBtn = (TextView) findViewById(R.id.tv_btn);
    }

    @Override
    public void bindContentView() {
        AideAttachment attachment = (AideAttachment) message.getAttachment();
        String content;
        // TextUtils.isEmpty treats null and empty alike, so the generic content is used unless the
        // Android-specific text has characters; for example, a null extension and content "hi"
        // shows "hi".
        if(TextUtils.isEmpty(attachment.getContentAndroidExt())){
            content = attachment.getContent();
        } else {
            content = attachment.getContentAndroidExt();
        }
        // Every branch sets the visibility of both tvContent and mLlStyle2, so a reused holder
        // never keeps the other style showing.
        switch (attachment.getIsType()){
            case 1:
            case 2:
                tvContent.setVisibility(View.GONE);
                mLlStyle2.setVisibility(View.VISIBLE);
                mTvContentStyle2.setText(content);
                mTvBtn.setText("专属客服");
                break;
            case 72:
                tvContent.setVisibility(View.GONE);
                mLlStyle2.setVisibility(View.VISIBLE);
                mTvContentStyle2.setText(content);
                mTvBtn.setText("去使用");
                break;
            default:
                tvContent.setVisibility(View.VISIBLE);
                mLlStyle2.setVisibility(View.GONE);
                // 消息气泡颜色和链接颜色设定
                if (isReceivedMessage()) {
                    tvContent.setTextColor(Color.BLACK);
                    tvContent.setLinkTextColor(tvContent.getResources().getColor(R.color.color_link));
                } else {
                    tvContent.setTextColor(Color.WHITE);
                    tvContent.setLinkTextColor(Color.WHITE);
                }
                tvContent.setText(content);
                // Emoji and tag parsing gets the same content string; hyperlink interception is
                // then applied to the same TextView.
                MoonUtil.identifyFaceExpressionAndATags(NimUIKit.getContext(), tvContent, content, -1);
                MoonUtil.interceptHyperLink(NimUIKit.getContext(), tvContent);
                tvContent.setOnLongClickListener(longClickListener);
                break;
        }

    }

    @Override
    public boolean onItemLongClick() {
        // No item-level long click; long presses on the text bubble go through longClickListener,
        // attached only in the default style.
        return false;
    }

    @Override
    public int leftBackground() {
        AideAttachment attachment = (AideAttachment) message.getAttachment();
        switch (attachment.getIsType()){
            case 1:
            case 2:
            case 72:
                // Zero gives the button styles no bubble background, matching the cases in
                // bindContentView.
                return 0;
            default:
                return super.leftBackground();
        }
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
        AideAttachment attachment = (AideAttachment) message.getAttachment();
        Intent intent;
        switch (attachment.getIsType()){
            case 1:
            case 2:
                // The biz id is used as the chat uid. The current screen closes only when the
                // context is an Activity.
                ChatStarter.getInstance().startChatByUid(context, attachment.getBizId());
                if(context instanceof Activity){
                    ((Activity) context).finish();
                }
                break;
            case 72:
                intent = new Intent(context, ModelHomepageActivity.class);
                // Type 72 passes the same biz id under the "mid" extra instead.
                intent.putExtra("mid", attachment.getBizId());
                context.startActivity(intent);
                break;
            // Other types get only the base click handling from the super call.
            default:
                break;
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.msg_view_aide;
    }


}
