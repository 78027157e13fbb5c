// Stand-in for the app's backends (see BackendServer): the routes of the anchor jobs. The live
// backend lists the anchors (the home live list of party rooms, the anchor square's tabs from
// Store.squareLabels, pinned, followed and recommended anchors), answers a model's homepage, album
// and gift wall from Store.models and Store.anchors, keeps follows and "not interested" marks per
// account, and sells gifts to models from the account's beans (Store.User.coins; on the square a
// tab's quick gift, once per model): a gift the balance cannot pay is refused with
// YM_SHORT_OF_BEANS and nothing is charged. It runs the video calls (by the minute), calls a model
// makes to a user (modelCalls), the automatic call-backs of followed models, gifts during a call,
// call coupons (Store.coupons) and the free video-chat list they make free, and the models'
// greetings and thank-you replies (Store.Anchor.greeting / thanks).
package standin.server;

import standin.server.BackendServer.Backend;
import standin.server.BackendServer.BizError;
import standin.server.BackendServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.netease.nimlib.standin.NimCloud;

import static standin.server.StartRoutes.map;

public final class AnchorRoutes {

    /** What the call screens show as the live backend's notice. */
    static final String CALL_BULLETIN = "文明通话，禁止涉黄、涉政、涉赌等违规内容";
    /** Reasons a user may give for not liking a call (choiceType 2: written by the user). */
    static final String[] DISLIKE_REASONS = {"画面不清晰", "主播态度不好", "聊不来", "其他"};
    /** YM biz codes the app reads: short of beans (256), model offline (308), already followed (207), no such model (310), quick gift already sent (903). */
    static final int YM_SHORT_OF_BEANS = 256;
    static final int YM_HEART_SENT = 903;
    static final int YM_ALREADY_FOLLOWED = 207;
    static final int YM_NO_MODEL = 310;
    static final int YM_MODEL_OFFLINE = 308;
    static final int YM_NO_CALL = 311;
    /** Anchors per page of the square's lists. */
    static final int SQUARE_PAGE = 10;

    private final BackendServer server;
    private final Store store;
    private int nextGiftRecord = 1;
    /** The automatic call-backs offered (job 44), and the greetings already sent, as "uid:mid" (job 49). */
    private final List<Trigger> triggers = new ArrayList<>();
    private final java.util.Set<String> greeted = new java.util.HashSet<>();
    /** The square's quick gifts (送心意) sent, as "uid:mid": an account sends each model one (job 39). */
    private final java.util.Set<String> hearts = new java.util.HashSet<>();

    /** A model's automatic call-back offered to a user: 0 offered, 1 refused, 2 taken up, 3 the user let it ring out. */
    private static final class Trigger {
        int id;
        int uid;
        int mid;
        int state;
    }

    private AnchorRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void install(BackendServer server) {
        AnchorRoutes r = new AnchorRoutes(server);
        // home live list (job 38)
        server.route(Backend.YM, "mmIndexLiveList", r::indexLiveList);
        // anchor square (job 39)
        server.route(Backend.YM, "modelSquareLabelList", r::labelList);
        server.route(Backend.YM, "modelSquareFollowList", r::followList);
        server.route(Backend.YM, "topModelRecommendList", r::topList);
        server.route(Backend.YM, "listRecommendModel", r::recommendList);
        server.route(Backend.YM, "modelNotInterested", r::notInterested);
        server.route(Backend.YM, "getRandomIdelModel", r::randomIdleModel);
        server.route(Backend.YM, "getGiftExpiredInfo", r::expiredInfo);
        // the square's quick gift (scene 1; PartyRoutes keeps the party rooms' scene 5)
        server.route(Backend.YM, "generalSendGift", r::squareGift);
        // model homepage (job 41)
        server.route(Backend.YM, "getModelBaseInfo", r::modelInfo);
        server.route(Backend.YM, "visitModelPage", r::visit);
        server.route(Backend.YM, "pageModelPic", r::modelPics);
        server.route(Backend.YM, "giftWall", r::giftWall);
        server.route(Backend.YM, "giftWallForSend", r::giftWall);
        server.route(Backend.YM, "saveFollow", r::follow);
        server.route(Backend.YM, "removeFollow", r::unfollow);
        server.route(Backend.YM, "listFollowBatch", r::followBatch);
        // gifts to a model (job 42)
        server.route(Backend.YM, "listGift", r::gifts);
        server.route(Backend.YM, "sendGiftPrivateChatByType", r::sendGift);
        // 1-to-1 video calls (jobs 43, 45, 46)
        server.route(Backend.YM, "launchVideoChat", r::launchCall);
        server.route(Backend.YM, "cancelVideoChat", r::cancelCall);
        server.route(Backend.YM, "closeVideoChat", r::closeCall);
        server.route(Backend.YM, "getVideoChatBulletin", req -> map("isOpen", 1, "content", CALL_BULLETIN));
        server.route(Backend.YM, "chatGiftInfo", r::callGiftHint);
        server.route(Backend.YM, "getChatRemarkConfig", r::remarkConfig);
        server.route(Backend.YM, "saveChatRemark", r::saveRemark);
        server.route(Backend.YM, "modelRecommendList4VideoChat", r::recommendAfterCall);
        server.route(Backend.YM, "modelRecommendList4Coupon", r::recommendAfterCall);
        server.route(Backend.YM, "getRec4ydUseUp", r::rechargeOffer);
        server.route(Backend.YM, "getModelOnlineStatus", req -> map("onlineStatus", r.requireModel(req.intParam("mid", 0)).online));
        // calls from a model and automatic call-backs (job 44)
        server.route(Backend.YM, "triggerAutoCallback4Mm", r::triggerCallBack);
        server.route(Backend.YM, "refuseTriggerChat", req -> r.endTrigger(req, 1));
        server.route(Backend.YM, "notifyTriggerTimeout", req -> r.endTrigger(req, 3));
        server.route(Backend.YM, "ignoreTriggerChat", req -> r.endTrigger(req, 1));
        server.route(Backend.YM, "acceptChatRquest", r::acceptCall);
        server.route(Backend.YM, "refuseVideoChat", r::refuseCall);
        server.route(Backend.YM, "errorNotify", r::refuseCall);
        server.route(Backend.YM, "getChatById", r::callsById);
        // gifts during a call (job 53)
        server.route(Backend.YM, "sendGiftByType", r::sendCallGift);
        server.route(Backend.YM, "continueSendGift", r::giftCombo);
        // call coupons (job 48)
        server.route(Backend.YM, "listUserCoupon", r::coupons);
        server.route(Backend.YM, "modelList4coupon", r::couponModels);
        // the free video-chat list (job 47)
        server.route(Backend.YM, "listMM131FreeVideoChatModel", r::freeVideoModels);
        // greetings from models (job 49)
        server.route(Backend.YM, "getAutoSayHiMessage", req -> r.sayHi(req, true));
        server.route(Backend.YM, "continueAutoSayHiMessage", req -> r.sayHi(req, false));
    }

    /**
     * The init data's switch of automatic call-backs: on for an account that follows an online
     * model whose minute its beans cover (IMService then asks triggerAutoCallback4Mm), with the
     * seconds before the first ask and the gaps between greetings.
     */
    static Map<String, Object> callBackConfig(Store store, Store.User u) {
        return map("mmCallSwitch", callBackModel(store, u, null) == null ? 0 : 1, "mmTriggerTime", 10,
                "autoSayHiMinSecond", 20, "autoSayHiMaxSecond", 60);
    }

    /** The first online model the account follows and can afford, not among those already offered. */
    private static Store.Model callBackModel(Store store, Store.User u, List<Integer> offered) {
        for (int mid : u.follows) {
            Store.Model m = store.model(mid);
            if (m != null && m.online == 1 && m.chatPrice <= u.coins && (offered == null || !offered.contains(mid))) {
                return m;
            }
        }
        return null;
    }

    /** The call coupon with this id, or null: only a test calls this. */
    public static Store.Coupon coupon(BackendServer server, int id) {
        synchronized (server.store.lock) {
            for (Store.Coupon c : server.store.data.coupons) {
                if (c.id == id) {
                    return c;
                }
            }
            return null;
        }
    }

    /** The video call with this chatId, or null: only a test calls this. */
    public static Store.Call call(BackendServer server, int chatId) {
        synchronized (server.store.lock) {
            for (Store.Call c : server.store.calls) {
                if (c.chatId == chatId) {
                    return c;
                }
            }
            return null;
        }
    }

    /**
     * A model calls the user with this uid (what the model's app does): the call is kept ringing
     * on the server and its invitation reaches the user by IM (a ChatAttachment of subType 1 from
     * her account, callStyle 2: the user's app shows the call-back card). Answers the chatId.
     */
    public static int modelCalls(BackendServer server, int mid, int uid) {
        synchronized (server.store.lock) {
            Store store = server.store;
            Store.Model m = store.model(mid);
            Store.Call c = new Store.Call();
            c.chatId = 8000 + store.calls.size() + 1;
            c.uid = uid;
            c.mid = m.mid;
            c.price = m.chatPrice;
            c.byModel = true;
            store.calls.add(c);
            NimCloud.deliverCustomMessage(String.valueOf(m.uid), String.valueOf(uid), attachment(3, map("subType", 1,
                    "callback", true, "callStyle", 2, "chatId", c.chatId, "channel", "chat-" + c.chatId,
                    "chatToken", java.util.UUID.randomUUID().toString(), "mid", m.mid, "accid", m.uid,
                    "modelNick", m.nickname, "modelAvatar", m.avatar, "modelCover", m.avatar, "modelAge", m.age,
                    "modelCity", m.city, "modelPrice", m.chatPrice, "loadingType", 0, "canOpenCamera", 1,
                    "placeholder", m.nickname + "邀请你视频聊天")));
            return c.chatId;
        }
    }

    /**
     * A minute of every running video call passes: each is charged its price per minute from the
     * caller's beans (the model is told the balance with a charge message); a call the beans no
     * longer cover is ended with a bill whose exception 5 says the balance ran out.
     */
    static void minutePasses(BackendServer server) {
        Store store = server.store;
        for (Store.Call c : store.calls) {
            if (c.state != 0 || c.started == 0) {
                continue;
            }
            Store.User u = store.user(c.uid);
            if (c.minutesCharged < c.freeMinutes) {
                c.minutesCharged++;
                continue;
            }
            if (u.coins < c.price) {
                c.state = 1;
                deliverBill(c, 5);
                continue;
            }
            u.coins -= c.price;
            c.consumed += c.price;
            c.minutesCharged++;
            NimCloud.deliverCustomMessage("system", String.valueOf(c.uid), attachment(7, map("chatId", c.chatId,
                    "chatTime", c.minutesCharged * 60, "leftYd", u.coins, "ydEnough", u.coins >= c.price)));
        }
    }

    /** The anchor square's tabs for the live backend's init data (YmInitResponse.labelInfo). */
    static Map<String, Object> labelInfo(Store store) {
        List<Map<String, Object>> square = new ArrayList<>();
        for (Store.SquareLabel l : store.data.squareLabels) {
            square.add(map("id", l.id, "name", l.name, "type", l.type, "style131", l.style, "isDefault", l.isDefault));
        }
        return map("squareLabelList", square);
    }

    // ---- who is who ----

    private Store.Model requireModel(int mid) {
        Store.Model m = store.model(mid);
        if (m == null) {
            throw new BizError(YM_NO_MODEL, "主播不存在");
        }
        return m;
    }

    Store.Anchor anchor(int mid) {
        for (Store.Anchor a : store.data.anchors) {
            if (a.mid == mid) {
                return a;
            }
        }
        Store.Anchor a = new Store.Anchor();
        a.mid = mid;
        store.data.anchors.add(a);
        return a;
    }

    private Store.Gift gift(int id) {
        for (Store.Gift g : store.data.gifts) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    // ---- anchor lists ----

    /** One anchor of the square's lists (LiveGroundResponse.ModelListBean). */
    private Map<String, Object> squareItem(Store.Model m, Store.User u) {
        Store.Anchor a = anchor(m.mid);
        return map("mid", m.mid, "uid", m.uid, "nickname", m.nickname, "avatar", m.avatar, "backDrop", m.avatar,
                "age", m.age, "sex", m.gender, "liveSignature", m.sign, "onlineStatus", m.online == 1 ? 1 : 2,
                "chatPrice", m.chatPrice, "starLevel", a.starLevel, "backVideo", a.backVideo, "type", 1,
                "chatBefore", calledBefore(u, m) ? 1 : 0, "squareSendImpressGiftStatus", hearts.contains(u.uid + ":" + m.mid) ? 2 : 1, "isAuth", 1);
    }

    /** Whether the account has called the model (a video call of the store, either way). */
    private boolean calledBefore(Store.User u, Store.Model m) {
        for (Store.Call c : store.calls) {
            if (c.uid == u.uid && c.mid == m.mid) {
                return true;
            }
        }
        return false;
    }

    /** Anchors in the order of the square, those the account marked "not interested" left out, one page of them. */
    private Map<String, Object> page(List<Store.Model> models, Store.User u, int page) {
        List<Map<String, Object>> list = new ArrayList<>();
        int from = (Math.max(1, page) - 1) * SQUARE_PAGE;
        for (int i = from; i < models.size() && i < from + SQUARE_PAGE; i++) {
            list.add(squareItem(models.get(i), u));
        }
        return map("modelList", list);
    }

    private List<Store.Model> visible(List<Integer> mids, Store.User u, boolean skipTop) {
        List<Store.Model> models = new ArrayList<>();
        for (int mid : mids) {
            Store.Model m = store.model(mid);
            if (m != null && !u.notInterested.contains(mid) && !(skipTop && anchor(mid).top)) {
                models.add(m);
            }
        }
        return models;
    }

    private Object labelList(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        int labelId = req.intParam("labelId", 0);
        for (Store.SquareLabel l : store.data.squareLabels) {
            if (l.id == labelId) {
                // pinned anchors come first through topModelRecommendList on tabs of type 1
                Map<String, Object> answer = page(visible(l.mids, u, l.type == 1), u, req.intParam("page", 1));
                Store.Gift g = gift(l.impressGiftId);
                if (g != null) {
                    // the tab's quick gift, which its cards offer (HeartModelResponse.Gift)
                    answer.put("impressGift", map("id", g.id, "name", g.name, "giftPic", g.icon, "youDouPrice", g.price,
                            "giftTypeCode", g.type, "giftAnimate", ""));
                }
                return answer;
            }
        }
        throw new BizError(400, "标签不存在");
    }

    private Object followList(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<Store.Model> models = new ArrayList<>();
        for (int mid : u.follows) {
            Store.Model m = store.model(mid);
            if (m != null) {
                models.add(m);
            }
        }
        return page(models, u, req.intParam("page", 1));
    }

    private Object topList(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Anchor a : store.data.anchors) {
            Store.Model m = store.model(a.mid);
            if (a.top && m != null && !u.notInterested.contains(m.mid)) {
                list.add(squareItem(m, u));
            }
        }
        return map("modelList", list);
    }

    /** Online anchors the account does not follow yet, hottest first. */
    private Object recommendList(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<Store.Model> models = new ArrayList<>();
        for (Store.Model m : store.data.models) {
            if (m.online == 1 && !u.follows.contains(m.mid) && !u.notInterested.contains(m.mid)) {
                models.add(m);
            }
        }
        models.sort(Comparator.comparingInt((Store.Model m) -> m.hot).reversed());
        return page(models, u, req.intParam("currentPage", 1));
    }

    private Object notInterested(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        u.notInterested.add(requireModel(req.intParam("mid", 0)).mid);
        return map();
    }

    /** An online anchor picked at random for a video call. */
    private Object randomIdleModel(Req req) {
        StartRoutes.requireYmUser(store, req);
        List<Store.Model> online = new ArrayList<>();
        for (Store.Model m : store.data.models) {
            if (m.online == 1) {
                online.add(m);
            }
        }
        if (online.isEmpty()) {
            throw new BizError(YM_NO_MODEL, "暂无空闲主播");
        }
        Store.Model m = online.get(store.random.nextInt(online.size()));
        return map("mid", m.mid, "modelUid", m.uid, "modelNick", m.nickname, "modelAvatar", server.avatarUrl() + m.avatar,
                "modelCity", m.city, "modelAge", m.age, "chatPrice", m.chatPrice, "timeout", "30");
    }

    /** The account's unused call coupons that run out within three days. */
    private Object expiredInfo(Req req) {
        return map("couponCount", expiringCoupons(store, StartRoutes.requireYmUser(store, req)), "giftCount", 0);
    }

    /** How many of the account's unused call coupons run out within three days (the store's gifts do not expire). */
    static int expiringCoupons(Store store, Store.User u) {
        int expiring = 0;
        for (Store.Coupon c : unusedCoupons(store, u)) {
            if (c.daysLeft <= 3) {
                expiring++;
            }
        }
        return expiring;
    }

    /** The home live list: the party rooms with their anchors, hottest first. */
    private Object indexLiveList(Req req) {
        StartRoutes.requireYmUser(store, req);
        int page = Math.max(1, req.intParam("currentPage", 1));
        int size = Math.max(1, req.intParam("pageSize", 20));
        List<Store.Room> rooms = new ArrayList<>(store.data.rooms);
        rooms.sort(Comparator.comparingInt((Store.Room r) -> store.model(r.mid) == null ? 0 : store.model(r.mid).hot).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < rooms.size() && i < page * size; i++) {
            Store.Room r = rooms.get(i);
            Store.Model m = store.model(r.mid);
            if (m != null) {
                list.add(map("modelUid", m.uid, "mid", m.mid, "nickname", m.nickname, "avatar", m.avatar,
                        "avatarCircle", m.avatar, "roomName", r.name, "hotValue", m.hot, "partyRoom", r.roomId));
            }
        }
        return map("anckorList", list);
    }

    // ---- model homepage ----

    private Object modelInfo(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Store.Model m = requireModel(req.intParam("mid", 0));
        Store.Anchor a = anchor(m.mid);
        List<Map<String, Object>> covers = new ArrayList<>();
        covers.add(map("coverUrl", server.avatarUrl() + m.avatar, "sort", 1));
        int followers = 0;
        for (Store.User each : store.data.users) {
            followers += each.follows.contains(m.mid) ? 1 : 0;
        }
        Store.Room room = null;
        for (Store.Room r : store.data.rooms) {
            if (r.mid == m.mid) {
                room = r;
            }
        }
        return map("mid", m.mid, "uid", m.uid, "modelAccid", String.valueOf(m.uid), "nickname", m.nickname,
                "avatar", m.avatar, "age", m.age, "sex", m.gender, "city", m.city, "detail", m.sign,
                "onlineStatus", m.online == 1 ? 1 : 2, "chatPrice", m.chatPrice, "vipDiscount", 80, "starLevel", a.starLevel,
                "canPrivateChat", true, "canVideoChat", m.online == 1, "is_auth", "1",
                "picTotalNum", a.pics.size(), "pic_num", a.pics.size(), "dynamic_is_show", 0, "coverUrlList", covers,
                "followNum", followers, "fens_num", followers, "isFollow", u.follows.contains(m.mid) ? 1 : 0,
                "partyRoom", room == null ? 0 : room.roomId, "liveJoinRoom", room == null ? 0 : room.roomId,
                "giftWall", giftWallOf(m), "labelList", new ArrayList<>());
    }

    private Object visit(Req req) {
        StartRoutes.requireYmUser(store, req);
        requireModel(req.intParam("mid", 0));
        return map();
    }

    /** The model's album, pageSize at a time from currentPage. */
    private Object modelPics(Req req) {
        StartRoutes.requireYmUser(store, req);
        Store.Anchor a = anchor(requireModel(req.intParam("mid", 0)).mid);
        int page = Math.max(1, req.intParam("currentPage", 1));
        int size = Math.max(1, req.intParam("pageSize", 20));
        List<Map<String, Object>> records = new ArrayList<>();
        for (int i = (page - 1) * size; i < a.pics.size() && i < page * size; i++) {
            String url = server.resUrl() + "ympic/" + a.pics.get(i);
            records.add(map("id", a.mid * 100 + i + 1, "type", 1, "picUrl", url, "url", url, "isFree", 1, "auth", 1, "vipShow", 0));
        }
        return map("total", a.pics.size(), "records", records);
    }

    /** The gifts (of the classic kind) a model has received: all of them, with the numbers received. */
    private Map<String, Object> giftWallOf(Store.Model m) {
        Store.Anchor a = anchor(m.mid);
        List<Map<String, Object>> records = new ArrayList<>();
        int have = 0;
        int lit = 0;
        for (Store.Gift g : store.data.gifts) {
            if (g.type != 1) {
                continue;
            }
            int n = a.gifts.getOrDefault(g.id, 0);
            have += n > 0 ? 1 : 0;
            lit += n;
            records.add(map("id", g.id, "giftId", g.id, "giftName", g.name, "giftPic", g.icon, "price", g.price, "num", n));
        }
        return map("type", 0, "records", records, "haveSize", have, "totalSize", records.size(), "lightNum", lit);
    }

    private Object giftWall(Req req) {
        StartRoutes.requireYmUser(store, req);
        Store.Model m = store.modelByUid(req.intParam("uid", 0));
        if (m == null) {
            throw new BizError(YM_NO_MODEL, "主播不存在");
        }
        return giftWallOf(m);
    }

    private Object follow(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Store.Model m = requireModel(req.intParam("mid", 0));
        if (u.follows.contains(m.mid)) {
            throw new BizError(YM_ALREADY_FOLLOWED, "已关注");
        }
        u.follows.add(m.mid);
        // her automatic thank-you replies, which the follower's app lets arrive one after another
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Store.Reply r : anchor(m.mid).thanks) {
            replies.add(map("type", r.type, "content", r.content, "inteval", r.inteval));
        }
        return map("modelAccid", m.uid, "yxMsgList", replies);
    }

    private Object unfollow(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Store.Model m = requireModel(req.intParam("mid", 0));
        u.follows.remove(Integer.valueOf(m.mid));
        return map();
    }

    /** The models the account follows, all at once (lastId 0 ends the sync). */
    private Object followBatch(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int mid : u.follows) {
            Store.Model m = store.model(mid);
            if (m != null) {
                list.add(map("mid", m.mid, "uid", m.uid));
            }
        }
        return map("followList", list, "lastId", 0);
    }

    // ---- gifts ----

    /** listGift type 2: the classic gifts on sale; type 1: the account's backpack (none here). */
    private Object gifts(Req req) {
        StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        if (req.intParam("type", 2) != 1) {
            for (Store.Gift g : store.data.gifts) {
                if (g.type == 1) {
                    list.add(map("id", g.id, "giftId", g.id, "giftName", g.name, "giftPic", g.icon, "price", g.price,
                            "priceDesc", g.price + "豆", "giftType", 1, "enable", true, "luckyType", 0, "num", 0));
                }
            }
        }
        return map("giftList", list);
    }

    /** num gifts (id) to the model with this uid, paid from the sender's beans. */
    private Object sendGift(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Store.Model m = store.modelByUid(req.intParam("uid", 0));
        Store.Gift g = gift(req.intParam("id", 0));
        int num = Math.max(1, req.intParam("num", 1));
        if (m == null || g == null) {
            throw new BizError(YM_NO_MODEL, "礼物或主播不存在");
        }
        pay(u, m.mid, g, num);
        return map("giftRecordId", nextGiftRecord++, "ydAmount", u.coins, "ydTotalAmount", u.coins, "backYd", 0);
    }

    /** num of the gift to the model mid, paid from the user's beans (YM_SHORT_OF_BEANS when they fall short). */
    private void pay(Store.User u, int mid, Store.Gift g, int num) {
        int cost = g.price * num;
        if (u.coins < cost) {
            throw new BizError(YM_SHORT_OF_BEANS, "余额不足");
        }
        u.coins -= cost;
        Store.Anchor a = anchor(mid);
        a.gifts.put(g.id, a.gifts.getOrDefault(g.id, 0) + num);
    }

    /**
     * The square's quick gift (generalSendGift of scene 1): the gift to the model of toUidList, free
     * while the account's daily allowance lasts, else paid from its beans; once per model (903 when
     * she already has one from the account). The answer tells the free ones left today.
     */
    private Object squareGift(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Store.Model m = store.modelByUid(req.intParam("toUidList", 0));
        Store.Gift g = gift(req.intParam("giftId", 0));
        int num = Math.max(1, req.intParam("num", 1));
        if (m == null || g == null) {
            throw new BizError(YM_NO_MODEL, "礼物或主播不存在");
        }
        if (hearts.contains(u.uid + ":" + m.mid)) {
            throw new BizError(YM_HEART_SENT, "已向她心动过");
        }
        if (freeHeartsLeft(store, u) > 0) {
            String today = StartRoutes.now().substring(0, 10);
            u.freeHeartsUsed = today.equals(u.freeHeartsDay) ? u.freeHeartsUsed + 1 : 1;
            u.freeHeartsDay = today;
            anchor(m.mid).gifts.merge(g.id, num, Integer::sum);
        } else {
            pay(u, m.mid, g, num);
        }
        hearts.add(u.uid + ":" + m.mid);
        return map("giftRecordId", nextGiftRecord++, "ydAmount", u.coins, "ydTotalAmount", u.coins, "backYd", 0,
                "impressGiftFreeTimes", freeHeartsLeft(store, u), "luckyPrizeList", new ArrayList<>());
    }

    /** The quick gifts the account may still send free today: the store's daily allowance less those sent free today. */
    static int freeHeartsLeft(Store store, Store.User u) {
        int allowance = store.data.config.impressGiftFreeTimes;
        return StartRoutes.now().substring(0, 10).equals(u.freeHeartsDay) ? Math.max(0, allowance - u.freeHeartsUsed) : allowance;
    }

    // ---- video calls ----

    /** A custom IM message as the app's parser reads it (CustomAttachParser): msgType and data. */
    static String attachment(int msgType, Map<String, Object> data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msgType", msgType);
        m.put("timestamp", System.currentTimeMillis());
        m.put("data", data);
        return new com.google.gson.Gson().toJson(m);
    }

    /** The bill of an ended call to its caller (BillAttachment, msgType 8); the caller's app routes on from it. */
    static void deliverBill(Store.Call c, int exception) {
        NimCloud.deliverCustomMessage("system", String.valueOf(c.uid), attachment(8, map("subType", 1, "chatId", c.chatId,
                "chatTime", c.minutesCharged * 60, "consumeYd", c.consumed, "isLauncher", !c.byModel, "exception", exception)));
    }

    private Store.Call requireCall(Req req, Store.User u) {
        int chatId = req.intParam("chatId", 0);
        for (Store.Call c : store.calls) {
            if (c.chatId == chatId && c.uid == u.uid) {
                return c;
            }
        }
        throw new BizError(YM_NO_CALL, "通话不存在");
    }

    /** Calls an online model: the caller's beans must cover a minute, else 256 with what the low-balance page shows. */
    private Object launchCall(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Store.Model m = requireModel(req.intParam("mid", 0));
        if (m.online != 1) {
            throw new BizError(YM_MODEL_OFFLINE, "对方不在线，请稍后再拨");
        }
        // a call-back the user took up (ChatVideoAutoCallBackActivity) names its trigger
        Trigger t = req.intParam("triggerId", 0) > 0 ? trigger(u, req.intParam("triggerId", 0)) : null;
        if (t != null && (t.state != 0 || t.mid != m.mid)) {
            throw new BizError(YM_NO_CALL, "回拨已失效");
        }
        // a call from the coupon list (scene 109) or the free video list (106 grid, 107 big pictures)
        // is paid by the coupon that runs out first
        int scene = req.intParam("scene", 0);
        Store.Coupon coupon = scene == 109 || scene == 106 || scene == 107 ? usableCoupon(u) : null;
        if (coupon == null && u.coins < m.chatPrice) {
            throw new BizError(YM_SHORT_OF_BEANS, new com.google.gson.Gson().toJson(map("modelNick", m.nickname,
                    "chatPrice", m.chatPrice, "modelAge", m.age, "modelCity", m.city, "loadingType", 0, "chatLoadingPic", m.avatar)));
        }
        if (t != null) {
            t.state = 2;
        }
        Store.Call c = new Store.Call();
        c.chatId = 8000 + store.calls.size() + 1;
        c.uid = u.uid;
        c.mid = m.mid;
        c.price = m.chatPrice;
        c.started = System.currentTimeMillis();
        if (coupon != null) {
            coupon.state = 2;
            c.freeMinutes = coupon.minutes;
        }
        store.calls.add(c);
        return map("freeSeconds", c.freeMinutes * 60, "chatId", c.chatId, "channel", "chat-" + c.chatId, "chatToken", java.util.UUID.randomUUID().toString(),
                "chatPrice", m.chatPrice, "modelNick", m.nickname, "modelAge", m.age, "modelCity", m.city,
                "loadingType", 0, "chatLoadingPic", server.avatarUrl() + m.avatar, "canOpenCamera", 1, "freeType", coupon == null ? 0 : 2);
    }

    private Object cancelCall(Req req) {
        Store.Call c = requireCall(req, StartRoutes.requireYmUser(store, req));
        if (c.state == 0) {
            c.state = 2;
        }
        return map();
    }

    /** Hangs up: the started minutes not charged yet are charged (at least one), and the bill follows by IM. */
    private Object closeCall(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Store.Call c = requireCall(req, u);
        if (c.state == 0) {
            c.state = 1;
            long seconds = (System.currentTimeMillis() - c.started) / 1000;
            int minutes = Math.max(1, (int) ((seconds + 59) / 60));
            int due = Math.min(u.coins, Math.max(0, minutes - Math.max(c.minutesCharged, c.freeMinutes)) * c.price);
            u.coins -= due;
            c.consumed += due;
            c.minutesCharged = Math.max(c.minutesCharged, minutes);
            deliverBill(c, 0);
        }
        Store.Model m = store.model(c.mid);
        return map("chatTime", c.minutesCharged * 60, "consumeYd", c.consumed, "modelAccid", m.uid, "isLauncher", !c.byModel);
    }

    /** The gift the call screen points at: the cheapest on sale. */
    private Object callGiftHint(Req req) {
        StartRoutes.requireYmUser(store, req);
        Store.Gift cheapest = null;
        for (Store.Gift g : store.data.gifts) {
            if (g.type == 1 && (cheapest == null || g.price < cheapest.price)) {
                cheapest = g;
            }
        }
        return map("giftIcon", cheapest == null ? "" : server.resUrl() + cheapest.icon, "giftContent", cheapest == null ? "" : cheapest.name);
    }

    /** What the rating page shows of an ended call, and the reasons to choose from. */
    private Object remarkConfig(Req req) {
        Store.Call c = requireCall(req, StartRoutes.requireYmUser(store, req));
        Store.Model m = store.model(c.mid);
        List<Map<String, Object>> reasons = new ArrayList<>();
        for (int i = 0; i < DISLIKE_REASONS.length; i++) {
            reasons.add(map("choiceId", i + 1, "choiceName", DISLIKE_REASONS[i], "choiceType", i == DISLIKE_REASONS.length - 1 ? 2 : 1));
        }
        return map("chatTime", c.minutesCharged * 60, "consumeYd", c.consumed, "showConsumeYd", 1, "freeChatTime", 0,
                "mid", m.mid, "modelUid", m.uid, "modelName", m.nickname, "modelAvatar", m.avatar,
                "rewardTitle", "给" + m.nickname + "的通话打个分吧", "choiceList", reasons);
    }

    /** Keeps the user's rating of a call (remark 1 liked, 2 not, with the chosen reason). */
    private Object saveRemark(Req req) {
        Store.Call c = requireCall(req, StartRoutes.requireYmUser(store, req));
        int remark = req.intParam("remark", 0);
        if (remark != 1 && remark != 2) {
            throw new BizError(400, "评价无效");
        }
        c.remark = remark;
        c.choice = req.intParam("choice", 0);
        c.reason = req.param("reason");
        return map("rewardDesc", "感谢评价", "rewardNum", 0, "rewardPic", "");
    }

    /** After a call: online models the user has not just talked to, hottest first. */
    private Object recommendAfterCall(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        int last = 0;
        for (Store.Call c : store.calls) {
            if (c.uid == u.uid) {
                last = c.mid;
            }
        }
        List<Store.Model> models = new ArrayList<>();
        for (Store.Model m : store.data.models) {
            if (m.online == 1 && m.mid != last) {
                models.add(m);
            }
        }
        models.sort(Comparator.comparingInt((Store.Model m) -> m.hot).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Model m : models) {
            list.add(squareItem(m, u));
        }
        return map("modelList", list);
    }

    /** The bean packages offered when the balance ran out during a call, priced in fen as MoneyRoutes prices them. */
    private Object rechargeOffer(Req req) {
        requireCall(req, StartRoutes.requireYmUser(store, req));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Package p : store.data.packages) {
            if (p.type == 1) {
                list.add(map("rechargeId", p.id, "price", p.price, "originalPrice", p.price, "goodsCount", p.coins,
                        "giveAmt", 0, "rewardList", new ArrayList<>()));
            }
        }
        return map("shouldAlert", list.isEmpty() ? 0 : 1, "rechargeList", list);
    }

    // ---- calls from a model, automatic call-backs ----

    private Trigger trigger(Store.User u, int id) {
        for (Trigger t : triggers) {
            if (t.id == id && t.uid == u.uid) {
                return t;
            }
        }
        throw new BizError(YM_NO_CALL, "回拨不存在");
    }

    /** Offers the account a call-back from a model it follows (one offer per model); mid 0 when there is none. */
    private Object triggerCallBack(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<Integer> offered = new ArrayList<>();
        for (Trigger t : triggers) {
            if (t.uid == u.uid) {
                offered.add(t.mid);
            }
        }
        Store.Model m = callBackModel(store, u, offered);
        if (m == null) {
            return map("mid", 0);
        }
        Trigger t = new Trigger();
        t.id = triggers.size() + 1;
        t.uid = u.uid;
        t.mid = m.mid;
        triggers.add(t);
        return map("triggerId", t.id, "mid", m.mid, "modelUid", m.uid, "modelNick", m.nickname,
                "modelAvatar", server.avatarUrl() + m.avatar, "modelAge", m.age, "modelCity", m.city,
                "placeholder", m.nickname + "想和你视频聊天", "chatPrice", m.chatPrice, "timeout", 30,
                "modelIgnoreTimeout", 30, "loadingType", 0, "chatLoadingPic", server.avatarUrl() + m.avatar, "freeType", 0);
    }

    /** The user refused the call-back (1) or let it ring out (3). */
    private Object endTrigger(Req req, int state) {
        Trigger t = trigger(StartRoutes.requireYmUser(store, req), req.intParam("triggerId", 0));
        if (t.state == 0) {
            t.state = state;
        }
        return map();
    }

    /** The user answers a model's call: it connects, and its minutes count from now. */
    private Object acceptCall(Req req) {
        Store.Call c = requireCall(req, StartRoutes.requireYmUser(store, req));
        if (!c.byModel || c.state != 0 || c.started != 0) {
            throw new BizError(YM_NO_CALL, "通话已结束");
        }
        c.started = System.currentTimeMillis();
        return map();
    }

    /** The user refuses a model's ringing call (or it failed on the user's side): it ends uncharged. */
    private Object refuseCall(Req req) {
        Store.Call c = requireCall(req, StartRoutes.requireYmUser(store, req));
        if (c.state == 0 && c.started == 0) {
            c.state = 2;
        }
        return map();
    }

    /** The account's calls among chatIds (comma separated): who the model is, state and length. */
    private Object callsById(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<String> ids = java.util.Arrays.asList(String.valueOf(req.param("chatIds")).split(","));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Call c : store.calls) {
            if (c.uid == u.uid && ids.contains(String.valueOf(c.chatId))) {
                list.add(map("id", c.chatId, "uid", store.model(c.mid).uid, "chatStatus", c.state, "chatTime", c.minutesCharged * 60));
            }
        }
        return map("chatList", list);
    }

    // ---- gifts during a call ----

    /** num gifts (gid) to the model of a running call, paid from the caller's beans (type 2, the backpack, is empty here). */
    private Object sendCallGift(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Store.Call c = requireCall(req, u);
        Store.Gift g = gift(req.intParam("gid", 0));
        int num = Math.max(1, req.intParam("num", 1));
        if (c.state != 0 || g == null) {
            throw new BizError(YM_NO_CALL, "通话已结束");
        }
        if (req.intParam("type", 1) == 2) {
            throw new BizError(400, "礼物数量不足");
        }
        pay(u, c.mid, g, num);
        return map("giftRecordId", nextGiftRecord++, "ydAmount", u.coins, "backYd", 0);
    }

    /**
     * The end of a combo of gifts (already paid one by one): nothing more is charged; the combo
     * (continueNum sends of giftNum of gift bizId to toUidList, or toUid) goes into the sender's
     * bill when paid with beans (sendType 1; 2 is the backpack).
     */
    private Object giftCombo(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Store.Gift g = gift(req.intParam("bizId", 0));
        int count = req.intParam("giftNum", 1) * req.intParam("continueNum", 0);
        List<String> names = new ArrayList<>();
        for (String each : String.valueOf(req.param("toUidList") != null ? req.param("toUidList") : req.param("toUid")).split(",")) {
            Store.Model m = each.trim().matches("\\d+") ? store.modelByUid(Integer.parseInt(each.trim())) : null;
            Store.User to = m == null && each.trim().matches("\\d+") ? store.user(Integer.parseInt(each.trim())) : null;
            if (m != null || to != null) {
                names.add(m != null ? m.nickname : to.nickname);
            }
        }
        if (g == null || count < 1 || names.isEmpty()) {
            throw new BizError(400, "连送记录不完整");
        }
        if (req.intParam("sendType", 1) != 2) {
            MoneyRoutes.record(store, u, g.price * count * names.size(), 2, 2, "送礼",
                    "送给" + String.join("、", names) + " " + g.name + (count > 1 ? "x" + count : ""));
        }
        return map();
    }

    // ---- greetings ----

    private Map<String, Object> hi(Store.User u, Store.Model m) {
        greeted.add(u.uid + ":" + m.mid);
        return map("mid", m.mid, "modelUid", m.uid, "privateChatMessage", anchor(m.mid).greeting);
    }

    private boolean mayGreet(Store.User u, Store.Model m) {
        return m.online == 1 && anchor(m.mid).greeting != null && !greeted.contains(u.uid + ":" + m.mid);
    }

    /**
     * Greetings from the models: on opening the app (first), those the account has called before
     * (recall) and the online models it follows write once each; asked again after the user
     * answered one (continue), the models followed since.
     */
    private Object sayHi(Req req, boolean first) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> recall = new ArrayList<>();
        if (first) {
            for (Store.Call c : store.calls) {
                Store.Model m = store.model(c.mid);
                if (c.uid == u.uid && mayGreet(u, m)) {
                    recall.add(hi(u, m));
                }
            }
        }
        List<Map<String, Object>> hello = new ArrayList<>();
        for (int mid : u.follows) {
            Store.Model m = store.model(mid);
            if (m != null && mayGreet(u, m)) {
                hello.add(hi(u, m));
            }
        }
        return map("recallMessages", recall, "autoSayHiMessages", hello, "second", first ? 0 : 30);
    }

    // ---- call coupons ----

    /** The account's unused coupon that runs out first, or null. */
    private Store.Coupon usableCoupon(Store.User u) {
        Store.Coupon first = null;
        for (Store.Coupon c : store.data.coupons) {
            if (c.uid == u.uid && c.state == 1 && (first == null || c.daysLeft < first.daysLeft)) {
                first = c;
            }
        }
        return first;
    }

    /** The account's unused call coupons (the coupon list, the Me page's count). */
    static List<Store.Coupon> unusedCoupons(Store store, Store.User u) {
        List<Store.Coupon> mine = new ArrayList<>();
        for (Store.Coupon c : store.data.coupons) {
            if (c.uid == u.uid && c.state == 1) {
                mine.add(c);
            }
        }
        return mine;
    }

    /** The account's unused video-call coupons (couponType 2), those running out first first, ten a page. */
    private Object coupons(Req req) {
        List<Store.Coupon> mine = unusedCoupons(store, StartRoutes.requireYmUser(store, req));
        mine.sort(Comparator.comparingInt((Store.Coupon c) -> c.daysLeft));
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        List<Map<String, Object>> list = new ArrayList<>();
        int from = (Math.max(1, req.intParam("page", 1)) - 1) * SQUARE_PAGE;
        for (int i = from; i < mine.size() && i < from + SQUARE_PAGE; i++) {
            Store.Coupon c = mine.get(i);
            list.add(map("recordId", c.id, "couponName", c.name, "couponType", 2, "freeTime", c.minutes, "num", 1,
                    "status", c.state, "instructions", "与任意在线主播视频通话，前" + c.minutes + "分钟免费",
                    "expiredDate", day.format(new java.util.Date(System.currentTimeMillis() + c.daysLeft * 86400000L))));
        }
        return map("list", list);
    }

    /** The models a coupon may be used with: the online ones, hottest first. */
    private Map<String, Object> couponModels(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<Store.Model> models = new ArrayList<>();
        for (Store.Model m : store.data.models) {
            if (m.online == 1) {
                models.add(m);
            }
        }
        models.sort(Comparator.comparingInt((Store.Model m) -> m.hot).reversed());
        return page(models, u, req.intParam("page", 1));
    }

    /**
     * The free video-chat list (FreeVideoListActivity): the coupon's models, in big pictures
     * (picType 1), each free to call while the account has an unused call coupon.
     */
    @SuppressWarnings("unchecked")
    private Object freeVideoModels(Req req) {
        boolean free = usableCoupon(StartRoutes.requireYmUser(store, req)) != null;
        Map<String, Object> answer = couponModels(req);
        for (Object item : (List<?>) answer.get("modelList")) {
            ((Map<String, Object>) item).put("mm131FreeVideoChat", free);
        }
        answer.put("picType", 1);
        return answer;
    }
}
