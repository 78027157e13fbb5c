/*
 * Binds feed rows of two view types: 1 for picture sets and 2 for videos. Both show a title, like
 * and collect states read from local state helpers, a price label and formatted counts. Picture
 * rows build a nested three-column grid on each bind. The grid is limited to the free pictures
 * when the content is paid and is neither unlocked through allUnlocked nor recorded as purchased.
 * Picture taps go through OnPictureClickListener with the outer row position and the picture
 * index. Taps on the row, like, comment and collect areas are registered with the holder for the
 * base adapter's child-click handling.
 */
package com.synofen.app.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.ChosenListResponse;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.PraiseStateHelper;
import com.synofen.app.db.help.PurchasedStateHelper;

import app.core.ImageLoader2;

import app.util.ClickThrottle;
import app.util.NumberFormatUtils;

public class ChosenAdapter extends BaseMultiItemQuickAdapter<ChosenListResponse.ChosenBean, BaseViewHolder> {
    /**
     * When true, paid picture sets show every picture without a purchase check. It is read only at
     * bind time.
     */
    public boolean allUnlocked;

    public ChosenAdapter(boolean allUnlocked, OnPictureClickListener listener) {
        // The adapter starts with no data list. Type 1 maps to the picture layout and type 2 to
        // the video layout, and each bean supplies its own type.
        super(null);
        this.allUnlocked = allUnlocked;
        addItemType(1, R.layout.item_chosen_pic);
        addItemType(2, R.layout.item_chosen_video);
        this.listener = listener;
    }

    /**
     * A null value turns off picture-tap callbacks, because the click handler checks for null
     * first.
     */
    public OnPictureClickListener listener;

    @Override
    public void convert(final BaseViewHolder holder, ChosenListResponse.ChosenBean item) {
        holder.setText(R.id.tv_title, item.getContentTitle());
        ImageView ivPraise = holder.getView(R.id.iv_praise);
        ImageView ivCollect = holder.getView(R.id.iv_collect);
        // Any view type other than 2 is bound as a picture row.
        if (holder.getItemViewType() == 2) {
            ImageView ivCover = holder.getView(R.id.iv_cover);
            // When there is no video, the placeholder is set directly, so a recycled cover is
            // replaced either way.
            if (item.getVideo() != null) {
                ImageLoader2.getRequestManager(mContext).load(item.getVideo().getCoverUrl())
                        .placeholder(R.mipmap.photo_default).into(ivCover);
            } else {
                ivCover.setImageResource(R.mipmap.photo_default);
            }
            if (PraiseStateHelper.getInstance().isChosenVideoPraise(item.getContentId())) {
                ivPraise.setImageResource(R.mipmap.pic_zan);
            } else {
                ivPraise.setImageResource(R.mipmap.pic_unzan_gray);
            }
            if (CollectStateHelper.getInstance().isChosenVideoCollect(item.getContentId())) {
                ivCollect.setImageResource(R.mipmap.pic_collect);
            } else {
                ivCollect.setImageResource(R.mipmap.pic_uncollect_gray);
            }
        } else {
            RecyclerView recyclerView = holder.getView(R.id.rv_pic);
            // A new layout manager and a new pictures adapter are created on every bind, so a
            // recycled row never keeps the previous item's grid.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // 付费且未解锁、未购买时只显示前 FreeNum 张，否则全部显示。
            int visibleCount;
            // Purchases are looked up by kind 3 and the content id. For example, a paid set with
            // FreeNum 2 and 9 pictures, not unlocked and not purchased, gets visibleCount 2, which
            // is passed to ChosenPicturesAdapter.
            if (item.getPayAmount() > 0 && !allUnlocked && !PurchasedStateHelper.getInstance().isPurchased(3, item.getContentId())) {
                visibleCount = item.getFreeNum();
            } else {
                visibleCount = item.getAtlas().size();
            }
            ChosenPicturesAdapter picturesAdapter = new ChosenPicturesAdapter(item.getAtlas(), visibleCount);
            picturesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Rapid repeat taps are dropped here, before the listener is reached.
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    if (listener != null) {
                        // getAdapterPosition is read at tap time, so it reflects any moves since
                        // binding. position is the picture index within the nested grid.
                        listener.onPictureClick(holder.getAdapterPosition(), position);
                    }
                }
            });
            recyclerView.setAdapter(picturesAdapter);
            if (PraiseStateHelper.getInstance().isChosenPicPraise(item.getContentId())) {
                ivPraise.setImageResource(R.mipmap.pic_zan);
            } else {
                ivPraise.setImageResource(R.mipmap.pic_unzan_gray);
            }
            if (CollectStateHelper.getInstance().isChosenPicCollect(item.getContentId())) {
                ivCollect.setImageResource(R.mipmap.pic_collect);
            } else {
                ivCollect.setImageResource(R.mipmap.pic_uncollect_gray);
            }
        }

        ImageView ivYd = holder.getView(R.id.iv_yd);
        TextView tvYd = holder.getView(R.id.tv_yd);
        // A price of 0 or less shows as free in orange. Pay type 2 is labelled in points and any
        // other type in beans, so an amount of 50 with type 2 gives "50积分".
        if (item.getPayAmount() <= 0) {
            ivYd.setImageResource(R.mipmap.icon_yd_chosen);
            tvYd.setText("免费");
            tvYd.setTextColor(mContext.getResources().getColor(R.color.color_fe9300));
        } else {
            if (item.getPayType() == 2) {
                ivYd.setImageResource(R.mipmap.icon_jifen_gray);
                tvYd.setText(item.getPayAmount() + "积分");
            } else {
                ivYd.setImageResource(R.mipmap.icon_yd_chosen_gray);
                tvYd.setText(item.getPayAmount() + "豆");
            }
            tvYd.setTextColor(mContext.getResources().getColor(R.color.color_b5bdcc));
        }

        // All three counts go through the same formatter, each with its own label.
        holder.setText(R.id.tv_praise_count, NumberFormatUtils.formatBadge(item.getLikes(), "点赞"));
        holder.setText(R.id.tv_comment_count, NumberFormatUtils.formatBadge(item.getComment(), "评论"));
        holder.setText(R.id.tv_collect_count, NumberFormatUtils.formatBadge(item.getCollection(), "收藏"));
        // These ids are registered so the adapter's item-child click listener receives taps on
        // them.
        holder.addOnClickListener(R.id.ll_root);
        holder.addOnClickListener(R.id.ll_praise);
        holder.addOnClickListener(R.id.ll_comment);
        holder.addOnClickListener(R.id.ll_collect);
    }

    /**
     * subPosition is the outer row's adapter position, and picPosition is the index within that
     * row's picture grid.
     */
    public interface OnPictureClickListener {
        void onPictureClick(int subPosition, int picPosition);
    }
}
