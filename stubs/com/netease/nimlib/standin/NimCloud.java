// Stand-in for the NetEase IM cloud (no IM server can be reached here): the public entry through
// which the backend stand-in and tests feed the in-process IM stand-in (com.netease.nimlib.sdk).
//  - registerAccount: an IM account/token pair the backend issued; AuthService.login accepts only these.
//  - deliverMessage / deliverCustomMessage: a P2P message to an account. When that account is logged
//    in here it arrives at once through MsgServiceObserve (receive, recent contact, unread count,
//    status-bar notification); otherwise it waits and arrives right after that account logs in.
//  - deliverChatRoomMessage: a message from someone else to a party room; reaches the observers
//    when the logged-in account has entered the room, and always joins the room's history.
//  - deliverCustomNotification, revokeMessage, kickOut, putUserInfo, putChatRoom, setMessageNotify,
//    setBlackList: the other things the cloud tells the app.
// Everything the observers see arrives on the main looper.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class NimCloud {
    private NimCloud() {
    }

    /** Records an IM account and the token the backend issued for it (a later call replaces the token). */
    public static void registerAccount(String accid, String token) {
        synchronized (Core.LOCK) {
            Core.tokens.put(accid, token);
        }
    }

    /**
     * Hands in a P2P message from one account to another, e.g. one built with MessageBuilder (its
     * session id is replaced by the sender). Returns true when it reached the logged-in account
     * now, false when it waits for the addressee to log in.
     */
    public static boolean deliverMessage(String from, String to, IMMessage message) {
        Msg m = (Msg) message;
        m.sessionId = from;
        m.sessionType = SessionTypeEnum.P2P;
        m.fromAccount = from;
        m.fromNick = null;
        m.direct = MsgDirectionEnum.In;
        m.status = MsgStatusEnum.success;
        m.time = System.currentTimeMillis();
        if (m.attachment instanceof ImageAttachment || m.attachment instanceof AudioAttachment) {
            m.attachStatus = AttachStatusEnum.transferred;
        }
        if (m.msgType == MsgTypeEnum.custom && m.attachment != null) {
            m.attachJson = m.attachment.toJson(true);
        }
        return deliver(m, to);
    }

    /** Hands in a custom message given as its attachment JSON, read through the app's parser. */
    public static boolean deliverCustomMessage(String from, String to, String attachJson) {
        Msg m = new Msg(from, SessionTypeEnum.P2P, MsgTypeEnum.custom);
        m.content = "";
        m.attachJson = attachJson;
        return deliverMessage(from, to, m);
    }

    private static boolean deliver(Msg m, String to) {
        synchronized (Core.LOCK) {
            if (Core.status == StatusCode.LOGINED && to.equals(Core.account)) {
                Core.receive(Core.listOf(m));
                return true;
            }
            Core.inbox(to).add(m);
            return false;
        }
    }

    /** A command from one account to another, online only: false when the addressee is not logged in. */
    public static boolean deliverCustomNotification(String from, String to, String content) {
        synchronized (Core.LOCK) {
            if (Core.status != StatusCode.LOGINED || !to.equals(Core.account)) {
                return false;
            }
            Core.customNotification.post(new CustomNotification(from, SessionTypeEnum.P2P, content));
            return true;
        }
    }

    /** The sender takes a message back: it leaves the addressee's inbox or store (observeRevokeMessage). */
    public static boolean revokeMessage(String from, String to, String uuid) {
        synchronized (Core.LOCK) {
            List<Msg> waiting = Core.inbox.get(to);
            if (waiting != null) {
                Iterator<Msg> it = waiting.iterator();
                while (it.hasNext()) {
                    if (it.next().uuid.equals(uuid)) {
                        it.remove();
                        return true;
                    }
                }
            }
            Core.Store store = Core.stores.get(to);
            Msg removed = store == null ? null : store.remove(uuid);
            if (removed == null) {
                return false;
            }
            if (Core.status == StatusCode.LOGINED && to.equals(Core.account)) {
                Core.revoke.post(new RevokeMsgNotification(removed, from));
            }
            return true;
        }
    }

    /** A message from someone else to a party room. True when the logged-in account (in the room) got it now. */
    public static boolean deliverChatRoomMessage(String roomId, String from, String attachJson) {
        RoomMsg m = new RoomMsg(roomId, MsgTypeEnum.custom);
        m.fromAccount = from;
        m.fromNick = Core.nickOf(from);
        m.direct = MsgDirectionEnum.In;
        m.status = MsgStatusEnum.success;
        m.attachJson = attachJson;
        synchronized (Core.LOCK) {
            Core.room(roomId).history.add(m);
            if (Core.status != StatusCode.LOGINED || !Core.enteredRooms.contains(roomId)) {
                return false;
            }
            Core.roomReceive.post(Core.listOf((ChatRoomMessage) m.copy(Core.parser)));
            return true;
        }
    }

    /** Same, with the attachment object (sent as its toJson). */
    public static boolean deliverChatRoomMessage(String roomId, String from, MsgAttachment attachment) {
        return deliverChatRoomMessage(roomId, from, attachment.toJson(true));
    }

    /** Creates the room or sets its announcement. */
    public static void putChatRoom(String roomId, String announcement) {
        synchronized (Core.LOCK) {
            Core.room(roomId).announcement = announcement;
        }
    }

    /** Profile served by UserService (gender: 0 unknown, 1 male, 2 female). */
    public static void putUserInfo(String accid, String name, String avatar, int gender) {
        Core.users.put(accid, new User(accid, name, avatar, GenderEnum.genderOfValue(gender)));
    }

    /** owner mutes (notify=false) or unmutes an account (FriendService.isNeedMessageNotify). */
    public static void setMessageNotify(String owner, String accid, boolean notify) {
        synchronized (Core.LOCK) {
            Set<String> muted = Core.muteLists.get(owner);
            if (muted == null) {
                muted = new HashSet<>();
                Core.muteLists.put(owner, muted);
            }
            boolean changed = notify ? muted.remove(accid) : muted.add(accid);
            if (changed && owner.equals(Core.account)) {
                Core.muteList.post(new MuteListChangedNotify(accid, !notify));
            }
        }
    }

    /** owner puts an account on (or takes it off) its black list: that account's messages to owner fail with 7101. */
    public static void setBlackList(String owner, String accid, boolean black) {
        synchronized (Core.LOCK) {
            Set<String> list = Core.blackLists.get(owner);
            if (list == null) {
                list = new HashSet<>();
                Core.blackLists.put(owner, list);
            }
            if (black) {
                list.add(accid);
            } else {
                list.remove(accid);
            }
        }
    }

    /** The account logged in on another device: the session here ends with KICKOUT. */
    public static boolean kickOut(String accid) {
        synchronized (Core.LOCK) {
            if (Core.status != StatusCode.LOGINED || !accid.equals(Core.account)) {
                return false;
            }
            Core.account = null;
            Core.enteredRooms.clear();
            Core.setStatus(StatusCode.KICKOUT);
            return true;
        }
    }

    /** Forgets all cloud data (accounts, waiting messages, rooms, profiles, lists), for tests. */
    public static void reset() {
        synchronized (Core.LOCK) {
            Core.tokens.clear();
            Core.inbox.clear();
            Core.rooms.clear();
            Core.users.clear();
            Core.muteLists.clear();
            Core.blackLists.clear();
        }
    }
}
