/*
 * Lays out party room cards in a two-column grid using two card layouts, chosen for each item by
 * its view type. TYPE_NEW_UI cards show a live cover, type name, title, online count, lock and
 * red-bag markers, and up to four overlapping mic user avatars. TYPE_NORMAL cards show a square
 * room cover, type icon, title, rank value and lock marker. Both layouts share one margin scheme:
 * the first two positions get firstRowTopMargin, and the parity of position plus header count
 * decides whether a card sits in the left or right column. Card width and margins are computed
 * once in the constructor.
 */
package com.synofen.app.ui.party.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.AudioLiveResponse;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.ScreenUtils;
import app.util.ImageUtils;
import app.util.NumberFormatUtils;

public class FriendPartyAdapter extends BaseMultiItemQuickAdapter<AudioLiveResponse.LiveListBean, BaseViewHolder> {

    /**
     * View type ids registered with addItemType; each item's own type selects its layout and its
     * branch of convert.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_NEW_UI = 1;

    /**
     * Top margin applied only to adapter positions 0 and 1, the first grid row; the no-argument
     * constructor leaves it at 0.
     */
    public int firstRowTopMargin;
    /**
     * The screen width left after two outer and two inner margins (14 + 7.5 + 7.5 + 14 = 43 dp),
     * halved, so each card plus its own margins fills exactly half the row.
     */
    public int itemWidth;
    /**
     * Outer is the 14 dp gap to the screen edge; inner is 7.5 dp per card, so two neighbouring
     * cards leave a 15 dp gutter between them.
     */
    public int outerMargin, innerMargin;
    public boolean compactMode;

    /**
     * firstRowTopMargin is in pixels, because it is written straight into layout params.
     */
    public FriendPartyAdapter(int firstRowTopMargin, boolean compactMode) {
        super(null);
        this.compactMode = compactMode;
        addItemType(TYPE_NORMAL, R.layout.item_friend_party);
        addItemType(TYPE_NEW_UI, R.layout.item_friend_party_new_ui);
        this.firstRowTopMargin = firstRowTopMargin;
        // Example: if the screen is 1080 px and 43 dp converts to 129 px, each card is (1080 -
        // 129) / 2 = 475 px, with integer division dropping the half.
        itemWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(43)) / 2;
        outerMargin = ScreenUtils.dp2px(14);
        innerMargin = ScreenUtils.dp2px(7.5f);
    }

    /**
     * Uses the same layouts and sizes as the other constructor, but firstRowTopMargin stays 0 and
     * compactMode stays false.
     */
    public FriendPartyAdapter() {
        super(null);
        addItemType(TYPE_NORMAL, R.layout.item_friend_party);
        addItemType(TYPE_NEW_UI, R.layout.item_friend_party_new_ui);
        itemWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(43)) / 2;
        outerMargin = ScreenUtils.dp2px(14);
        innerMargin = ScreenUtils.dp2px(7.5f);
    }

    @Override
    public void convert(BaseViewHolder helper, AudioLiveResponse.LiveListBean item) {
        if (helper.getItemViewType() == TYPE_NEW_UI) {
            View clRoot = helper.getView(R.id.cl_root);
            ViewGroup.MarginLayoutParams llRootLp = (ViewGroup.MarginLayoutParams) clRoot.getLayoutParams();
            // Other rows reset the top margin to 0 because holders are recycled and may still
            // carry the first-row margin.
            if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == 1) {
                llRootLp.topMargin = firstRowTopMargin;
            } else {
                llRootLp.topMargin = 0;
            }
            // The header count is added so that column parity counts headers too: position 1 with
            // one header gives 2, an even sum, so that card goes to the left column.
            if ((helper.getAdapterPosition() + getHeaderLayoutCount()) % 2 == 0) {
                //左边
                llRootLp.leftMargin = outerMargin;
                llRootLp.rightMargin = innerMargin;
            } else {
                //右边
                llRootLp.leftMargin = innerMargin;
                llRootLp.rightMargin = outerMargin;
            }
            llRootLp.width = itemWidth;
            // Setting the params back on the view makes the new margins and width take effect.
            clRoot.setLayoutParams(llRootLp);

            ImageLoader2.getRequestManager(mContext)
                    .load(item.getLiveCover())
                    .into((ImageView) helper.getView(R.id.riv_cover));
            TextView tvType = helper.getView(R.id.tv_type);
            tvType.setText(item.getTypeName());
            tvType.requestFocus();
            helper.setText(R.id.tv_title, item.getLiveTitle())
                    .setText(R.id.tv_online_num, item.getPartyRoomUserNum() + "人在线");
            if (item.getLockStatus() == 1) {//加密状态,1加密直播 0非加密
                helper.setVisible(R.id.view_lock, true);
                helper.setVisible(R.id.iv_lock, true);
            } else {//非加密
                helper.setVisible(R.id.view_lock, false);
                helper.setVisible(R.id.iv_lock, false);
            }
            // Only a hasRedBag value of exactly 1 shows the red-bag icon.
            helper.setVisible(R.id.iv_red_bag, item.getHasRedBag() == 1);
            LinearLayout llMikeUser = helper.getView(R.id.ll_mike_user);
            // Avatars are rebuilt on every bind, and clearing first stops a recycled row from
            // keeping the previous room's avatars.
            llMikeUser.removeAllViews();
            if (item.getMikeUserInfoList() == null || item.getMikeUserInfoList().isEmpty()) {
                llMikeUser.setVisibility(View.GONE);
            } else {
                llMikeUser.setVisibility(View.VISIBLE);
                // At most four avatars are added even if the list is longer: for six users, only
                // indices 0 to 3 show.
                for (int i = 0; i < item.getMikeUserInfoList().size() && i < 4; ++i) {
                    RoundedImageView rivAvatar = new RoundedImageView(mContext);
                    rivAvatar.setOval(true);
                    rivAvatar.setBorderWidth((float) ScreenUtils.dp2px(0.5f));
                    rivAvatar.setBorderColor(mContext.getResources().getColor(R.color.color_ebfff4));
                    rivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dp2px(20), ScreenUtils.dp2px(20));
                    if (i == 0) {
                        lp.leftMargin = 0;
                    } else {
                        // Each avatar after the first overlaps its left neighbour by 6 dp, so four
                        // 20 dp avatars span 20 + 3 × 14 = 62 dp.
                        lp.leftMargin = -ScreenUtils.dp2px(6);
                    }
                    llMikeUser.addView(rivAvatar, lp);
                    ImageLoader2.getRequestManager(mContext)
                            .load(item.getMikeUserInfoList().get(i).getAvatar())
                            .placeholder(R.mipmap.default_avatar)
                            .into(rivAvatar);
                }
            }
        } else {
            View llRoot = helper.getView(R.id.ll_root);
            ViewGroup.MarginLayoutParams llRootLp = (ViewGroup.MarginLayoutParams) llRoot.getLayoutParams();
            if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == 1) {
                llRootLp.topMargin = firstRowTopMargin;
            } else {
                llRootLp.topMargin = 0;
            }
            if ((helper.getAdapterPosition() + getHeaderLayoutCount()) % 2 == 0) {
                //左边
                llRootLp.leftMargin = outerMargin;
                llRootLp.rightMargin = innerMargin;
            } else {
                //右边
                llRootLp.leftMargin = innerMargin;
                llRootLp.rightMargin = outerMargin;
            }
            llRootLp.width = itemWidth;
            llRoot.setLayoutParams(llRootLp);

            // Passing ratio arguments 1 and 1 with itemWidth sizes the content area from the card
            // width.
            ImageUtils.setViewByWidth(helper.getView(R.id.rl_content), 1, 1, itemWidth);
            // The room cover path is relative and gets the picture URL prefix; a grey rounded
            // rectangle shows while the image loads and if the load fails.
            ImageLoader2.getRequestManager(mContext)
                    .load(AppPrefs.getYmUrlPrefixPic() + item.getRoomCover())
                    .placeholder(R.drawable.rectangle_f5f5f5_8)
                    .error(R.drawable.rectangle_f5f5f5_8)
                    .into((ImageView) helper.getView(R.id.riv_cover));
            ImageLoader2.getRequestManager(mContext)
                    .load(AppPrefs.getYmUrlPrefixPic() + item.getTypePic())
                    .into((ImageView) helper.getView(R.id.iv_type));
            helper.setVisible(R.id.iv_red_bag, item.getHasRedBag() == 1);
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setText(item.getLiveTitle());
            helper.setText(R.id.tv_rank_value, NumberFormatUtils.formatWanOrDefault(item.getRankValue(), "0"));
            if (item.getLockStatus() == 1) {//加密状态,1加密直播 0非加密
                helper.setVisible(R.id.lock_fl, true);
            } else {//非加密
                helper.setVisible(R.id.lock_fl, false);
            }
        }
    }
}
