/*
 * Binds a feedback conversation list, choosing a row layout from each item's view type: types 0
 * and 2 share the left layout for reply rows, and type 1 uses the right layout for the user's own
 * message with an optional picture and avatar. In both layouts the first substring starting at
 * "http" and ending at the next space is colored and wrapped in a URLSpan. A click on the row
 * container then either downloads an APK or opens the link in CommonH5Activity. Every branch
 * registers long clicks on content_rl and content_ll, so the host receives them through the
 * adapter's child long-click listener.
 */
package com.synofen.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.response.FeedbackHistoryBean;
import com.synofen.app.ui.activity.CommonH5Activity;

import app.ads.helper.ApkDownloader;

import user.session.AppPrefs;

import app.core.ImageLoader2;
import app.util.ToastUtils;

public class FeedBackHistoryContentAdapter extends BaseMultiItemQuickAdapter<FeedbackHistoryBean.FeedbackListBean, BaseViewHolder> {
    /**
     * ITEM_TYPE_LEFT and ITEM_TYPE_LEFT2 map to the same left layout and bind identically in
     * convert; only ITEM_TYPE_RIGHT differs.
     */
    public static final int ITEM_TYPE_LEFT = 0;
    public static final int ITEM_TYPE_RIGHT = 1;
    public static final int ITEM_TYPE_LEFT2 = 2;


    /**
     * Used for resources, image loading and starting activities, and cast to Activity in the APK
     * click path, so it must be an Activity when a reply or message holds an .apk link.
     */
    public Context context;
    /**
     * Maximum width of the feedback picture in pixels; the maximum height is five times this
     * value.
     */
    public final int picWidth;

    public FeedBackHistoryContentAdapter(Context context) {
        // Starts with no data; rows are supplied later through the adapter's data setters.
        super(null);
        this.context = context;
        picWidth = (int) context.getResources().getDimension(R.dimen.feedback_pic_width);
        addItemType(ITEM_TYPE_LEFT2, R.layout.item_feedback_content_left);
        addItemType(ITEM_TYPE_RIGHT, R.layout.item_feedback_content_right);
        addItemType(ITEM_TYPE_LEFT, R.layout.item_feedback_content_left);
    }

    @Override
    public void convert(BaseViewHolder helper, final FeedbackHistoryBean.FeedbackListBean item) {
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_LEFT2:
            case ITEM_TYPE_LEFT:
                // Recycled holders may still carry a link listener from an earlier item, so it is
                // cleared before binding; without this a plain-text reply would still open the old
                // link.
                helper.getView(R.id.content_rl).setOnClickListener(null);
                helper.setText(R.id.tv_time, item.getGmt_create());
                // TextUtils.isEmpty treats both null and "" as empty, so either hides the reply
                // view.
                if (!TextUtils.isEmpty(item.getReply())) {
                    helper.getView(R.id.tv_feedback_reply).setVisibility(View.VISIBLE);
                    String content = item.getReply();
                    if (content.contains("http")) {
                        SpannableString spannableString = new SpannableString(content);
                        int start = content.indexOf("http");
                        int end = content.indexOf(" ", start);
                        // With no space after the link, the span runs to the end of the text.
                        if (end == -1) {
                            end = content.length();
                        }
                        final URLSpan urlSpan = new URLSpan(content.substring(start, end));//超链接内容链接
                        spannableString.setSpan(urlSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置成超链接
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f23c5e")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置文字颜色
                        // The click handler is placed on the whole container rather than the span,
                        // and it reads the URL back from the span.
                        helper.getView(R.id.content_rl).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Any URL containing ".apk" is downloaded under a name made from
                                // "mm_" plus the current milliseconds, which keeps names distinct.
                                // Every other URL opens in the in-app web page, with close_tag set
                                // to true.
                                if (urlSpan.getURL().contains(".apk")) {
                                    ApkDownloader.downloadApk((Activity) context, urlSpan.getURL(), "mm_" + System.currentTimeMillis(), false);
                                    ToastUtils.show((Activity) context, "应用下载中...");
                                } else {
                                    Intent viewScheme = new Intent();
                                    viewScheme.setClass(context, CommonH5Activity.class);
                                    viewScheme.putExtra("intent_url", urlSpan.getURL());
                                    viewScheme.putExtra("close_tag", true);
                                    context.startActivity(viewScheme);
                                }
                            }
                        });//设置点击监听
                        ((TextView) helper.getView(R.id.tv_feedback_reply)).setText(spannableString);
                    } else {
                        helper.setText(R.id.tv_feedback_reply, item.getReply());
                    }
                } else {
                    helper.getView(R.id.tv_feedback_reply).setVisibility(View.GONE);
                }
                // The user's original message shows only when non-empty, so a reply-only row has
                // just the reply bubble.
                if (TextUtils.isEmpty(item.getContent())) {
                    helper.getView(R.id.tv_feedback_content).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_feedback_content).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_feedback_content, item.getContent());
                }

                helper.addOnLongClickListener(R.id.content_rl);
                helper.addOnLongClickListener(R.id.content_ll);
                break;
            case ITEM_TYPE_RIGHT:
                // Clears content_ll's listener for the same recycling reason as in the left
                // branch.
                helper.getView(R.id.content_ll).setOnClickListener(null);
                String content = item.getContent();
                // An empty or null message sets an empty text, so a recycled row does not keep the
                // previous message.
                if (content == null || TextUtils.isEmpty(content)) {
                    ((TextView) helper.getView(R.id.tv_feedback_content)).setText("");
                } else {
                    // Applies the same link extraction and click behaviour as reply rows, but on
                    // tv_feedback_content and the content_ll container.
                    if (content.contains("http")) {
                        SpannableString spannableString = new SpannableString(content);
                        int start = content.indexOf("http");
                        int end = content.indexOf(" ", start);
                        if (end == -1) {
                            end = content.length();
                        }
                        final URLSpan urlSpan = new URLSpan(content.substring(start, end));//超链接内容链接
                        spannableString.setSpan(urlSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置成超链接
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f23c5e")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        helper.getView(R.id.content_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (urlSpan.getURL().contains(".apk")) {
                                    ApkDownloader.downloadApk((Activity) context, urlSpan.getURL(), "mm_" + System.currentTimeMillis(), false);
                                    ToastUtils.show((Activity) context, "应用下载中...");
                                } else {
                                    Intent viewScheme = new Intent();
                                    viewScheme.setClass(context, CommonH5Activity.class);
                                    viewScheme.putExtra("intent_url", urlSpan.getURL());
                                    viewScheme.putExtra("close_tag", true);
                                    context.startActivity(viewScheme);
                                }
                            }
                        });//设置点击监听
                        ((TextView) helper.getView(R.id.tv_feedback_content)).setText(spannableString);
                    } else {
                        helper.setText(R.id.tv_feedback_content, content);
                    }
                }
                helper.setText(R.id.tv_time, item.getGmt_create());

                // Caps the picture size before loading. For example, if picWidth is 120px the
                // height is capped at 600px. A tap on the picture is reported as a child click.
                if (!TextUtils.isEmpty(item.getPicUrl())) {
                    helper.getView(R.id.iv_feedback).setVisibility(View.VISIBLE);
                    ((ImageView) helper.getView(R.id.iv_feedback)).setMaxWidth(picWidth);
                    ((ImageView) helper.getView(R.id.iv_feedback)).setMaxHeight(picWidth * 5);
                    ImageLoader2.getRequestManager(context).load(item.getPicUrl())
                            .placeholder(R.mipmap.photo_default)
                            .into((ImageView) helper.getView(R.id.iv_feedback));
                    helper.addOnClickListener(R.id.iv_feedback);
                } else {
                    helper.getView(R.id.iv_feedback).setVisibility(View.GONE);
                }
                // The VIP badge visibility follows the stored VIP state and is only updated when
                // an avatar URL is present.
                if (!TextUtils.isEmpty(item.getAvatar_url())) {
                    ImageLoader2.getRequestManager(context)
                            .load(item.getAvatar_url())
                            .placeholder(R.mipmap.default_avatar)
                            .into((ImageView) helper.getView(R.id.riv_avatar));

                    if (AppPrefs.isMmVipState()) {
                        helper.setVisible(R.id.vip_iv, true);
                    } else {
                        helper.setVisible(R.id.vip_iv, false);
                    }
                } else {
                    // Without an avatar URL, the default avatar resource is set directly.
                    helper.setImageResource(R.id.riv_avatar, R.mipmap.default_avatar);
                }
                // getLineCount is 0 while the TextView has no text layout yet, for example in a
                // freshly inflated row. In that case its LinearLayout gravity is set to END so the
                // bubble aligns right. The cast requires the view's parent to be a LinearLayout.
                if (((TextView) helper.getView(R.id.tv_feedback_content)).getLineCount() == 0) {
                    LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) helper.getView(R.id.tv_feedback_content).getLayoutParams();
                    linearLayout.gravity = Gravity.END;
                    helper.getView(R.id.tv_feedback_content).setLayoutParams(linearLayout);
                }
                helper.addOnLongClickListener(R.id.content_rl);
                helper.addOnLongClickListener(R.id.content_ll);
                break;
            // Any other type binds nothing and only registers the long-click targets.
            default:
                helper.addOnLongClickListener(R.id.content_rl);
                helper.addOnLongClickListener(R.id.content_ll);
                break;
        }
    }
}
