// Stand-in for the app's backends (see BackendServer): the routes of the im jobs. The live backend
// checks a chat before it opens (chatCheck), names the chat partners (listChatUserInfos), and
// counts the private messages to a model: each costs config.messagePrice beans unless one of the
// config.messageCoupons free messages of the account is left (mm131PrivateChatPaymentModel tells
// the app, privateChatDoTask charges before the IM send, mm131PrivateChatNotify reports after it).
package standin.server;

import standin.server.BackendServer.Backend;
import standin.server.BackendServer.BizError;
import standin.server.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.server.StartRoutes.map;

final class ImRoutes {

    /** YM biz codes the chat screens read: short of beans (256), no such chat partner (315). */
    static final int YM_SHORT_OF_BEANS = 256;
    static final int YM_NO_PARTNER = 315;

    private final BackendServer server;
    private final Store store;

    private ImRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void install(BackendServer server) {
        ImRoutes r = new ImRoutes(server);
        server.route(Backend.YM, "chatCheck", r::chatCheck);
        server.route(Backend.YM, "listChatUserInfos", r::chatUserInfos);
        server.route(Backend.YM, "mm131PrivateChatPaymentModel", r::payment);
        server.route(Backend.YM, "privateChatDoTask", r::doTask);
        server.route(Backend.YM, "mm131PrivateChatNotify", r::notifySent);
        server.route(Backend.YM, "checkSendWxGift", r::wxGift);
    }

    // ---- who is who ----

    private Store.User requireYmUser(Req req) {
        String token = req.header("token");
        Store.User u = token == null ? null : store.ymTokens.get(token);
        if (u == null) {
            throw new BizError(StartRoutes.YM_NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    private Store.Model modelByUid(int uid) {
        for (Store.Model m : store.data.models) {
            if (m.uid == uid) {
                return m;
            }
        }
        return null;
    }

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
        requireYmUser(req);
        int uid = uidOf(req.param("accid"));
        Store.Model m = modelByUid(uid);
        if (m == null && store.user(uid) == null && staffByUid(uid) == null) {
            throw new BizError(YM_NO_PARTNER, "该用户不存在");
        }
        int online = m != null ? m.online : 0;
        return map("canVideoChat", m != null && m.online == 1, "canPrivateChat", true, "onlineStatus", online,
                "limitResult", 0, "limitType", 0);
    }

    /** The chat partners named in accids (comma separated): models with their model info, users, staff. */
    private Object chatUserInfos(Req req) {
        requireYmUser(req);
        List<Map<String, Object>> list = new ArrayList<>();
        String accids = req.param("accids");
        for (String accid : accids == null ? new String[0] : accids.split(",")) {
            int uid = uidOf(accid);
            Store.Model m = modelByUid(uid);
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
        Store.User u = requireYmUser(req);
        boolean paid = modelByUid(req.intParam("modelUid", 0)) != null && u.modelId == 0;
        return map("config", map("enablePay", paid, "messagePrice", store.data.config.messagePrice),
                "messageCouponNum", paid ? couponsLeft(u) : 0, "ydAmount", u.coins);
    }

    /** Charges one message to a model before it is sent: a free message, else the price in beans. */
    private Object doTask(Req req) {
        Store.User u = requireYmUser(req);
        int toUid = req.intParam("toUid", 0);
        int consumed = 0;
        if (modelByUid(toUid) != null && u.modelId == 0) {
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
        Store.User u = requireYmUser(req);
        Store.Model m = modelByUid(req.intParam("toUid", 0));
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
        requireYmUser(req);
        Store.Gift gift = null;
        for (Store.Gift g : store.data.gifts) {
            if (g.id == store.data.config.wxGiftId) {
                gift = g;
            }
        }
        if (modelByUid(req.intParam("uid", 0)) == null || gift == null) {
            throw new BizError(YM_NO_PARTNER, "对方未开放微信");
        }
        return map("wxGiftId", gift.id, "wxGiftPrice", gift.price, "wxGiftName", gift.name,
                "wxGiftPic", server.resUrl() + gift.icon, "wxGiftAnimate", "", "backpackId", 0);
    }
}
