/*
 * Renders recommended party rooms in two item types, each one third of the screen width less 52dp
 * wide. Type 1 is a square card with a cover, type name, title, online count, a lock overlay and
 * up to four overlapping mic-user avatars. Type 0 is a square cover with 30dp of extra height for
 * the rank value, type icon and title. Only position 0 gets a 14dp left margin, so spacing depends
 * on the adapter position.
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
import app.util.NumberFormatUtils;

public class SearchRecommendPartyAdapter extends BaseMultiItemQuickAdapter<AudioLiveResponse.LiveListBean, BaseViewHolder> {
    public SearchRecommendPartyAdapter() {
        // No initial data is passed. Each bean's item type, 0 or 1, selects one of the two layouts
        // registered below.
        super(null);
        addItemType(0, R.layout.item_search_recommend_party);
        addItemType(1, R.layout.item_search_recommend_party_new_ui);
    }

    @Override
    public void convert(BaseViewHolder holder, AudioLiveResponse.LiveListBean item) {
        if (holder.getItemViewType() == 1) {
            View clRoot = holder.getView(R.id.cl_root);
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) clRoot.getLayoutParams();
            // Three square items per screen width, minus the horizontal spacing
            int screenWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(52);
            // For example, on a 1080px screen at density 3, 52dp is 156px, which leaves 924px, so
            // each square is 308px. Integer division drops any remainder.
            int width = screenWidth / 3;
            // Both branches set leftMargin because holders are reused; otherwise a recycled
            // first-row holder would keep its 14dp margin elsewhere.
            if (holder.getAdapterPosition() == 0) {
                margin.leftMargin = ScreenUtils.dp2px(14);
            } else {
                margin.leftMargin = 0;
            }
            margin.width = width;
            margin.height = width;
            clRoot.setLayoutParams(margin);

            ImageView rivCover = holder.getView(R.id.riv_cover);
            ImageLoader2.getRequestManager(mContext).load(item.getLiveCover()).into(rivCover);

            TextView tvType = holder.getView(R.id.tv_type);
            tvType.setText(item.getTypeName());
            tvType.requestFocus();

            holder.setText(R.id.tv_title, item.getLiveTitle());
            holder.setText(R.id.tv_online_num, item.getPartyRoomUserNum() + "人在线");

            // Only lockStatus 1 shows the lock overlay and icon; any other value hides both.
            if (item.getLockStatus() == 1) {
                holder.setVisible(R.id.view_lock, true);
                holder.setVisible(R.id.iv_lock, true);
            } else {
                holder.setVisible(R.id.view_lock, false);
                holder.setVisible(R.id.iv_lock, false);
            }

            LinearLayout llMikeUser = holder.getView(R.id.ll_mike_user);
            // Clearing first is required for reused holders. Without it, avatars from an earlier
            // room would stay and the new ones would be appended after them.
            llMikeUser.removeAllViews();
            if (item.getMikeUserInfoList() != null && !item.getMikeUserInfoList().isEmpty()) {
                llMikeUser.setVisibility(View.VISIBLE);
                // At most four avatars are built, so six mic users show only the first four. Each
                // avatar is a 14dp oval with a 0.5dp border.
                for (int i = 0; i < 4 && i < item.getMikeUserInfoList().size(); i++) {
                    RoundedImageView rivMikeUserAvatar = new RoundedImageView(mContext);
                    rivMikeUserAvatar.setOval(true);
                    rivMikeUserAvatar.setBorderWidth((float) ScreenUtils.dp2px(0.5f));
                    rivMikeUserAvatar.setBorderColor(mContext.getResources().getColor(R.color.color_ebfff4));
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(ScreenUtils.dp2px(14), ScreenUtils.dp2px(14));
                    if (i == 0) {
                        layoutParams.leftMargin = 0;
                    } else {
                        // Each later avatar overlaps the previous one by 4dp, so four avatars make
                        // a strip 14 + 3 × 10 = 44dp wide.
                        layoutParams.leftMargin = -ScreenUtils.dp2px(4);
                    }
                    llMikeUser.addView(rivMikeUserAvatar, layoutParams);
                    ImageLoader2.getRequestManager(mContext)
                            .load(item.getMikeUserInfoList().get(i).getAvatar())
                            .placeholder(R.mipmap.default_avatar)
                            .into(rivMikeUserAvatar);
                }
            } else {
                llMikeUser.setVisibility(View.GONE);
            }
        } else {
            View rlRoot = holder.getView(R.id.rl_root);

            RoundedImageView rivCover = holder.getView(R.id.riv_cover);
            ViewGroup.MarginLayoutParams rlRootLp = (ViewGroup.MarginLayoutParams) rlRoot.getLayoutParams();
            // The width matches type 1, and the root is 30dp taller than it is wide. For example,
            // a 308px width gives a 308 + 90 = 398px height at density 3.
            int screenWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(52);
            rlRootLp.width = screenWidth / 3;
            rlRootLp.height = screenWidth / 3 + ScreenUtils.dp2px(30);
            if (holder.getAdapterPosition() == 0) {
                rlRootLp.leftMargin = ScreenUtils.dp2px(14);
            } else {
                rlRootLp.leftMargin = 0;
            }
            // The cover's params are edited in place; the root's setLayoutParams call below
            // requests the layout pass that applies them.
            ViewGroup.LayoutParams layoutParams = rivCover.getLayoutParams();
            layoutParams.width = screenWidth / 3;
            layoutParams.height = screenWidth / 3;
            rlRoot.setLayoutParams(rlRootLp);
            // Cover and type-icon URLs join the picture prefix with the bean's paths. A failed
            // cover load falls back to the same grey rectangle used as the placeholder.
            ImageLoader2.with(rivCover)
                    .load(AppPrefs.getYmUrlPrefixPic() + item.getRoomCover())
                    .placeholder(R.drawable.rectangle_f5f5f5_8)
                    .error(R.drawable.rectangle_f5f5f5_8)
                    .into(rivCover);

            ImageView ivType = holder.getView(R.id.iv_type);
            // The rank value goes through NumberFormatUtils, with "0" passed as the default text.
            holder.setText(R.id.tv_rank_value, NumberFormatUtils.formatWanOrDefault(item.getRankValue(), "0"));
            ImageLoader2.with(ivType)
                    .load(AppPrefs.getYmUrlPrefixPic() + item.getTypePic())
                    .into(ivType);
            holder.setText(R.id.tv_name, item.getLiveTitle());
        }
    }
}
