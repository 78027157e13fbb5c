// Part of the in-process stand-in for the NetEase IM SDK and cloud: MsgService over the local
// message store of the logged-in account (Core.Store). A sent P2P message waits in the peer's
// inbox on the cloud side until the peer logs in here.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class MsgServiceImpl implements MsgService {
    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        synchronized (Core.LOCK) {
            Core.parser = parser;
        }
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        final Msg m = (Msg) message;
        final Future<Void> future = new Future<>();
        synchronized (Core.LOCK) {
            m.fromAccount = Core.account;
            m.direct = MsgDirectionEnum.Out;
            m.status = MsgStatusEnum.sending;
            m.time = System.currentTimeMillis();
            if (m.msgType == MsgTypeEnum.custom && m.attachment != null) {
                m.attachJson = m.attachment.toJson(true);
            }
            Core.Store store = Core.store(m.fromAccount);
            store.put(m);
            Core.recentContact.post(Core.<RecentContact>listOf(store.contact(m, false)));
        }
        // The round trip to the cloud ends on a later turn of the main looper.
        Core.post(new Runnable() {
            @Override
            public void run() {
                finishSend(m, future);
            }
        });
        return future;
    }

    private static void finishSend(Msg m, Future<Void> future) {
        synchronized (Core.LOCK) {
            int code;
            if (Core.status != StatusCode.LOGINED || m.fromAccount == null || !m.fromAccount.equals(Core.account)) {
                code = Core.CODE_NOT_LOGGED_IN;
            } else {
                Set<String> black = Core.blackLists.get(m.sessionId);
                code = black != null && black.contains(m.fromAccount) ? Core.CODE_IN_BLACK_LIST : 200;
            }
            m.status = code == 200 ? MsgStatusEnum.success : MsgStatusEnum.fail;
            if (m.attachment instanceof ImageAttachment || m.attachment instanceof AudioAttachment) {
                m.attachStatus = code == 200 ? AttachStatusEnum.transferred : AttachStatusEnum.fail;
            }
            Contact c = Core.store(m.fromAccount).contacts.get(Core.key(m.sessionId, m.sessionType));
            if (c != null && m.uuid.equals(c.recentMessageId)) {
                c.msgStatus = m.status;
                Core.recentContact.post(Core.<RecentContact>listOf(c));
            }
            Core.msgStatus.post(m);
            Core.log("sent " + m.uuid + " to " + m.sessionId + ": " + code);
            if (code != 200) {
                future.fail(code);
                return;
            }
            if (m.sessionType == SessionTypeEnum.P2P && !m.sessionId.equals(m.fromAccount)) {
                Core.inbox(m.sessionId).add(peerCopy(m));
            }
            future.succeed(null);
        }
    }

    /** The message as the peer receives it. */
    private static Msg peerCopy(Msg m) {
        Msg p = m.copy(null);
        p.sessionId = m.fromAccount;
        p.direct = MsgDirectionEnum.In;
        p.status = MsgStatusEnum.success;
        p.fromNick = null;
        p.localExtension = null;
        return p;
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        Msg m = (Msg) message;
        synchronized (Core.LOCK) {
            if (m.msgType == MsgTypeEnum.custom && m.attachment != null) {
                m.attachJson = m.attachment.toJson(false);
            }
            Core.Store store = Core.store(Core.account);
            store.put(m);
            Core.recentContact.post(Core.<RecentContact>listOf(store.contact(m, Core.countsUnread(m))));
            if (notify) {
                Core.receive.post(Core.<IMMessage>listOf(m));
            }
        }
        return new Future<Void>().succeed(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        ((Msg) message).time = time;
        return saveMessageToLocal(message, notify);
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        Msg m = (Msg) message;
        synchronized (Core.LOCK) {
            Core.Store store = Core.store(Core.account);
            Msg stored = store.find(m.uuid);
            if (stored != null) {
                stored.status = m.status;
                stored.attachStatus = m.attachStatus;
                stored.localExtension = m.localExtension;
            }
            Contact c = store.contacts.get(Core.key(m.sessionId, m.sessionType));
            if (c != null && m.uuid.equals(c.recentMessageId)) {
                c.msgStatus = m.status;
            }
        }
    }

    /** The file is already on this device, so the download ends as soon as the file is found. */
    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        Msg m = (Msg) message;
        String path = m.attachment instanceof ImageAttachment ? ((ImageAttachment) m.attachment).getPath()
                : m.attachment instanceof AudioAttachment ? ((AudioAttachment) m.attachment).getPath() : null;
        boolean found = path != null && new File(path).isFile();
        synchronized (Core.LOCK) {
            m.attachStatus = found ? AttachStatusEnum.transferred : AttachStatusEnum.fail;
            Msg stored = Core.store(Core.account).find(m.uuid);
            if (stored != null) {
                stored.attachStatus = m.attachStatus;
            }
            Core.msgStatus.post(m);
        }
        Future<Void> future = new Future<>();
        return found ? future.succeed(null) : future.fail(Core.CODE_NOT_FOUND);
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        synchronized (Core.LOCK) {
            Core.store(Core.account).remove(message.getUuid());
        }
    }

    @Override
    public void clearChattingHistory(String sessionId, SessionTypeEnum sessionType) {
        synchronized (Core.LOCK) {
            Iterator<Msg> it = Core.store(Core.account).messages.iterator();
            while (it.hasNext()) {
                Msg m = it.next();
                if (m.sessionType == sessionType && m.sessionId.equals(sessionId)) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void clearServerHistory(String sessionId, SessionTypeEnum sessionType) {
        synchronized (Core.LOCK) {
            List<Msg> waiting = Core.inbox.get(Core.account);
            if (waiting == null) {
                return;
            }
            Iterator<Msg> it = waiting.iterator();
            while (it.hasNext()) {
                Msg m = it.next();
                if (m.sessionType == sessionType && m.sessionId.equals(sessionId)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Messages of the anchor's session before (QUERY_OLD) or after (QUERY_NEW) the anchor's time,
     * at most limit of them, nearest to the anchor first taken. An anchor with time 0 stands for
     * "now" when querying older messages.
     */
    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        synchronized (Core.LOCK) {
            long at = anchor.getTime() == 0 && direction == QueryDirectionEnum.QUERY_OLD ? Long.MAX_VALUE : anchor.getTime();
            List<Msg> hits = new ArrayList<>();
            for (Msg m : Core.sortedByTime(Core.store(Core.account).messages)) {
                if (m.sessionType != anchor.getSessionType() || !m.sessionId.equals(anchor.getSessionId()) || m.uuid.equals(anchor.getUuid())) {
                    continue;
                }
                if (direction == QueryDirectionEnum.QUERY_OLD ? m.time <= at : m.time >= at) {
                    hits.add(m);
                }
            }
            if (hits.size() > limit) {
                hits = direction == QueryDirectionEnum.QUERY_OLD ? hits.subList(hits.size() - limit, hits.size()) : hits.subList(0, limit);
            }
            for (Msg m : hits) {
                result.add(m.copy(Core.parser));
            }
        }
        if (!asc) {
            Collections.reverse(result);
        }
        return new Future<List<IMMessage>>().succeed(result);
    }

    /** Newest conversation first. */
    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> result;
        synchronized (Core.LOCK) {
            result = new ArrayList<RecentContact>(Core.store(Core.account).contacts.values());
        }
        Collections.sort(result, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return new Future<List<RecentContact>>().succeed(result);
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        synchronized (Core.LOCK) {
            Contact removed = Core.store(Core.account).contacts.remove(Core.key(recent.getContactId(), recent.getSessionType()));
            if (removed != null) {
                Core.recentContactDeleted.post(removed);
            }
        }
    }

    @Override
    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        synchronized (Core.LOCK) {
            Contact c = Core.store(Core.account).contacts.get(Core.key(sessionId, sessionType));
            if (c != null && c.unreadCount != 0) {
                c.unreadCount = 0;
                Core.recentContact.post(Core.<RecentContact>listOf(c));
            }
        }
    }

    @Override
    public int getTotalUnreadCount() {
        int count = 0;
        synchronized (Core.LOCK) {
            if (Core.account == null) {
                return 0;
            }
            for (Contact c : Core.store(Core.account).contacts.values()) {
                count += c.unreadCount;
            }
        }
        return count;
    }

    /** Takes a sent message back, here and at the peer (its inbox and its store on this device). */
    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        Future<Void> future = new Future<>();
        synchronized (Core.LOCK) {
            if (Core.status != StatusCode.LOGINED) {
                return future.fail(Core.CODE_NOT_LOGGED_IN);
            }
            if (Core.store(Core.account).remove(message.getUuid()) == null) {
                return future.fail(Core.CODE_NOT_FOUND);
            }
            List<Msg> waiting = Core.inbox.get(message.getSessionId());
            if (waiting != null) {
                Iterator<Msg> it = waiting.iterator();
                while (it.hasNext()) {
                    if (it.next().uuid.equals(message.getUuid())) {
                        it.remove();
                    }
                }
            }
            Core.Store peer = Core.stores.get(message.getSessionId());
            if (peer != null) {
                peer.remove(message.getUuid());
            }
            Core.log("revoked " + message.getUuid());
        }
        return future.succeed(null);
    }

    @Override
    public void setChattingAccount(String sessionId, SessionTypeEnum sessionType) {
        synchronized (Core.LOCK) {
            Core.chattingAccount = sessionId == null ? MSG_CHATTING_ACCOUNT_NONE : sessionId;
        }
        if (sessionId != null && !sessionId.equals(MSG_CHATTING_ACCOUNT_NONE) && !sessionId.equals("all")) {
            clearUnreadCount(sessionId, sessionType);
        }
    }

    @Override
    public InvocationFuture<Void> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        synchronized (Core.LOCK) {
            Core.store(Core.account).stickTop.add(Core.key(sessionId, sessionType));
        }
        return new Future<Void>().succeed(null);
    }

    @Override
    public InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        synchronized (Core.LOCK) {
            Core.store(Core.account).stickTop.remove(Core.key(sessionId, sessionType));
        }
        return new Future<Void>().succeed(null);
    }
}
