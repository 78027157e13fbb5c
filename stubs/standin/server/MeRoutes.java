// Stand-in for the app's backends (see BackendServer): the routes of the me jobs, answered from the
// Store: the Me page's profile summary and counters (MineFragment), and the feedback thread
// (FeedBackActivity, FeedbackHistoryListActivity, the unread mark on the Me page).
package standin.server;

import standin.server.BackendServer.Backend;
import standin.server.BackendServer.BizError;
import standin.server.BackendServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.server.StartRoutes.map;

final class MeRoutes {

    /** Messages per page of getFeedbackHistory. */
    static final int FEEDBACK_PAGE = 10;
    static final int MM_BAD_FEEDBACK = 1005;
    static final int MAX_FEEDBACK_LENGTH = 300;

    private final BackendServer server;
    private final Store store;

    private MeRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void install(BackendServer server) {
        MeRoutes r = new MeRoutes(server);
        // content backend
        server.route(Backend.MM, "getMemberInfo", r::memberInfo);
        server.route(Backend.MM, "getUserJifenInfo", r::pointInfo);
        server.route(Backend.MM, "userCollectTotal", r::collectTotal);
        server.route(Backend.MM, "feedback", r::feedback);
        server.route(Backend.MM, "getFeedbackHistory", r::feedbackHistory);
        server.route(Backend.MM, "getFeedbackUnRead", r::feedbackUnread);
        // live backend
        server.route(Backend.YM, "getUserInfoNew", r::userInfo);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private Store.User requireMmUser(Req req) {
        String token = req.header("token");
        Store.User u = token == null ? null : store.mmTokens.get(token);
        if (u == null) {
            throw new BizError(StartRoutes.MM_RELOGIN, "登录已失效，请重新登录");
        }
        return u;
    }

    private Store.User requireYmUser(Req req) {
        String token = req.header("token");
        Store.User u = token == null ? null : store.ymTokens.get(token);
        if (u == null) {
            throw new BizError(StartRoutes.YM_NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    /** The membership's end as "yyyy-MM-dd HH:mm:ss", or "" without one. */
    private String vipEnd(Store.User u) {
        long expiry = store.vipExpiry(u);
        return expiry == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(expiry));
    }

    // ---- Me page ----

    /** Membership of the content backend: isMem 2 for a member, 1 otherwise. */
    private Object memberInfo(Req req) {
        Store.User u = requireMmUser(req);
        return map("isMem", store.isVip(u) ? 2 : 1, "memDate", vipEnd(u));
    }

    /** Points balance, and how many contents the account unlocked (pictures and videos) and chosen items (ctp 3). */
    private Object pointInfo(Req req) {
        Store.User u = requireMmUser(req);
        int contents = 0;
        int chosen = 0;
        for (Store.Purchase p : u.purchased) {
            if (p.ctp == 3) {
                chosen++;
            } else {
                contents++;
            }
        }
        return map("balance", u.points, "status", 1, "purchasedContentNum", contents, "selectionContentNum", chosen);
    }

    private Object collectTotal(Req req) {
        Store.User u = requireMmUser(req);
        return map("total", u.collections.size());
    }

    /** The live backend's profile of the signed-in account, with its coins and membership. */
    private Object userInfo(Req req) {
        Store.User u = requireYmUser(req);
        boolean vip = store.isVip(u);
        return map("uid", u.uid, "nickname", u.nickname, "avatarUrl", server.avatarUrl() + u.avatar,
                "orginalAvatarUrl", server.avatarUrl() + u.avatar, "sex", u.sex, "admin", u.admin ? 1 : 0,
                "ydAmount", u.coins, "ydConfirm", 0, "memStatus", vip ? 1 : 0, "isMem", vip ? 1 : 0,
                "memExpireDate", vipEnd(u), "modelId", u.modelId, "totalJifen", u.points,
                "collectNum", u.collections.size());
    }

    // ---- feedback ----

    /**
     * A feedback message: the text (at most 300 characters) and an optional contact number, with
     * or without a picture (multipart part "pic"). Text or a picture is required.
     */
    private Object feedback(Req req) {
        Store.User u = requireMmUser(req);
        String content = req.param("content");
        content = content == null ? "" : content.trim();
        String type = req.header("Content-Type");
        boolean picture = type != null && type.startsWith("multipart/") && req.body.length > 0;
        if (content.isEmpty() && !picture) {
            throw new BizError(MM_BAD_FEEDBACK, "请填写图片或建议内容");
        }
        if (content.length() > MAX_FEEDBACK_LENGTH) {
            throw new BizError(MM_BAD_FEEDBACK, "建议内容不能超过300字哦");
        }
        Store.Feedback f = new Store.Feedback();
        f.id = store.feedbacks.size() + 1;
        f.uid = u.uid;
        f.type = 1;
        f.content = content;
        f.contact = req.param("contact");
        f.pic = picture ? "feedback/" + u.uid + "/" + f.id + ".jpg" : null;
        f.created = now();
        store.feedbacks.add(f);
        BackendServer.log("feedback " + f.id + " from " + u.uid + ": " + content + (picture ? " (with picture)" : ""));
        return map();
    }

    /**
     * The account's thread, newest first, FEEDBACK_PAGE at a time: page -1 (or 0) is the newest
     * page, otherwise the messages older than the message with that id. Replies handed out are read.
     */
    private Object feedbackHistory(Req req) {
        Store.User u = requireMmUser(req);
        int before = req.intParam("page", -1);
        Store.Staff kefu = store.data.staff.get("kefu");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = store.feedbacks.size() - 1; i >= 0 && list.size() < FEEDBACK_PAGE; i--) {
            Store.Feedback f = store.feedbacks.get(i);
            if (f.uid != u.uid || (before > 0 && f.id >= before)) {
                continue;
            }
            boolean mine = f.type == 1;
            f.unread = false;
            list.add(map("id", f.id, "type", f.type, "content", mine ? f.content : null, "reply", mine ? null : f.reply,
                    "picUrl", f.pic == null ? null : server.resUrl() + f.pic,
                    "avatar_url", mine ? server.avatarUrl() + u.avatar : (kefu == null ? null : server.avatarUrl() + kefu.avatar),
                    "gmt_create", f.created, "replyed", mine && answered(f) ? 1 : 0));
        }
        return map("feedbackList", list);
    }

    /** Whether a reply follows this message of the user in its thread. */
    private boolean answered(Store.Feedback f) {
        for (Store.Feedback other : store.feedbacks) {
            if (other.uid == f.uid && other.type != 1 && other.id > f.id) {
                return true;
            }
        }
        return false;
    }

    private Object feedbackUnread(Req req) {
        Store.User u = requireMmUser(req);
        int unread = 0;
        for (Store.Feedback f : store.feedbacks) {
            if (f.uid == u.uid && f.unread) {
                unread++;
            }
        }
        return map("feedbackUnReadNum", unread);
    }
}
