/*
 * Binds voice-room entries into one of two row layouts chosen by item type. Type 1 uses
 * item_more_voice_new_ui, with cover, type name, title, online count, lock, and up to four
 * overlapping mic-user avatars. Type 0 uses item_voice_list, with cover, type and level images,
 * title, room number and lock. In both layouts the first row gets an 8dp top margin, and the
 * red-bag icon shows when getHasRedBag() == 1. The constructor passes null data, so items are
 * supplied afterwards.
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

public class MoreVoiceRoomAdapter extends BaseMultiItemQuickAdapter<AudioLiveResponse.LiveListBean, BaseViewHolder> {

    public MoreVoiceRoomAdapter() {
        super(null);
        // Only item types 0 and 1 have layouts registered here.
        addItemType(0, R.layout.item_voice_list);
        addItemType(1, R.layout.item_more_voice_new_ui);
    }

    @Override
    public void convert(BaseViewHolder helper, AudioLiveResponse.LiveListBean item) {
        int type = helper.getItemViewType();

        // Any type other than 1 takes the else branch, which looks up views of item_voice_list.
        if (type == 1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.getView(R.id.cl_root).getLayoutParams();
            // Only position 0 gets the 8dp top margin. Other rows get 0, so a recycled first row
            // does not keep the gap.
            if (helper.getAdapterPosition() == 0) {
                layoutParams.topMargin = ScreenUtils.dp2px(8.0F);
            } else {
                layoutParams.topMargin = 0;
            }

            ImageLoader2.with(mContext)
                    .load(item.getLiveCover())
                    .into((ImageView) helper.getView(R.id.riv_cover));

            TextView tvType = helper.getView(R.id.tv_type);
            tvType.setText(item.getTypeName());
            tvType.requestFocus();

            helper.setText(R.id.tv_title, item.getLiveTitle());
            // The online count is the party-room user number followed by "人在线", so 25 shows as
            // "25人在线".
            helper.setText(R.id.tv_online_num, item.getPartyRoomUserNum() + "人在线");

            if (item.getLockStatus() == 1) {
                helper.setVisible(R.id.view_lock, true);
                helper.setVisible(R.id.iv_lock, true);
            } else {
                helper.setVisible(R.id.view_lock, false);
                helper.setVisible(R.id.iv_lock, false);
            }

            LinearLayout mikeUserLL = helper.getView(R.id.ll_mike_user);
            // Avatars are added as new views on every bind, so the container is cleared first.
            // Without this, a recycled row would keep the previous room's avatars.
            mikeUserLL.removeAllViews();


            if (item.getMikeUserInfoList() == null || item.getMikeUserInfoList().isEmpty()) {
                mikeUserLL.setVisibility(View.GONE);
            } else {
                mikeUserLL.setVisibility(View.VISIBLE);
                // At most four avatars are drawn, so a list of 6 users yields avatars for indices
                // 0 to 3. Each is a 20dp oval with a 0.5dp border. From the second avatar on, a
                // -6dp left margin makes each one overlap the one before it.
                for (int i = 0; i < item.getMikeUserInfoList().size()
                        && i < 4; i++) {

                    RoundedImageView avatarRiv = new RoundedImageView(mContext);
                    avatarRiv.setOval(true);
                    avatarRiv.setBorderWidth((float) ScreenUtils.dp2px(0.5f));
                    avatarRiv.setBorderColor(mContext.getResources().getColor(R.color.color_ebfff4));

                    LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(20.0F), ScreenUtils.dp2px(20.0F));
                    if (i == 0) {
                        avatarParams.leftMargin = 0;
                    } else {
                        avatarParams.leftMargin = -ScreenUtils.dp2px(6.0F);
                    }

                    mikeUserLL.addView(avatarRiv, avatarParams);
                    ImageLoader2.with(mContext)
                            .load(item.getMikeUserInfoList().get(i).getAvatar())
                            .placeholder(R.mipmap.default_avatar)
                            .into(avatarRiv);

                }

            }
            helper.setVisible(R.id.iv_red_bag, item.getHasRedBag() == 1);

        } else {

            View rlRoot = helper.getView(R.id.rl_root);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlRoot.getLayoutParams();
            if (helper.getAdapterPosition() == 0) {
                layoutParams.topMargin = ScreenUtils.dp2px(8.0F);
            } else {
                layoutParams.topMargin = 0;
            }
            rlRoot.setLayoutParams(layoutParams);

            // A roomId of 0 gets only a placeholder rectangle as its cover and skips the room
            // details below.
            if (item.getRoomId() == 0) {
                helper.setImageResource(R.id.riv_cover, R.drawable.rectangle_1affffff_2dp);
            } else {
                ImageLoader2.with(mContext)
                        .load(AppPrefs.getYmUrlPrefixPic() + item.getRoomCover())
                        .error(R.drawable.rectangle_f0f0f0_8)
                        .into((ImageView) helper.getView(R.id.riv_cover));

                ImageLoader2.with(mContext)
                        .load(AppPrefs.getYmUrlPrefixPic() + item.getTypePic())
                        .into((ImageView) helper.getView(R.id.iv_type));

                ImageView ivLevel = helper.getView(R.id.iv_level);
                ImageLoader2.with(mContext)
                        .load(AppPrefs.getYmUrlPrefixPic() + item.getLevelPic())
                        .override(Integer.MAX_VALUE, ScreenUtils.dp2px(20.0F))
                        .into(ivLevel);

                helper.setText(R.id.tv_title, item.getLiveTitle());

                // A non-zero short number shows the short-number icon, that number and a gradient
                // background. Otherwise the row shows "ID " plus getRoomNo() and clears the
                // background with resource 0. For example, short number 888 shows "888", while
                // short number 0 with room number 102345 shows "ID 102345".
                if (item.getRoomShortNo() != 0) {
                    helper.setVisible(R.id.iv_liang, true);
                    helper.setText(R.id.tv_room_id, String.valueOf(item.getRoomShortNo()));
                    helper.setBackgroundRes(R.id.ll_liang, R.drawable.shape_gradient_ff6f93_fe3687_3dp);
                } else {
                    helper.setVisible(R.id.iv_liang, false);
                    helper.setText(R.id.tv_room_id, "ID " + item.getRoomNo());
                    helper.setBackgroundRes(R.id.ll_liang, 0);
                }

                if (item.getLockStatus() == 1) {
                    helper.setVisible(R.id.lock_fl, true);
                } else {
                    helper.setVisible(R.id.lock_fl, false);
                }
            }

            // Red-bag visibility is set for every type 0 row, including those with roomId 0.
            helper.setVisible(R.id.iv_red_bag, item.getHasRedBag() == 1);


        }


    }
}
