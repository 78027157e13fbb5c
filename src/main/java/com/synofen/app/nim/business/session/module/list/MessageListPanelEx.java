package com.synofen.app.nim.business.session.module.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.synofen.app.R;
import com.synofen.app.nim.business.preference.UserPreferences;
import com.synofen.app.nim.business.session.audio.MessageAudioControl;
import com.synofen.app.nim.business.session.helper.MessageVisibilityHelper;
import com.synofen.app.nim.business.session.module.Container;
import com.synofen.app.nim.common.ToastHelper;
import com.synofen.app.nim.common.bean.event.RefreshMessageListEvent;
import com.synofen.app.nim.common.ui.recyclerview.util.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a conversation (R.id.messageListView in the host's view): loads the
 * history from the IM store (MsgService.queryMessageListEx, older pages when the list is pulled
 * to its top), adds the messages the host hands in (onIncomingMessage) and the ones it sends
 * (onMsgSend), follows their send state (observeMsgStatus) and keeps the newest message in view.
 * A long press offers copy (text) and delete; a tap on the failed mark resends through the host.
 */
public class MessageListPanelEx {

    /** Messages loaded per page of history. */
    private static final int LOAD_MESSAGE_COUNT = 20;

    public Container container;
    public View rootView;
    public IMMessage anchor;
    /** Shows the history only: new messages and send states are not followed. */
    public boolean recordOnly;
    /** Asks for the server's history; the stand-in IM keeps it on the device, so both read it there. */
    public boolean remote;
    public int mid;
    public String avatarUrl;
    public String sessionId;
    public String nickname;
    /** The list sits in the party room's chat dialog rather than on the chat screen. */
    public boolean inDialog;
    public String avatarCircle;
    public String chatBubble;

    public RecyclerView messageListView;
    public LinearLayoutManager layoutManager;
    public List<IMMessage> items = new ArrayList<>();
    public MsgAdapter adapter;
    /** An older page is being loaded; no other starts meanwhile. */
    public boolean loadingOlder;
    /** The last history page was full, so older messages may remain. */
    public boolean hasOlder = true;

    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote,
                              int mid, String avatarUrl, String sessionId, String nickname, boolean inDialog,
                              String avatarCircle, String chatBubble) {
        this.container = container;
        this.rootView = rootView;
        this.anchor = anchor;
        this.recordOnly = recordOnly;
        this.remote = remote;
        this.mid = mid;
        this.avatarUrl = avatarUrl;
        this.sessionId = sessionId;
        this.nickname = nickname;
        this.inDialog = inDialog;
        this.avatarCircle = avatarCircle;
        this.chatBubble = chatBubble;
        initListView();
        loadHistory();
        if (!recordOnly) {
            registerObservers(true);
        }
        EventBus.getDefault().register(this);
    }

    private void initListView() {
        messageListView = rootView.findViewById(R.id.messageListView);
        layoutManager = new LinearLayoutManager(container.activity);
        messageListView.setLayoutManager(layoutManager);
        messageListView.setHasFixedSize(true);
        // Rows refreshed in place (send state) do not flicker.
        RecyclerViewUtil.changeItemAnimation(messageListView, false);
        adapter = new MsgAdapter(messageListView, items, container, mid, avatarCircle, chatBubble);
        adapter.setEventListener(new MsgItemEventListener());
        messageListView.setAdapter(adapter);
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    loadOlder();
                }
            }
        });
    }

    /****************************** host's calls ******************************/

    public void onResume() {
        MessageAudioControl.getInstance(container.activity).setEarPhoneModeEnable(UserPreferences.isEarPhoneModeEnable());
    }

    public void onPause() {
        MessageAudioControl.getInstance(container.activity).stopAudio();
    }

    public void onDestroy() {
        if (!recordOnly) {
            registerObservers(false);
        }
        EventBus.getDefault().unregister(this);
    }

    /** Nothing the list starts returns a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Adds the messages of this conversation (a message already listed is updated in place) and
     * keeps the newest in view when the list was at its end.
     */
    public void onIncomingMessage(List<IMMessage> messages) {
        boolean atBottom = isLastMessageVisible();
        List<IMMessage> added = new ArrayList<>();
        for (IMMessage message : messages) {
            if (!isMyMessage(message)) {
                continue;
            }
            int index = getItemIndex(message.getUuid());
            if (index >= 0) {
                items.set(index, message);
                adapter.notifyItemChanged(index);
            } else if (MessageVisibilityHelper.filterMessage(message)) {
                items.add(message);
                added.add(message);
            }
        }
        if (added.isEmpty()) {
            return;
        }
        adapter.updateShowTimeItem(added, false, true);
        adapter.notifyDataSetChanged();
        if (atBottom) {
            scrollToBottom();
        }
    }

    /**
     * Tells the IM the conversation was read up to its last received message: its unread count
     * goes back to 0.
     */
    public void sendReceipt() {
        if (recordOnly || getLastReceivedMessage() == null) {
            return;
        }
        NIMClient.getService(MsgService.class).clearUnreadCount(container.account, container.sessionType);
    }

    /** A message the host has just sent (or resent) goes to the end of the list. */
    public void onMsgSend(IMMessage message) {
        int index = getItemIndex(message.getUuid());
        if (index >= 0) {
            items.set(index, message);
            adapter.notifyItemChanged(index);
        } else {
            List<IMMessage> added = new ArrayList<>();
            added.add(message);
            items.add(message);
            adapter.updateShowTimeItem(added, false, true);
            adapter.notifyDataSetChanged();
        }
        scrollToBottom();
    }

    /**
     * Marks message failed, in the list and in the IM store, so its row offers a resend. The
     * callers pass 0 as code; every failure is shown alike.
     */
    public void setMessageStatusFailed(IMMessage message, int code) {
        message.setStatus(MsgStatusEnum.fail);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        int index = getItemIndex(message.getUuid());
        if (index >= 0) {
            items.get(index).setStatus(MsgStatusEnum.fail);
            adapter.notifyItemChanged(index);
        }
    }

    /** Takes the row of that message out of the list (the IM store keeps the message). */
    public void deleteItemByUuid(String uuid) {
        int index = getItemIndex(uuid);
        if (index >= 0) {
            adapter.deleteItem(items.get(index), true);
        }
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        messageListView.post(new Runnable() {
            @Override
            public void run() {
                if (adapter.getItemCount() > 0) {
                    messageListView.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
    }

    /** A gift sent from another screen changed what the rows show. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessageListEvent(RefreshMessageListEvent event) {
        refreshMessageList();
    }

    /****************************** history ******************************/

    /**
     * The newest page of the conversation, or with an anchor the page ending with the anchor,
     * which is then kept in view.
     */
    private void loadHistory() {
        IMMessage from = anchor != null ? anchor
                : MessageBuilder.createEmptyMessage(container.account, container.sessionType, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code != ResponseCode.RES_SUCCESS || result == null) {
                            return;
                        }
                        hasOlder = result.size() >= LOAD_MESSAGE_COUNT;
                        List<IMMessage> page = visible(result);
                        if (anchor != null && getIndex(page, anchor.getUuid()) < 0 && MessageVisibilityHelper.filterMessage(anchor)) {
                            page.add(anchor);
                        }
                        // Messages the host added while the query ran stay after the history.
                        for (IMMessage message : page) {
                            if (getItemIndex(message.getUuid()) < 0) {
                                items.add(getIndex(page, message.getUuid()), message);
                            }
                        }
                        refreshTimes();
                        if (anchor != null) {
                            int index = getItemIndex(anchor.getUuid());
                            layoutManager.scrollToPosition(Math.max(index, 0));
                        } else {
                            scrollToBottom();
                        }
                    }
                });
    }

    /** The page before the first listed message, kept in view where the list was. */
    private void loadOlder() {
        if (loadingOlder || !hasOlder || items.isEmpty()) {
            return;
        }
        loadingOlder = true;
        NIMClient.getService(MsgService.class).queryMessageListEx(items.get(0), QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        loadingOlder = false;
                        if (code != ResponseCode.RES_SUCCESS || result == null) {
                            return;
                        }
                        hasOlder = result.size() >= LOAD_MESSAGE_COUNT;
                        List<IMMessage> page = new ArrayList<>();
                        for (IMMessage message : visible(result)) {
                            if (getItemIndex(message.getUuid()) < 0) {
                                page.add(message);
                            }
                        }
                        if (page.isEmpty()) {
                            return;
                        }
                        items.addAll(0, page);
                        refreshTimes();
                        layoutManager.scrollToPositionWithOffset(page.size(), 0);
                    }
                });
    }

    /** Works out again which rows show their time, from the first row on, and redraws. */
    private void refreshTimes() {
        adapter.timedItems.clear();
        adapter.lastShowTimeItem = null;
        adapter.updateShowTimeItem(items, true, true);
        adapter.notifyDataSetChanged();
    }

    private List<IMMessage> visible(List<IMMessage> messages) {
        List<IMMessage> result = new ArrayList<>();
        for (IMMessage message : messages) {
            if (MessageVisibilityHelper.filterMessage(message)) {
                result.add(message);
            }
        }
        return result;
    }

    /****************************** IM events ******************************/

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, register);
    }

    /** A listed message changed its send or attachment state: its row is drawn again. */
    public Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (!isMyMessage(message)) {
                return;
            }
            int index = getItemIndex(message.getUuid());
            if (index < 0) {
                return;
            }
            IMMessage item = items.get(index);
            item.setStatus(message.getStatus());
            item.setAttachStatus(message.getAttachStatus());
            adapter.notifyItemChanged(index);
        }
    };

    /****************************** rows ******************************/

    private class MsgItemEventListener implements MsgAdapter.ViewHolderEventListener {

        @Override
        public boolean onViewHolderLongClick(View clickView, View viewHolderView, final IMMessage item) {
            if (container.proxy != null && !container.proxy.isLongClickEnabled()) {
                return false;
            }
            final List<String> actions = new ArrayList<>();
            if (item.getMsgType() == MsgTypeEnum.text) {
                actions.add("复制");
            }
            actions.add("删除");
            LongClickPop pop = new LongClickPop(container.activity, actions, clickView.getWidth() / 2);
            pop.setOnYmItemClickListener(new LongClickPop.OnYmItemClickListener() {
                @Override
                public void onYmItemClick(String action) {
                    if ("复制".equals(action)) {
                        copyText(item);
                    } else if ("删除".equals(action)) {
                        deleteMessage(item);
                    }
                }
            });
            pop.showAsDropDown(clickView, 0, 0);
            return true;
        }

        @Override
        public void onFooterClick(IMMessage message) {
            if (container.proxy != null) {
                container.proxy.onItemFooterClick(message);
            }
        }

        /** The failed mark: the message goes out again through the host. */
        @Override
        public void onFailedBtnClick(IMMessage item) {
            if (container.proxy == null || item.getDirect() != MsgDirectionEnum.Out) {
                return;
            }
            item.setStatus(MsgStatusEnum.sending);
            int index = getItemIndex(item.getUuid());
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            }
            container.proxy.resendMessage(item);
        }
    }

    private void copyText(IMMessage item) {
        ClipboardManager clipboard = (ClipboardManager) container.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || TextUtils.isEmpty(item.getContent())) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(null, item.getContent()));
        ToastHelper.showToast(container.activity, "已复制");
    }

    /** Deletes the message here and from the IM store. */
    private void deleteMessage(IMMessage item) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(item);
        adapter.deleteItem(item, true);
    }

    /****************************** helpers ******************************/

    private boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == container.sessionType && TextUtils.equals(message.getSessionId(), container.account);
    }

    private boolean isLastMessageVisible() {
        return items.isEmpty() || layoutManager.findLastVisibleItemPosition() >= items.size() - 1;
    }

    private IMMessage getLastReceivedMessage() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getDirect() == MsgDirectionEnum.In) {
                return items.get(i);
            }
        }
        return null;
    }

    private int getItemIndex(String uuid) {
        return getIndex(items, uuid);
    }

    private static int getIndex(List<IMMessage> list, String uuid) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getUuid(), uuid)) {
                return i;
            }
        }
        return -1;
    }
}
