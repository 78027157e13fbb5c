// Stand-in for the app's backends (see BackendServer): the routes of the me jobs, answered from the
// Store: the Me page's profile summary and counters (MineFragment), the feedback thread
// (FeedBackActivity, FeedbackHistoryListActivity, the unread mark on the Me page), the app's own
// ads (getSelfAdInfo) and the point reports the stats host receives (YmRequests).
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
    static final int YM_BAD_PARAM = 400;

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
        server.route(Backend.MM, "checkVersion", r::checkVersion);
        server.route(Backend.MM, "getSelfAdInfo", r::selfAd);
        // live backend
        server.route(Backend.YM, "getUserInfoNew", r::userInfo);
        server.route(Backend.YM, "mmModifyUserInfo", r::modifyProfile);
        server.route(Backend.YM, "uploadFile", r::uploadFile);
        server.route(Backend.YM, "getMmUserOfficialBackgroundList", r::officialBackgrounds);
        server.route(Backend.YM, "secrecySettings", r::privacySettings);
        server.route(Backend.YM, "setSecrecy", r::setPrivacy);
        server.route(Backend.YM, "closeFloatScreen", r::closeFloatScreen);
        // stats host: the point reports of YmRequests (message list, party room, greetings, newcomers)
        server.route(Backend.STATS, "api/point/chat", req -> r.pointReport(req, "type"));
        server.route(Backend.STATS, "api/point/partroomonline", req -> r.pointReport(req, "uid", "live_id", "room_id"));
        server.route(Backend.STATS, "api/ma/chatTime", req -> r.pointReport(req, "uid", "time"));
        server.route(Backend.STATS, "api/ma/effective", req -> r.pointReport(req, "id", "value"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The membership's end as "yyyy-MM-dd HH:mm:ss", or "" without one. */
    private String vipEnd(Store.User u) {
        long expiry = store.vipExpiry(u);
        return expiry == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(expiry));
    }

    // ---- Me page ----

    /** Membership of the content backend: isMem 2 for a member, 1 otherwise. */
    private Object memberInfo(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        return map("isMem", store.isVip(u) ? 2 : 1, "memDate", vipEnd(u));
    }

    /** Points balance, and how many contents the account unlocked (pictures and videos) and chosen items (ctp 3 pictures, 4 videos). */
    private Object pointInfo(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        int contents = 0;
        int chosen = 0;
        for (Store.Purchase p : u.purchased) {
            if (p.ctp == 3 || p.ctp == 4) {
                chosen++;
            } else {
                contents++;
            }
        }
        return map("balance", u.points, "status", 1, "purchasedContentNum", contents, "selectionContentNum", chosen);
    }

    private Object collectTotal(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        return map("total", u.collections.size());
    }

    /**
     * The live backend's profile of the signed-in account, with its coins and membership, and the
     * counters of its package: the gifts in its party backpack and its unused call coupons.
     */
    private Object userInfo(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        boolean vip = store.isVip(u);
        return map("uid", u.uid, "nickname", u.nickname, "avatarUrl", server.avatarUrl() + u.avatar,
                "orginalAvatarUrl", server.avatarUrl() + u.avatar, "sex", u.sex, "admin", u.admin ? 1 : 0,
                "ydAmount", u.coins, "ydConfirm", 0, "memStatus", vip ? 1 : 0, "isMem", vip ? 1 : 0,
                "memExpireDate", vipEnd(u), "modelId", u.modelId, "totalJifen", u.points,
                "collectNum", u.collections.size(), "city", u.city, "height", u.height, "weight", u.weight,
                "background", u.background, "autoRechargeVip", u.autoRenewVip ? 1 : 0,
                "needUploadLog", u.needUploadLog, "mmVipLevel", vip ? u.vipLevel : 0,
                "impressGiftFreeTimes", AnchorRoutes.freeHeartsLeft(store, u),
                "levelIconFirst", "level/" + LibraryRoutes.level(store, u) + ".png",
                "giftTotalNum", PartyRoutes.of(server).backpack(u.uid).values().stream().mapToInt(Integer::intValue).sum(),
                "isGiftSoonToExpire", false, "messageCouponNum", AnchorRoutes.unusedCoupons(store, u).size(),
                "isCouponSoonToExpire", AnchorRoutes.expiringCoupons(store, u) > 0);
    }

    // ---- app update ----

    /**
     * Offers the store's latest release to an app of an older version code (updateType 1, an
     * optional update), with its package published for download; a current app gets updateType 0.
     */
    private Object checkVersion(Req req) {
        int versionCode = req.intParam("versionCode", -1);
        if (versionCode < 0) {
            throw new BizError(400, "参数错误: versionCode");
        }
        Store.Release release = store.data.latestRelease;
        if (release == null || versionCode >= release.versionCode) {
            return map("updateType", 0, "currentVersionStatus", 1);
        }
        String apk = "synofen-" + release.versionName + ".apk";
        if (!server.downloads.containsKey(apk)) {
            server.downloads.put(apk, releasePackage(release));
        }
        return map("updateType", 1, "isAcross", 0, "updateTitleType", 0, "updateTitleContent", release.title,
                "updateContent", release.content, "briefContent", release.title, "packageUrl", server.downloadUrl() + apk,
                "currentVersionStatus", 0, "updateAlertOpen", 1);
    }

    /** The release's package: an APK of the app (com.synofen.app) at the release's version. */
    private static byte[] releasePackage(Store.Release release) {
        return ApkFile.of("com.synofen.app", release.versionCode, release.versionName, "Synofen");
    }

    // ---- edit profile ----

    /** Files received by uploadFile and mmModifyUserInfo (avatars, backgrounds), for their names. */
    private int files;

    /**
     * The profile of the edit screen: sex (1 or 2, or the one the user has), nickname, city, height, weight and background
     * as form fields or query parameters; a new avatar comes as the multipart part "avatarFile".
     */
    private Object modifyProfile(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        String nickname = req.param("nickname");
        int sex = req.intParam("sex", u.sex);
        if (nickname == null || nickname.trim().isEmpty()) {
            throw new BizError(YM_BAD_PARAM, "昵称不能为空");
        }
        // 1 or 2, or the sex the user has now (0 for a visitor who never set one)
        if (sex != 1 && sex != 2 && sex != u.sex) {
            throw new BizError(YM_BAD_PARAM, "性别参数错误");
        }
        if (multipartHas(req, "avatarFile")) {
            u.avatar = "user/" + u.uid + "/avatar-" + (++files) + ".jpg";
        }
        u.nickname = nickname.trim();
        u.sex = sex;
        // what the request leaves out stays as it was
        u.city = req.param("city") == null ? u.city : req.param("city");
        u.height = req.param("height") == null ? u.height : req.param("height");
        u.weight = req.param("weight") == null ? u.weight : req.param("weight");
        u.background = req.param("background") == null ? u.background : req.param("background");
        BackendServer.log("profile of " + u.uid + ": " + u.nickname + ", sex " + u.sex + ", " + u.city + ", "
                + u.height + ", " + u.weight + ", background " + u.background + ", avatar " + u.avatar);
        return map();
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

    /** A picture of the account (upType 4: a profile background), kept under the live backend's prefix. */
    private Object uploadFile(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        if (!multipartHas(req, "file")) {
            throw new BizError(YM_BAD_PARAM, "请选择文件");
        }
        int id = ++files;
        String url = (req.intParam("upType", 0) == 4 ? "bg/user/" : "file/user/") + u.uid + "/" + id + ".jpg";
        return map("fileId", id, "fileUrl", url);
    }

    private Object officialBackgrounds(Req req) {
        StartRoutes.requireYmUser(store, req);
        return map("backgroundList", store.data.officialBackgrounds);
    }

    // ---- privacy ----

    private Object privacySettings(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Privacy p : store.data.privacySettings) {
            Integer status = u.secrecy.get(p.type);
            list.add(map("type", p.type, "status", status == null ? 0 : status, "title", p.title,
                    "completeNote", p.completeNote));
        }
        return map("list", list);
    }

    /** Turns a privacy switch on (1) or off (0); the floating screen (13) is turned on only by closeFloatScreen. */
    private Object setPrivacy(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        int type = req.intParam("type", -1);
        int status = req.intParam("status", -1);
        if (privacy(type) == null || (status != 0 && status != 1) || (type == FLOAT_SCREEN && status == 1)) {
            throw new BizError(YM_BAD_PARAM, "参数错误");
        }
        u.secrecy.put(type, status);
        return map();
    }

    static final int FLOAT_SCREEN = 13;

    /** Closing the floating screen is a member's privilege: result 1 closes it, 2 asks for membership. */
    private Object closeFloatScreen(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        if (!store.isVip(u)) {
            return map("result", 2, "needUserLevel", 0);
        }
        u.secrecy.put(FLOAT_SCREEN, 1);
        return map("result", 1, "needUserLevel", 0);
    }

    private Store.Privacy privacy(int type) {
        for (Store.Privacy p : store.data.privacySettings) {
            if (p.type == type) {
                return p;
            }
        }
        return null;
    }

    // ---- ads ----

    /**
     * The own ad of a slot (code); a slot without one answers no material, and the app shows content instead.
     * An app's ad (redirect type 9) links to its package on this server.
     */
    private Object selfAd(Req req) {
        String code = req.param("code");
        for (Store.SelfAd ad : store.data.config.selfAds) {
            if (ad.adCode.equals(code)) {
                String adUrl = ad.adUrl;
                if (ad.redirectType == 9) {
                    // an app download: the promoted app's package, published under dl/ as the update's is
                    server.downloads.computeIfAbsent(ad.adUrl, name -> promotedPackage(ad));
                    adUrl = server.downloadUrl() + ad.adUrl;
                }
                return map("materialUrl", ad.materialUrl, "picWidth", ad.picWidth, "picHeight", ad.picHeight,
                        "redirectType", ad.redirectType, "adUrl", adUrl, "adUrlDesc", ad.adUrlDesc,
                        "advertiser", ad.advertiser, "description", ad.description, "platform", "self");
            }
        }
        return map();
    }

    /** The package of an app an ad promotes: an APK named after its advertiser and file (com.synofen.bookkeeper), labelled with its title. */
    private static byte[] promotedPackage(Store.SelfAd ad) {
        return ApkFile.of("com." + segment(ad.advertiser) + "." + segment(ad.adUrlDesc.replace(".apk", "")), 1, "1.0", ad.description);
    }

    /** A package name's segment for a name: a letter first, then letters, digits and _ only (3d-racing gives a3d_racing). */
    private static String segment(String name) {
        String segment = name.replaceAll("\\W", "_");
        return segment.matches("[A-Za-z].*") ? segment : "a" + segment;
    }

    // ---- telemetry ----

    /** A point report: its numeric fields are required; it is kept with the stats host's uploads. */
    private Object pointReport(Req req, String... fields) {
        for (String field : fields) {
            if (req.intParam(field, Integer.MIN_VALUE) == Integer.MIN_VALUE) {
                throw new BizError(YM_BAD_PARAM, "参数错误: " + field);
            }
        }
        Store.StatUpload point = new Store.StatUpload();
        point.path = req.endpoint;
        point.time = System.currentTimeMillis();
        point.bytes = req.body.length;
        point.lines = 1;
        point.params = new java.util.LinkedHashMap<>(req.params);
        store.statUploads.add(point);
        BackendServer.log("point report " + req.endpoint + ": " + req.params);
        return "{\"code\":1}";
    }

    // ---- feedback ----

    /**
     * A feedback message: the text (at most 300 characters) and an optional contact number, with
     * or without a picture (multipart part "pic"). Text or a picture is required.
     */
    private Object feedback(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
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
        Store.User u = StartRoutes.requireMmUser(store, req);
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
        Store.User u = StartRoutes.requireMmUser(store, req);
        int unread = 0;
        for (Store.Feedback f : store.feedbacks) {
            if (f.uid == u.uid && f.unread) {
                unread++;
            }
        }
        return map("feedbackUnReadNum", unread);
    }
}
