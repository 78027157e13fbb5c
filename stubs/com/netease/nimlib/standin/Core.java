// Part of the in-process stand-in for the NetEase IM SDK and cloud (com.netease.nimlib.sdk): the
// state behind NIMClient and its services. The "cloud" half (issued accounts, messages waiting for
// an account, rooms, profiles, mute and black lists) lives as long as the process and is fed
// through NimCloud; the "device" half (login, local message store, observers) starts afresh with
// every NIMClient.init. Events and callbacks run on the main looper, as with the real SDK.
package com.netease.nimlib.standin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class Core {
    /** Login refused: the account/token pair was not issued by the backend (NimCloud.registerAccount). */
    static final int CODE_WRONG_TOKEN = 302;
    static final int CODE_NOT_FOUND = 404;
    /** Needs a logged-in account (or, for room messages, an entered room). */
    static final int CODE_NOT_LOGGED_IN = 1000;
    /** The peer has put the sender on its black list. */
    static final int CODE_IN_BLACK_LIST = 7101;

    private static final String TAG = "NIM";
    static final Object LOCK = new Object();

    // ---- device side (reset by init) ----
    static Context context;
    static SDKOptions options;
    static StatusCode status = StatusCode.UNLOGIN;
    /** The logged-in account, or null. */
    static String account;
    static boolean notifications;
    static MsgAttachmentParser parser;
    static String chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
    static final Map<String, Store> stores = new HashMap<>();
    static final Set<String> enteredRooms = new HashSet<>();
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static final List<String> log = new ArrayList<>();

    static final Observers<StatusCode> onlineStatus = new Observers<>();
    static final Observers<List<IMMessage>> receive = new Observers<>();
    static final Observers<IMMessage> msgStatus = new Observers<>();
    static final Observers<List<RecentContact>> recentContact = new Observers<>();
    static final Observers<RecentContact> recentContactDeleted = new Observers<>();
    static final Observers<RevokeMsgNotification> revoke = new Observers<>();
    static final Observers<CustomNotification> customNotification = new Observers<>();
    static final Observers<List<ChatRoomMessage>> roomReceive = new Observers<>();
    static final Observers<MuteListChangedNotify> muteList = new Observers<>();

    // ---- cloud side (kept until NimCloud.reset) ----
    static final Map<String, String> tokens = new HashMap<>();
    static final Map<String, List<Msg>> inbox = new HashMap<>();
    static final Map<String, Room> rooms = new HashMap<>();
    static final Map<String, User> users = new ConcurrentHashMap<>();
    static final Map<String, Set<String>> muteLists = new HashMap<>();
    static final Map<String, Set<String>> blackLists = new HashMap<>();

    private Core() {
    }

    /** Messages and recent contacts of one account on this device. */
    static final class Store {
        final List<Msg> messages = new ArrayList<>();
        final Map<String, Contact> contacts = new LinkedHashMap<>();
        final Set<String> stickTop = new HashSet<>();

        void put(Msg msg) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).uuid.equals(msg.uuid)) {
                    messages.set(i, msg);
                    return;
                }
            }
            messages.add(msg);
        }

        Msg find(String uuid) {
            for (Msg m : messages) {
                if (m.uuid.equals(uuid)) {
                    return m;
                }
            }
            return null;
        }

        Msg remove(String uuid) {
            Iterator<Msg> it = messages.iterator();
            while (it.hasNext()) {
                Msg m = it.next();
                if (m.uuid.equals(uuid)) {
                    it.remove();
                    return m;
                }
            }
            return null;
        }

        /** The conversation of msg, now ending with msg. */
        Contact contact(Msg msg, boolean countUnread) {
            String key = key(msg.sessionId, msg.sessionType);
            Contact c = contacts.get(key);
            if (c == null) {
                c = new Contact(msg.sessionId, msg.sessionType);
                contacts.put(key, c);
            }
            c.update(msg);
            if (countUnread) {
                c.unreadCount++;
            }
            return c;
        }
    }

    /** A party room: its announcement and every message sent to it. */
    static final class Room {
        String announcement;
        final List<RoomMsg> history = new ArrayList<>();
    }

    static String key(String sessionId, Object sessionType) {
        return sessionType + "/" + sessionId;
    }

    // ---- NIMClient ----

    public static void init(Context ctx, LoginInfo info, SDKOptions sdkOptions) {
        synchronized (LOCK) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            options = sdkOptions;
            status = StatusCode.UNLOGIN;
            account = null;
            notifications = false;
            parser = null;
            chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
            stores.clear();
            enteredRooms.clear();
            for (Observers<?> o : new Observers<?>[]{onlineStatus, receive, msgStatus, recentContact,
                    recentContactDeleted, revoke, customNotification, roomReceive, muteList}) {
                o.clear();
            }
            log("init" + (info != null ? " with account " + info.getAccount() : ""));
        }
        if (info != null) {
            service(AuthService.class).login(info);
        }
    }

    public static <T> T service(Class<T> clazz) {
        synchronized (LOCK) {
            Object s = services.get(clazz);
            if (s == null) {
                s = create(clazz);
                services.put(clazz, s);
            }
            return clazz.cast(s);
        }
    }

    private static Object create(Class<?> clazz) {
        if (clazz == AuthService.class) {
            return new AuthServiceImpl();
        }
        if (clazz == MsgService.class) {
            return new MsgServiceImpl();
        }
        if (clazz == ChatRoomService.class) {
            return new ChatRoomServiceImpl();
        }
        if (clazz == AuthServiceObserver.class) {
            return new AuthServiceObserver() {
                @Override
                public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
                    onlineStatus.register(observer, register);
                }
            };
        }
        if (clazz == MsgServiceObserve.class) {
            return new MsgServiceObserve() {
                @Override
                public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
                    receive.register(observer, register);
                }

                @Override
                public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
                    msgStatus.register(observer, register);
                }

                @Override
                public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
                    recentContact.register(observer, register);
                }

                @Override
                public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
                    recentContactDeleted.register(observer, register);
                }

                @Override
                public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
                    revoke.register(observer, register);
                }

                @Override
                public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
                    customNotification.register(observer, register);
                }
            };
        }
        if (clazz == ChatRoomServiceObserver.class) {
            return new ChatRoomServiceObserver() {
                @Override
                public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
                    roomReceive.register(observer, register);
                }
            };
        }
        if (clazz == UserService.class) {
            return new UserService() {
                @Override
                public NimUserInfo getUserInfo(String userAccount) {
                    return userInfo(userAccount);
                }
            };
        }
        if (clazz == FriendService.class) {
            return new FriendService() {
                @Override
                public boolean isNeedMessageNotify(String userAccount) {
                    synchronized (LOCK) {
                        Set<String> muted = muteLists.get(account);
                        return muted == null || !muted.contains(userAccount);
                    }
                }
            };
        }
        if (clazz == FriendServiceObserve.class) {
            return new FriendServiceObserve() {
                @Override
                public void observeMuteListChangedNotify(Observer<MuteListChangedNotify> observer, boolean register) {
                    muteList.register(observer, register);
                }
            };
        }
        if (clazz == MiscService.class) {
            return new MiscService() {
                @Override
                public Future<String> zipLogs() {
                    return Core.zipLogs();
                }
            };
        }
        throw new IllegalArgumentException("The IM stand-in has no service " + clazz.getName());
    }

    public static StatusCode status() {
        synchronized (LOCK) {
            return status;
        }
    }

    public static void toggleNotification(boolean on) {
        synchronized (LOCK) {
            notifications = on;
        }
    }

    // ---- shared helpers (callers hold LOCK unless said otherwise) ----

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static String account() {
        synchronized (LOCK) {
            return account;
        }
    }

    static void setStatus(StatusCode code) {
        if (status != code) {
            status = code;
            log("status " + code);
            onlineStatus.post(code);
        }
    }

    static Store store(String owner) {
        String k = owner == null ? "" : owner;
        Store s = stores.get(k);
        if (s == null) {
            s = new Store();
            stores.put(k, s);
        }
        return s;
    }

    static List<Msg> inbox(String owner) {
        List<Msg> list = inbox.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            inbox.put(owner, list);
        }
        return list;
    }

    static Room room(String roomId) {
        Room r = rooms.get(roomId);
        if (r == null) {
            r = new Room();
            rooms.put(roomId, r);
        }
        return r;
    }

    static <T> List<T> listOf(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    /** An incoming message counts as unread unless its config says no or its session is on screen. */
    static boolean countsUnread(Msg m) {
        return m.direct == MsgDirectionEnum.In && (m.config == null || m.config.enableUnreadCount)
                && !TextUtils.equals(m.sessionId, chattingAccount);
    }

    /** Profile from NimCloud.putUserInfo, else from the app's UserInfoProvider; null when unknown. */
    static NimUserInfo userInfo(String userAccount) {
        if (userAccount == null) {
            return null;
        }
        User user = users.get(userAccount);
        if (user != null) {
            return user;
        }
        UserInfoProvider provider = options != null ? options.userInfoProvider : null;
        UserInfo info = provider != null ? provider.getUserInfo(userAccount) : null;
        if (info instanceof NimUserInfo) {
            return (NimUserInfo) info;
        }
        return info == null ? null : new User(userAccount, info.getName(), info.getAvatar(), GenderEnum.UNKNOWN);
    }

    static String nickOf(String userAccount) {
        NimUserInfo info = userInfo(userAccount);
        return info != null ? info.getName() : null;
    }

    /** Stores incoming messages of the logged-in account and tells the observers. */
    static void receive(List<Msg> incoming) {
        Store store = store(account);
        List<IMMessage> received = new ArrayList<>();
        Map<String, RecentContact> changed = new LinkedHashMap<>();
        for (Msg m : incoming) {
            if (m.msgType == MsgTypeEnum.custom && m.attachJson != null) {
                m.attachment = parser != null ? parser.parse(m.attachJson) : null;
            }
            if (m.fromNick == null) {
                m.fromNick = nickOf(m.fromAccount);
            }
            store.put(m);
            changed.put(key(m.sessionId, m.sessionType), store.contact(m, countsUnread(m)));
            received.add(m);
            log("received " + m.uuid + " from " + m.fromAccount);
        }
        receive.post(received);
        recentContact.post(new ArrayList<>(changed.values()));
        for (Msg m : incoming) {
            if (wantsNotification(m)) {
                final Msg shown = m;
                post(new Runnable() {
                    @Override
                    public void run() {
                        showNotification(shown);
                    }
                });
            }
        }
    }

    private static boolean wantsNotification(Msg m) {
        if (!notifications || context == null || options == null || options.statusBarNotificationConfig == null) {
            return false;
        }
        if (m.config != null && !m.config.enablePush) {
            return false;
        }
        if ("all".equals(chattingAccount) || TextUtils.equals(chattingAccount, m.sessionId)) {
            return false;
        }
        Set<String> muted = muteLists.get(account);
        return muted == null || !muted.contains(m.sessionId);
    }

    /** Status-bar notification for an incoming message; a tap opens the configured entrance. */
    private static void showNotification(Msg m) {
        StatusBarNotificationConfig config = options.statusBarNotificationConfig;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        String channelId = "nim_message";
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(channelId, "消息",
                    config.ring ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW));
        }
        UserInfoProvider provider = options.userInfoProvider;
        String title = provider != null ? provider.getDisplayNameForMessageNotifier(m.fromAccount, m.sessionId, m.sessionType) : null;
        if (TextUtils.isEmpty(title)) {
            title = !TextUtils.isEmpty(m.fromNick) ? m.fromNick : m.fromAccount;
        }
        String text = options.messageNotifierCustomization != null
                ? options.messageNotifierCustomization.makeNotifyContent(m.sessionId, m) : null;
        if (TextUtils.isEmpty(text)) {
            text = !TextUtils.isEmpty(m.pushContent) ? m.pushContent : m.content;
        }
        String ticker = options.messageNotifierCustomization != null
                ? options.messageNotifierCustomization.makeTicker(m.sessionId, m) : null;
        Intent intent = config.notificationEntrance != null ? new Intent(context, config.notificationEntrance)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        ArrayList<IMMessage> content = new ArrayList<>();
        content.add(m);
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int id = config.notificationFolded ? 0 : m.sessionId.hashCode();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pending = PendingIntent.getActivity(context, id, intent, flags);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(config.hideContent ? null : text)
                .setTicker(ticker)
                .setWhen(m.time)
                .setAutoCancel(true)
                .setContentIntent(pending);
        Bitmap avatar = provider != null ? provider.getAvatarForMessageNotifier(m.sessionType, m.sessionId) : null;
        if (avatar != null) {
            builder.setLargeIcon(avatar);
        }
        nm.notify(TAG, id, builder.build());
    }

    static void log(String line) {
        Log.i(TAG, line);
        synchronized (log) {
            log.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(System.currentTimeMillis()) + " " + line);
            if (log.size() > 2000) {
                log.remove(0);
            }
        }
    }

    /** MiscService.zipLogs: the stand-in's log as nim.log inside a zip in the cache folder. */
    static Future<String> zipLogs() {
        Future<String> future = new Future<>();
        List<String> lines;
        synchronized (log) {
            lines = new ArrayList<>(log);
        }
        Context ctx = context;
        if (ctx == null) {
            return future.fail(CODE_NOT_LOGGED_IN);
        }
        File dir = new File(ctx.getCacheDir(), "nim_log");
        File zip = new File(dir, "nim_log_" + System.currentTimeMillis() + ".zip");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return future.error(new IOException("cannot create " + dir));
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("nim.log"));
            out.write(TextUtils.join("\n", lines).getBytes("UTF-8"));
            out.closeEntry();
        } catch (IOException e) {
            return future.error(e);
        }
        return future.succeed(zip.getAbsolutePath());
    }

    /** Messages of the store in the order of their time. */
    static List<Msg> sortedByTime(List<Msg> list) {
        List<Msg> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> Long.compare(a.time, b.time));
        return sorted;
    }
}
