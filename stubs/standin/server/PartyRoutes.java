// Stand-in for the app's backends (see BackendServer): the routes of the party jobs. The live
// backend lists the party rooms (Store.rooms, each hosted by a model), checks and answers a room
// entry (its chat room on the IM stand-in, its seats, who follows it), and keeps each room's live
// state here (Live): the seats and the queue for them, followers, muted and kicked users, the
// gifts received, the red packets sent in it. Gifts, red packets and fan club entries are paid
// from the sender's beans (Store.User.coins); the hosts' fan clubs and the fan cards worn are kept here too,
// and each user's backpack (the gifts won on the turntable and by lucky gifts, sent from it).
package standin.server;

import com.netease.nimlib.standin.NimCloud;

import standin.server.BackendServer.Backend;
import standin.server.BackendServer.BizError;
import standin.server.BackendServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static standin.server.StartRoutes.map;

public final class PartyRoutes {

    /** YM biz codes: short of beans (256), no such room (320), not allowed in the room (321). */
    static final int YM_SHORT_OF_BEANS = 256;
    static final int YM_NO_ROOM = 320;
    static final int YM_NOT_ALLOWED = 321;
    /** Rooms per page of the party lists. */
    static final int PAGE = 10;

    private static final Map<BackendServer, PartyRoutes> INSTANCES = new WeakHashMap<>();

    /** A party room's state while it is on. */
    public static final class Live {
        public final int roomId;
        public final int liveId;
        public final String chatRoomId;
        /** uid on each seat by mike id (0: the host's seat), 0 for an empty seat. */
        public final int[] seats;
        /** uids waiting for a seat, in order of their application. */
        public final List<Integer> queue = new ArrayList<>();
        /** The seat (mike id) each of them asked for. */
        public final Map<Integer, Integer> askedSeats = new HashMap<>();
        public final Set<Integer> followers = new LinkedHashSet<>();
        public final Set<Integer> admins = new LinkedHashSet<>();
        public final Set<Integer> muted = new LinkedHashSet<>();
        public final Set<Integer> kicked = new LinkedHashSet<>();
        public final Set<Integer> visitors = new LinkedHashSet<>();
        /** What was said in the room's chat, as the senders' apps reported it ("uid: text"). */
        public final List<String> said = new ArrayList<>();
        /** Value of the gifts sent in the room by each sender, and received by each receiver. */
        public final Map<Integer, Integer> sent = new LinkedHashMap<>();
        public final Map<Integer, Integer> received = new LinkedHashMap<>();
        /** The room's red packets, oldest first. */
        public final List<RedPacket> redPackets = new ArrayList<>();

        Live(Store.Room room, int hostUid) {
            roomId = room.roomId;
            liveId = room.roomId * 10 + 1;
            chatRoomId = "chat" + room.roomId;
            seats = new int[room.mikes + 1];
            seats[0] = hostUid;
        }

        public int seatOf(int uid) {
            for (int i = 0; i < seats.length; i++) {
                if (seats[i] == uid) {
                    return i;
                }
            }
            return -1;
        }

        int value() {
            int v = 0;
            for (int each : sent.values()) {
                v += each;
            }
            return v;
        }
    }

    /** A red packet sent in a room: its beans are shared out among those who open it once it is due. */
    public static final class RedPacket {
        public final int id;
        /** 1 welfare, 2 fan club, 3 danmu. */
        public final int type;
        /** 1 anyone (welfare) or a danmu sent (danmu), 2 the room followed. */
        public final int joinCondition;
        public final int sender;
        public final int amount;
        public final int num;
        public final String danmu;
        /** When it may be opened (ms); it waits RED_PACKET_WAIT after it is sent. */
        public long openAt;
        /** Who met the condition by an action (sent the danmu, joined the fan club). */
        public final Set<Integer> joined = new LinkedHashSet<>();
        /** What each opener got, in order of opening (0: none was left). */
        public final Map<Integer, Integer> opened = new LinkedHashMap<>();

        RedPacket(int id, int type, int joinCondition, int sender, int amount, int num, String danmu, long openAt) {
            this.id = id;
            this.type = type;
            this.joinCondition = joinCondition;
            this.sender = sender;
            this.amount = amount;
            this.num = num;
            this.danmu = danmu;
            this.openAt = openAt;
        }

        int left() {
            int got = 0;
            int shares = 0;
            for (int each : opened.values()) {
                got += each;
                shares += each > 0 ? 1 : 0;
            }
            return shares >= num ? 0 : amount - got;
        }

        int sharesLeft() {
            int shares = 0;
            for (int each : opened.values()) {
                shares += each > 0 ? 1 : 0;
            }
            return num - shares;
        }
    }

    /** A red packet waits three minutes before it can be opened (the app counts down the same). */
    static final long RED_PACKET_WAIT = 3 * 60 * 1000L;

    private final BackendServer server;
    private final Store store;
    private int redPacketIds = 900;
    private final Map<Integer, Live> lives = new LinkedHashMap<>();

    private PartyRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    /** The party routes of a running server (tests read the rooms' state through it). */
    public static PartyRoutes of(BackendServer server) {
        synchronized (INSTANCES) {
            return INSTANCES.get(server);
        }
    }

    /** A room's live state, or null for an unknown room. */
    public Live room(int roomId) {
        synchronized (store.lock) {
            return live(roomId);
        }
    }

    static void install(BackendServer server) {
        PartyRoutes r = new PartyRoutes(server);
        synchronized (INSTANCES) {
            INSTANCES.put(server, r);
        }
        // party tab (job 57)
        server.route(Backend.YM, "listAudioLiveByAll", r::listAll);
        server.route(Backend.YM, "listAudioLiveByType", r::listByType);
        server.route(Backend.YM, "listTopPartyRoom", r::topRooms);
        server.route(Backend.YM, "listPartyCare", r::followedRooms);
        server.route(Backend.YM, "listTopVoiceModels", r::topModels);
        server.route(Backend.YM, "voiceAnckorStar", r::anchorStar);
        server.route(Backend.YM, "listAnckorMayLike", r::mayLike);
        server.route(Backend.YM, "listFollowAnckorByType", r::followedAnchors);
        server.route(Backend.YM, "listRecommendVoiceAnckor", r::recommendAnchors);
        server.route(Backend.YM, "listPartyRoomFootprints", r::footprints);
        // entering a room (job 58)
        server.route(Backend.YM, "joinPartyCheck", r::joinCheck);
        server.route(Backend.YM, "getLiveBaseInfo", r::baseInfo);
        server.route(Backend.YM, "getLiveInfo", r::liveInfo);
        server.route(Backend.YM, "listAudioLiveUpAndDown", r::upAndDown);
        server.route(Backend.YM, "listNewGiftId", req -> map("classicGiftIdList", new ArrayList<>(), "partyGiftIdList", new ArrayList<>()));
        server.route(Backend.YM, "getPlayCenterInfo", req -> map("playCenterInfo", r.playCenter()));
        server.route(Backend.YM, "listForbidWordsByUser", r::forbidWords);
        server.route(Backend.YM, "audioLiveChatCheck", r::chatCheck);
        server.route(Backend.YM, "chatMessageReport", r::chatReport);
        server.route(Backend.YM, "getRoomAdminInfo", r::adminInfo);
        server.route(Backend.YM, "getTargetUserInfo", r::targetUser);
        // gifts (job 59): the room's gift list and sends (scene 5); other scenes stay with the routes before these
        BackendServer.Route others = server.routeOf(Backend.YM, "listGift");
        server.route(Backend.YM, "listGift", req -> req.intParam("scene", 0) == 5 || others == null ? r.gifts(req) : others.answer(req));
        BackendServer.Route otherSends = server.routeOf(Backend.YM, "generalSendGift");
        server.route(Backend.YM, "generalSendGift", req -> req.intParam("sceneType", 0) == 5 || otherSends == null ? r.sendGift(req) : otherSends.answer(req));
        server.route(Backend.YM, "sendGiftV2", r::sendGift);
        server.route(Backend.YM, "getUserYd", req -> map("ydBalance", StartRoutes.requireYmUser(server.store, req).coins));
        // naming gifts (job 69)
        server.route(Backend.YM, "pageGiftNamingRank", r::namingRankPage);
        server.route(Backend.YM, "listGiftNamingRankAll", r::namingRankAll);
        server.route(Backend.YM, "listUserPrivilegeCard", r::cards);
        // mic seats and their queue (job 61)
        server.route(Backend.YM, "listMikeWaitUsers", r::waitUsers);
        server.route(Backend.YM, "applyMike", r::applyMike);
        server.route(Backend.YM, "cancelMikeApply", r::cancelApply);
        server.route(Backend.YM, "agreeMikeApply", r::agreeApply);
        server.route(Backend.YM, "offMike", r::offMike);
        // moderation (job 62), following a room (job 63)
        server.route(Backend.YM, "kickUser", r::kick);
        server.route(Backend.YM, "muteUserByType", r::mute);
        server.route(Backend.YM, "blackUserByType", r::block);
        server.route(Backend.YM, "addLiveRoomFollow", r::followRoom);
        // red packets (job 64)
        server.route(Backend.YM, "sendRedPacket", r::sendRedPacket);
        server.route(Backend.YM, "listRedPacket", r::listRedPackets);
        server.route(Backend.YM, "getRedPacketInfo", r::redPacketInfo);
        server.route(Backend.YM, "notifySatisfied", r::redPacketJoined);
        server.route(Backend.YM, "openRedPacketV2", r::openRedPacket);
        // fan clubs of the hosts (job 66)
        server.route(Backend.YM, "joinFensGroup", r::joinFanClub);
        server.route(Backend.YM, "leaveFensGroup", r::leaveFanClub);
        server.route(Backend.YM, "getFensGroupIndex", r::fanClubIndex);
        server.route(Backend.YM, "listFensGroupMembers", r::fanClubMembers);
        server.route(Backend.YM, "listFensCards", r::fanCards);
        server.route(Backend.YM, "wearFensCard", r::wearFanCard);
        server.route(Backend.YM, "setAutoSwitchFensCard", r::autoSwitchFanCard);
        server.route(Backend.YM, "getUserFensCardInfo", r::fanCardInRoom);
        // the turntable of the room's game center (job 65)
        server.route(Backend.YM, "getRotaryTableInfo", r::turntable);
        server.route(Backend.YM, "drawRotaryTable", r::drawTurntable);
        server.route(Backend.YM, "pageAllRotaryTableDrawRecord", r::turntableWins);
        server.route(Backend.YM, "pageRotaryTableDrawRecord", r::myTurntableWins);
        // privilege cards and reports of their receivers (job 60)
        server.route(Backend.YM, "sendPrivilegeCard", r::sendCard);
        server.route(Backend.YM, "listPrivilegeCardSendUser", r::cardReceivers);
        server.route(Backend.YM, "tipsPrivilegeCardUser", r::reportCardReceivers);
        // the content backend's points and tasks the room screen asks for (the profile prompt, the task icon)
        server.route(Backend.MM, "getCanRewardPoint", r::rewardPoints);
        server.route(Backend.MM, "getCompleteTaskNum", r::completedTasks);
    }

    /** Points a profile earns once: its first own avatar, its first own nickname, a bound mobile. */
    static final int AVATAR_POINTS = 10;
    static final int NICKNAME_POINTS = 10;
    static final int MOBILE_POINTS = 20;

    // ---- who is who ----

    /** Whether the account changed the avatar and nickname it was given (Store.newUser), and what each earns. */
    private Object rewardPoints(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        boolean ownAvatar = u.avatar != null && !u.avatar.equals("user/default.png");
        boolean ownNickname = u.nickname != null && !u.nickname.matches("(游客|用户)" + u.uid);
        return map("changeAvatar", ownAvatar, "changeNickname", ownNickname, "avatarJifen", AVATAR_POINTS,
                "nicknameJifen", NICKNAME_POINTS, "mobileJifen", u.mobile == null ? MOBILE_POINTS : 0);
    }

    /** Tasks done and not yet claimed: the server keeps no tasks, so none. */
    private Object completedTasks(Req req) {
        StartRoutes.requireMmUser(store, req);
        return map("compelteNum", 0);
    }

    private String nameOf(int uid) {
        Store.Model m = store.modelByUid(uid);
        if (m != null) {
            return m.nickname;
        }
        Store.User u = store.user(uid);
        return u == null ? "" : u.nickname;
    }

    private String avatarOf(int uid) {
        Store.Model m = store.modelByUid(uid);
        if (m != null) {
            return server.avatarUrl() + m.avatar;
        }
        Store.User u = store.user(uid);
        return u == null ? "" : server.avatarUrl() + u.avatar;
    }

    private Store.Room storeRoom(int roomId) {
        for (Store.Room r : store.data.rooms) {
            if (r.roomId == roomId) {
                return r;
            }
        }
        return null;
    }

    private Live live(int roomId) {
        Live l = lives.get(roomId);
        if (l == null) {
            Store.Room room = storeRoom(roomId);
            if (room == null) {
                return null;
            }
            Store.Model host = store.model(room.mid);
            l = new Live(room, host == null ? 0 : host.uid);
            NimCloud.putChatRoom(l.chatRoomId, room.notice);
            lives.put(roomId, l);
        }
        return l;
    }

    private Live requireLive(Req req) {
        Live l = live(req.intParam("roomId", 0));
        if (l == null) {
            throw new BizError(YM_NO_ROOM, "派对房不存在");
        }
        return l;
    }

    private int people(Live l) {
        int n = l.visitors.size();
        for (int uid : l.seats) {
            n += uid != 0 && !l.visitors.contains(uid) ? 1 : 0;
        }
        return n;
    }

    // ---- party lists ----

    private Map<String, Object> roomItem(Store.Room room) {
        Live l = live(room.roomId);
        Store.Model host = store.model(room.mid);
        List<Map<String, Object>> onMike = new ArrayList<>();
        for (int i = 1; i < l.seats.length; i++) {
            if (l.seats[i] != 0) {
                onMike.add(map("avatar", avatarOf(l.seats[i]), "userName", nameOf(l.seats[i])));
            }
        }
        String cover = server.avatarUrl() + room.cover;
        return map("roomId", room.roomId, "liveId", l.liveId, "mid", room.mid, "roomShortNo", room.roomId,
                "roomNo", String.valueOf(room.roomId), "liveTitle", room.name, "liveCover", cover, "roomCover", cover,
                "typeName", room.type == 1 ? "电台" : "交友", "mikeNum", room.mikes + 1,
                "hostName", host == null ? "" : host.nickname, "hostAvatar", host == null ? "" : server.avatarUrl() + host.avatar,
                "ownerName", host == null ? "" : host.nickname, "ownerAvatar", host == null ? "" : server.avatarUrl() + host.avatar,
                "audienceAmt", people(l), "partyRoomUserNum", people(l), "rankValue", l.value(), "lockStatus", 0,
                "mikeUserInfoList", onMike);
    }

    private List<Map<String, Object>> page(List<Store.Room> rooms, int page) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (Math.max(1, page) - 1) * PAGE; i < rooms.size() && list.size() < PAGE; i++) {
            list.add(roomItem(rooms.get(i)));
        }
        return list;
    }

    private Object listAll(Req req) {
        StartRoutes.requireYmUser(store, req);
        return map("liveList", page(store.data.rooms, req.intParam("page", 1)), "partCoverMode", 1);
    }

    private List<Store.Room> followedBy(Store.User u) {
        List<Store.Room> rooms = new ArrayList<>();
        for (Store.Room room : store.data.rooms) {
            if (live(room.roomId).followers.contains(u.uid)) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    /** type 1: rooms the caller follows; 3: rooms to recommend besides the room the caller is in (pageSize). */
    private Object listByType(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        int type = req.intParam("type", 1);
        List<Store.Room> rooms = new ArrayList<>();
        if (type == 1) {
            rooms = followedBy(u);
        } else {
            int here = req.intParam("pageSize", 0);
            for (Store.Room room : store.data.rooms) {
                if (room.roomId != here) {
                    rooms.add(room);
                }
            }
        }
        return map("liveList", page(rooms, req.intParam("page", 1)), "partCoverMode", 1);
    }

    /** The rooms with the most gift value, at most three. */
    private Object topRooms(Req req) {
        StartRoutes.requireYmUser(store, req);
        List<Store.Room> rooms = new ArrayList<>(store.data.rooms);
        rooms.sort(Comparator.comparingInt((Store.Room r) -> -live(r.roomId).value()));
        return map("liveList", page(rooms.subList(0, Math.min(3, rooms.size())), 1));
    }

    /** status 1: the followed rooms on the air (their host is online), else the others. */
    private Object followedRooms(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        boolean onAir = req.intParam("status", 1) == 1;
        List<Store.Room> rooms = new ArrayList<>();
        for (Store.Room room : followedBy(u)) {
            Store.Model host = store.model(room.mid);
            if ((host != null && host.online == 1) == onAir) {
                rooms.add(room);
            }
        }
        return map("records", page(rooms, 1));
    }

    private Store.Room roomOf(Store.Model m) {
        for (Store.Room room : store.data.rooms) {
            if (room.mid == m.mid) {
                return room;
            }
        }
        return null;
    }

    /** Models hosting a party room. */
    private Object topModels(Req req) {
        StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Model m : store.data.models) {
            Store.Room room = roomOf(m);
            if (room != null) {
                list.add(map("mid", m.mid, "nickname", m.nickname, "avatar", server.avatarUrl() + m.avatar,
                        "avatarCircle", "", "partyRoom", room.roomId));
            }
        }
        return map("modelList", list);
    }

    /** The hottest host of a party room. */
    private Object anchorStar(Req req) {
        StartRoutes.requireYmUser(store, req);
        Store.Model star = null;
        for (Store.Model m : store.data.models) {
            if (roomOf(m) != null && (star == null || m.hot > star.hot)) {
                star = m;
            }
        }
        if (star == null) {
            return map("showSwitch", 0);
        }
        return map("showSwitch", 1, "mid", star.mid, "nickname", star.nickname, "avatar", server.avatarUrl() + star.avatar,
                "partyRoom", roomOf(star).roomId, "tag", "人气主播", "mikeCircle", "", "insert", false);
    }

    private Map<String, Object> anchorItem(Store.Model m) {
        Store.Room room = roomOf(m);
        return map("mid", m.mid, "modelUid", m.uid, "nickname", m.nickname, "avatar", server.avatarUrl() + m.avatar,
                "avatarCircle", "", "city", m.city, "detail", m.sign, "soundTag", m.sign, "onlineStatus", m.online,
                "chatPrice", m.chatPrice, "partyRoom", room == null ? 0 : room.roomId,
                "roomTitle", room == null ? "" : room.name, "fensNum", 0, "isAmin", 0, "levelIcon", "", "royalIcon", "");
    }

    /** Online models the caller does not follow yet. */
    private Object mayLike(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Model m : store.data.models) {
            if (m.online == 1 && !u.follows.contains(m.mid)) {
                list.add(anchorItem(m));
            }
        }
        return map("anckorList", list);
    }

    private Object followedAnchors(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int mid : u.follows) {
            Store.Model m = store.model(mid);
            if (m != null) {
                list.add(anchorItem(m));
            }
        }
        return map("anckorList", list);
    }

    /** Hosts of party rooms, hottest first. */
    private Object recommendAnchors(Req req) {
        StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        List<Store.Model> models = new ArrayList<>(store.data.models);
        models.sort(Comparator.comparingInt((Store.Model m) -> -m.hot));
        for (Store.Model m : models) {
            if (roomOf(m) != null) {
                list.add(anchorItem(m));
            }
        }
        return map("anckorList", list);
    }

    /** Rooms the caller has been in, latest first, but not the one it is in. */
    private Object footprints(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        int here = req.intParam("roomId", 0);
        List<Store.Room> rooms = new ArrayList<>();
        List<Integer> been = footprints.containsKey(u.uid) ? footprints.get(u.uid) : new ArrayList<Integer>();
        for (int i = been.size() - 1; i >= 0; i--) {
            if (been.get(i) != here) {
                rooms.add(storeRoom(been.get(i)));
            }
        }
        return map("liveList", page(rooms, req.intParam("currentPage", 1)), "partCoverMode", 1);
    }

    private final Map<Integer, List<Integer>> footprints = new HashMap<>();

    // ---- a room ----

    private Object joinCheck(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Live l = requireLive(req);
        if (l.kicked.contains(u.uid)) {
            throw new BizError(YM_NOT_ALLOWED, "你已被踢出该派对房，暂时无法进入");
        }
        return map();
    }

    /** The caller enters the room: it counts as a visitor and the room joins its footprints. */
    private Object baseInfo(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Live l = requireLive(req);
        Store.Room room = storeRoom(l.roomId);
        l.visitors.add(u.uid);
        List<Integer> been = footprints.computeIfAbsent(u.uid, k -> new ArrayList<>());
        been.remove(Integer.valueOf(l.roomId));
        been.add(l.roomId);
        return map("roomId", l.roomId, "roomShortNo", 0, "liveId", l.liveId, "chatRoomId", l.chatRoomId,
                "followState", l.followers.contains(u.uid) ? 1 : 0, "notice", room.notice, "lockStatus", 0,
                "liveStatus", 1, "blackState", l.kicked.contains(u.uid) ? 1 : 0, "userType", userType(l, u.uid),
                "mikeList", mikes(l), "isNovice", false, "partyFastGiftSwitch", 0, "firstSendFastGift", 0,
                "rotaryTableSwitch", 1, "privilegeSwitchOn", true,
                "playCenterInfo", playCenter(),
                "worldMsgConfig", map("worldBarragePrice", 10),
                "redPacketSwitchConfig", map("shareRedPacketSwitch", 1, "fensRedPacketSwitch", 1, "danmuRedPacketSwitch", 1, "showSwitch", 1),
                "redPacketConfig", map("mainSwitch", 1, "userType", 0, "joinGiftSwitch", 1, "joinUserSwitch", 1, "wishSwitch", 1, "ruleTxt", ""),
                "redPacketInfo", map("status", 0, "redId", 0));
    }

    /** 2 the host, 1 an admin, 0 anyone else. */
    int userType(Live l, int uid) {
        return l.seats[0] == uid ? 2 : l.admins.contains(uid) ? 1 : 0;
    }

    private List<Map<String, Object>> mikes(Live l) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < l.seats.length; i++) {
            int uid = l.seats[i];
            if (uid == 0) {
                continue;
            }
            Store.Model m = store.modelByUid(uid);
            list.add(map("mikeId", i, "uid", uid, "mid", m == null ? 0 : m.mid, "userName", nameOf(uid),
                    "avatar", avatarOf(uid), "levelIcon", "", "royalIcon", "", "mikeCircle", "", "hasHomePage", m == null ? 0 : 1,
                    "isAdmin", l.admins.contains(uid) ? 1 : 0, "giftRecAmt", l.received.getOrDefault(uid, 0),
                    "muteStatus", l.muted.contains(uid) ? 1 : 0, "userMute", 0));
        }
        return list;
    }

    private Object liveInfo(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Live l = requireLive(req);
        Store.Room room = storeRoom(l.roomId);
        Store.Model host = store.model(room.mid);
        List<Map<String, Object>> muteList = new ArrayList<>();
        for (int i = 0; i < l.seats.length; i++) {
            if (l.seats[i] != 0 && l.muted.contains(l.seats[i])) {
                muteList.add(map("mikeId", i));
            }
        }
        List<Map<String, Object>> rank = new ArrayList<>();
        List<Map.Entry<Integer, Integer>> senders = new ArrayList<>(l.sent.entrySet());
        senders.sort((a, b) -> b.getValue() - a.getValue());
        for (Map.Entry<Integer, Integer> e : senders) {
            rank.add(map("uid", e.getKey(), "giftSendAmt", e.getValue(), "avatar", avatarOf(e.getKey()),
                    "avatarCircle", "", "avatarCircleIcon", ""));
        }
        String cover = server.avatarUrl() + room.cover;
        return map("roomId", l.roomId, "liveId", l.liveId, "chatRoomId", l.chatRoomId, "roomName", room.name,
                "roomNo", String.valueOf(l.roomId), "roomShortNo", 0, "liveCover", cover, "roomCover", cover, "liveCoverSvag", "",
                "liveStatus", 1, "lockStatus", 0, "blackState", l.kicked.contains(u.uid) ? 1 : 0, "mikeMode", 0,
                "mikeNum", l.seats.length, "notice", room.notice, "welcomeWord", "欢迎来到" + room.name,
                "userAmt", people(l), "userNumShow", people(l), "userType", userType(l, u.uid),
                "mikeList", mikes(l), "closeMikeList", new ArrayList<>(), "muteMikeList", muteList,
                "userRankList", rank, "showSponsor", 0, "sponsorName", "", "sponsorAvatar", "",
                "muteState", l.muted.contains(u.uid) ? 1 : 0, "pkState", 0, "mikeParis", new ArrayList<>(),
                "sameUnion", userType(l, u.uid) > 0 ? 1 : 0, "forbidWordVersion", 0, "privilegeSwitchOn", true, "rankValue", l.value(),
                "beeFlowCardSwitchOn", 0, "sweetBoxSwitch", room.sweetBox ? 1 : 0, "shareUrl", server.h5Url() + "party/" + l.roomId,
                "hostName", host == null ? "" : host.nickname, "redPacketInfo", roomRedPacket(l, u.uid));
    }

    /** The room a screen opens (the room list's current room). */
    private Object upAndDown(Req req) {
        StartRoutes.requireYmUser(store, req);
        Live l = requireLive(req);
        return map("currentLive", roomItem(storeRoom(l.roomId)));
    }

    private Live liveById(int liveId) {
        for (Live l : lives.values()) {
            if (l.liveId == liveId) {
                return l;
            }
        }
        throw new BizError(YM_NO_ROOM, "派对房不存在");
    }

    /** The room's forbidden words: the config's sensitive words. */
    private Object forbidWords(Req req) {
        List<Map<String, Object>> words = new ArrayList<>();
        int id = 1;
        for (String w : store.data.config.sensitiveList) {
            words.add(map("id", id++, "content", w));
        }
        return map("version", 0, "blockWordMax", 20, "wordList", words);
    }

    /** A muted user may not speak in the room. */
    private Object chatCheck(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        if (requireLive(req).muted.contains(u.uid)) {
            throw new BizError(YM_NOT_ALLOWED, "你已被禁言");
        }
        return map();
    }

    /** A message sent to a room's chat (sceneType 2, chatId the room) is reported after the IM send. */
    private Object chatReport(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Live l = req.intParam("sceneType", 0) == 2 ? live(req.intParam("chatId", 0)) : null;
        if (l != null) {
            l.said.add(u.uid + ": " + req.param("content"));
        }
        return map();
    }

    private Object adminInfo(Req req) {
        StartRoutes.requireYmUser(store, req);
        Live l = requireLive(req);
        Store.Room room = storeRoom(l.roomId);
        Store.Model host = store.model(room.mid);
        List<Map<String, Object>> admins = new ArrayList<>();
        for (int uid : l.admins) {
            admins.add(map("uid", uid, "mid", 0, "avatar", avatarOf(uid), "type", 1));
        }
        List<Map<String, Object>> hosts = new ArrayList<>();
        if (host != null) {
            hosts.add(map("uid", host.uid, "mid", host.mid, "avatar", server.avatarUrl() + host.avatar));
        }
        return map("roomTitle", room.name, "roomCover", server.avatarUrl() + room.cover, "roomFensNum", l.followers.size(),
                "adminList", admins, "hostList", hosts);
    }

    /** A user's card in the room: who it is, whether the caller follows it, whether the caller may manage it. */
    private Object targetUser(Req req) {
        Store.User me = StartRoutes.requireYmUser(store, req);
        Live l = live(req.intParam("roomId", 0));
        int uid = req.intParam("uid", 0);
        Store.Model m = store.modelByUid(uid);
        if (m == null && store.user(uid) == null) {
            throw new BizError(YM_NOT_ALLOWED, "用户不存在");
        }
        boolean manager = l != null && userType(l, me.uid) > 0 && uid != me.uid;
        Map<String, Object> info = clubOf(m, me.uid);
        info.putAll(map("uid", uid, "yid", uid, "mid", m == null ? 0 : m.mid, "nickName", nameOf(uid), "avatar", avatarOf(uid),
                "avatarCircle", "", "city", m == null ? "" : m.city, "fensNum", 0, "levelIcon", "", "royalIcon", "",
                "followState", m != null && me.follows.contains(m.mid) ? 1 : 0, "hasHomePage", m == null ? 0 : 1,
                "isRoomAdmin", l != null && l.admins.contains(uid) ? 1 : 0, "hasOperable", manager,
                "userMute", l != null && l.muted.contains(uid) ? 1 : 0, "hasChatRight", 1));
        return info;
    }

    // ---- gifts ----

    Store.Gift gift(int id) {
        for (Store.Gift g : store.data.gifts) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    /**
     * The panel's tabs: type 4 the party gifts and 2 the classic ones (the normal gifts), 3 the lucky
     * ones, 1 the caller's backpack (with how many of each); privileges (6) hold none. A naming gift
     * carries its holder this week.
     */
    Object gifts(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        int type = req.intParam("type", 1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Gift g : store.data.gifts) {
            int num = type == 1 ? backpack(u.uid).getOrDefault(g.id, 0) : 0;
            if (((type == 4 || type == 2) && g.type == 1) || (type == 3 && g.type == 3) || num > 0) {
                list.add(map("id", g.id, "giftId", g.id, "giftName", g.name, "giftPic", g.icon, "price", g.price,
                        "priceDesc", g.price + "豆", "giftType", 1, "enable", true, "luckyType", type == 3 ? 1 : 0, "num", num, "level", 0,
                        "giftAminate", g.animate,
                        "unlockStatus", true, "batchList", g.animate == null ? new ArrayList<>()
                                : java.util.Collections.singletonList(map("num", 1, "batchAminate", g.animate, "giftDesc", g.name)),
                        "namingGift", g.namingGift ? 1 : 0,
                        "giftNamingInfo", g.namingGift ? namingHolder(g) : null));
            }
        }
        return map("giftList", list);
    }

    /** A gift sent in a room: who sent how many of which gift, their value, and when (ms). */
    public static final class Gave {
        public final int uid;
        public final int roomId;
        public final int giftId;
        public final int num;
        public final int value;
        public final long time;

        public Gave(int uid, int roomId, int giftId, int num, int value, long time) {
            this.uid = uid;
            this.roomId = roomId;
            this.giftId = giftId;
            this.num = num;
            this.value = value;
            this.time = time;
        }
    }

    /** The gifts sent in the rooms, oldest first: the weekly wealth lists and the naming ranks count them. */
    public final List<Gave> given = new ArrayList<>();
    /** The gifts in each user's backpack (by uid): how many of each gift (by id), won on the turntable or by lucky gifts. */
    private final Map<Integer, Map<Integer, Integer>> backpacks = new HashMap<>();

    public Map<Integer, Integer> backpack(int uid) {
        return backpacks.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /** Lucky gifts: each one sent wins its sender the cheapest gift (into the backpack); every LUCKY_EVERY-th a user sends gives back LUCKY_RATE times its price in beans. */
    static final int LUCKY_EVERY = 5;
    static final int LUCKY_RATE = 10;
    private final Map<Integer, Integer> luckySent = new HashMap<>();

    /** When this week began (Monday 00:00, ms): the weekly lists and naming ranks count from it. */
    static long weekStart() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
        return c.getTimeInMillis();
    }

    /**
     * num gifts to each of toUidList in the room (sceneId), paid from the sender's beans, or from the
     * backpack (giveType 2). A lucky gift's prizes (by the rule above) go into the sender's backpack.
     */
    private Object sendGift(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Live l = live(req.intParam("sceneId", 0));
        Store.Gift g = gift(req.intParam("giftId", 0));
        int num = Math.max(1, req.intParam("num", 1));
        List<Integer> to = new ArrayList<>();
        for (String each : String.valueOf(req.param("toUidList")).split(",")) {
            if (each.trim().matches("\\d+")) {
                to.add(Integer.parseInt(each.trim()));
            }
        }
        if (l == null || g == null || to.isEmpty()) {
            throw new BizError(YM_NOT_ALLOWED, "礼物或收礼人不存在");
        }
        int cost = g.price * num * to.size();
        Map<Integer, Integer> pack = backpack(u.uid);
        if (req.intParam("giveType", 1) == 2) {
            if (pack.getOrDefault(g.id, 0) < num * to.size()) {
                throw new BizError(YM_NOT_ALLOWED, "背包礼物数量不足");
            }
            pack.merge(g.id, -num * to.size(), Integer::sum);
            pack.remove(g.id, 0);
        } else if (u.coins < cost) {
            throw new BizError(YM_SHORT_OF_BEANS, "余额不足");
        } else {
            u.coins -= cost;
        }
        l.sent.merge(u.uid, cost, Integer::sum);
        given.add(new Gave(u.uid, l.roomId, g.id, num * to.size(), cost, System.currentTimeMillis()));
        for (int uid : to) {
            l.received.merge(uid, g.price * num, Integer::sum);
        }
        List<Map<String, Object>> prizes = new ArrayList<>();
        int backYd = 0;
        if (g.type == 3) {
            Store.Gift rose = store.data.gifts.stream().min(Comparator.comparingInt((Store.Gift x) -> x.price)).get();
            for (int uid : to) {
                int back = 0;
                for (int i = 0; i < num; i++) {
                    back += luckySent.merge(u.uid, 1, Integer::sum) % LUCKY_EVERY == 0 ? LUCKY_RATE * g.price : 0;
                }
                pack.merge(rose.id, num, Integer::sum);
                backYd += back;
                Map<String, Object> prize = map("toUid", uid, "giftId", rose.id, "giftName", rose.name, "giftPic", rose.icon,
                        "giftPrice", String.valueOf(rose.price), "size", 1, "num", num, "backYd", back, "rate", back > 0 ? LUCKY_RATE : 0);
                List<Map<String, Object>> group = new ArrayList<>();
                group.add(new LinkedHashMap<>(prize));
                prize.put("groupGiftPrizeList", group);
                prizes.add(prize);
            }
            u.coins += backYd;
        }
        BackendServer.log("party gift " + g.name + " x" + num + " from " + u.uid + " to " + to + " in " + l.roomId + ", left " + u.coins
                + (g.type == 3 ? ", won " + prizes.size() * num + " into the backpack and " + backYd + " beans" : ""));
        return map("giftRecordId", given.size(), "backYd", backYd, "ydAmount", u.coins, "ydTotalAmount", u.coins,
                "luckyPrizeList", prizes, "redPacketFollowStatus", 0, "redPacketGiftStatus", 0,
                "giftNamingInfo", g.namingGift ? namingHolder(g) : null);
    }

    // ---- naming gifts (job 69) ----

    /** This week's senders of a gift, the most first (uid, how many). */
    private List<Map.Entry<Integer, Integer>> namingRank(Store.Gift g) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        long since = weekStart();
        for (Gave each : given) {
            if (each.giftId == g.id && each.time >= since) {
                counts.merge(each.uid, each.num, Integer::sum);
            }
        }
        List<Map.Entry<Integer, Integer>> rank = new ArrayList<>(counts.entrySet());
        rank.sort((a, b) -> b.getValue() - a.getValue());
        return rank;
    }

    private Map<String, Object> namingInfo(int uid, int num, int ranking, int leftNum) {
        Store.Model m = store.modelByUid(uid);
        return map("uid", uid, "mid", m == null ? 0 : m.mid, "nickname", nameOf(uid), "avatarUrl", avatarOf(uid), "num", num,
                "ranking", ranking, "leftNum", leftNum, "joinRoomId", 0, "secret", false, "showOn", ranking == 1);
    }

    /** Who names a gift this week (its first sender), or null. */
    private Map<String, Object> namingHolder(Store.Gift g) {
        List<Map.Entry<Integer, Integer>> rank = namingRank(g);
        return rank.isEmpty() ? null : namingInfo(rank.get(0).getKey(), rank.get(0).getValue(), 1, 0);
    }

    /**
     * A naming gift's senders this week, and the caller's place (-1 off the list) with its gap to
     * the place above (to the second for the first, 1 to enter); leftTime until the week resets (ms).
     */
    private Object namingRankPage(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Store.Gift g = gift(req.intParam("giftId", 0));
        if (g == null || !g.namingGift) {
            throw new BizError(YM_NOT_ALLOWED, "该礼物没有冠名");
        }
        List<Map.Entry<Integer, Integer>> rank = namingRank(g);
        List<Map<String, Object>> records = new ArrayList<>();
        Map<String, Object> self = namingInfo(u.uid, 0, -1, 1);
        for (int i = 0; i < rank.size(); i++) {
            int num = rank.get(i).getValue();
            int gap = i == 0 ? (rank.size() > 1 ? num - rank.get(1).getValue() : num) : rank.get(i - 1).getValue() - num;
            records.add(namingInfo(rank.get(i).getKey(), num, i + 1, gap));
            if (rank.get(i).getKey() == u.uid) {
                self = records.get(i);
            }
        }
        return map("giftInfo", map("giftName", g.name, "giftPic", g.icon, "price", g.price),
                "leftTime", weekStart() + 7L * 24 * 3600 * 1000 - System.currentTimeMillis(), "records", records, "selfInfo", self);
    }

    /** Every naming gift with who names it this week. */
    private Object namingRankAll(Req req) {
        StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Gift g : store.data.gifts) {
            if (g.namingGift) {
                list.add(map("giftId", g.id, "giftName", g.name, "giftPic", g.icon, "price", g.price, "giftNamingInfo", namingHolder(g)));
            }
        }
        return map("records", list);
    }

    // ---- red packets ----

    private static String time(long ms) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(new java.util.Date(ms));
    }

    /** The room's time passes until its red packets are due (what the server's clock does): only a test calls this. */
    public void redPacketsDue(int roomId) {
        synchronized (store.lock) {
            for (RedPacket p : live(roomId).redPackets) {
                p.openAt = Math.min(p.openAt, System.currentTimeMillis() - 1000);
            }
        }
    }

    private RedPacket redPacket(int id) {
        for (Live l : lives.values()) {
            for (RedPacket p : l.redPackets) {
                if (p.id == id) {
                    return p;
                }
            }
        }
        throw new BizError(YM_NOT_ALLOWED, "红包不存在");
    }

    private Live roomOf(RedPacket p) {
        for (Live l : lives.values()) {
            if (l.redPackets.contains(p)) {
                return l;
            }
        }
        return null;
    }

    /** Whether a user may open the packet: the condition of its kind is met. */
    private boolean satisfied(RedPacket p, int uid) {
        Live l = roomOf(p);
        boolean follows = l != null && l.followers.contains(uid);
        if (p.type == 3) {
            return p.joined.contains(uid) && (p.joinCondition != 2 || follows);
        }
        if (p.type == 2) {
            return p.joined.contains(uid);
        }
        return p.joinCondition != 2 || follows;
    }

    /** 0 waiting, 1 may be opened, 2 missed (condition not met), 3 opened with beans, 4 all gone. */
    private int stateOf(RedPacket p, int uid) {
        if (p.opened.containsKey(uid)) {
            return p.opened.get(uid) > 0 ? 3 : 4;
        }
        if (System.currentTimeMillis() < p.openAt) {
            return 0;
        }
        if (!satisfied(p, uid)) {
            return 2;
        }
        return p.sharesLeft() > 0 ? 1 : 4;
    }

    /** type 1 welfare, 2 fan club, 3 danmu; auth 1 anyone, 2 followers; ydAmt beans in num shares, paid now. */
    private Object sendRedPacket(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Live l = requireLive(req);
        int type = req.intParam("type", 1);
        int amount = req.intParam("ydAmt", 0);
        int num = req.intParam("num", 10);
        if (amount < 10 || num <= 0 || num > amount) {
            throw new BizError(YM_NOT_ALLOWED, "红包尤豆数量或个数不对");
        }
        if (u.coins < amount) {
            throw new BizError(YM_SHORT_OF_BEANS, "余额不足");
        }
        u.coins -= amount;
        RedPacket p = new RedPacket(++redPacketIds, type, req.intParam("auth", 1) == 2 ? 2 : 1, u.uid, amount, num,
                req.param("danmu") == null ? "" : req.param("danmu"), System.currentTimeMillis() + RED_PACKET_WAIT);
        l.redPackets.add(p);
        BackendServer.log("party red packet " + p.id + " of " + amount + " in " + num + " from " + u.uid + " in " + l.roomId + ", left " + u.coins);
        return map();
    }

    private Map<String, Object> redPacketItem(RedPacket p, int uid) {
        return map("id", p.id, "redPacketType", p.type, "joinCondition", p.joinCondition, "redPacketState", stateOf(p, uid),
                "snappedUp", p.sharesLeft() > 0 ? 0 : 1, "endTime", time(p.openAt), "danmuContent", p.danmu,
                "ydAmt", p.amount, "fromUserName", nameOf(p.sender), "fromUserAvatar", avatarOf(p.sender),
                "satisfyCondtion", satisfied(p, uid) ? 1 : 0, "mid", modelOf(roomOf(p)));
    }

    private int modelOf(Live l) {
        Store.Room room = l == null ? null : storeRoom(l.roomId);
        return room == null ? 0 : room.mid;
    }

    /** The room's red packets that still have beans, or that the caller opened. */
    private Object listRedPackets(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Live l = requireLive(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (RedPacket p : l.redPackets) {
            if (p.sharesLeft() > 0 || p.opened.containsKey(u.uid)) {
                list.add(redPacketItem(p, u.uid));
            }
        }
        return map("redPacketList", list);
    }

    private Object redPacketInfo(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        return redPacketItem(redPacket(req.intParam("redPacketId", 0)), u.uid);
    }

    /** The caller did what the packet asks (sent its danmu). */
    private Object redPacketJoined(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        redPacket(req.intParam("redPacketId", 0)).joined.add(u.uid);
        return map();
    }

    /**
     * Opens a due packet for the caller: an even share of what is left (the last share takes the
     * rest) goes to the caller's beans; ydAmt -1 when the caller may not open it, 0 when none was left.
     */
    private Object openRedPacket(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        RedPacket p = redPacket(req.intParam("redPacketId", 0));
        if (System.currentTimeMillis() < p.openAt) {
            throw new BizError(YM_NOT_ALLOWED, "红包还未开抢");
        }
        int got;
        if (p.opened.containsKey(u.uid)) {
            got = p.opened.get(u.uid);
        } else if (!satisfied(p, u.uid)) {
            got = -1;
        } else {
            int shares = p.sharesLeft();
            got = shares <= 0 ? 0 : shares == 1 ? p.left() : p.left() / shares;
            p.opened.put(u.uid, got);
            u.coins += got;
        }
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : p.opened.entrySet()) {
            if (e.getValue() > 0) {
                records.add(map("userNick", nameOf(e.getKey()), "ydAmt", e.getValue()));
            }
        }
        return map("fromUserName", nameOf(p.sender), "fromUserAvatar", avatarOf(p.sender), "ydAmt", got, "openRecord", records);
    }

    /** The room's newest red packet with beans left, for the room's red packet entry. */
    private Map<String, Object> roomRedPacket(Live l, int uid) {
        for (int i = l.redPackets.size() - 1; i >= 0; i--) {
            RedPacket p = l.redPackets.get(i);
            if (p.sharesLeft() > 0) {
                return map("redPacketId", p.id, "redPacketEndTime", time(p.openAt), "redPacketAmt", p.amount,
                        "redPacketState", stateOf(p, uid));
            }
        }
        return map("redPacketId", 0);
    }

    // ---- fan clubs ----

    /** Joining a host's fan club costs this many beans; each level takes LEVEL_EX experience. */
    static final int FAN_CLUB_PRICE = 1;
    static final int LEVEL_EX = 100;

    /** A host's fan club: its members' experience by uid, in order of joining. */
    public static final class FanClub {
        public final int mid;
        public final Map<Integer, Integer> members = new LinkedHashMap<>();

        FanClub(int mid) {
            this.mid = mid;
        }

        int ex() {
            int ex = 0;
            for (int each : members.values()) {
                ex += each;
            }
            return ex;
        }
    }

    private final Map<Integer, FanClub> fanClubs = new LinkedHashMap<>();
    /** The fan card each user wears (the host's mid), and who lets the card follow the room. */
    public final Map<Integer, Integer> wornCards = new HashMap<>();
    private final Set<Integer> autoSwitch = new LinkedHashSet<>();

    /** A host's fan club (tests read it), or null when no host has this mid. */
    public FanClub fanClub(int mid) {
        synchronized (store.lock) {
            return store.model(mid) == null ? null : fanClubs.computeIfAbsent(mid, FanClub::new);
        }
    }

    private FanClub requireFanClub(Req req) {
        FanClub c = store.model(req.intParam("mid", 0)) == null ? null : fanClubs.computeIfAbsent(req.intParam("mid", 0), FanClub::new);
        if (c == null) {
            throw new BizError(YM_NOT_ALLOWED, "粉丝团不存在");
        }
        return c;
    }

    private String clubName(FanClub c) {
        return store.model(c.mid).nickname + "团";
    }

    /** The club's place among all clubs by experience (1 the first), and the experience to the one above (or the lead). */
    private int[] clubRank(FanClub c) {
        List<FanClub> all = new ArrayList<>(fanClubs.values());
        all.sort((a, b) -> b.ex() - a.ex());
        int place = all.indexOf(c);
        int gap = place == 0 ? c.ex() - (all.size() > 1 ? all.get(1).ex() : 0) : all.get(place - 1).ex() - c.ex();
        return new int[]{c.ex() > 0 ? place + 1 : 0, gap};
    }

    private int place(FanClub c, int uid) {
        List<Map.Entry<Integer, Integer>> members = new ArrayList<>(c.members.entrySet());
        members.sort((a, b) -> b.getValue() - a.getValue());
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getKey() == uid) {
                return i + 1;
            }
        }
        return 0;
    }

    /** What the user card and the gift panel show of the caller in a host's fan club. */
    private Map<String, Object> clubOf(Store.Model m, int uid) {
        if (m == null) {
            return map("isGroupMember", 0);
        }
        FanClub c = fanClubs.computeIfAbsent(m.mid, FanClub::new);
        int ex = c.members.getOrDefault(uid, 0);
        int[] rank = clubRank(c);
        return map("isGroupMember", c.members.containsKey(uid) ? 1 : 0, "memberAmt", c.members.size(), "modelName", m.nickname,
                "modelUid", m.uid, "fensGroupName", clubName(c), "currentLevel", 1 + ex / LEVEL_EX, "currentEx", ex % LEVEL_EX,
                "maxEx", LEVEL_EX, "currentRank", rank[0], "needRenQi", rank[1], "ruleUrl", server.h5Url() + "fans/rule",
                "welcomeWords", "欢迎加入" + clubName(c));
    }

    private Object joinFanClub(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        FanClub c = requireFanClub(req);
        if (c.members.containsKey(u.uid)) {
            throw new BizError(YM_NOT_ALLOWED, "你已在粉丝团中");
        }
        if (u.coins < FAN_CLUB_PRICE) {
            throw new BizError(YM_SHORT_OF_BEANS, "余额不足");
        }
        u.coins -= FAN_CLUB_PRICE;
        c.members.put(u.uid, 0);
        return map("fensGroupName", clubName(c), "ydLeftAmt", u.coins);
    }

    private Object leaveFanClub(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        FanClub c = requireFanClub(req);
        c.members.remove(u.uid);
        wornCards.remove(u.uid, c.mid);
        return map();
    }

    private Object fanClubIndex(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        FanClub c = requireFanClub(req);
        Map<String, Object> info = clubOf(store.model(c.mid), u.uid);
        info.put("modelAvatarCircle", "");
        info.put("renqiRankUrl", server.h5Url() + "fans/rank");
        info.put("userRank", place(c, u.uid));
        info.put("taskList", new ArrayList<>());
        return info;
    }

    private Object fanClubMembers(Req req) {
        StartRoutes.requireYmUser(store, req);
        FanClub c = requireFanClub(req);
        List<Map<String, Object>> list = new ArrayList<>();
        int page = Math.max(1, req.intParam("page", 1));
        List<Integer> uids = new ArrayList<>(c.members.keySet());
        for (int i = (page - 1) * 20; i < uids.size() && list.size() < 20; i++) {
            int uid = uids.get(i);
            list.add(map("uid", uid, "nickname", nameOf(uid), "avatar", avatarOf(uid), "fensGroupIcon", "",
                    "groupLevel", 1 + c.members.get(uid) / LEVEL_EX, "memberEx", c.members.get(uid)));
        }
        return map("fensGroupName", clubName(c), "memberAmt", c.members.size(), "memberList", list);
    }

    /** The caller's fan cards: one for each club it is in; useState 1 for the worn one. */
    private Object fanCards(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (FanClub c : fanClubs.values()) {
            if (c.members.containsKey(u.uid)) {
                list.add(map("mid", c.mid, "fensGroupName", clubName(c), "fensGroupIcon", "", "modelType", 1,
                        "useState", Integer.valueOf(c.mid).equals(wornCards.get(u.uid)) ? 1 : 0));
            }
        }
        return map("availableList", list, "expireList", new ArrayList<>(), "isAutoSwitch", autoSwitch.contains(u.uid) ? 1 : 0,
                "ruleUrl", server.h5Url() + "fans/rule");
    }

    /** oprType 1 wears the club's card, 2 takes it off. */
    private Object wearFanCard(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        FanClub c = requireFanClub(req);
        if (!c.members.containsKey(u.uid)) {
            throw new BizError(YM_NOT_ALLOWED, "请先加入粉丝团");
        }
        if (req.intParam("oprType", 1) == 1) {
            wornCards.put(u.uid, c.mid);
        } else {
            wornCards.remove(u.uid, c.mid);
        }
        return map();
    }

    private Object autoSwitchFanCard(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        if (req.intParam("autoSwitch", 0) == 1) {
            autoSwitch.add(u.uid);
        } else {
            autoSwitch.remove(u.uid);
        }
        return map();
    }

    /** The card the caller shows in a room (type 1, bizId the room): the host's club's when the caller is in it. */
    private Object fanCardInRoom(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Store.Room room = storeRoom(req.intParam("bizId", 0));
        FanClub c = room == null || store.model(room.mid) == null ? null : fanClubs.computeIfAbsent(room.mid, FanClub::new);
        if (c == null || !c.members.containsKey(u.uid)) {
            return map("fensGroupState", 0, "fensGroupLevel", 0, "fensGroupName", "", "fensGroupIcon", "", "mid", 0);
        }
        return map("fensGroupState", 1, "fensGroupLevel", 1 + c.members.get(u.uid) / LEVEL_EX, "fensGroupName", clubName(c),
                "fensGroupIcon", "", "mid", c.mid);
    }

    // ---- mic seats ----

    /** The applications waiting for a seat; applyId is the applicant's uid. */
    private Object waitUsers(Req req) {
        StartRoutes.requireYmUser(store, req);
        Live l = liveById(req.intParam("liveId", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int uid : l.queue) {
            list.add(map("applyId", uid, "uid", uid, "name", nameOf(uid), "avatar", avatarOf(uid), "levelIcon", "",
                    "royalIcon", "", "isAdmin", l.admins.contains(uid) ? 1 : 0, "mid", 0));
        }
        return map("userList", list);
    }

    /** An application for a seat joins the queue (the room's mic mode 0: the host lets each one up). */
    private Object applyMike(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Live l = requireLive(req);
        if (l.seatOf(u.uid) >= 0) {
            throw new BizError(YM_NOT_ALLOWED, "您已在麦位上");
        }
        if (!l.queue.contains(u.uid)) {
            l.queue.add(u.uid);
        }
        l.askedSeats.put(u.uid, req.intParam("mikeId", 0));
        return map("applyId", u.uid, "mikeMode", 0, "muteStatus", l.muted.contains(u.uid) ? 1 : 0);
    }

    private Object cancelApply(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        for (Live l : lives.values()) {
            l.queue.remove(Integer.valueOf(u.uid));
            l.askedSeats.remove(u.uid);
        }
        return map();
    }

    /** The host or an admin lets an applicant (applyId) up to the seat it asked for, or the first empty one. */
    private Object agreeApply(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        int applicant = req.intParam("applyId", 0);
        for (Live l : lives.values()) {
            if (l.queue.contains(applicant)) {
                if (userType(l, u.uid) == 0) {
                    throw new BizError(YM_NOT_ALLOWED, "没有权限");
                }
                seat(l, applicant);
                return map();
            }
        }
        throw new BizError(YM_NOT_ALLOWED, "申请已失效");
    }

    /** Moves an applicant from the queue to the seat it asked for when free, else the first empty seat; false when none is free. */
    boolean seat(Live l, int uid) {
        Integer asked = l.askedSeats.remove(uid);
        if (asked != null && asked > 0 && asked < l.seats.length && l.seats[asked] == 0) {
            l.seats[asked] = uid;
            l.queue.remove(Integer.valueOf(uid));
            BackendServer.log("party " + l.roomId + ": " + uid + " on seat " + asked);
            return true;
        }
        for (int i = 1; i < l.seats.length; i++) {
            if (l.seats[i] == 0) {
                l.seats[i] = uid;
                l.queue.remove(Integer.valueOf(uid));
                BackendServer.log("party " + l.roomId + ": " + uid + " on seat " + i);
                return true;
            }
        }
        return false;
    }

    /**
     * The room's host lets the first in the queue up (what the host's app does): only a test calls
     * this. The room's chat tells everyone in it who took which seat (a seat message, subType 3).
     */
    public boolean hostLetsUp(int roomId) {
        synchronized (store.lock) {
            Live l = live(roomId);
            if (l == null || l.queue.isEmpty()) {
                return false;
            }
            int uid = l.queue.get(0);
            if (!seat(l, uid)) {
                return false;
            }
            NimCloud.deliverChatRoomMessage(l.chatRoomId, String.valueOf(l.seats[0]), AnchorRoutes.attachment(107,
                    map("subType", 3, "toUid", uid, "mikeId", String.valueOf(l.seatOf(uid)), "fromName", nameOf(uid),
                            "fromAvatar", avatarOf(uid), "muteStatus", l.muted.contains(uid) ? 1 : 0, "userType", userType(l, uid))));
            return true;
        }
    }

    /**
     * Leaves a seat (one's own), or takes someone off one (host, admin). The room's chat tells
     * everyone in it who left which seat (a seat-left message, subType 14).
     */
    private Object offMike(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Live l = requireLive(req);
        int uid = req.intParam("uid", u.uid);
        int seat = l.seatOf(uid);
        if (uid != u.uid && userType(l, u.uid) == 0) {
            throw new BizError(YM_NOT_ALLOWED, "没有权限");
        }
        if (seat > 0) {
            l.seats[seat] = 0;
            NimCloud.deliverChatRoomMessage(l.chatRoomId, String.valueOf(u.uid), AnchorRoutes.attachment(107,
                    map("subType", 14, "toUid", uid, "toNickname", nameOf(uid), "mikeId", String.valueOf(seat),
                            "fromName", nameOf(u.uid), "userType", userType(l, uid))));
        }
        return map();
    }

    // ---- moderation, follows ----

    private void requireManager(Live l, Store.User u) {
        if (userType(l, u.uid) == 0) {
            throw new BizError(YM_NOT_ALLOWED, "没有权限");
        }
    }

    /** Host or admin puts a user out of the room; it may not come back in. */
    private Object kick(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Live l = liveById(req.intParam("liveId", 0));
        requireManager(l, u);
        int uid = req.intParam("uid", 0);
        l.kicked.add(uid);
        l.visitors.remove(uid);
        int seat = l.seatOf(uid);
        if (seat > 0) {
            l.seats[seat] = 0;
        }
        return map();
    }

    /** type 1 blocks the user from the room (put out, may not come back), else lifts the block. */
    private Object block(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Live l = liveById(req.intParam("liveId", 0));
        requireManager(l, u);
        int uid = req.intParam("uid", 0);
        if (req.intParam("type", 1) == 1) {
            l.kicked.add(uid);
            l.visitors.remove(uid);
            l.queue.remove(Integer.valueOf(uid));
            int seat = l.seatOf(uid);
            if (seat > 0) {
                l.seats[seat] = 0;
            }
        } else {
            l.kicked.remove(uid);
        }
        return map();
    }

    /** type 1 mutes the user in the room, 0 lets it speak again. */
    private Object mute(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Live l = liveById(req.intParam("liveId", 0));
        requireManager(l, u);
        int uid = req.intParam("uid", 0);
        if (req.intParam("type", 1) == 1) {
            l.muted.add(uid);
        } else {
            l.muted.remove(uid);
        }
        return map();
    }

    /** type 1 follows the room, 0 stops following it. */
    private Object followRoom(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Live l = requireLive(req);
        if (req.intParam("type", 1) == 1) {
            l.followers.add(u.uid);
        } else {
            l.followers.remove(u.uid);
        }
        return map("redPacketFollowStatus", 0, "redPacketGiftStatus", 0);
    }

    // ---- the game center and its turntable (job 65) ----

    /** The room's game center: the turntable (the app opens it for an entry whose content names "luckywheel"). */
    private Map<String, Object> playCenter() {
        List<Map<String, Object>> games = new ArrayList<>();
        games.add(map("name", "幸运转盘", "picPath", "game/luckywheel.png", "relateContent", server.h5Url() + "game/luckywheel",
                "androidHeight", 0.7f));
        return map("gameSwitch", 1, "iconPath", "game/center.png", "games", games);
    }

    /** The turntable's buttons: so many draws for so many beans. Its prizes are the gifts, the dearer the rarer. */
    static final int[] DRAW_COUNTS = {1, 10, 50};
    static final int[] DRAW_BEANS = {20, 200, 1000};
    static final String TURNTABLE_NAME = "幸运转盘";

    /** What a draw won: a gift, so many of it, for whom and when (ms). */
    public static final class Win {
        public final int uid;
        public final int tab;
        public final Store.Gift gift;
        public final int size;
        public final long time;

        Win(int uid, int tab, Store.Gift gift, int size, long time) {
            this.uid = uid;
            this.tab = tab;
            this.gift = gift;
            this.size = size;
            this.time = time;
        }
    }

    /** The turntable's wins, oldest first. */
    public final List<Win> wins = new ArrayList<>();

    private List<Map<String, Object>> prizes() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Gift g : store.data.gifts) {
            list.add(map("id", g.id, "num", 1, "prizePic", g.icon, "prizePrice", g.price, "prizeType", "GIFT", "title", g.name));
        }
        return list;
    }

    /** Only the first wheel (tab 1) is on; its buttons and prizes, and the caller's beans. */
    private Object turntable(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        return map("tab1_switch", 1, "tab2_switch", 0, "tab3_switch", 0, "tab5_switch", 0, "tab1_txt", TURNTABLE_NAME,
                "tab2_txt", "", "tab3_txt", "", "tab5_txt", "", "freeTimes", 0,
                "oneButtonCount", DRAW_COUNTS[0], "oneButtonYd", DRAW_BEANS[0], "twoButtonCount", DRAW_COUNTS[1],
                "twoButtonYd", DRAW_BEANS[1], "threeButtonCount", DRAW_COUNTS[2], "threeButtonYd", DRAW_BEANS[2],
                "prizeList", prizes(), "prizeList2", new ArrayList<>(), "prizeList3", new ArrayList<>(), "prizeList5", new ArrayList<>(),
                "preciousBoxNum", 0, "ydAmount", u.coins);
    }

    /** A gift drawn at random, each as likely as 1 / its price. */
    private Store.Gift drawOne() {
        double total = 0;
        for (Store.Gift g : store.data.gifts) {
            total += 1.0 / Math.max(1, g.price);
        }
        double at = store.random.nextDouble() * total;
        for (Store.Gift g : store.data.gifts) {
            at -= 1.0 / Math.max(1, g.price);
            if (at < 0) {
                return g;
            }
        }
        return store.data.gifts.get(store.data.gifts.size() - 1);
    }

    /** type: the button (1..3). Its beans come off the caller's; what it won is recorded, same gifts together, and goes into the backpack. */
    private Object drawTurntable(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        int button = req.intParam("type", 1);
        if (req.intParam("tab", 1) != 1 || button < 1 || button > DRAW_COUNTS.length) {
            throw new BizError(YM_NOT_ALLOWED, "该转盘暂未开放");
        }
        int cost = DRAW_BEANS[button - 1];
        if (u.coins < cost) {
            throw new BizError(YM_SHORT_OF_BEANS, "余额不足");
        }
        u.coins -= cost;
        Map<Store.Gift, Integer> won = new LinkedHashMap<>();
        for (int i = 0; i < DRAW_COUNTS[button - 1]; i++) {
            won.merge(drawOne(), 1, Integer::sum);
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map.Entry<Store.Gift, Integer> e : won.entrySet()) {
            Store.Gift g = e.getKey();
            wins.add(new Win(u.uid, 1, g, e.getValue(), now));
            backpack(u.uid).merge(g.id, e.getValue(), Integer::sum);
            records.add(map("id", g.id, "title", g.name, "originTitle", g.name, "size", e.getValue(), "num", e.getValue(),
                    "prizePic", g.icon, "desc", g.name + "x" + e.getValue()));
        }
        BackendServer.log("turntable " + u.uid + " drew " + DRAW_COUNTS[button - 1] + " for " + cost + ", left " + u.coins);
        return map("buttonCount", DRAW_COUNTS[button - 1], "ydAmount", u.coins, "drawPublicScreenSecret", false,
                "preciousBoxNum", 0, "freeTimes", 0, "records", records);
    }

    private Object winPage(List<Win> list, int page, int size) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (int i = list.size() - 1 - (Math.max(1, page) - 1) * size, n = 0; i >= 0 && n < size; i--, n++) {
            Win w = list.get(i);
            records.add(map("username", nameOf(w.uid), "rewardDesc", w.gift.name + "x" + w.size, "rewardPic", w.gift.icon,
                    "drawTime", time(w.time)));
        }
        return map("records", records);
    }

    /** Everyone's wins on a wheel, latest first (the wheel's marquee). */
    private Object turntableWins(Req req) {
        StartRoutes.requireYmUser(store, req);
        int tab = req.intParam("tab", 1);
        List<Win> list = new ArrayList<>();
        for (Win w : wins) {
            if (w.tab == tab) {
                list.add(w);
            }
        }
        return winPage(list, req.intParam("currentPage", 1), req.intParam("pageSize", 20));
    }

    /** The caller's wins, latest first. */
    private Object myTurntableWins(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<Win> list = new ArrayList<>();
        for (Win w : wins) {
            if (w.uid == u.uid) {
                list.add(w);
            }
        }
        return winPage(list, req.intParam("currentPage", 1), req.intParam("pageSize", 20));
    }

    // ---- privilege cards (job 60) ----

    /** The newcomer's privilege cards: id, name, what it asks of the one on the mic, uses a day. */
    static final Object[][] CARDS = {
            {1, "点唱卡", "请麦上嘉宾为你唱一首歌", 1},
            {2, "陪聊卡", "请麦上嘉宾陪你聊十分钟", 1}};
    /** A user holds the newcomer cards for seven days from its first look at them. */
    static final long CARD_DAYS = 7;

    /** A card sent to one user on a mic; reason is set when the sender reports the receiver. */
    public static final class CardSend {
        public final int id;
        public final int cardId;
        public final int sender;
        public final int receiver;
        public final int roomId;
        public final int mikeId;
        public final String day;
        public String reason;

        CardSend(int id, int cardId, int sender, int receiver, int roomId, int mikeId, String day) {
            this.id = id;
            this.cardId = cardId;
            this.sender = sender;
            this.receiver = receiver;
            this.roomId = roomId;
            this.mikeId = mikeId;
            this.day = day;
        }
    }

    public final List<CardSend> cardSends = new ArrayList<>();
    private final Map<Integer, Long> cardsGiven = new HashMap<>();
    private int cardSendIds = 500;

    private static String today() {
        return time(System.currentTimeMillis()).substring(0, 10);
    }

    private Object[] card(int id) {
        for (Object[] c : CARDS) {
            if ((int) c[0] == id) {
                return c;
            }
        }
        return null;
    }

    /** Uses left today: one per receiver. */
    private int cardsLeft(int uid, Object[] card) {
        int used = 0;
        for (CardSend c : cardSends) {
            used += c.sender == uid && c.cardId == (int) card[0] && c.day.equals(today()) ? 1 : 0;
        }
        return Math.max(0, (int) card[3] - used);
    }

    private boolean holdsCards(int uid) {
        long given = cardsGiven.computeIfAbsent(uid, k -> System.currentTimeMillis());
        return System.currentTimeMillis() < given + CARD_DAYS * 24 * 3600 * 1000L;
    }

    private Object cards(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        if (holdsCards(u.uid)) {
            String until = time(cardsGiven.get(u.uid) + CARD_DAYS * 24 * 3600 * 1000L).substring(0, 10);
            for (Object[] c : CARDS) {
                list.add(map("userPrivilegeCardId", c[0], "name", c[1], "desc", c[2], "limitCount", c[3],
                        "leftCount", cardsLeft(u.uid, c), "pic", "card/" + c[0] + ".png", "picGrey", "card/" + c[0] + "_grey.png",
                        "picSquare", "card/" + c[0] + "_square.png", "animation", "", "price", 0, "type", 1, "isNew", 0,
                        "vibrate", 0, "notHave", false, "expiredTimeTag", "", "expiredTimeDesc", until));
            }
        }
        return map("records", list);
    }

    /** giftId: the card; one use for each receiver on the room's mics; answers the uses left and a record for each receiver. */
    private Object sendCard(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Live l = live(req.intParam("sceneId", 0));
        Object[] c = card(req.intParam("giftId", 0));
        List<Integer> to = new ArrayList<>();
        for (String each : String.valueOf(req.param("toUidList")).split(",")) {
            if (each.trim().matches("\\d+")) {
                to.add(Integer.parseInt(each.trim()));
            }
        }
        if (l == null || c == null || to.isEmpty() || !holdsCards(u.uid)) {
            throw new BizError(YM_NOT_ALLOWED, "特权卡或收卡人不存在");
        }
        if (cardsLeft(u.uid, c) < to.size()) {
            throw new BizError(YM_NOT_ALLOWED, "今日无使用次数");
        }
        List<Integer> ids = new ArrayList<>();
        for (int uid : to) {
            CardSend send = new CardSend(++cardSendIds, (int) c[0], u.uid, uid, l.roomId, l.seatOf(uid), today());
            cardSends.add(send);
            ids.add(send.id);
        }
        return map("leftCount", cardsLeft(u.uid, c), "sendRecordIdList", ids);
    }

    private List<CardSend> sendsOf(Store.User u, String recordIds) {
        Set<Integer> wanted = new LinkedHashSet<>();
        for (String each : String.valueOf(recordIds).split(",")) {
            if (each.trim().matches("\\d+")) {
                wanted.add(Integer.parseInt(each.trim()));
            }
        }
        List<CardSend> list = new ArrayList<>();
        for (CardSend c : cardSends) {
            if (c.sender == u.uid && wanted.contains(c.id)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The receivers of the caller's sends (recordIds) of a card. */
    private Object cardReceivers(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (CardSend c : sendsOf(u, req.param("recordIds"))) {
            list.add(map("extraId", c.id, "uid", c.receiver, "mikeId", c.mikeId, "nickname", nameOf(c.receiver),
                    "avatarUrl", avatarOf(c.receiver)));
        }
        return map("records", list);
    }

    /** The sender reports the receivers of its sends (recordIds) with a reason. */
    private Object reportCardReceivers(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        String reason = req.param("reason");
        List<CardSend> sends = sendsOf(u, req.param("recordIds"));
        if (sends.isEmpty() || reason == null || reason.trim().isEmpty()) {
            throw new BizError(YM_NOT_ALLOWED, "请选择举报对象和原因");
        }
        for (CardSend c : sends) {
            c.reason = reason;
        }
        return map();
    }
}
