/*
 * Share sheet for a party room. initView copies the room details and the share URL out of the
 * arguments, adding a pn=1 query parameter to the URL, and hides the dynamic row. Close dismisses
 * the sheet. Invite-friend opens a recent-contacts dialog carrying a party invite attachment built
 * from the stored details, then dismisses this sheet. Copy puts the share URL on the clipboard.
 * The dynamic row has no case in the click switch.
 */
package com.synofen.app.ui.party.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.nim.business.session.definemsg.PartyInviteAttachment;

import app.util.ClickThrottle;
import app.util.ToastUtils;

public class PartyShareDialog extends BaseDialogFragment {

    @BindView(R.id.rl_invite_dynamic)
    public View mRlInviteDynamic;
    public int roomId;
    public String roomNo;
    public String roomName;
    public String roomCover;
    public String inviteDesc;
    public int peopleCount;
    public String intentTag;
    public boolean intentSwitch;
    /**
     * Stays null when the "share_url" argument is absent or empty.
     */
    public String shareUrl;

    @Override
    public void initView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            roomId = bundle.getInt("room_id", 0);
            roomNo = bundle.getString("room_no");
            roomName = bundle.getString("room_name");
            roomCover = bundle.getString("room_cover");
            inviteDesc = bundle.getString("room_invite_desc");
            peopleCount = bundle.getInt("room_people", 0);
            intentTag = bundle.getString("intent_tag");
            intentSwitch = bundle.getBoolean("intent_switch", false);
            String url = bundle.getString("share_url");
            if (!TextUtils.isEmpty(url)) {
                // Picks the separator by whether a query already exists: ".../p?id=5" becomes
                // ".../p?id=5&pn=1", and ".../p" becomes ".../p?pn=1".
                if (url.contains("?")) {
                    shareUrl = url + "&pn=1";
                } else {
                    shareUrl = url + "?pn=1";
                }
            }
        }
        // Hidden whatever the arguments say, so it can't be tapped.
        mRlInviteDynamic.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_party_share;
    }

    @OnClick({R.id.iv_close, R.id.rl_invite_friend, R.id.rl_invite_copy, R.id.rl_invite_dynamic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            case R.id.rl_invite_friend:
                // ClickThrottle drops fast repeat taps. The checks stop a new dialog from opening
                // on a finishing activity or while this sheet is being removed.
                if (!ClickThrottle.isFastClick()) {
                    if (getActivity() == null || getActivity().isFinishing() || isRemoving()) {
                        return;
                    }
                    openInviteDialog();
                }
                break;
            case R.id.rl_invite_copy:
                // Gets the clipboard through the application context rather than this fragment's
                // activity.
                ClipboardManager c = (ClipboardManager) MApplication.getInstance().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (c != null) {
                    c.setText(shareUrl);
                    ToastUtils.showTopToast("已复制到剪切板");
                }
                break;
        }
    }

    private void openInviteDialog() {
        // Without a positive room id (a missing argument gives 0), nothing opens and this sheet
        // stays.
        if (roomId <= 0) {
            return;
        }
        RecentContactsShareDialog recentContactsShareDialog = new RecentContactsShareDialog();
        PartyInviteAttachment partyInviteAttachment = new PartyInviteAttachment();
        partyInviteAttachment.setRoomId(roomId);
        partyInviteAttachment.setInviteJoinMsg(inviteDesc);
        partyInviteAttachment.setPartyCover(roomCover);
        partyInviteAttachment.setPartyName(roomName);
        partyInviteAttachment.setPartyNum(roomNo);
        recentContactsShareDialog.setAttachment(partyInviteAttachment);
        // Shows the contacts dialog on the activity's fragment manager before this sheet dismisses
        // itself.
        recentContactsShareDialog.show(getActivity().getSupportFragmentManager(), "RecentContactsShareDialog");
        dismissAllowingStateLoss();
    }
}
