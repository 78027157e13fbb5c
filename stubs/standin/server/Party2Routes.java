// Stand-in for the app's backends (see BackendServer): the routes of the second part of the party
// jobs, answered from the Store and the rooms' live state that PartyRoutes keeps: the anchors on a
// room's seats for private chat inside the room, the room's wealth ranks (what each user gave there,
// this week or ever), world messages (paid from the sender's beans at the price the room's base
// info names, put into the site's chat room), the expressions a user on a seat shows there (put
// into the room's chat room), the room's notice and the models it features (their descriptions and
// pictures), which the room's host or admins edit, and the honey rooms (sweet boxes) of a room
// that has them, into which its host or admins invite a user who is in the room.
package standin.server;

import com.netease.nimlib.standin.NimCloud;

import standin.server.BackendServer.Backend;
import standin.server.BackendServer.BizError;
import standin.server.BackendServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static standin.server.StartRoutes.map;

public final class Party2Routes {

    /** Rows per page of the rank lists. */
    static final int PAGE = 20;
    /** Beans a world message costs (the rooms' base info hands it out as worldBarragePrice). */
    static final int WORLD_PRICE = 10;
    /** The site's chat room (the content backend hands out its id): world messages, global danmu, queen headlines. */
    public static final String WORLD_CHAT_ROOM = "chatWorld";

    private static final Map<BackendServer, Party2Routes> INSTANCES = new WeakHashMap<>();

    /** The expressions users on a seat can show: id, name, picture (its animation: the same name, .svga). */
    static final Object[][] EXPRESSIONS = {
            {1, "开心", "expression/1.png"}, {2, "害羞", "expression/2.png"}, {3, "鼓掌", "expression/3.png"},
            {4, "比心", "expression/4.png"}, {5, "大哭", "expression/5.png"}, {6, "生气", "expression/6.png"}};

    /** The world messages sent so far ("uid: text"). */
    public final List<String> worldMessages = new ArrayList<>();
    /** The expressions shown so far ("uid@roomId/seat: name"). */
    public final List<String> shownExpressions = new ArrayList<>();

    /** A model a room's notice features: what its editors wrote about it and the pictures they put up. */
    public static final class Featured {
        public final int uid;
        public String describe = "";
        public final List<String> pics = new ArrayList<>();

        Featured(int uid) {
            this.uid = uid;
        }
    }

    /** A honey room of a party room: state 1 while its invite waits, 0 when free. */
    public static final class SweetBox {
        public final int boxId;
        public int state;
        public int modelUid;
        public int inviteUid;

        SweetBox(int boxId) {
            this.boxId = boxId;
        }
    }

    /** Honey rooms per party room (by room id) that were ever used, by box id. */
    public final Map<Integer, Map<Integer, SweetBox>> sweetBoxes = new LinkedHashMap<>();

    /** The models each room's notice features (by room id), in the order they were added, keyed by uid. */
    public final Map<Integer, Map<Integer, Featured>> featured = new LinkedHashMap<>();
    /** Pictures received for featured models, for their names. */
    private int featuredPics;

    private final BackendServer server;
    private final Store store;

    private Party2Routes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    /** The routes of a running server (tests read what was sent through it). */
    public static Party2Routes of(BackendServer server) {
        synchronized (INSTANCES) {
            return INSTANCES.get(server);
        }
    }

    static void install(BackendServer server) {
        Party2Routes r = new Party2Routes(server);
        synchronized (INSTANCES) {
            INSTANCES.put(server, r);
        }
        // private chat inside a room (job 73)
        server.route(Backend.YM, "listMikeAnchors", r::mikeAnchors);
        // rankings and online lists (job 69)
        server.route(Backend.YM, "listUserConsume4live", r::wealthRank);
        // world messages (job 70), in the site's chat room
        server.route(Backend.MM, "getChatRoomId", req -> map("chatRoom", WORLD_CHAT_ROOM));
        server.route(Backend.YM, "sendWorldMessage", r::worldMessage);
        // expressions on a seat (job 71)
        server.route(Backend.YM, "listExpression", r::expressions);
        server.route(Backend.YM, "sendExpression", r::sendExpression);
        // the room's notice and its featured models (job 68)
        server.route(Backend.YM, "getPartyPlayRecommendInfo", r::noticeInfo);
        server.route(Backend.YM, "saveRoomNotice", r::saveNotice);
        server.route(Backend.YM, "listPartyPlayRecommendModel", r::featurableModels);
        server.route(Backend.YM, "modifyPartyPlayRecommendModelList", r::changeFeatured);
        server.route(Backend.YM, "modifyPartyPlayRecommendModelInfo", r::changeFeaturedModel);
        // honey rooms (job 67)
        server.route(Backend.YM, "listSweetBox", r::listSweetBoxes);
        server.route(Backend.YM, "listLiveUsers", r::liveUsers);
        server.route(Backend.YM, "inviteJoinSweetBox", r::inviteToSweetBox);
    }

    // ---- who is who ----

    private String nameOf(int uid) {
        Store.Model m = store.modelByUid(uid);
        Store.User u = m == null ? store.user(uid) : null;
        return m != null ? m.nickname : u == null ? "" : u.nickname;
    }

    private String avatarOf(int uid) {
        Store.Model m = store.modelByUid(uid);
        Store.User u = m == null ? store.user(uid) : null;
        return server.avatarUrl() + (m != null ? m.avatar : u == null ? "" : u.avatar);
    }

    private PartyRoutes.Live requireLive(int roomId) {
        PartyRoutes party = PartyRoutes.of(server);
        PartyRoutes.Live l = party == null ? null : party.room(roomId);
        if (l == null) {
            throw new BizError(PartyRoutes.YM_NO_ROOM, "派对房不存在");
        }
        return l;
    }

    // ---- private chat inside a room ----

    /** The models on the room's seats, the host first. */
    private Object mikeAnchors(Req req) {
        StartRoutes.requireYmUser(store, req);
        PartyRoutes.Live l = requireLive(req.intParam("roomId", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int uid : l.seats) {
            Store.Model m = uid == 0 ? null : store.modelByUid(uid);
            if (m != null) {
                list.add(map("uid", m.uid, "mid", m.mid, "userName", m.nickname, "avatar", server.avatarUrl() + m.avatar,
                        "hasJoinFensGroup", 0));
            }
        }
        return map("mikeUserList", list);
    }

    // ---- ranks ----

    /**
     * type 0: who is in the room now (seats, then visitors), 1: everyone who gave in the room this
     * week, 2: everyone who ever gave there; ordered by what they gave there in that time (all time
     * for 0). userRank is the caller's place among those who gave (0: none), rankDiff the gap to the
     * place above (to the second for the first, 1 to enter the list).
     */
    private Object wealthRank(Req req) {
        Store.User me = StartRoutes.requireYmUser(store, req);
        PartyRoutes.Live l = requireLive(req.intParam("roomId", 0));
        int type = req.intParam("type", 0);
        Map<Integer, Integer> sent = type == 1 ? sentThisWeek(l) : l.sent;
        Set<Integer> who = new LinkedHashSet<>();
        if (type == 0) {
            for (int uid : l.seats) {
                if (uid != 0) {
                    who.add(uid);
                }
            }
            who.addAll(l.visitors);
        } else {
            who.addAll(sent.keySet());
        }
        List<Integer> order = new ArrayList<>(who);
        order.sort((a, b) -> sent.getOrDefault(b, 0) - sent.getOrDefault(a, 0));
        List<Integer> givers = new ArrayList<>();
        for (int uid : order) {
            if (sent.getOrDefault(uid, 0) > 0) {
                givers.add(uid);
            }
        }
        int rank = givers.indexOf(me.uid) + 1;
        int mine = sent.getOrDefault(me.uid, 0);
        int diff = rank == 0 ? 1 : rank == 1 ? (givers.size() > 1 ? mine - sent.get(givers.get(1)) : mine)
                : sent.get(givers.get(rank - 2)) - mine;
        return map("userRank", rank, "rankDiff", diff, "fensGroupIcon", "", "userList", rows(l, order, sent, req.intParam("page", 1)));
    }

    /** What each user gave in the room this week (the gifts sent since Monday). */
    private Map<Integer, Integer> sentThisWeek(PartyRoutes.Live l) {
        Map<Integer, Integer> sent = new LinkedHashMap<>();
        for (PartyRoutes.Gave each : PartyRoutes.of(server).given) {
            if (each.roomId == l.roomId && each.time >= PartyRoutes.weekStart()) {
                sent.merge(each.uid, each.value, Integer::sum);
            }
        }
        return sent;
    }

    /** One page of users of a room, as the rank and online lists show them, with what each gave (sent). */
    private List<Map<String, Object>> rows(PartyRoutes.Live l, List<Integer> order, Map<Integer, Integer> sent, int page) {
        List<Map<String, Object>> list = new ArrayList<>();
        int from = (Math.max(1, page) - 1) * PAGE;
        for (int i = from; i < order.size() && list.size() < PAGE; i++) {
            int uid = order.get(i);
            Store.Model m = store.modelByUid(uid);
            int gave = sent.getOrDefault(uid, 0);
            list.add(map("uid", uid, "mid", m == null ? 0 : m.mid, "joinRoomId", m == null || l.seatOf(uid) < 0 ? 0 : l.roomId,
                    "name", nameOf(uid), "avatar", avatarOf(uid), "mikeId", l.seatOf(uid), "consumeAmt", gave,
                    "consumeTotalAmt", gave, "secretUser", 0, "honorTitleIcon", "", "levelIcon", "", "royalIcon", "",
                    "fensGroupIcon", ""));
        }
        return list;
    }

    // ---- honey rooms ----

    private Map<Integer, SweetBox> sweetBoxesOf(PartyRoutes.Live l) {
        return sweetBoxes.computeIfAbsent(l.roomId, k -> new LinkedHashMap<>());
    }

    /** The room's honey rooms in use (free ones are left out). */
    private Object listSweetBoxes(Req req) {
        StartRoutes.requireYmUser(store, req);
        PartyRoutes.Live l = requireLive(req.intParam("roomId", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        for (SweetBox b : sweetBoxesOf(l).values()) {
            if (b.state != 0) {
                list.add(map("boxId", b.boxId, "state", b.state, "chatTime", 0, "inviteUid", b.inviteUid,
                        "useModelAvatar", avatarOf(b.modelUid), "useModelNick", nameOf(b.modelUid)));
            }
        }
        return map("sweetBoxList", list, "honeyRoomTitleList", new ArrayList<>());
    }

    /** The users in a room now (by its live id), the seats first, each once. */
    private Object liveUsers(Req req) {
        StartRoutes.requireYmUser(store, req);
        PartyRoutes.Live l = requireLive(req.intParam("liveId", 0) / 10);
        Set<Integer> who = new LinkedHashSet<>();
        for (int uid : l.seats) {
            if (uid != 0) {
                who.add(uid);
            }
        }
        who.addAll(l.visitors);
        return map("userList", rows(l, new ArrayList<>(who), l.sent, req.intParam("page", 1)));
    }

    /** The room's host or an admin invites a user who is in the room into a free honey room. */
    private Object inviteToSweetBox(Req req) {
        Store.User me = StartRoutes.requireYmUser(store, req);
        PartyRoutes.Live l = requireLive(req.intParam("roomId", 0));
        int boxId = req.intParam("sweetBoxId", 0);
        int uid = req.intParam("inviteUid", 0);
        if (PartyRoutes.of(server).userType(l, me.uid) == 0) {
            throw new BizError(PartyRoutes.YM_NOT_ALLOWED, "只有本厅成员可以邀请");
        }
        if (boxId < 1 || boxId > 8) {
            throw new BizError(400, "小蜜屋不存在");
        }
        if (l.seatOf(uid) < 0 && !l.visitors.contains(uid)) {
            throw new BizError(400, "该用户不在房间内");
        }
        SweetBox box = sweetBoxesOf(l).computeIfAbsent(boxId, SweetBox::new);
        if (box.state != 0) {
            throw new BizError(400, "该小蜜屋正在使用中");
        }
        box.state = 1;
        box.modelUid = me.uid;
        box.inviteUid = uid;
        BackendServer.log("honey room " + boxId + " of room " + l.roomId + ": " + me.uid + " invites " + uid);
        return map();
    }

    // ---- world messages ----

    /**
     * A world message (msg, to toUid when above 0) is paid from the sender's beans and goes into
     * the site's chat room (a global danmu, msgType 112), where the sender and everyone else see it.
     */
    private Object worldMessage(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        String msg = req.param("msg");
        if (msg == null && req.param("emojiUrl") == null) {
            throw new BizError(400, "发言内容不能为空");
        }
        if (u.coins < WORLD_PRICE) {
            throw new BizError(PartyRoutes.YM_SHORT_OF_BEANS, "余额不足");
        }
        u.coins -= WORLD_PRICE;
        worldMessages.add(u.uid + ": " + (msg == null ? req.param("emojiUrl") : msg));
        int toUid = req.intParam("toUid", 0);
        NimCloud.deliverChatRoomMessage(WORLD_CHAT_ROOM, String.valueOf(u.uid), AnchorRoutes.attachment(112,
                map("uid", u.uid, "fromName", u.nickname, "fromAvatar", avatarOf(u.uid), "customContent", msg,
                        "emojiUrl", req.param("emojiUrl"), "toUid", toUid, "toNickname", toUid > 0 ? req.param("toNickname") : null)));
        BackendServer.log("world message from " + u.uid + ", left " + u.coins);
        return map("ydAmount", u.coins);
    }

    // ---- expressions ----

    private Object expressions(Req req) {
        StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] e : EXPRESSIONS) {
            list.add(map("id", e[0], "name", e[1], "pic", server.avatarUrl() + e[2], "sort", e[0]));
        }
        return map("expressionVOList", list);
    }

    /**
     * Shows an expression on the caller's own seat (mikeId) of the room the caller is in: the room's
     * chat room gets the expression message (subType 21), so everyone in the room sees it there.
     */
    private Object sendExpression(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        int id = req.intParam("expressionId", 0);
        int seat = req.intParam("mikeId", -1);
        Object[] expression = null;
        for (Object[] e : EXPRESSIONS) {
            if ((int) e[0] == id) {
                expression = e;
            }
        }
        PartyRoutes.Live here = null;
        for (Store.Room room : store.data.rooms) {
            PartyRoutes.Live l = PartyRoutes.of(server).room(room.roomId);
            if (l != null && seat >= 0 && seat < l.seats.length && l.seats[seat] == u.uid) {
                here = l;
            }
        }
        if (expression == null || here == null) {
            throw new BizError(PartyRoutes.YM_NOT_ALLOWED, "上麦后才能发送表情");
        }
        shownExpressions.add(u.uid + "@" + here.roomId + "/" + seat + ": " + expression[1]);
        NimCloud.deliverChatRoomMessage(here.chatRoomId, String.valueOf(u.uid), AnchorRoutes.attachment(107,
                map("subType", 21, "mikeId", String.valueOf(seat), "toUid", u.uid, "fromName", nameOf(u.uid),
                        "expressionAnimate", String.valueOf(expression[2]).replace(".png", ".svga"))));
        return map();
    }

    // ---- the room's notice and its featured models ----

    /** The host (on seat 0) and the room's admins may edit the notice. */
    private static boolean editor(PartyRoutes.Live l, int uid) {
        return l.seats[0] == uid || l.admins.contains(uid);
    }

    private PartyRoutes.Live requireEditor(Req req, Store.User u) {
        PartyRoutes.Live l = requireLive(req.intParam("roomId", 0));
        if (!editor(l, u.uid)) {
            throw new BizError(PartyRoutes.YM_NOT_ALLOWED, "只有主持和管理员可以编辑公告");
        }
        return l;
    }

    private Store.Room storeRoom(int roomId) {
        for (Store.Room room : store.data.rooms) {
            if (room.roomId == roomId) {
                return room;
            }
        }
        return null;
    }

    /** A room's notice as it is kept now. */
    public String notice(int roomId) {
        synchronized (store.lock) {
            Store.Room room = storeRoom(roomId);
            return room == null ? null : room.notice;
        }
    }

    private Map<Integer, Featured> featuredIn(int roomId) {
        return featured.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
    }

    /** The notice, the featured models (with the seat each holds, -1 off the seats) and whether the caller may edit them. */
    private Object noticeInfo(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        PartyRoutes.Live l = requireLive(req.intParam("roomId", 0));
        List<Map<String, Object>> models = new ArrayList<>();
        for (Featured f : featuredIn(l.roomId).values()) {
            Store.Model m = store.modelByUid(f.uid);
            models.add(map("uid", f.uid, "mid", m == null ? 0 : m.mid, "nickname", nameOf(f.uid), "avatarUrl", avatarOf(f.uid),
                    "avatarCircle", "", "describe", f.describe, "picList", new ArrayList<>(f.pics), "mikeId", l.seatOf(f.uid)));
        }
        return map("partyPlayRecommendInfo", map("notice", storeRoom(l.roomId).notice, "oprStatus", editor(l, u.uid) ? 1 : 0,
                "modelInfoList", models));
    }

    private Object saveNotice(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        PartyRoutes.Live l = requireEditor(req, u);
        String notice = req.param("notice");
        if (notice == null || notice.trim().isEmpty()) {
            throw new BizError(400, "请输入厅公告");
        }
        if (notice.length() > 500) {
            throw new BizError(400, "不能超过500字哦");
        }
        storeRoom(l.roomId).notice = notice.trim();
        BackendServer.log("notice of room " + l.roomId + " by " + u.uid + ": " + notice.trim());
        return map();
    }

    /** The models an editor may feature: every model not featured yet. */
    private Object featurableModels(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        PartyRoutes.Live l = requireEditor(req, u);
        Map<Integer, Featured> now = featuredIn(l.roomId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Model m : store.data.models) {
            if (!now.containsKey(m.uid)) {
                list.add(map("modelUid", m.uid, "mid", m.mid, "nickname", m.nickname, "avatar", server.avatarUrl() + m.avatar,
                        "avatarCircle", ""));
            }
        }
        return map("userModelList", list);
    }

    /** type 1 features the models of uids ("uid,uid"), 2 takes them off the notice. */
    private Object changeFeatured(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        PartyRoutes.Live l = requireEditor(req, u);
        int type = req.intParam("type", 0);
        String uids = req.param("uids");
        if (uids == null || (type != 1 && type != 2)) {
            throw new BizError(400, "请选择主播");
        }
        Map<Integer, Featured> now = featuredIn(l.roomId);
        for (String each : uids.split(",")) {
            int uid;
            try {
                uid = Integer.parseInt(each.trim());
            } catch (NumberFormatException e) {
                throw new BizError(400, "参数错误: uids");
            }
            if (type == 2) {
                now.remove(uid);
            } else if (store.modelByUid(uid) == null) {
                throw new BizError(400, "主播不存在");
            } else if (!now.containsKey(uid)) {
                now.put(uid, new Featured(uid));
            }
        }
        BackendServer.log("featured in room " + l.roomId + " by " + u.uid + ": " + now.keySet());
        return map();
    }

    /**
     * A featured model's description (describe), one of its pictures taken off (deletePicUrl), or
     * a picture put up (the multipart part picFile: its address is answered in picUrls).
     */
    private Object changeFeaturedModel(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        PartyRoutes.Live l = requireEditor(req, u);
        Featured f = featuredIn(l.roomId).get(req.intParam("uid", 0));
        if (f == null) {
            throw new BizError(400, "该主播不在公告中");
        }
        String describe = req.param("describe");
        String deleted = req.param("deletePicUrl");
        if (describe != null) {
            if (describe.trim().length() > 50) {
                throw new BizError(400, "不能超过50字哦");
            }
            f.describe = describe.trim();
            return map();
        }
        if (deleted != null) {
            f.pics.remove(deleted);
            return map();
        }
        if (!multipartHas(req, "picFile")) {
            throw new BizError(400, "请输入主播介绍信息");
        }
        if (f.pics.size() >= 4) {
            throw new BizError(400, "最多上传4张照片");
        }
        String pic = "notice/" + l.roomId + "/" + f.uid + "-" + (++featuredPics) + ".jpg";
        f.pics.add(pic);
        List<String> urls = new ArrayList<>();
        urls.add(pic);
        return map("picUrls", urls);
    }

    /** Whether a multipart body carries a non-empty part of this name. */
    private static boolean multipartHas(Req req, String part) {
        String type = req.header("Content-Type");
        if (type == null || !type.startsWith("multipart/") || req.body.length == 0) {
            return false;
        }
        String body = new String(req.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        int at = body.indexOf("name=\"" + part + "\"");
        int start = at < 0 ? -1 : body.indexOf("\r\n\r\n", at);
        int end = start < 0 ? -1 : body.indexOf("\r\n--", start + 4);
        return end > start + 4;
    }
}
