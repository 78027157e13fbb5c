// Stand-in for the app's backends (see BackendServer): the routes of the account jobs.
// Phone login (sendMobileCode, loginMobile, loginOrRegYm4Mm, getAccidAndToken) and the forced
// re-login (getInitData, loginNormal) are StartRoutes' routes; this file adds what only the
// account jobs need: the state synced after a login (follows, collections, package pictures),
// binding and changing the account's phone number, the privacy lock (password, its phone, its
// recovery), third-party sign-in, and another device's sign-in ending this one's sessions.
package standin.server;

import static standin.server.StartRoutes.map;

import standin.server.BackendServer.Backend;
import standin.server.BackendServer.BizError;
import standin.server.BackendServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AccountRoutes {

    /** MM biz code of a third-party sign-in that no account knows yet: the app asks for a phone. */
    static final int MM_BIND_PHONE = 409;
    static final int MM_MOBILE_TAKEN = 1005;

    private final BackendServer server;
    private final Store store;

    private AccountRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void install(BackendServer server) {
        AccountRoutes r = new AccountRoutes(server);
        // state synced after a login (SyncUtils; listFollowBatch is AnchorRoutes', which keeps the follows)
        server.route(Backend.YM, "pageMM131Pic", r::packagePics);
        server.route(Backend.MM, "getCollectionId", r::collectIds);
        server.route(Backend.MM, "getCollectContentIds", r::collectContentIds);
        // the account's phone number
        server.route(Backend.MM, "getMobileCode", r::mobileCode);
        server.route(Backend.MM, "checkCode", r::checkCode);
        server.route(Backend.MM, "bindMobile", r::bindMobile);
        server.route(Backend.YM, "getInfoByMobile", r::infoByMobile);
        // the privacy lock and its phone
        server.route(Backend.MM, "setSecretLock", r::secretLock);
        server.route(Backend.MM, "getMobileBoundStatus", r::mobileBoundStatus);
        server.route(Backend.MM, "checkCodeForMobileBound", r::checkBoundCode);
        server.route(Backend.MM, "unBindMobile", r::unbindMobile);
        // third-party sign-in (QQ, WeChat, Weibo), and binding a phone to one
        server.route(Backend.MM, "loginOther", r::loginOther);
    }

    // ---- who is asking ----

    private Store.User mmUser(Req req) {
        String token = req.header("token");
        Store.User u = token == null ? null : store.mmTokens.get(token);
        if (u == null) {
            throw new BizError(StartRoutes.MM_RELOGIN, "登录已失效，请重新登录");
        }
        return u;
    }

    private Store.User ymUser(Req req) {
        return StartRoutes.requireYmUser(store, req);
    }

    private static String mobile(Req req) {
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new BizError(StartRoutes.MM_BAD_MOBILE, "手机号格式不正确");
        }
        return mobile;
    }

    /** The SMS code sent to the request's number must be the one given; it stays valid. */
    private String checkedMobile(Req req) {
        String mobile = mobile(req);
        if (!store.checkSmsCode(mobile, req.param("code"))) {
            throw new BizError(StartRoutes.MM_BAD_CODE, "验证码错误或已过期");
        }
        return mobile;
    }

    /** Whether an account other than this one has the number. */
    private boolean otherHasMobile(Store.User u, String mobile) {
        for (Store.User a : store.usersWithMobile(mobile)) {
            if (a != u) {
                return true;
            }
        }
        return false;
    }

    // ---- state synced after a login ----

    /** The VIP picture sets an account won in packages (prizeId = apid), one page. */
    private Object packagePics(Req req) {
        Store.User asking = ymUser(req);
        Store.User u = store.user(req.intParam("uid", asking.uid));
        List<Integer> pics = u == null ? new ArrayList<>() : u.packagePics;
        int size = Math.max(1, req.intParam("pageSize", 20));
        int current = Math.max(1, req.intParam("currentPage", 1));
        List<Map<String, Object>> records = new ArrayList<>();
        for (int i = (current - 1) * size; i < Math.min(pics.size(), current * size); i++) {
            records.add(map("id", i + 1, "uid", u.uid, "prizeId", pics.get(i), "prizeType", 1,
                    "receiveStatus", 1, "useStatus", 0));
        }
        return map("records", records, "total", pics.size(), "size", size, "current", current,
                "pages", (pics.size() + size - 1) / size);
    }

    /**
     * The pictures (ctp 1: cid is the picture's id, apid * 100 + n as ContentRoutes numbers them)
     * and videos (ctp 2: cid is the avid) in the account's collection.
     */
    private Object collectIds(Req req) {
        Store.User u = mmUser(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < u.collections.size(); i++) {
            Store.Purchase c = u.collections.get(i);
            if (c.ctp == 1) {
                list.add(map("id", i + 1, "pid", c.cid, "apid", c.cid / 100));
            } else if (c.ctp == 2) {
                list.add(map("id", i + 1, "avid", c.cid));
            }
        }
        return map("collection", list);
    }

    /** The collected contents of the types asked for (3 news, 4 chosen pictures, 5 chosen videos). */
    private Object collectContentIds(Req req) {
        Store.User u = mmUser(req);
        String types = req.param("typeList");
        List<String> wanted = Arrays.asList((types == null ? "" : types).split(","));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Purchase c : u.collections) {
            if (wanted.contains(String.valueOf(c.ctp))) {
                list.add(map("contentType", c.ctp, "contentId", c.cid));
            }
        }
        return map("collection", list);
    }

    // ---- the account's phone number ----

    private Object mobileCode(Req req) {
        mmUser(req);
        String mobile = mobile(req);
        String code = store.sendSmsCode(mobile);
        BackendServer.log("SMS to " + mobile + ": 验证码 " + code);
        return map();
    }

    /** result 1 when the code sent to the number is right (it stays valid for the bind that follows). */
    private Object checkCode(Req req) {
        mmUser(req);
        String mobile = mobile(req);
        return map("result", store.checkSmsCode(mobile, req.param("code")) ? 1 : 0);
    }

    /** Binds the number (a first bind or a change); with secret_pwd it also locks the account with it. */
    private Object bindMobile(Req req) {
        Store.User u = mmUser(req);
        String mobile = checkedMobile(req);
        u.mobile = mobile;
        String pwd = req.param("secret_pwd");
        if (pwd != null) {
            u.secretLock = 1;
            u.secretPwd = pwd;
        }
        store.smsCodes.remove(mobile);
        BackendServer.log("account " + u.uid + " bound to " + mobile + (pwd != null ? " with the privacy lock" : ""));
        return map();
    }

    private Object infoByMobile(Req req) {
        Store.User u = ymUser(req);
        return map("hasMobileAccount", otherHasMobile(u, mobile(req)));
    }

    // ---- the privacy lock ----

    /** secret_lock 1 locks the account with secret_pwd; 0 opens it and forgets the password. */
    private Object secretLock(Req req) {
        Store.User u = mmUser(req);
        if ("1".equals(req.param("secret_lock"))) {
            String pwd = req.param("secret_pwd");
            if (pwd == null) {
                throw new BizError(400, "缺少密码");
            }
            u.secretLock = 1;
            u.secretPwd = pwd;
        } else {
            u.secretLock = 0;
            u.secretPwd = null;
        }
        return map();
    }

    /** bound 1: the number is free for this account to bind; 2: another account has it. */
    private Object mobileBoundStatus(Req req) {
        Store.User u = mmUser(req);
        return map("bound", otherHasMobile(u, mobile(req)) ? 2 : 1);
    }

    /** The code proves the account's own number (recovering the lock's password). */
    private Object checkBoundCode(Req req) {
        Store.User u = mmUser(req);
        String mobile = checkedMobile(req);
        if (!mobile.equals(u.mobile)) {
            throw new BizError(MM_MOBILE_TAKEN, "该手机号未绑定此账号");
        }
        store.smsCodes.remove(mobile);
        return map();
    }

    /** Takes the account's number off it (proved by the code sent to it). */
    private Object unbindMobile(Req req) {
        Store.User u = mmUser(req);
        String mobile = checkedMobile(req);
        if (!mobile.equals(u.mobile)) {
            throw new BizError(MM_MOBILE_TAKEN, "该手机号未绑定此账号");
        }
        u.mobile = null;
        store.smsCodes.remove(mobile);
        BackendServer.log("account " + u.uid + " unbound from " + mobile);
        return map();
    }

    // ---- third-party sign-in ----

    /**
     * loginOther(sidType, openId, ...): the account the platform's openId was joined to; an
     * openId no account knows answers MM_BIND_PHONE (the app asks for a phone). With mobile and
     * code the openId is joined to the number's account (the one uid names when the number has
     * several, which are answered to choose from first; a new account for a new number).
     */
    private Object loginOther(Req req) {
        String sidType = req.param("sidType");
        String openId = req.param("openId");
        if (sidType == null || openId == null) {
            throw new BizError(400, "缺少第三方账号");
        }
        String key = sidType + ":" + openId;
        Store.User u = null;
        if (req.param("mobile") == null) {
            for (Store.User a : store.data.users) {
                if (a.openIds.contains(key)) {
                    u = a;
                }
            }
            if (u == null) {
                throw new BizError(MM_BIND_PHONE, "请绑定手机号");
            }
        } else {
            String mobile = checkedMobile(req);
            List<Store.User> accounts = store.usersWithMobile(mobile);
            int uid = req.intParam("uid", 0);
            if (uid != 0) {
                for (Store.User a : accounts) {
                    if (a.uid == uid) {
                        u = a;
                    }
                }
                if (u == null) {
                    throw new BizError(StartRoutes.MM_NO_USER, "账号不存在");
                }
            } else if (accounts.size() > 1) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store.User a : accounts) {
                    list.add(map("uid", String.valueOf(a.uid), "avatarUrl", server.avatarUrl() + a.avatar,
                            "nickname", a.nickname, "gmtLastLogin", a.lastOpen == null ? "" : a.lastOpen));
                }
                return map("accountList", list, "mobile_bind", mobile);
            } else if (accounts.size() == 1) {
                u = accounts.get(0);
            } else {
                u = store.register(req.param("nickname"), mobile, null, false);
                u.sex = req.intParam("sex", 2);
            }
            u.openIds.add(key);
            store.smsCodes.remove(mobile);
            BackendServer.log("account " + u.uid + " joined to " + key);
        }
        u.lastOpen = StartRoutes.now();
        return map("token", store.issueMmToken(u), "uid", u.uid, "nickname", u.nickname,
                "avatar_url", server.avatarUrl() + u.avatar, "sex", u.sex, "mobile_bind", u.mobile, "sid", sidType,
                "secret_lock", u.secretLock, "secret_pwd", u.secretPwd, "admin", u.admin, "followNumModel", 0);
    }

    /**
     * The account signs in on another device (only a test calls this): every session the account
     * had here ends, so its old content-backend token answers 1401 and its old live-backend token
     * 104 from every route (StartRoutes.requireYmUser), and the other device gets tokens of its own.
     */
    public static void signInElsewhere(BackendServer server, int uid) {
        Store store = server.store;
        synchronized (store.lock) {
            Store.User u = store.user(uid);
            if (u == null) {
                throw new IllegalArgumentException("no account " + uid);
            }
            for (Map.Entry<String, Store.User> session : store.ymTokens.entrySet()) {
                if (session.getValue() == u) {
                    store.ymTokensSignedInElsewhere.add(session.getKey());
                }
            }
            int ended = endSessions(store.mmTokens, u) + endSessions(store.ymTokens, u);
            store.issueMmToken(u);
            store.issueYmToken(u);
            BackendServer.log("account " + uid + " signed in on another device; " + ended + " sessions ended");
        }
    }

    private static int endSessions(Map<String, Store.User> tokens, Store.User u) {
        int ended = 0;
        for (Iterator<Store.User> it = tokens.values().iterator(); it.hasNext(); ) {
            if (it.next() == u) {
                it.remove();
                ended++;
            }
        }
        return ended;
    }
}
