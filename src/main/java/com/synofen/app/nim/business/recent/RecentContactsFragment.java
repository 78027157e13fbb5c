package com.synofen.app.nim.business.recent;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.ListChatUserInfosResponse;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.api.model.contact.ContactChangedObserver;
import com.synofen.app.nim.api.model.user.UserInfoObserver;
import com.synofen.app.nim.business.recent.adapter.RecentContactAdapter;
import com.synofen.app.nim.business.session.helper.MessageVisibilityHelper;
import com.synofen.app.nim.common.badger.Badger;
import com.synofen.app.nim.common.bean.clazz.OnlineUser;
import com.synofen.app.nim.common.bean.event.RefreshImUnreadNumEvent;
import com.synofen.app.nim.common.ui.recyclerview.listener.SimpleClickListener;
import com.synofen.app.nim.event.RecentContactDeleteEvent;
import com.synofen.app.widget.YmCommon1Dialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import api2.ApiService;
import app.ads.helper.ChatStarter;
import app.ads.helper.YmRequests;
import app.net2.ApiClients;
import user.session.AppPrefs;

/**
 * The "消息" tab of the message screen: the recent conversations of the logged-in IM account,
 * newest first with pinned ones on top, their unread counts (summed into the app badge) and the
 * peers' online state. A tap opens the chat; a long press offers to delete the conversation.
 * System accounts, the user's own account and customer-service accounts are left out.
 */
public class RecentContactsFragment extends BaseFragment {

    /**
     * Pinned first (bit 1 of the tag), then newest first.
     */
    public static Comparator<RecentContact> comp = new Comparator<RecentContact>() {
        @Override
        public int compare(RecentContact lhs, RecentContact rhs) {
            long lTag = lhs.getTag() & 1L;
            long rTag = rhs.getTag() & 1L;
            if (lTag != rTag) {
                return lTag > rTag ? -1 : 1;
            }
            long time = lhs.getTime() - rhs.getTime();
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }
    };

    public RecyclerView mRvContact;
    public View emptyView;
    public RecentContactAdapter recentContactAdapter;
    public RecentContactsCallback callback;
    public UserInfoObserver userInfoObserver;
    /**
     * Created once in onInitFastView and only changed in place; the adapter holds the same list.
     */
    public List<RecentContact> recentContacts;
    public List<RecentContact> pendingRecentContacts;
    public List<OnlineUser> onlineUsers = new ArrayList<>();
    public boolean loaded = false;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_recent_contacts;
    }

    @Override
    public void onInitFastView() {
        mRvContact = getView().findViewById(R.id.rv_contact);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_contact, null);
        setupRecyclerView();
        requestMessages(true);
        registerObservers(true);
    }

    @Override
    public void onInitFastData() {
    }

    @Override
    public void onInitLazyData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        registerObservers(false);
    }

    public void scrollToTop() {
        if (mRvContact != null) {
            mRvContact.scrollToPosition(0);
        }
    }

    private void setupRecyclerView() {
        recentContacts = new ArrayList<>();
        mRvContact.setLayoutManager(new LinearLayoutManager(getContext()));
        initCallBack();
        recentContactAdapter = new RecentContactAdapter(mRvContact, recentContacts);
        recentContactAdapter.setCallback(callback);
        mRvContact.setAdapter(recentContactAdapter);
        mRvContact.addOnItemTouchListener(itemClickListener);
    }

    private void initCallBack() {
        if (callback != null) {
            return;
        }
        callback = new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
            }

            @Override
            public void onItemClick(RecentContact recent) {
                YmRequests.requestActivity(getActivity(), 2);
                // Outside a party room the chat opens as a screen (ids here are numbers, see recentContactObserver).
                ChatStarter.getInstance().startChatByUid(getActivity(), Integer.parseInt(recent.getContactId()));
                // The peer's online state is refreshed for the row that was opened.
                onGetModelStatus(recent.getContactId());
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                return MessageVisibilityHelper.getDigestOfAttachment(recent, attachment);
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        };
    }

    public SimpleClickListener<RecentContactAdapter> itemClickListener = new SimpleClickListener<RecentContactAdapter>() {
        @Override
        public void onItemClick(RecentContactAdapter adapter, View view, int position) {
            if (callback != null) {
                callback.onItemClick(adapter.getItem(position));
            }
        }

        @Override
        public void onItemLongClick(RecentContactAdapter adapter, View view, int position) {
            showLongClickMenu(adapter.getItem(position), position);
        }

        @Override
        public void onItemChildClick(RecentContactAdapter adapter, View view, int position) {
        }

        @Override
        public void onItemChildLongClick(RecentContactAdapter adapter, View view, int position) {
        }
    };

    private void showLongClickMenu(final RecentContact recent, final int position) {
        new YmCommon1Dialog.Builder(getActivity())
                .setTitle("删除会话")
                .setDesc("确定删除该条会话？删除后不可恢复")
                .setListener(new YmCommon1Dialog.ActionListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        NIMClient.getService(MsgService.class).deleteRecentContact(recent);
                        NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());
                        EventBus.getDefault().post(new RecentContactDeleteEvent(recent.getContactId()));
                        recentContactAdapter.remove(position);
                        if (mRvContact != null) {
                            mRvContact.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshMessages(true);
                                }
                            });
                        }
                    }

                    @Override
                    public void onDialogDismiss() {
                    }
                }).create().show();
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(recentContactObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);
        service.observeRecentContactDeleted(recentContactDeletedObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactChangedObserver, register);
        if (register) {
            if (userInfoObserver == null) {
                userInfoObserver = new UserInfoObserver() {
                    @Override
                    public void onUserInfoChanged(List<String> accounts) {
                        refreshMessages(false);
                    }
                };
            }
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
        } else if (userInfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        }
        NIMClient.getService(FriendServiceObserve.class).observeMuteListChangedNotify(muteListObserver, register);
    }

    /**
     * Keeps the list in step with the IM: customer-service conversations and ids that are not
     * numbers are deleted with their history; the kefu4mm conversation is pinned.
     */
    public Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> contacts) {
            List<RecentContact> lives = new ArrayList<>();
            for (RecentContact rc : contacts) {
                if (rc.getContactId().contains("system") || TextUtils.equals(NimUIKit.getAccount(), rc.getContactId())) {
                    continue;
                }
                int modelUid = 0;
                try {
                    modelUid = Integer.parseInt(rc.getContactId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (modelUid <= 0 || MApplication.getInstance().isCustomerServiceUid(modelUid)) {
                    NIMClient.getService(MsgService.class).deleteRecentContact(rc);
                    NIMClient.getService(MsgService.class).clearChattingHistory(rc.getContactId(), rc.getSessionType());
                } else {
                    if (MApplication.getInstance().isKefu4mmUid(modelUid)) {
                        rc.setTag(1);
                    }
                    lives.add(rc);
                }
            }
            onRecentContactChanged(lives);
        }
    };

    /**
     * Only contacts whose latest message changed status are redrawn.
     */
    public Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            for (int i = 0; i < recentContacts.size(); i++) {
                RecentContact item = recentContacts.get(i);
                if (TextUtils.equals(item.getRecentMessageId(), message.getUuid())) {
                    item.setMsgStatus(message.getStatus());
                    recentContactAdapter.notifyItemChanged(i + recentContactAdapter.getHeaderLayoutCount());
                    return;
                }
            }
        }
    };

    /**
     * A null contact means every conversation was deleted.
     */
    public Observer<RecentContact> recentContactDeletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact contact) {
            if (contact == null) {
                recentContacts.clear();
                refreshMessages(true);
                return;
            }
            for (RecentContact item : recentContacts) {
                if (TextUtils.equals(item.getContactId(), contact.getContactId()) && item.getSessionType() == contact.getSessionType()) {
                    recentContacts.remove(item);
                    refreshMessages(true);
                    break;
                }
            }
        }
    };

    public ContactChangedObserver contactChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            refreshMessages(false);
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            refreshMessages(false);
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            refreshMessages(false);
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            refreshMessages(false);
        }
    };

    public Observer<MuteListChangedNotify> muteListObserver = new Observer<MuteListChangedNotify>() {
        @Override
        public void onEvent(MuteListChangedNotify notify) {
            for (int i = 0; i < recentContacts.size(); i++) {
                if (recentContacts.get(i).getContactId().equals(notify.getAccount())) {
                    recentContactAdapter.notifyItemChanged(recentContactAdapter.getHeaderLayoutCount() + i);
                }
            }
        }
    };

    /**
     * An existing entry of the same contact is replaced; refreshMessages puts it in order.
     */
    private void onRecentContactChanged(List<RecentContact> changed) {
        for (RecentContact r : changed) {
            for (int i = 0; i < recentContacts.size(); i++) {
                if (r.getContactId().equals(recentContacts.get(i).getContactId())
                        && r.getSessionType() == recentContacts.get(i).getSessionType()) {
                    recentContacts.remove(i);
                    break;
                }
            }
            recentContacts.add(r);
        }
        refreshMessages(true);
    }

    /**
     * Re-sorts and redraws; with unreadChanged the unread total goes to the app badge and to the
     * main screen's tab (RefreshImUnreadNumEvent).
     */
    public void refreshMessages(boolean unreadChanged) {
        if (recentContacts.size() > 0) {
            Collections.sort(recentContacts, comp);
        }
        recentContactAdapter.notifyDataSetChanged();
        if (recentContacts.isEmpty() && loaded) {
            recentContactAdapter.setEmptyView(emptyView);
        }
        if (unreadChanged) {
            int unreadNum = 0;
            for (RecentContact r : recentContacts) {
                unreadNum += r.getUnreadCount();
            }
            Badger.updateBadgerCount(unreadNum);
            EventBus.getDefault().post(new RefreshImUnreadNumEvent());
        }
    }

    /**
     * Runs the first query once, 250 ms after the view is set up when delay is true. The kefu4mm
     * conversation shows only when the init config says so (isShow 2), pinned when isTop is 2.
     */
    public void requestMessages(boolean delay) {
        if (mRvContact == null || loaded) {
            return;
        }
        mRvContact.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    return;
                }
                NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> contacts, Throwable exception) {
                        if (code != 200 || contacts == null) {
                            return;
                        }
                        YmInitResponse initResponse = MApplication.getInstance().getYmInitResponse();
                        List<RecentContact> lives = new ArrayList<>();
                        StringBuilder accids = new StringBuilder();
                        for (RecentContact rc : contacts) {
                            if (rc.getContactId().contains("system") || TextUtils.equals(NimUIKit.getAccount(), rc.getContactId())) {
                                continue;
                            }
                            int modelUid = 0;
                            try {
                                modelUid = Integer.parseInt(rc.getContactId());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (modelUid <= 0 || MApplication.getInstance().isCustomerServiceUid(modelUid)) {
                                NIMClient.getService(MsgService.class).deleteRecentContact(rc);
                                NIMClient.getService(MsgService.class).clearChattingHistory(rc.getContactId(), rc.getSessionType());
                                continue;
                            }
                            if (initResponse != null && initResponse.getKefuInfo4mm() != null
                                    && YmCache.mmServiceAccid != null && YmCache.mmServiceAccid.equals(rc.getContactId())) {
                                if (initResponse.getKefuInfo4mm().getIsShow() != 2) {
                                    continue;
                                }
                                if (initResponse.getKefuInfo4mm().getIsTop() == 2) {
                                    rc.setTag(1);
                                }
                            }
                            lives.add(rc);
                            accids.append(rc.getContactId()).append(",");
                        }
                        pendingRecentContacts = lives;
                        loaded = true;
                        if (isAdded()) {
                            onRecentContactsLoaded();
                        }
                        if (accids.length() > 0) {
                            onGetModelStatus(accids.substring(0, accids.length() - 1));
                        }
                    }
                });
            }
        }, delay ? 250 : 0);
    }

    private void onRecentContactsLoaded() {
        recentContacts.clear();
        if (pendingRecentContacts != null) {
            recentContacts.addAll(pendingRecentContacts);
            pendingRecentContacts = null;
        }
        refreshMessages(true);
    }

    /**
     * The server answers at most 10 accounts per request, so longer lists go in batches of 10.
     */
    public void onGetModelStatus(String strAccidList) {
        List<String> list = Arrays.asList(strAccidList.split(","));
        while (!list.isEmpty()) {
            List<String> batch = list.subList(0, Math.min(10, list.size()));
            getModelOnlineStatus(TextUtils.join(",", batch));
            list = list.subList(batch.size(), list.size());
        }
    }

    public void getModelOnlineStatus(String accids) {
        int gender = AppPrefs.hasModelId() ? 1 : 0;
        ApiClients.createYmApiService(ApiService.class)
                .listChatUserInfos(accids, gender, 1, 1)
                .compose(new YmRemoteTransformer<ListChatUserInfosResponse>(getContext()))
                .compose(this.<ListChatUserInfosResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<ListChatUserInfosResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ListChatUserInfosResponse response) throws Exception {
                        if (response == null || response.getUserInfoList() == null || response.getUserInfoList().isEmpty()) {
                            return;
                        }
                        for (ListChatUserInfosResponse.UserInfoBean u : response.getUserInfoList()) {
                            addOnlineUser(u, response.getYdShowType());
                        }
                        if (recentContactAdapter != null) {
                            recentContactAdapter.setAccidList(onlineUsers);
                        }
                    }
                });
    }

    /**
     * One entry per account; a model's state comes from its model info.
     */
    public void addOnlineUser(ListChatUserInfosResponse.UserInfoBean u, int ydShowType) {
        for (Iterator<OnlineUser> it = onlineUsers.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().getAccid(), u.getAccid())) {
                it.remove();
                break;
            }
        }
        OnlineUser onlineUser = new OnlineUser();
        onlineUser.setAccid(u.getAccid());
        onlineUser.setModel(u.getModelInfo() != null);
        onlineUser.setOnlineStatus(u.getModelInfo() != null ? u.getModelInfo().getOnlineStatus() : u.getOnlineStatus());
        onlineUser.setFreeVideoChat(u.getModelInfo() != null && u.getModelInfo().isFreeVideoChat());
        onlineUser.setYdleftAmt(u.getYdleftAmt());
        onlineUser.setYdShowType(ydShowType);
        onlineUser.setUpdateTime(System.currentTimeMillis());
        onlineUser.setRoyalLevel(u.getRoyalLevel());
        onlineUser.setRoyalIcon(u.getRoyalIcon());
        onlineUser.setLevelIcon(u.getLevelIcon());
        onlineUsers.add(onlineUser);
    }
}
