/*
 * A bottom dialog that shares a custom attachment, set beforehand through setAttachment, with one
 * of the user's recent chat contacts. initView caches four service-account records from the
 * application's init response, builds the list, and loads recent contacts asynchronously. It
 * filters out system, self and service accounts and sorts the rest. Tapping a contact opens a
 * confirmation dialog; confirming runs a server chat-permission check, and only a successful check
 * sends the attachment as a peer-to-peer custom message, with toasts reporting each outcome.
 */
package com.synofen.app.ui.party.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.ChatCheckResponse;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.recent.RecentContactsFragment;
import com.synofen.app.nim.business.session.definemsg.CustomAttachment;
import com.synofen.app.nim.business.session.definemsg.PartyInviteAttachment;
import com.synofen.app.ui.party.adapter.RecentContactsShareAdapter;
import com.synofen.app.widget.YmCommon4Dialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api2.ApiService;
import app.net2.ApiClients;
import app.net3.ErrorCodes;
import app.util.ClickThrottle;
import app.util.ToastUtils;

public class RecentContactsShareDialog extends BaseDialogFragment {

    @BindView(R.id.rv_recent)
    public RecyclerView mRvRecent;
    @BindView(R.id.rl_root)
    public RelativeLayout mRlRoot;
    public RecentContactsShareAdapter adapter;
    /**
     * Stays null until setAttachment is called; while it is null, item taps return early and
     * sendAttachment sends nothing.
     */
    public CustomAttachment attachment;
    /**
     * Snapshots read by the contact filter; when one is null, the exclusion that depends on it is
     * skipped.
     */
    public YmInitResponse.KefuInfo kefuInfo4mm;
    public YmInitResponse.KefuInfo kefuInfo;
    public YmInitResponse.AideInfo aideInfo;
    public YmInitResponse.YunYinInfo yunyinInfo;



    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recent_contacts_share;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CustomBottomDialogStyle2;
    }

    @Override
    public void initView() {
        // Read before loadRecentContacts so that the filter in its callback sees them.
        kefuInfo4mm = MApplication.getInstance().getYmInitResponse().getKefuInfo4mm();
        kefuInfo = MApplication.getInstance().getYmInitResponse().getKefuInfo();
        aideInfo = MApplication.getInstance().getYmInitResponse().getAideInfo();
        yunyinInfo = MApplication.getInstance().getYmInitResponse().getYunyinInfo();
        initRecyclerView();
        loadRecentContacts();
    }

    private void initRecyclerView() {
        adapter = new RecentContactsShareAdapter();
        mRvRecent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvRecent.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops taps that ClickThrottle judges too soon after the previous one.
                if (ClickThrottle.isFastClick()) return;
                if (attachment == null) return;
                RecentContact recentContact = RecentContactsShareDialog.this.adapter.getData().get(position);
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(recentContact.getContactId());
                // Falls back to the contact ID when NIM has no user info or an empty name, so an
                // uncached contact shows its raw account ID in the confirmation text.
                String name = userInfo != null && !TextUtils.isEmpty(userInfo.getName()) ? userInfo.getName() : recentContact.getContactId();
                showConfirmShareDialog(recentContact.getContactId(), name);
            }
        });
    }

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        // A failed query or a null list only shows a toast and leaves the adapter
                        // untouched.
                        if (code == ResponseCode.RES_SUCCESS && recents != null) {
                            List<RecentContact> leftFriends = new ArrayList<>();
                            for (int i = 0; i < recents.size(); i++) {
                                RecentContact recentContact = recents.get(i);
                                // IDs containing "system" are dropped first. A remaining contact
                                // is kept only if it is not the user's own account, either
                                // customer-service uid (compared as strings), the
                                // message-assistant accid or the yunyin accid. Those last two are
                                // excluded only when their info object is non-null and the cached
                                // accid is non-empty.
                                if (recentContact.getContactId().contains("system")) continue;
                                if (!NimUIKit.getAccount().equals(recentContact.getContactId())//自己
                                        && (!(kefuInfo4mm != null && TextUtils.equals(String.valueOf(kefuInfo4mm.getUid()), recentContact.getContactId()))//客服
                                        && !(kefuInfo != null && TextUtils.equals(String.valueOf(kefuInfo.getUid()), recentContact.getContactId()))//客服
                                        && !(aideInfo != null && !TextUtils.isEmpty(YmCache.ymMessageAccid) && YmCache.ymMessageAccid.equals(recentContact.getContactId())))//消息助手
                                        &&!(yunyinInfo != null && !TextUtils.isEmpty(YmCache.ymYunYinAccid) && YmCache.ymYunYinAccid.equals(recentContact.getContactId()))//云音
                                ) {
                                    leftFriends.add(recentContact);
                                }
                            }
                            // The callback can arrive after the dialog is dismissed, so the sorted
                            // list is dropped if the fragment is no longer added.
                            sortRecentContacts(leftFriends);
                            if (isAdded()) {
                                RecentContactsShareDialog.this.adapter.setNewData(leftFriends);
                            }
                        } else {
                            ToastUtils.showTopToast("加载最近联系人失败");
                        }
                    }
                });
    }

    /**
     * Sorts in place with the recent-contacts screen's comparator so both lists share one order;
     * an empty list returns early.
     */
    private void sortRecentContacts(List<RecentContact> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, RecentContactsFragment.comp);
    }


    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Must be called before the user taps a contact for sharing to happen; any CustomAttachment
     * subtype is accepted.
     */
    public <T extends CustomAttachment> void setAttachment(T attachment) {
        this.attachment = attachment;
    }

    /**
     * Calls chatCheck with the account and the fixed values 2 and 1. The subscription is disposed
     * on fragment DESTROY, so a late response runs neither handler.
     */
    private void checkChatPermission(final String account) {
        ApiClients.createYmApiService(ApiService.class)
                .chatCheck(account, 2, 1)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(this.<ChatCheckResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<ChatCheckResponse>(getContext()) {

                    @Override
                    public void onCatchNext(ChatCheckResponse response) throws Exception {
                        // A successful check sends only if the host activity still exists and is
                        // not finishing, and this fragment is not being removed.
                        if (getActivity() != null && !getActivity().isFinishing() && !isRemoving()) {
                            sendAttachment(account);
                        }
                    }

                    @Override
                    public void onError(YmErrorException error) {
                        // After the base observer's handling, connection errors get a network
                        // toast. Other errors are matched on code: 315 shows the server message,
                        // 316 and 317 show fixed permission texts, and any other code adds
                        // nothing.
                        super.onError(error);
                        switch (error.type) {
                            case ErrorCodes.codeConnect: {//网络错误
                                ToastUtils.showTopToast("网络连接失败，请检查网络");
                                return;
                            }

                            default: {
                                switch (error.code) {
                                    case 317: {
                                        ToastUtils.showTopToast("你已被禁言，暂无此权限");
                                        return;
                                    }

                                    case 315: {
                                        ToastUtils.showTopToast(error.msg);
                                        return;
                                    }

                                    case 316: {
                                        ToastUtils.showTopToast("您暂无私聊权限");
                                        return;
                                    }

                                    default: {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void sendAttachment(String account) {
        IMMessage message;
        // A null attachment or an empty account sends nothing and shows no toast.
        if (attachment != null && !TextUtils.isEmpty(account)) {
            message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "", attachment);
            // Enables unread counting, stored history, roaming and push for this message.
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = true;
            config.enableHistory = true;
            config.enableRoaming = true;
            config.enablePush = true;
            message.setConfig(config);
            // Only party invites get a custom push text.
            if (attachment instanceof PartyInviteAttachment) {//派对相关处理
                message.setPushContent("[派对邀请]");
            }
            // The false argument is NIM's resend flag, so this is treated as a new send rather
            // than a retry.
            NIMClient.getService(MsgService.class).sendMessage(message, false)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ToastUtils.showTopToast("分享成功");
                        }

                        @Override
                        public void onFailed(int code) {
                            ToastUtils.showTopToast("分享失败");
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ToastUtils.showTopToast("分享失败");
                        }
                    });
        }

    }

    /**
     * The name is used only in the displayed text; the account is what reaches the permission
     * check and the send. The left button and dismiss do nothing, so cancelling just closes the
     * confirmation.
     */
    private void showConfirmShareDialog(final String account, String name) {
        new YmCommon4Dialog.Builder(getContext())
                .setTitle("确认分享")
                .setDesc("确认把本派对房分享给" + name + "？")
                .setListener(new YmCommon4Dialog.ActionListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        checkChatPermission(account);
                    }

                    @Override
                    public void onDismiss() {
                    }
                }).create().show();
    }
}
