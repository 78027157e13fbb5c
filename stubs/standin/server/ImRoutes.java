// Stand-in for the app's backends (see BackendServer): the routes of the im jobs. The live backend
// checks a chat before it opens (chatCheck), names the chat partners (listChatUserInfos), and
// counts the private messages to a model: each costs config.messagePrice beans unless one of the
// config.messageCoupons free messages of the account is left (mm131PrivateChatPaymentModel tells
// the app, privateChatDoTask charges before the IM send, mm131PrivateChatNotify reports after it).
// It lists the models an account follows (the 关注 tab of 消息) and the sticker sets of the chat's
// emoji picker.
package standin.server;

import standin.server.BackendServer.Backend;
import standin.server.BackendServer.BizError;
import standin.server.BackendServer.Req;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static standin.server.StartRoutes.map;

public final class ImRoutes {

    /** YM biz codes the chat screens read: short of beans (256), no such chat partner (315). */
    static final int YM_SHORT_OF_BEANS = 256;
    static final int YM_NO_PARTNER = 315;

    /** YM biz code of a report without reason or picture, or against no one known (400). */
    static final int YM_BAD_REPORT = 400;

    /** Followed models per page of the 关注 tab. */
    static final int FOLLOW_PAGE = 20;

    /**
     * The sticker sets of the chat's emoji picker: the tab's picture, then each sticker's name,
     * picture and animation (paths under the live backend's background prefix).
     */
    static final Object[][][] EMOJI_TABS = {{
            {"emoji/cat/tab.png"},
            {"猫咪比心", "emoji/cat/1.png", "emoji/cat/1.gif"},
            {"猫咪害羞", "emoji/cat/2.png", "emoji/cat/2.gif"},
            {"猫咪晚安", "emoji/cat/3.png", "emoji/cat/3.gif"}}};

    /** One report an account made: of a user (accuseUid) or of a room (roomId), with its reason and pictures. */
    public static final class Report {
        public int id;
        public int byUid;
        public int accuseUid;
        public int roomId;
        public String reason;
        public int pictures;
    }

    /** One log file the control host received: who sent it, its type (2 IM zip, 3 Agora, 4 app log), comment, name, size, and a zip's entries. */
    public static final class LogUpload {
        public int uid;
        public int type;
        public String comment;
        public String fileName;
        public int bytes;
        public List<String> zipEntries = new ArrayList<>();
    }

    private static final Map<BackendServer, ImRoutes> INSTANCES = new WeakHashMap<>();

    private final BackendServer server;
    private final Store store;
    private final List<Report> reports = new ArrayList<>();
    private final List<LogUpload> logUploads = new ArrayList<>();

    private ImRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void install(BackendServer server) {
        ImRoutes r = new ImRoutes(server);
        synchronized (INSTANCES) {
            INSTANCES.put(server, r);
        }
        server.route(Backend.YM, "chatCheck", r::chatCheck);
        server.route(Backend.YM, "listChatUserInfos", r::chatUserInfos);
        server.route(Backend.YM, "mm131PrivateChatPaymentModel", r::payment);
        server.route(Backend.YM, "privateChatDoTask", r::doTask);
        server.route(Backend.YM, "mm131PrivateChatNotify", r::notifySent);
        server.route(Backend.YM, "checkSendWxGift", r::wxGift);
        server.route(Backend.YM, "addAccusation", r::report);
        server.route(Backend.YM, "listFollowUser", r::followUsers);
        server.route(Backend.YM, "listEmoji", r::emojis);
        server.route(Backend.CONTROL, "Uploadlog", r::uploadLog);
    }

    /** The log files the control host received, oldest first. */
    public static List<LogUpload> logUploads(BackendServer server) {
        ImRoutes r;
        synchronized (INSTANCES) {
            r = INSTANCES.get(server);
        }
        synchronized (r.logUploads) {
            return new ArrayList<>(r.logUploads);
        }
    }

    /** The reports this server took, oldest first. */
    public static List<Report> reports(BackendServer server) {
        ImRoutes r;
        synchronized (INSTANCES) {
            r = INSTANCES.get(server);
        }
        synchronized (r.reports) {
            return new ArrayList<>(r.reports);
        }
    }

    // ---- who is who ----

    private Store.Staff staffByUid(int uid) {
        for (Store.Staff s : store.data.staff.values()) {
            if (s.uid == uid) {
                return s;
            }
        }
        return null;
    }

    private static int uidOf(String accid) {
        try {
            return Integer.parseInt(accid.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Free messages the account has left. */
    private int couponsLeft(Store.User u) {
        return Math.max(0, store.data.config.messageCoupons - u.usedMessageCoupons);
    }

    // ---- routes ----

    /** May the caller chat with accid: only with a known account; a video call only with an online model. */
    private Object chatCheck(Req req) {
        StartRoutes.requireYmUser(store, req);
        int uid = uidOf(req.param("accid"));
        Store.Model m = store.modelByUid(uid);
        if (m == null && store.user(uid) == null && staffByUid(uid) == null) {
            throw new BizError(YM_NO_PARTNER, "该用户不存在");
        }
        int online = m != null ? m.online : 0;
        return map("canVideoChat", m != null && m.online == 1, "canPrivateChat", true, "onlineStatus", online,
                "limitResult", 0, "limitType", 0);
    }

    /** The chat partners named in accids (comma separated): models with their model info, users, staff. */
    private Object chatUserInfos(Req req) {
        StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        String accids = req.param("accids");
        for (String accid : accids == null ? new String[0] : accids.split(",")) {
            int uid = uidOf(accid);
            Store.Model m = store.modelByUid(uid);
            Store.User u = store.user(uid);
            Store.Staff s = staffByUid(uid);
            if (m != null) {
                list.add(map("accid", String.valueOf(uid), "nickname", m.nickname, "avatarUrl", server.avatarUrl() + m.avatar,
                        "isModel", true, "sex", m.gender, "city", m.city, "onlineStatus", m.online, "hasHomepage", 1,
                        "modelInfo", map("mid", m.mid, "tags", m.sign, "onlineStatus", m.online, "chatPrice", m.chatPrice,
                                "canPrivateChat", true, "avatar", m.avatar, "voiceAnckor", 0, "liveJoinRoom", 0)));
            } else if (u != null) {
                list.add(map("accid", String.valueOf(uid), "nickname", u.nickname, "avatarUrl", server.avatarUrl() + u.avatar,
                        "isModel", false, "sex", u.sex, "onlineStatus", 0, "ydleftAmt", u.coins,
                        "ydleftAmtString", u.coins + "豆"));
            } else if (s != null) {
                list.add(map("accid", String.valueOf(uid), "nickname", s.nickName, "avatarUrl", server.avatarUrl() + s.avatar,
                        "isModel", false, "onlineStatus", 1));
            }
        }
        return map("userInfoList", list, "canCallBack", false, "ydShowType", 0);
    }

    /** Messages to a model are paid (from the caller's beans, free ones first); others are free. */
    private Object payment(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        boolean paid = store.modelByUid(req.intParam("modelUid", 0)) != null && u.modelId == 0;
        return map("config", map("enablePay", paid, "messagePrice", store.data.config.messagePrice),
                "messageCouponNum", paid ? couponsLeft(u) : 0, "ydAmount", u.coins);
    }

    /** Charges one message to a model before it is sent: a free message, else the price in beans. */
    private Object doTask(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        int toUid = req.intParam("toUid", 0);
        int consumed = 0;
        if (store.modelByUid(toUid) != null && u.modelId == 0) {
            if (couponsLeft(u) > 0) {
                u.usedMessageCoupons++;
            } else if (u.coins >= store.data.config.messagePrice) {
                consumed = store.data.config.messagePrice;
                u.coins -= consumed;
            } else {
                throw new BizError(YM_SHORT_OF_BEANS, "余额不足");
            }
        }
        return map("consumeYd", consumed, "incomeYb", 0, "numLimitResult", 0, "status", 1,
                "isRoyalFree", 0, "isVipFree", 0);
    }

    /** After a sent message: the balance and free messages left; an online model offers a video call once. */
    private Object notifySent(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Store.Model m = store.modelByUid(req.intParam("toUid", 0));
        boolean paid = m != null && u.modelId == 0;
        boolean offerVideo = paid && m.online == 1 && req.intParam("num", 0) > 0 && !u.videoOffered.contains(m.uid);
        if (offerVideo) {
            u.videoOffered.add(m.uid);
        }
        return map("config", map("enablePay", paid, "messagePrice", store.data.config.messagePrice),
                "messageCouponNum", paid ? couponsLeft(u) : 0, "ydAmount", u.coins, "showVideoChat", offerVideo);
    }

    /** The gift (config.wxGiftId) that asks a model for her WeChat; only models are asked. */
    private Object wxGift(Req req) {
        StartRoutes.requireYmUser(store, req);
        Store.Gift gift = null;
        for (Store.Gift g : store.data.gifts) {
            if (g.id == store.data.config.wxGiftId) {
                gift = g;
            }
        }
        if (store.modelByUid(req.intParam("uid", 0)) == null || gift == null) {
            throw new BizError(YM_NO_PARTNER, "对方未开放微信");
        }
        return map("wxGiftId", gift.id, "wxGiftPrice", gift.price, "wxGiftName", gift.name,
                "wxGiftPic", server.resUrl() + gift.icon, "wxGiftAnimate", "", "backpackId", 0);
    }

    /** The models the account follows, the latest followed first, FOLLOW_PAGE a page (FollowAndFansResponse). */
    private Object followUsers(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        int page = Math.max(1, req.intParam("page", 1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = u.follows.size() - 1 - (page - 1) * FOLLOW_PAGE; i >= 0 && list.size() < FOLLOW_PAGE; i--) {
            Store.Model m = store.model(u.follows.get(i));
            if (m == null) {
                continue;
            }
            list.add(map("uid", m.uid, "mid", m.mid, "nickname", m.nickname, "avatar", server.avatarUrl() + m.avatar));
        }
        return map("list", list, "totalCount", u.follows.size());
    }

    /** The sticker sets of the emoji picker (EmojiListResponse); the app adds its built-in emoji tab before them. */
    private Object emojis(Req req) {
        StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (Object[][] tab : EMOJI_TABS) {
            List<Map<String, Object>> stickers = new ArrayList<>();
            for (int i = 1; i < tab.length; i++) {
                stickers.add(map("name", tab[i][0], "picUrl", tab[i][1], "svgaUrl", tab[i][2]));
            }
            tabs.add(map("picUrl", tab[0][0], "chatEmojiDetailList", stickers));
        }
        return map("records", tabs);
    }

    /**
     * A report of a user (accuseUid) or a room (roomId): the reason as a form field or query
     * parameter, pictures as the multipart parts picFile[i].file.
     */
    private Object report(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        String reason = req.param("reason");
        int pictures = 0;
        String body = req.body == null ? "" : new String(req.body, StandardCharsets.ISO_8859_1);
        for (int i = body.indexOf("name=\"picFile["); i >= 0; i = body.indexOf("name=\"picFile[", i + 1)) {
            pictures++;
        }
        if ((reason == null || reason.trim().isEmpty()) && pictures == 0) {
            throw new BizError(YM_BAD_REPORT, "请填写举报理由");
        }
        int accused = uidOf(req.param("accuseUid"));
        int roomId = req.intParam("roomId", 0);
        boolean known;
        if (accused > 0) {
            known = store.modelByUid(accused) != null || store.user(accused) != null || staffByUid(accused) != null;
        } else {
            known = false;
            for (Store.Room room : store.data.rooms) {
                known |= room.roomId == roomId;
            }
        }
        if (!known) {
            throw new BizError(YM_BAD_REPORT, "举报对象不存在");
        }
        Report r = new Report();
        r.byUid = u.uid;
        r.accuseUid = accused;
        r.roomId = accused > 0 ? 0 : roomId;
        r.reason = reason == null ? "" : reason.trim();
        r.pictures = pictures;
        synchronized (reports) {
            r.id = reports.size() + 1;
            reports.add(r);
        }
        BackendServer.log("report " + r.id + " by " + u.uid + " of " + (accused > 0 ? "user " + accused : "room " + roomId)
                + ": " + r.reason + " (" + pictures + " pictures)");
        return map("accuseId", r.id);
    }

    /**
     * A diagnostic log file (multipart: uid, type, comment and the file part): kept when it names
     * a known account and carries a file; answered as the control host does, {"code":200} or an
     * error code in the body.
     */
    private Object uploadLog(Req req) {
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0 || req.body == null) {
            return "{\"code\":400,\"msg\":\"not a multipart upload\"}";
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new java.util.HashMap<>();
        LogUpload up = new LogUpload();
        byte[] file = null;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start < 0) {
                continue;
            }
            String headers = part.substring(0, start);
            String content = part.substring(start + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = between(headers, "name=\"", "\"");
            String fileName = between(headers, "filename=\"", "\"");
            if (fileName != null) {
                up.fileName = fileName;
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        up.uid = uidOf(fields.get("uid"));
        up.type = uidOf(fields.get("type"));
        up.comment = fields.get("comment");
        if (store.user(up.uid) == null || file == null || file.length == 0) {
            return "{\"code\":400,\"msg\":\"unknown uid or no file\"}";
        }
        up.bytes = file.length;
        if (up.fileName.endsWith(".zip")) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file))) {
                for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                    up.zipEntries.add(e.getName());
                }
            } catch (IOException e) {
                return "{\"code\":400,\"msg\":\"broken zip\"}";
            }
        }
        synchronized (logUploads) {
            logUploads.add(up);
        }
        store.user(up.uid).needUploadLog = false;
        BackendServer.log("log upload from " + up.uid + ": type " + up.type + ", " + up.fileName + " (" + up.bytes
                + " bytes" + (up.zipEntries.isEmpty() ? "" : ", " + up.zipEntries) + "), comment " + up.comment);
        return "{\"code\":200}";
    }

    private static String between(String text, String before, String after) {
        int a = text.indexOf(before);
        if (a < 0) {
            return null;
        }
        a += before.length();
        int b = text.indexOf(after, a);
        return b < 0 ? null : text.substring(a, b);
    }
}
