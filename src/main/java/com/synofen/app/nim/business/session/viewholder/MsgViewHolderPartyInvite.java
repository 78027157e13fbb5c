/*
 * Shows a party invitation card in chat and lets a tap join the invited room. bindContentView
 * loads the cover and fills the title, name and ID from the PartyInviteAttachment. onItemClick
 * checks the shared voice state in YmCache and VoiceService, then hands the room id to
 * RoomJoinHelper together with the current top activity.
 */
package com.synofen.app.nim.business.session.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.session.definemsg.PartyInviteAttachment;
import com.synofen.app.nim.common.ToastHelper;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.synofen.app.ui.party.VoiceService;

import app.core.ActivityStack;

import user.session.AppPrefs;

import app.ads.helper.RoomJoinHelper;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

public class MsgViewHolderPartyInvite extends MsgViewHolderBase {

    public ImageView ivCover;
    public TextView tvPartyTitle, tvPartyName, tvPartyNum;

    public MsgViewHolderPartyInvite(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        ivCover = findViewById(R.id.iv_cover);
        tvPartyTitle = findViewById(R.id.tv_party_title);
        tvPartyName = findViewById(R.id.tv_party_name);
        tvPartyNum = findViewById(R.id.tv_party_num);
    }

    @Override
    public void bindContentView() {

        PartyInviteAttachment attachment = (PartyInviteAttachment) message.getAttachment();

        // If the image load fails, the cover falls back to the color_f0f0f0 resource.
        RequestOptions options = new RequestOptions().error(R.color.color_f0f0f0);

        Glide.with(context).load(AppPrefs.getYmUrlPrefixBg() + attachment.getPartyCover()).apply(options).into(ivCover);

        // An empty or null invite message falls back to a fixed default title.
        String title = TextUtils.isEmpty(attachment.getInviteJoinMsg()) ? "快来派对玩耍~" : attachment.getInviteJoinMsg();
        tvPartyTitle.setText(title);

        tvPartyName.setText(attachment.getPartyName());

        tvPartyNum.setText("ID:" + attachment.getPartyNum());
    }

    @Override
    public int getContentResId() {
        return R.layout.msg_view_party_invite;
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    @Override
    public boolean onItemLongClick() {
        return false;
    }

    @Override
    public void onItemClick() {
        super.onItemClick();

        // Joining is refused while YmCache.voiceHoneyRoomAlive is set; this check runs before the
        // attachment is read.
        if (YmCache.voiceHoneyRoomAlive) {
            ToastHelper.showToast(context, "正在小蜜屋中，无法加入派对");
            return;
        }

        PartyInviteAttachment attachment = (PartyInviteAttachment) message.getAttachment();

        // A room id of 0 or below is ignored without any message.
        if (attachment.getRoomId() <= 0) {
            return;
        }

        // If a voice session is already active in this same room, the user gets a toast instead of
        // a second join.
        if (YmCache.voiceAlive && attachment.getRoomId() > 0 && VoiceService.roomId == attachment.getRoomId()) {
            ToastHelper.showToast(context, "你已在该直播间");
            return;
        }

        // Joining needs an Activity, so the top one from ActivityStack is used; with none, the
        // click does nothing. The sender's nickname is stored in YmCache.fromTypeDesc only after
        // the join call.
        Activity activity = ActivityStack.getInstance().top();
        if (activity != null) {
            RoomJoinHelper.joinRoom(activity, attachment.getRoomId(), 106);

            YmCache.fromTypeDesc = message.getFromNick();
        }
    }
}
