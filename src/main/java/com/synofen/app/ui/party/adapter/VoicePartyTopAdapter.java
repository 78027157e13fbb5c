/*
 * Binds voice party room cards in two layouts picked by each item's type. Type 1 uses the
 * recommend layout with cover, type name, title, online count, lock marks and up to four
 * overlapping mic avatars. Type 0 uses the top layout with rank value, prefixed cover and type
 * images and a red bag mark. Both branches set the card's margins from its adapter position, so
 * the first and last cards get wider outer spacing than the gaps between cards.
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

public class VoicePartyTopAdapter extends BaseMultiItemQuickAdapter<AudioLiveResponse.LiveListBean, BaseViewHolder> {

    /**
     * Passes null as the initial data and maps item types 0 and 1 to their layouts; each
     * LiveListBean's item type decides which branch of convert runs.
     */
    public VoicePartyTopAdapter() {
        super(null);
        addItemType(0, R.layout.item_voice_party_top);
        addItemType(1, R.layout.item_voice_party_recommend_new_ui);
    }

    @Override
    public void convert(BaseViewHolder helper, AudioLiveResponse.LiveListBean item) {
        int type = helper.getItemViewType();
        if (type == 1) {
            View root = helper.getView(R.id.cl_root);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            // The first card gets 16dp on the left and every other card 0; the last card gets 16dp
            // on the right and every other card 9dp. With three items that gives 16/9, 0/9 and
            // 0/16, and a single item gets 16dp on both sides.
            if (helper.getAdapterPosition() == 0) {
                params.leftMargin = ScreenUtils.dp2px(16);
            } else {
                params.leftMargin = 0;
            }
            if (helper.getAdapterPosition() == getData().size() - 1) {
                params.rightMargin = ScreenUtils.dp2px(16);
            } else {
                params.rightMargin = ScreenUtils.dp2px(9);
            }

            ImageView iv = helper.getView(R.id.riv_cover);
            ImageLoader2.getRequestManager(mContext).load(item.getLiveCover()).into(iv);
            TextView typeView = helper.getView(R.id.tv_type);
            typeView.setText(item.getTypeName());
            typeView.requestFocus();
            helper.setText(R.id.tv_title, item.getLiveTitle());
            // The count is joined to a fixed "people online" suffix.
            helper.setText(R.id.tv_online_num, item.getPartyRoomUserNum() + "人在线");
            // Both lock views are shown only when the lock status is exactly 1; any other value
            // hides them, which also resets a recycled holder.
            if (item.getLockStatus() == 1) {
                helper.setVisible(R.id.view_lock, true);
                helper.setVisible(R.id.iv_lock, true);
            } else {
                helper.setVisible(R.id.view_lock, false);
                helper.setVisible(R.id.iv_lock, false);
            }

            LinearLayout micLayout = helper.getView(R.id.ll_mike_user);
            // The holder can be reused, so avatars added by an earlier binding are removed before
            // the new ones are added.
            micLayout.removeAllViews();
            if (item.getMikeUserInfoList() == null || item.getMikeUserInfoList().isEmpty()) {
                micLayout.setVisibility(View.GONE);
            } else {
                micLayout.setVisibility(View.VISIBLE);
                // At most four avatars are drawn, taken in list order.
                for (int i = 0; i < item.getMikeUserInfoList().size() && i < 4; i++) {
                    RoundedImageView imageView = new RoundedImageView(mContext);
                    imageView.setOval(true);
                    imageView.setBorderWidth((float) ScreenUtils.dp2px(0.5f));
                    imageView.setBorderColor(mContext.getResources().getColor(R.color.color_ebfff4));
                    LinearLayout.LayoutParams micParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(20), ScreenUtils.dp2px(20));
                    if (i == 0) {
                        micParams.leftMargin = 0;
                    } else {
                        // Each avatar after the first is pulled 6dp left over its neighbour, so
                        // four 20dp avatars take 20 + 3 × 14 = 62dp.
                        micParams.leftMargin = -ScreenUtils.dp2px(6);
                    }
                    micLayout.addView(imageView, micParams);

                    ImageLoader2.getRequestManager(mContext).load(item.getMikeUserInfoList().get(i).getAvatar())
                            .placeholder(R.mipmap.default_avatar)
                            .into(imageView);
                }
            }
        } else {
            View root = helper.getView(R.id.rl_content);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            // Type 0 cards use 14dp outer margins and 10dp between cards, by the same first and
            // last rule as above.
            if (helper.getAdapterPosition() == 0) {
                params.leftMargin = ScreenUtils.dp2px(14);
            } else {
                params.leftMargin = ScreenUtils.dp2px(0);
            }
            if (helper.getAdapterPosition() == getData().size() - 1) {
                params.rightMargin = ScreenUtils.dp2px(14);
            } else {
                params.rightMargin = ScreenUtils.dp2px(10);
            }
            // The rank value is formatted with "0" passed as the default text.
            helper.setText(R.id.tv_rank_value, NumberFormatUtils.formatWanOrDefault(item.getRankValue(), "0"));
            ImageView iv = helper.getView(R.id.riv_cover);
            // Unlike the type 1 cover, the room cover and type picture paths are joined to the
            // picture URL prefix from AppPrefs before loading.
            ImageLoader2.getRequestManager(mContext).load(AppPrefs.getYmUrlPrefixPic() + item
                    .getRoomCover()).placeholder(R.drawable.rectangle_f5f5f5_8).into(iv);
            ImageView typeIv = helper.getView(R.id.iv_type);
            ImageLoader2.getRequestManager(mContext).load(AppPrefs.getYmUrlPrefixPic() + item.getTypePic()).into(typeIv);
            // The red bag mark shows only when getHasRedBag() returns 1.
            helper.setVisible(R.id.iv_red_bag, item.getHasRedBag() == 1);
            helper.setText(R.id.desc_tv, item.getLiveTitle());
        }
    }
}
