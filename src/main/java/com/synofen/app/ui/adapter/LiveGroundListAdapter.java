/*
 * Binds each model entry into a full-width list card and sets its picture strip, badges, price and
 * action icons. The cover height depends on whether the model has dynamic pictures. Up to three of
 * those pictures show in a horizontal strip, and tapping one opens the photo album screen. The
 * rest of the card shows the online-status badge, a price chosen by mode and VIP state, name,
 * signature, age and job, and a heart or IM icon. Two values set from outside are read while
 * binding: the gift from setGift decides the icon, and detachListener is told when a running heart
 * animation scrolls away. Taps on the icons and the delete view go to the adapter's child click
 * listener.
 */
package com.synofen.app.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.HeartModelResponse;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.ui.activity.ModelPhotoAlbumActivity;
import com.synofen.app.ui.fragment.LiveGroundFragment;
import com.opensource.svgaplayer.SVGAImageView;

import app.config.GiftCache;

import app.core.ImageLoader2;

import app.util.ClickThrottle;
import app.util.ScreenUtils;

import user.session.AppPrefs;

public class LiveGroundListAdapter extends BaseQuickAdapter<LiveGroundResponse.ModelListBean, BaseViewHolder> {
    public static final String TAG = "LiveGroundAdapter";
    /**
     * Fixed at construction; a value of 7 hides the price and its unit on every card, whatever the
     * VIP state or prices.
     */
    public int mode;

    public LiveGroundListAdapter(int mode) {
        super(R.layout.item_live_ground_list);
        this.mode = mode;
    }

    /**
     * May stay null, in which case detaching a card notifies nothing; it is called only when the
     * heart animation was still running at detach.
     */
    public LiveGroundFragment.PlaybackResetListener detachListener;
    public void setDetachListener(LiveGroundFragment.PlaybackResetListener listener) {
        this.detachListener = listener;
    }
    /**
     * Read during convert, so cards bound before setGift keep their old icon until they are
     * rebound; a null gift always gives the IM icon.
     */
    public HeartModelResponse.Gift gift;

    public HeartModelResponse.Gift getGift() {
        return gift;
    }

    public void setGift(HeartModelResponse.Gift gift) {
        this.gift = gift;
    }
    @Override
    public void convert(BaseViewHolder helper, LiveGroundResponse.ModelListBean bean) {
        final RoundedImageView ivCover = helper.getView(R.id.iv_cover);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivCover.getLayoutParams();
        // Subtracting the header count turns the adapter position into a data index. With one
        // header, the first model sits at adapter position 1, gets index 0 and the 8dp margin;
        // every later card gets 15dp.
        if (helper.getAdapterPosition() - getHeaderLayoutCount() == 0) {
            params.topMargin = ScreenUtils.dp2px(8.0F);
        } else {
            params.topMargin = ScreenUtils.dp2px(15.0F);
        }
        RecyclerView rvDynamics = helper.getView(R.id.rv_dynamic);
        // Only the height is set in each branch; the params are applied once, at setLayoutParams
        // below, after both the margin and the height are chosen.
        if (bean.getDynamicPicList() == null || bean.getDynamicPicList().isEmpty()) {
            params.height = ScreenUtils.dp2px(85.0F);
            // A recycled holder may still carry the previous model's strip, so its child views are
            // cleared before it is hidden.
            rvDynamics.removeAllViews();
            rvDynamics.setVisibility(View.GONE);
        } else {
            params.height = ScreenUtils.dp2px(122.0F);
            // Show at most three dynamic pictures
            if (bean.getDynamicPicList().size() > 3) {
                // The bean's own list is replaced by its first three entries, so the strip and the
                // list later read back through picAdapter.getData() both hold only those three.
                bean.setDynamicPicList(bean.getDynamicPicList().subList(0, 3));
            }
            // A fresh layout manager and adapter are built on every bind, so a recycled card never
            // shows another model's pictures.
            rvDynamics.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            LiveGroundDynamicPicAdapter picAdapter = new LiveGroundDynamicPicAdapter(bean.getDynamicPicList());
            picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view,  int position) {
                    // Rapid repeated taps return early when ClickThrottle reports a fast click.
                    if (ClickThrottle.isFastClick()) return;
                    // The picture list travels through the static GiftCache field, not the intent,
                    // and each tap overwrites it with the tapped card's list. The intent carries
                    // the tapped index plus the model's id, uid, name, avatar and the bean itself.
                    GiftCache.dynamicsList = picAdapter.getData();
                    Intent intent = new Intent(mContext, ModelPhotoAlbumActivity.class);
                    intent.putExtra("scene", 2);
                    intent.putExtra("intent_pos", position);
                    intent.putExtra("mid", bean.getMid());
                    intent.putExtra("uid", bean.getUid());
                    intent.putExtra("model_name", bean.getNickname());
                    intent.putExtra("intent_avatar", bean.getAvatar());
                    intent.putExtra("page", 1);
                    intent.putExtra("can_chat_video", true);
                    intent.putExtra("model_bean_data", bean);
                    mContext.startActivity(intent);
                }
            });
            rvDynamics.setAdapter(picAdapter);
            rvDynamics.setVisibility(View.VISIBLE);
        }
        ivCover.setLayoutParams(params);
        ImageLoader2.getRequestManager(mContext)
                .load(bean.getBackDrop())
                .placeholder(R.color.color_f0f0f0)
                .into(ivCover);
        ImageView imageView = helper.getView(R.id.iv_top_model_tag);
        // Tag values 1, 2 and 3 each pick their own badge image; any other value hides the badge,
        // which also clears one left by a recycled card.
        if (bean.getTopModelTag() == 1) {
            imageView.setImageResource(R.mipmap.icon_list_top_model_tag_1);
            imageView.setVisibility(View.VISIBLE);
        } else if (bean.getTopModelTag() == 2) {
            imageView.setImageResource(R.mipmap.icon_list_top_model_tag_2);
            imageView.setVisibility(View.VISIBLE);
        } else if (bean.getTopModelTag() == 3) {
            imageView.setImageResource(R.mipmap.icon_list_top_model_tag_3);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        View ll_status = helper.getView(R.id.ll_status);
        View view_status = helper.getView(R.id.view_status);
        TextView tv_status = helper.getView(R.id.tv_status);
        // 1: idle, 2/4: offline, 3/5: chatting
        switch (bean.getOnlineStatus()) {
            case 1:
                // An idle model whose type is 7 and whose party room value is positive shows no
                // badge at all instead of the idle state.
                if (bean.getType() == 7 && bean.getPartyRoom() > 0) {
                    ll_status.setVisibility(View.GONE);
                    break;
                }
                ll_status.setVisibility(View.VISIBLE);
                ll_status.setBackgroundResource(R.drawable.shape_ground_list_online);
                view_status.setBackgroundResource(R.drawable.shape_oval_01c67e);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_01c67e));
                tv_status.setText("空闲");
                break;
            case 2:
            case 4:
                ll_status.setVisibility(View.VISIBLE);
                ll_status.setBackgroundResource(R.drawable.shape_ground_list_offline);
                view_status.setBackgroundResource(R.drawable.shape_oval_b3b3b3);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_b3b3b3));
                tv_status.setText("离线");
                break;
            case 3:
            case 5:
                ll_status.setVisibility(View.VISIBLE);
                ll_status.setBackgroundResource(R.drawable.shape_ground_list_busy);
                view_status.setBackgroundResource(R.drawable.shape_oval_ff4bc1);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_ff4bc1));
                tv_status.setText("在聊");
                break;
            // Unknown status codes hide the badge rather than leave a recycled card's old state
            // showing.
            default:
                ll_status.setVisibility(View.GONE);
                break;
        }
        // The three chatted views share one condition; only a value of exactly 1 shows them.
        helper.setVisible(R.id.view_chatted_bg, bean.getChatBefore() == 1);
        helper.setVisible(R.id.tv_chatted, bean.getChatBefore() == 1);
        helper.setVisible(R.id.iv_chated_delete, bean.getChatBefore() == 1);
        // Outside mode 7, the VIP state picks vipPrice and otherwise chatPrice, and a zero price
        // hides both the number and its unit. Example: a non-VIP user and chatPrice 30 show "30"
        // with the unit; vipPrice is ignored.
        if (mode == 7) {
            helper.setVisible(R.id.tv_price, false);
            helper.setVisible(R.id.tv_price_unit, false);
        } else {
            if (AppPrefs.isMmVipState()) {
                if (bean.getVipPrice() == 0) {
                    helper.setVisible(R.id.tv_price, false);
                    helper.setVisible(R.id.tv_price_unit, false);
                } else {
                    helper.setVisible(R.id.tv_price, true);
                    helper.setVisible(R.id.tv_price_unit, true);
                    helper.setText(R.id.tv_price, bean.getVipPrice() + "");
                }
            } else {
                if (bean.getChatPrice() == 0) {
                    helper.setVisible(R.id.tv_price, false);
                    helper.setVisible(R.id.tv_price_unit, false);
                } else {
                    helper.setVisible(R.id.tv_price, true);
                    helper.setVisible(R.id.tv_price_unit, true);
                    helper.setText(R.id.tv_price, bean.getChatPrice() + "");
                }
            }
        }
        helper.setText(R.id.tv_name, bean.getNickname());
        // A null or empty signature falls back to a fixed placeholder text.
        helper.setText(R.id.tv_signature, TextUtils.isEmpty(bean.getLiveSignature()) ? "她心空空如也，等你填满" : bean.getLiveSignature());
        SVGAImageView siv_mate_im = helper.getView(R.id.siv_heart_im);
        // The animated heart is hidden on every bind, so a recycled card never keeps a previous
        // animation view visible.
        siv_mate_im.setVisibility(View.GONE);
        ImageView iv_mate_im = helper.getView(R.id.iv_heart_im);
        // The heart icon needs all three conditions: gift status 1 on the model, a non-null gift,
        // and a logged-in user. Otherwise the IM icon is shown.
        if (bean.getSquareSendImpressGiftStatus() == 1 && gift != null && AppPrefs.isUserLoggedIn()) {
            iv_mate_im.setImageResource(R.mipmap.icon_ground_heart);
        } else {
            iv_mate_im.setImageResource(R.mipmap.icon_ground_im);
        }
        // Example: age 25 with no job gives "25岁"; with job "Nurse" it gives "25岁|Nurse".
        if (TextUtils.isEmpty(bean.getJob())) {
            helper.setText(R.id.tv_age_job, bean.getAge() + "岁");
        } else {
            helper.setText(R.id.tv_age_job, bean.getAge() + "岁|" + bean.getJob());
        }
        // Registering these child ids sends taps on them to the adapter's child click listener
        // instead of the row click.
        helper.addOnClickListener(R.id.iv_heart_im);
        helper.addOnClickListener(R.id.siv_heart_im);
        helper.addOnClickListener(R.id.iv_chated_delete);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        View view = holder.getView(R.id.siv_heart_im);
        if (view != null) {
            SVGAImageView svgaPlayer = (SVGAImageView) view;
            if (svgaPlayer.isAnimating()) {
                if (detachListener != null) {
                    detachListener.onReset();
                }
            }
            view.setVisibility(View.GONE);
            svgaPlayer.stopAnimation();
        }
    }
}
