package com.synofen.app.ui.party.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.ListChatUserInfosResponse;
import com.synofen.app.bean.ymresponse.ListMikeAnchorsResponse;
import com.synofen.app.bean.ymresponse.TargetUserInfo;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.api.model.contact.ContactChangedObserver;
import com.synofen.app.nim.api.model.user.UserInfoObserver;
import com.synofen.app.nim.business.recent.RecentContactsCallback;
import com.synofen.app.nim.business.recent.adapter.RecentContactAdapter;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.nim.business.session.helper.MessageVisibilityHelper;
import com.synofen.app.nim.common.badger.Badger;
import com.synofen.app.nim.common.bean.clazz.OnlineUser;
import com.synofen.app.nim.common.bean.event.RefreshImUnreadNumEvent;
import com.synofen.app.widget.YmCommon1Dialog;
import com.synofen.app.nim.common.ui.recyclerview.listener.SimpleClickListener;
import com.synofen.app.nim.event.RecentContactDeleteEvent;
import com.synofen.app.ui.party.adapter.MessageOnMikeAdapter;
import com.synofen.app.ui.party.dialog.FanClubJoinDialogFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.trello.rxlifecycle2.android.FragmentEvent;

import api2.ApiService;
import app.decoration.CenterSpacingDecoration;
import app.ads.helper.ChatStarter;
import app.ads.helper.YmRequests;
import org.greenrobot.eventbus.EventBus;
import app.net2.ApiClients;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import user.session.AppPrefs;
import app.core.ImageLoader2;

public class RecentContactsDialogFragment extends BaseFragment {
    @BindView(R.id.rv_contact)
    RecyclerView mRvContact;//RecyclerView

    RecentContactAdapter recentContactAdapter;
    RecentContactsCallback callback;

    View emptyView;
    protected boolean loaded = false;

    RelativeLayout mikeHeadRootLayout;
    ImageView mikeAvatarImageView;
    TextView mikeNameTextView;
    ImageView mikeJoinImageView;
    RecyclerView mikeRecyclerView;
    MessageOnMikeAdapter mikeAdapter;
    int roomId;//房间id
    TargetUserInfo targetUserInfo;

    private UserInfoObserver userInfoObserver;

    private FanClubJoinDialogFragment fanClubJoinDialog;
    private List<OnlineUser> onlineUsers = new ArrayList<>();

    private List<RecentContact> recentContacts; // 最近联系人列表
    private List<RecentContact> pendingRecentContacts; // 最近联系人列表

    private int selectedMikeIndex = 0;

    /**
     * The room id travels in the arguments under "room_id" and is read back in onInitFastView.
     */
    public static RecentContactsDialogFragment newInstance(int roomId) {
        RecentContactsDialogFragment dialog = new RecentContactsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_recent_contacts;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitFastView() {
        // A missing room_id reads as 0, and then no mike header is requested.
        roomId = getArguments().getInt("room_id", 0);

        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_contact, null);

        // Must run before requestMessages and registerObservers, because both use mRvContact and
        // recentContacts.
        setupRecyclerView();

        if (roomId > 0) {
            loadMikeAnchors();
        }

        requestMessages(true);
        registerObservers(true);
    }

    @Override
    public void onDestroyView() {
        // The join listener is detached before dismissing, so a late join callback does not touch
        // this fragment's views.
        if (fanClubJoinDialog != null) {
            fanClubJoinDialog.setJoinListener(null);
            fanClubJoinDialog.dismissAllowingStateLoss();
        }

        super.onDestroyView();
        // The same method with false removes everything registered in onInitFastView; both paths
        // must list the same observers.
        registerObservers(false);
    }


    private SimpleClickListener<RecentContactAdapter> itemClickListener = new SimpleClickListener<RecentContactAdapter>() {
        @Override
        public void onItemClick(RecentContactAdapter adapter, View view, int position) {
            // Clicks are ignored until the callback exists; setupRecyclerView sets it before the
            // listener is attached.
            if (callback != null) {
                RecentContact r = adapter.getItem(position);
                callback.onItemClick(r);
            }
        }

        @Override
        public void onItemLongClick(RecentContactAdapter adapter, View view, int position) {
            showLongClickMenu(adapter.getItem(position), position);
        }

        @Override
        public void onItemChildClick(RecentContactAdapter adapter, View view, int position) {
            switch (view.getId()) {
                default:
                    break;
            }
        }

        @Override
        public void onItemChildLongClick(RecentContactAdapter adapter, View view, int position) {

        }
    };

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(recentContactObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);
        service.observeRecentContactDeleted(recentContactDeletedObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactChangedObserver, register);
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }

        // 监听禁言通知
        NIMClient.getService(FriendServiceObserve.class).observeMuteListChangedNotify(muteListObserver, register);
    }

    /**
     * Matches by the recent message id, so only contacts whose latest message changed status are
     * updated.
     */
    private Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            int index = getItemIndex(message.getUuid());
            if (index >= 0 && index < recentContacts.size()) {
                RecentContact item = recentContacts.get(index);
                item.setMsgStatus(message.getStatus());
                refreshViewHolderByIndex(index);
            }
        }
    };

    private int getItemIndex(String uuid) {
        for (int i = 0; i < recentContacts.size(); i++) {
            RecentContact item = recentContacts.get(i);
            if (TextUtils.equals(item.getRecentMessageId(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the list in step with SDK updates. Ids containing "system" and the user's own account
     * are dropped silently. An id that fails to parse keeps modelUid at 0, so it is deleted, along
     * with its history, together with customer-service uids. The kefu4mm uid is tagged 1, which
     * pins it through the comparator.
     */
    private Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            List<RecentContact> lives = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                RecentContact rc = messages.get(i);

                if (!rc.getContactId().contains("system") && !TextUtils.equals(NimUIKit.getAccount(), rc.getContactId())) {
                    int modelUid = 0;
                    try {
                        modelUid = Integer.parseInt(rc.getContactId());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (modelUid <= 0 || MApplication.getInstance().isCustomerServiceUid(modelUid)) {
                        NIMClient.getService(MsgService.class).deleteRecentContact(rc);
                        NIMClient.getService(MsgService.class).clearChattingHistory(rc.getContactId(), rc.getSessionType());
                    } else if (MApplication.getInstance().isKefu4mmUid(modelUid)) {
                        messages.get(i).setTag(1);
                        lives.add(messages.get(i));
                    } else {
                        lives.add(messages.get(i));
                    }
                }
            }
            onRecentContactChanged(lives);
        }
    };

    private Observer<RecentContact> recentContactDeletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact messages) {
            // A null contact means every recent contact was deleted, so the whole list is cleared.
            if (messages == null) {
                recentContacts.clear();
                refreshMessages(true);
                return;
            }
            for (RecentContact item : recentContacts) {
                if (TextUtils.equals(item.getContactId(), messages.getContactId())
                        && item.getSessionType() == (messages.getSessionType())) {
                    recentContacts.remove(item);
                    refreshMessages(true);
                    // The loop stops right after removing an entry; continuing the for-each over a
                    // list just modified would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    };

    private ContactChangedObserver contactChangedObserver = new ContactChangedObserver() {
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

    /**
     * The observer instance is created once and reused, so unregisterUserInfoObserver removes the
     * very instance that was registered.
     */
    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    refreshMessages(false);
                }
            };
        }

        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        }
    }


    public void addStickTop(String contactId) {
        NIMClient.getService(MsgService.class).addStickTopSession(contactId, SessionTypeEnum.P2P, "");
    }

    public void removeStickTop(String contactId) {
        NIMClient.getService(MsgService.class).removeStickTopSession(contactId, SessionTypeEnum.P2P, "");
    }

    private Observer<MuteListChangedNotify> muteListObserver = new Observer<MuteListChangedNotify>() {
        @Override
        public void onEvent(MuteListChangedNotify notify) {
            for (int i = 0; i < recentContactAdapter.getData().size(); i++) {
                if (recentContactAdapter.getData().get(i).getContactId().equals(notify.getAccount())) {
                    // Uses the same header offset as refreshViewHolderByIndex. Every row whose
                    // contact matches the account is refreshed, not just the first.
                    recentContactAdapter.notifyItemChanged(recentContactAdapter.getHeaderLayoutCount() + i);
                }
            }
        }
    };

    private void showLongClickMenu(final RecentContact recent, final int position) {
        YmCommon1Dialog dialog = new YmCommon1Dialog.Builder(getActivity())
                .setTitle("删除会话")
                .setDesc("确定删除该条会话？删除后不可恢复")
                .setListener(new YmCommon1Dialog.ActionListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    // Deletes the session and its history from the SDK, broadcasts the deletion,
                    // and drops the row. The refresh is posted to the next frame so the badge and
                    // unread event are recomputed after the removal.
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
                }).create();
        dialog.show();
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
                // A failure to open the chat is swallowed, so the online status query below still
                // runs for this contact.
                YmRequests.requestActivity(getActivity(), 2);

                try {
                    ChatStarter.getInstance().startChatByAccid(getActivity(), recent.getContactId());
                } catch (Exception e) {
                }

                // A single contact id makes one batch in onGetModelStatus.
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

    private void setupRecyclerView() {
        // recentContacts is created here and afterwards only changed in place with clear, add and
        // remove, never reassigned; the same instance is handed to the adapter.
        recentContacts = new ArrayList<>();

        mRvContact.setLayoutManager(new LinearLayoutManager(getContext()));
        initCallBack();

        recentContactAdapter = new RecentContactAdapter(mRvContact, recentContacts);
        recentContactAdapter.setCallback(callback);
        recentContactAdapter.setHeaderAndEmpty(true);
        mRvContact.setAdapter(recentContactAdapter);
        mRvContact.addOnItemTouchListener(itemClickListener);
    }

    private void notifyDataSetChanged() {
        recentContactAdapter.notifyDataSetChanged();
        // The empty view is set only after the first query has finished, so an empty list is not
        // reported while loading.
        if (recentContacts.isEmpty() && loaded) {
            recentContactAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Merges changes by contactId plus session type. An existing entry is removed and the new one
     * appended, so each contact appears once; refreshMessages then re-sorts to the right position.
     * The parameter shadows the field, which is why the field is reached through this.
     */
    private void onRecentContactChanged(List<RecentContact> recentContacts) {
        int index;
        for (RecentContact r : recentContacts) {
            index = -1;
            for (int i = 0; i < this.recentContacts.size(); i++) {
                if (r.getContactId().equals(this.recentContacts.get(i).getContactId())
                        && (r.getSessionType() == (this.recentContacts.get(i).getSessionType()))) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                this.recentContacts.remove(index);
            }

            this.recentContacts.add(r);

        }

        refreshMessages(true);
    }

    // 刷新消息列表
    public void refreshMessages(boolean unreadChanged) {
        sortRecentContacts(this.recentContacts);
        notifyDataSetChanged();

        if (unreadChanged) {
            int unreadNum = 0;
            for (RecentContact r : this.recentContacts) {
                unreadNum += r.getUnreadCount();
            }
            Badger.updateBadgerCount(unreadNum);
            EventBus.getDefault().post(new RefreshImUnreadNumEvent());
        }
    }

    private void sortRecentContacts(List<RecentContact> list) {
        // Nothing to sort on an empty list.
        if (list.size() == 0) {
            return;
        }

        Collections.sort(list, recentContactComparator);
    }

    /**
     * Pinned contacts come first: only bit 1 of the tag counts, so tags 1 and 3 both pin and 0 and
     * 2 do not. Ties are broken by newest time first, e.g. times 1000 and 500 give -1, so 1000
     * sorts ahead. The long difference is reduced to -1, 0 or 1 rather than cast to int, so large
     * gaps cannot overflow the sign.
     */
    public static Comparator<RecentContact> recentContactComparator = new Comparator<RecentContact>() {
        @Override
        public int compare(RecentContact lhs, RecentContact rhs) {
            // 先比較置頂tag
            long lTag = lhs.getTag() & 1L;
            long rTag = rhs.getTag() & 1L;
            if (lTag != rTag) {
                return lTag > rTag ? -1 : 1;
            } else {
                long time = lhs.getTime() - rhs.getTime();
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            }
        }
    };

    public void refreshViewHolderByIndex(final int index) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (recentContactAdapter != null) {
                    // Adapter positions are offset by the header count, because the mike header,
                    // when present, occupies the first rows.
                    recentContactAdapter.notifyItemChanged(index + recentContactAdapter.getHeaderLayoutCount());
                }
            }
        });
    }

    /**
     * Runs the initial query once. loaded is checked again inside the runnable because several
     * calls can queue before the first result arrives. A result code other than 200 or a null list
     * leaves loaded false, so a later call can retry.
     */
    public void requestMessages(boolean delay) {
        if (mRvContact == null) {
            return;
        }
        if (loaded) {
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
                    public void onResult(int code, List<RecentContact> messages, Throwable exception) {
                        if (code != 200 || messages == null) {
                            return;
                        }

                        YmInitResponse ymInitResponse = MApplication.getInstance().getYmInitResponse();
                        List<RecentContact> lives = new ArrayList<>();

                        for (int i = 0; i < messages.size(); i++) {
                            RecentContact rc = messages.get(i);

                            if (!rc.getContactId().contains("system") && !NimUIKit.getAccount().equals(rc.getContactId())) {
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
                                    // The kefu4mm contact is shown only when isShow is 2, and
                                    // pinned only when isTop is 2. If the init response or its
                                    // kefu info is missing, the contact is kept as an ordinary
                                    // row.
                                    if (ymInitResponse != null && ymInitResponse.getKefuInfo4mm() != null) {
                                        if (YmCache.mmServiceAccid != null && YmCache.mmServiceAccid.equals(rc.getContactId())) {
                                            if (ymInitResponse.getKefuInfo4mm().getIsShow() == 2) {
                                                if (ymInitResponse.getKefuInfo4mm().getIsTop() == 2) {
                                                    rc.setTag(1);
                                                }
                                                lives.add(rc);
                                            }
                                        } else {
                                            lives.add(rc);
                                        }
                                    } else {
                                        lives.add(rc);
                                    }
                                }
                            }

                        }

                        // Results are parked first and applied only while the fragment is
                        // attached. When it is detached, they stay pending and loaded still blocks
                        // a new query.
                        pendingRecentContacts = lives;
                        loaded = true;

                        if (isAdded()) {
                            onRecentContactsLoaded();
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
     * 加载麦位上的主播
     */
    private void loadMikeAnchors() {
        ApiService apiService = ApiClients.createYmApiService(ApiService.class);
        apiService.listMikeAnchors(roomId)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<ListMikeAnchorsResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ListMikeAnchorsResponse listMikeAnchorsResponse) throws Exception {
                        if (listMikeAnchorsResponse != null && listMikeAnchorsResponse.getMikeUserList() != null && listMikeAnchorsResponse.getMikeUserList().size() > 0) {
                            setupMikeHeader(listMikeAnchorsResponse);
                        }
                    }
                });
    }

    /**
     * Builds the mike header only once, while the adapter has no header. The caller guarantees a
     * non-empty anchor list, so selectedMikeIndex 0 is valid the first time.
     */
    private void setupMikeHeader(ListMikeAnchorsResponse listMikeAnchorsResponse) {
        if (recentContactAdapter.getHeaderLayoutCount() == 0) {
            View mikeHeader = LayoutInflater.from(getContext()).inflate(R.layout.head_message_dialog, null);
            mikeHeadRootLayout = mikeHeader.findViewById(R.id.head_root_rl);
            mikeAvatarImageView = mikeHeader.findViewById(R.id.avatar_iv);
            mikeNameTextView = mikeHeader.findViewById(R.id.name_tv);
            mikeJoinImageView = mikeHeader.findViewById(R.id.join_iv);
            recentContactAdapter.addHeaderView(mikeHeader);

            mikeRecyclerView = mikeHeader.findViewById(R.id.onmike_rv);
            mikeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            listMikeAnchorsResponse.getMikeUserList().get(selectedMikeIndex).setSelect(true);
            mikeAdapter = new MessageOnMikeAdapter(listMikeAnchorsResponse.getMikeUserList());
            mikeRecyclerView.setAdapter(mikeAdapter);
            mikeRecyclerView.addItemDecoration(new CenterSpacingDecoration(DensityUtils.dp2px(16.0F), DensityUtils.dp2px(16.0F), DensityUtils.dp2px(8.0F)));

            // With a single anchor the horizontal strip is hidden, and the header shows only that
            // anchor.
            if (listMikeAnchorsResponse.getMikeUserList().size() == 1) {
                mikeRecyclerView.setVisibility(View.GONE);
            } else {
                mikeRecyclerView.setVisibility(View.VISIBLE);
            }

            updateMikeHeader();

            mikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap on the already selected anchor does nothing. Otherwise the new item is
                    // selected and the old one cleared, both rows are redrawn, and the header
                    // follows the new index.
                    if (selectedMikeIndex == position) {
                        return;
                    }

                    mikeAdapter.getData().get(position).setSelect(true);
                    mikeAdapter.getData().get(selectedMikeIndex).setSelect(false);
                    mikeAdapter.notifyItemChanged(position);
                    mikeAdapter.notifyItemChanged(selectedMikeIndex);

                    selectedMikeIndex = position;
                    updateMikeHeader();
                }
            });

            mikeJoinImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    joinFanClub(mikeAdapter.getData().get(selectedMikeIndex).getMid());
                }
            });

            mikeHeadRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatStarter.getInstance().startChatByAccid(getActivity(), mikeAdapter.getData().get(selectedMikeIndex).getUid() + "");
                }
            });
        }
    }

    private void updateMikeHeader() {
        ListMikeAnchorsResponse.OnMikeUserBean mikeUser = mikeAdapter.getData().get(selectedMikeIndex);
        ImageLoader2.getRequestManager(getContext())
                .load(mikeUser.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .circleCrop()
                .into(mikeAvatarImageView);
        mikeNameTextView.setText(mikeUser.getUserName());

        if (mikeUser.getHasJoinFensGroup() == 1) {
            mikeJoinImageView.setVisibility(View.GONE);
        } else {
            mikeJoinImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fan club data is cached per mid. If it is missing or belongs to another mid, it is fetched
     * first, and loadTargetUserInfo calls back here once it is cached.
     */
    private void joinFanClub(int mid) {
        if (targetUserInfo == null) {
            loadTargetUserInfo(mid);
        } else if (targetUserInfo.getMid() != mid) {
            targetUserInfo = null;
            loadTargetUserInfo(mid);
        } else {
            fanClubJoinDialog = new FanClubJoinDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("mid", mid);
            bundle.putString("model_name", targetUserInfo.getModelName());
            bundle.putInt("count", targetUserInfo.getMemberAmt());
            bundle.putString("intent_url", targetUserInfo.getRuleUrl());
            bundle.putString("intent_content", targetUserInfo.getWelcomeWords());
            bundle.putString("intent_avatar", targetUserInfo.getAvatar());
            bundle.putString("intent_avatar_circle", targetUserInfo.getAvatarCircle());
            bundle.putBoolean("show_fan_club_dialog_after_join", false);
            bundle.putInt("scene", 3);
            fanClubJoinDialog.setArguments(bundle);
            fanClubJoinDialog.setJoinListener(new FanClubJoinDialogFragment.JoinListener() {
                @Override
                public void onJoinSuccess(String accid) {
                    // The join announcement, type 111, is sent only when the host activity is a
                    // live voice activity. The join button is hidden in every case.
                    if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseVoiceActivity) {
                        VoiceLiveChatRoomAttachment attachment = new VoiceLiveChatRoomAttachment();
                        attachment.setFensGroupName(targetUserInfo.getFensGroupName());
                        ((BasePartyActivity) getActivity()).attachFensAndSend(111,
                                "", attachment, true, true);
                    }

                    if (mikeJoinImageView != null){
                        mikeJoinImageView.setVisibility(View.GONE);
                    }
                }
            });
            fanClubJoinDialog.show(getActivity().getSupportFragmentManager(), "fanClubJoinDialogFragment");
        }

    }

    private void loadTargetUserInfo(int mid) {
        ApiService apiService = ApiClients.createYmApiService(ApiService.class);
        apiService.getTargetUserInfo(roomId, 0, mid)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<TargetUserInfo>(getContext()) {
                    @Override
                    public void onCatchNext(TargetUserInfo targetUserInfo) throws Exception {
                        if (targetUserInfo == null) {
                            return;
                        }

                        RecentContactsDialogFragment.this.targetUserInfo = targetUserInfo;
                        joinFanClub(mid);
                    }
                });
    }

    /**
     * At most one entry is kept per accid: the first old entry with the same accid is removed
     * before the new one is added. When model info is present, the online status and free video
     * chat flag come from it; otherwise free video chat is false.
     */
    public void addOnlineUser(ListChatUserInfosResponse.UserInfoBean u,
                              int ydShowType) {
        for (Iterator it = onlineUsers.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(((OnlineUser) it.next()).getAccid(), u.getAccid())) {
                it.remove();
                break;
            }
        }

        if (u.getModelInfo() != null) {
            OnlineUser onlineUser = new OnlineUser();
            onlineUser.setAccid(u.getAccid());
            onlineUser.setModel(true);
            onlineUser.setOnlineStatus(u.getModelInfo().getOnlineStatus());
            onlineUser.setYdleftAmt(u.getYdleftAmt());
            onlineUser.setYdShowType(ydShowType);
            onlineUser.setUpdateTime(System.currentTimeMillis());
            onlineUser.setRoyalLevel(u.getRoyalLevel());
            onlineUser.setRoyalIcon(u.getRoyalIcon());
            onlineUser.setLevelIcon(u.getLevelIcon());
            onlineUser.setFreeVideoChat(u.getModelInfo().isFreeVideoChat());
            onlineUsers.add(onlineUser);
        } else {
            OnlineUser onlineUser = new OnlineUser();
            onlineUser.setAccid(u.getAccid());
            onlineUser.setModel(false);
            onlineUser.setOnlineStatus(u.getOnlineStatus());
            onlineUser.setYdleftAmt(u.getYdleftAmt());
            onlineUser.setYdShowType(ydShowType);
            onlineUser.setUpdateTime(System.currentTimeMillis());
            onlineUser.setRoyalLevel(u.getRoyalLevel());
            onlineUser.setRoyalIcon(u.getRoyalIcon());
            onlineUser.setLevelIcon(u.getLevelIcon());
            onlineUser.setFreeVideoChat(false);
            onlineUsers.add(onlineUser);
        }
    }

    /**
     * Splits a comma-separated accid list into requests of at most 10. For example, 23 ids give
     * batches of 10, 10 and 3, and exactly 10 ids skip the loop and go out as one batch. Each
     * batch has its trailing comma cut off by the substring call.
     */
    public void onGetModelStatus(String strAccidList) {
        List<String> list = Arrays.asList(strAccidList.split(","));

        // 每次最多查询10个accid
        while (list.size() > 10) {
            StringBuilder accidListBuilder = new StringBuilder();
            for (int i = 0; i < 10; i++) {
                accidListBuilder.append(list.get(i));
                accidListBuilder.append(",");
            }
            getModelOnlineStatus(accidListBuilder.substring(0, accidListBuilder.length() - 1));
            // The subList view keeps the remaining ids, so the loop advances by 10 until at most
            // 10 are left for the final call.
            list = list.subList(10, list.size());
        }

        StringBuilder accidListBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            accidListBuilder.append(list.get(i));
            accidListBuilder.append(",");
        }
        getModelOnlineStatus(accidListBuilder.substring(0, accidListBuilder.length() - 1));
    }

    public void getModelOnlineStatus(final String accids) {
        // Gender is sent as 1 when the user has a model id, otherwise 0.
        int gender = AppPrefs.hasModelId() ? 1 : 0;
        ApiService apiService = ApiClients.createYmApiService(ApiService.class);
        apiService.listChatUserInfos(accids, gender, 1, 1)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<ListChatUserInfosResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ListChatUserInfosResponse listChatUserInfosResponse) throws Exception {
                        if (listChatUserInfosResponse != null && listChatUserInfosResponse.getUserInfoList() != null &&
                                listChatUserInfosResponse.getUserInfoList().size() > 0) {
                            for (ListChatUserInfosResponse.UserInfoBean u : listChatUserInfosResponse.getUserInfoList()) {
                                addOnlineUser(u, listChatUserInfosResponse.getYdShowType());
                            }
                            // The whole accumulated online list is passed to the adapter, not just
                            // this batch.
                            setModelOnlineStatus(onlineUsers);
                        }
                    }
                });
    }

    public void setModelOnlineStatus(List<OnlineUser> onlineUsers) {
        if (recentContactAdapter != null) {
            recentContactAdapter.setAccidList(onlineUsers);
        }

    }
}
