// Stand-in for the app's backends: the routes of the start chain (SplashActivity and the silent
// sign-in), answered from the Store. MM routes answer the content backend's dataObj fields, YM
// routes the live backend's, stats routes plain text. Field names are the ones the app's response
// beans read (bean.netresponse / bean.response / bean.ymresponse).
package standin.server;

import standin.server.BackendServer.Backend;
import standin.server.BackendServer.BizError;
import standin.server.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

final class StartRoutes {

    /** MM biz code for a token the backend does not know (the app reloads init data and logs in again). */
    static final int MM_RELOGIN = 1401;
    /** MM biz codes of a wrong or expired SMS code and of a malformed number, as the app's ToastObserver shows them. */
    static final int MM_BAD_CODE = 102;
    static final int MM_BAD_MOBILE = 104;
    static final int MM_NO_USER = 1004;
    /** YM biz codes the splash treats as "sign in as a visitor again" (initData) or "logged out". */
    static final int YM_NO_TOKEN = 102;
    static final int YM_NOT_LOGGED_IN = 103;
    static final int YM_TOKEN_EXPIRED = 104;
    static final int YM_NO_USER = 105;
    /** Page size of listJifenExchangeBatch. */
    static final int PURCHASE_PAGE = 50;

    /** Web pages the live backend's init data names (YmInitResponse.webUrlList). */
    static final String[] WEB_PAGES = {
            "agreementOthers", "agreementPay", "agreementQuestion", "agreementRecharge", "agreementRecharge4mm",
            "agreementUser", "cityUrl", "closeRuleUrl", "closeUrl", "defendModelUrl", "diamondExchangeURL", "dressMM",
            "giftCombineUrl", "giftRankUrl", "golden_egg_url_273", "growUpLevel", "guardRankRuleUrl", "guardRankUrl",
            "hourRankUrl", "indianaUrl", "jifenShopUrl", "liveGiftDetail", "luckURL", "luckyGiftRuleH5",
            "modelAgreement", "modelLevelRules", "modelLevelRules4Voice", "modelPrice", "modelWorkDeskUrl",
            "myGiftsUrl", "openVip", "platRule", "poundEggUrl", "privacy", "promoteRule", "rank",
            "rankConsumePersonUrl", "rankUrl", "rotaryTableRuleUrl", "rotaryTableURL", "royalFaq",
            "shareUrlDynamic", "signInRuleNew", "sweetBoxDescUrl", "userHomeMM", "userJifenUrl", "userLevelMM",
            "userLevelNew199", "userLevelWealth", "visitorMM", "voiceAnckorRankUrl", "voiceExchangeURL",
            "walletModelRuleUrl", "walletUserRuleUrl", "weekStarRank", "withdraw", "withdrawPop"};

    private final BackendServer server;
    private final Store store;

    private StartRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void install(BackendServer server) {
        StartRoutes r = new StartRoutes(server);
        // content backend
        server.route(Backend.MM, "testVisit", req -> map());
        server.route(Backend.MM, "getBackUrl", r::backUrl);
        server.route(Backend.MM, "getEmergencySwitch", req -> map("emergencySwitch", r.store.data.config.emergencySwitch));
        server.route(Backend.MM, "getInitData", r::initData);
        server.route(Backend.MM, "userOpenApp", r::openApp);
        server.route(Backend.MM, "getAdPosition", req -> map("adPosition", r.store.data.config.adPositions));
        server.route(Backend.MM, "getAdProb", req -> map("probList", r.store.data.config.adProbs));
        server.route(Backend.MM, "getOwnAdConfig", req -> map("ownAdConfig", r.store.data.config.ownAdConfig));
        server.route(Backend.MM, "getSensitiveList", req -> map("sensitiveList", r.store.data.config.sensitiveList));
        server.route(Backend.MM, "getCommentRemind", r::commentRemind);
        server.route(Backend.MM, "getSearchHot", r::searchHot);
        server.route(Backend.MM, "getNewLabel", r::newLabels);
        server.route(Backend.MM, "repairUserSecret", r::repairSecret);
        server.route(Backend.MM, "getRecommandStartupContent", r::recommendStartup);
        server.route(Backend.MM, "listJifenExchangeBatch", r::purchases);
        server.route(Backend.MM, "sendMobileCode", r::sendMobileCode);
        server.route(Backend.MM, "loginNormal", r::loginNormal);
        server.route(Backend.MM, "loginMobile", r::loginMobile);
        // live backend
        server.route(Backend.YM, "checkLogin", r::checkLogin);
        server.route(Backend.YM, "getDomainName", req -> map("apiUrl", r.server.ymUrl()));
        server.route(Backend.YM, "initData", r::ymInit);
        server.route(Backend.YM, "loginOrRegVisitor", r::visitorLogin);
        server.route(Backend.YM, "getAccidAndToken4Visitor", r::imPair);
        server.route(Backend.YM, "getAccidAndToken", r::imPair);
        server.route(Backend.YM, "loginOrRegYm4Mm", r::ymLogin);
        server.route(Backend.YM, "getPartyEntranceSwitchForMM131", req -> map("partyEntranceSwitch", r.store.data.config.partyEntranceSwitch));
        // stats host: StatisticLogger's uploads
        server.route(Backend.STATS, "api/ma/newStatApi", r::statUpload);
        server.route(Backend.STATS, "api/Uploadlog", r::statUpload);
        // SplashActivity.reportApiTimeout (its address follows SplashActivity.apiTimeoutUrl: stats host)
        server.route(Backend.STATS, "api/mmApiTimeoutRecord", r::apiTimeout);
        server.route(Backend.CONTROL, "mmApiTimeoutRecord", r::apiTimeout);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** The time now as the backends write it, "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // ---- who is asking ----

    private Store.User mmUser(Req req) {
        String token = req.header("token");
        return token == null ? null : store.mmTokens.get(token);
    }

    /** The content backend's signed-in account of the request (every routes file asks here). */
    static Store.User requireMmUser(Store store, Req req) {
        String token = req.header("token");
        Store.User u = token == null ? null : store.mmTokens.get(token);
        if (u == null) {
            throw new BizError(MM_RELOGIN, "登录已失效，请重新登录");
        }
        return u;
    }

    /**
     * The live backend's signed-in account of the request (every routes file but LibraryRoutes asks here); a
     * token whose account signed in on another device answers YM_TOKEN_EXPIRED.
     */
    static Store.User requireYmUser(Store store, Req req) {
        String token = req.header("token");
        if (token == null || token.isEmpty()) {
            // a device with no token at all (signed out, before its visitor sign-in)
            throw new BizError(YM_NO_TOKEN, "token为空");
        }
        Store.User u = store.ymTokens.get(token);
        if (u == null && store.ymTokensSignedInElsewhere.contains(token)) {
            throw new BizError(YM_TOKEN_EXPIRED, "您的账号在另一台设备上登录");
        }
        if (u == null) {
            throw new BizError(YM_NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    // ---- content backend ----

    private Object backUrl(Req req) {
        return map("apiBackUrl", server.mmUrl(), "backTransferUrl", server.mmUrl(),
                "apiUrlAvailable", 1, "transferUrlAvailable", 1);
    }

    private Object initData(Req req) {
        Store.Config c = store.data.config;
        String res = server.resUrl();
        Map<String, Object> urls = new LinkedHashMap<>();
        String[][] prefixes = {
                {"picUrlPrefixHttps", "pic/"}, {"picUrlPrefix", "pic/"},
                {"picThumbUrlprefixNew", "thumb/"}, {"picThumbUrlprefix", "thumb/"},
                {"picSmallUrlprefixNew", "small/"}, {"picSmallUrlprefix", "small/"},
                {"videoUrlPrefixNew", "video/"}, {"videoUrlPrefix", "video/"},
                {"videoThumbUrlprefixNew", "videothumb/"}, {"videoThumbUrlprefix", "videothumb/"},
                {"backUrlprefixNew", "back/"}, {"backUrlprefix", "back/"},
                {"picSearchUrlprefixNew", "search/"}, {"picSearchUrlprefix", "search/"},
                {"videoSearchUrlprefixNew", "videosearch/"}, {"videoSearchUrlprefix", "videosearch/"},
                {"labelUrlprefixNew", "label/"}, {"labelUrlprefix", "label/"},
                {"picInsideUrlfix", "inside/"}};
        for (String[] p : prefixes) {
            urls.put(p[0], res + p[1]);
        }
        urls.put("netCheckUrl", server.mmUrl() + "testVisit");

        int maxArticle = 0;
        for (Store.PicSet p : store.data.picSets) {
            maxArticle = Math.max(maxArticle, p.apid);
        }
        int maxVideo = 0;
        for (Store.Video v : store.data.videos) {
            maxVideo = Math.max(maxVideo, v.avid);
        }
        Store.User asking = mmUser(req);
        Map<String, Object> m = map(
                "urlInfo", urls,
                "loginTypeSwichOn", c.loginTypes,
                "advertisementInfo", map("picSwitchAdFreq", c.picSwitchAdFreq, "videoMmSwitchAdFreq", c.videoMmSwitchAdFreq,
                        "videoSwitchAdFreqCSJ", c.videoSwitchAdFreqCSJ, "restartMmAdShowTimes", c.restartMmAdShowTimes),
                "browseInfo", map("maxArticleId", maxArticle, "maxVideoId", maxVideo),
                "otherInfo", map("adRefeshTime", c.adRefeshTime,
                        "mobileBound", asking != null && asking.mobile != null ? "1" : "0",
                        "recommandStartup", c.recommandStartup),
                "startupAdConfig", c.startupAd,
                "jifenPicTabSwitch", c.jifenPicTabSwitch,
                "jifenVideoTabSwitch", c.jifenVideoTabSwitch,
                "bulletScreenOn", c.bulletScreenOn,
                "kefuqq", c.kefuqq,
                "picAdFreq", c.picAdFreq,
                "videoAdFreq", c.videoAdFreq,
                "defaultTab", c.defaultTab,
                "modelTabName", c.modelTabName,
                "vipTabHintMaxSize", c.vipTabHintMaxSize,
                "vipTabSwitch", c.vipTabSwitch,
                "videoTabSwitch", c.videoTabSwitch,
                "liveUrl", server.h5Url() + "live");
        return m;
    }

    private Object commentRemind(Req req) {
        Store.CommentRemind c = store.data.config.commentRemind;
        return map("status", c.status, "copywriting", c.copywriting, "isClick", c.isClick, "redirectUrl", c.redirectUrl);
    }

    private Object openApp(Req req) {
        store.appOpens++;
        Store.User u = mmUser(req);
        if (u != null) {
            u.opens++;
            u.lastOpen = now();
        }
        return map();
    }

    private Object searchHot(Req req) {
        int type = req.intParam("type", 1);
        List<Store.Keyword> hot = new ArrayList<>();
        for (Store.Keyword k : store.data.hotKeywords) {
            if (k.type == type) {
                hot.add(k);
            }
        }
        hot.sort(Comparator.comparingInt((Store.Keyword k) -> k.searchTimes).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Keyword k : hot) {
            list.add(map("keywords", k.keywords, "searchTimes", k.searchTimes));
        }
        return map("keywordsList", list);
    }

    private Object newLabels(Req req) {
        List<Map<String, Object>> pics = new ArrayList<>();
        List<Map<String, Object>> videos = new ArrayList<>();
        List<Store.Label> labels = new ArrayList<>(store.data.labels);
        labels.sort(Comparator.comparingInt((Store.Label l) -> l.hot).reversed());
        for (Store.Label l : labels) {
            Map<String, Object> m = map("id", l.id, "label_name", l.name, "label_type", l.type, "thumb_url", l.thumb,
                    "back_url", l.back, "content_num", store.labelCount(l), "label_hot", l.hot);
            (l.type == 1 ? pics : videos).add(m);
        }
        List<Store.Model> models = new ArrayList<>(store.data.models);
        models.sort(Comparator.comparingInt((Store.Model m) -> m.hot).reversed());
        List<Map<String, Object>> hotUsers = new ArrayList<>();
        for (Store.Model m : models) {
            hotUsers.add(map("avatar", m.avatar, "mid", m.mid, "nickname", m.nickname, "uid", m.uid));
        }
        return map("articleLabelList", pics, "videoLabelList", videos, "modelList", hotUsers);
    }

    /** A lock switched on without a password cannot be opened: it is switched off and reported repaired. */
    private Object repairSecret(Req req) {
        Store.User u = requireMmUser(store, req);
        int repaired = 0;
        if (u.secretLock != 0 && (u.secretPwd == null || u.secretPwd.isEmpty())) {
            u.secretLock = 0;
            repaired = 1;
        }
        return map("repaired", repaired);
    }

    /** The recommended content of the VIP splash: the first picture set, else video, marked for start-up. */
    private Object recommendStartup(Req req) {
        requireMmUser(store, req);
        for (Store.PicSet p : store.data.picSets) {
            if (p.startup) {
                return map("ctype", "1", "recommendPic", article(p), "rpic_url", p.back);
            }
        }
        for (Store.Video v : store.data.videos) {
            if (v.startup) {
                return map("ctype", "2", "recommendVideo", video(v), "rpic_url", v.avid + "/back.jpg");
            }
        }
        return map("ctype", "0");
    }

    Map<String, Object> article(Store.PicSet p) {
        Store.Label tag = p.labels.isEmpty() ? null : store.label(p.labels.get(0));
        return map("apid", p.apid, "title", p.title, "cover_url", p.cover, "cover_width", p.width, "cover_height", p.height,
                "rpic_url", p.back, "pic_num", p.picNum, "tag_id", tag == null ? 0 : tag.id, "tag_name", tag == null ? "" : tag.name,
                "click_num", p.clicks, "collect_num", p.collects, "comment_num", store.commentCount(1, p.apid),
                "is_vip", p.vip ? "1" : "0", "needJifen", p.needJifen, "gmt_create", p.created);
    }

    Map<String, Object> video(Store.Video v) {
        Store.Label tag = v.labels.isEmpty() ? null : store.label(v.labels.get(0));
        return map("avid", v.avid, "title", v.title, "cover_url", v.cover, "cover_width", v.width, "cover_height", v.height,
                "video_url", v.url, "video_width", v.width, "video_height", v.height, "video_duration", v.duration,
                "tag_id", tag == null ? 0 : tag.id, "tag_name", tag == null ? "" : tag.name,
                "click_num", v.clicks, "collect_num", v.collects, "comment_num", store.commentCount(2, v.avid),
                "is_vip", v.vip ? 1 : 0, "needJifen", v.needJifen, "gtm_create", v.created);
    }

    /** The caller's unlocked contents, PURCHASE_PAGE at a time after lastId (a position); lastId 0 ends. */
    private Object purchases(Req req) {
        Store.User u = requireMmUser(store, req);
        int from = Math.max(0, req.intParam("lastId", 0));
        List<Map<String, Object>> page = new ArrayList<>();
        int end = Math.min(u.purchased.size(), from + PURCHASE_PAGE);
        for (int i = from; i < end; i++) {
            Store.Purchase p = u.purchased.get(i);
            page.add(map("cid", p.cid, "ctp", p.ctp));
        }
        return map("contentList", page, "lastId", end < u.purchased.size() ? end : 0);
    }

    private Object sendMobileCode(Req req) {
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new BizError(MM_BAD_MOBILE, "手机号格式不正确");
        }
        String code = store.sendSmsCode(mobile);
        BackendServer.log("SMS to " + mobile + ": 验证码 " + code);
        return map();
    }

    /** Device sign-in of the content backend: the user named by uid, else this device's visitor. */
    private Object loginNormal(Req req) {
        Store.User u = null;
        int uid = req.intParam("uid", 0);
        if (uid != 0) {
            u = store.user(uid);
        }
        if (u == null) {
            String did = req.header("did");
            u = store.userWithDevice(did, true);
            if (u == null) {
                u = store.register(null, null, did, true);
            }
        }
        return map("token", store.issueMmToken(u), "nickname", u.nickname, "avatar_url", server.avatarUrl() + u.avatar);
    }

    /**
     * loginMobile(did): the account of this device, registered on first use. loginMobile(mobile,
     * code, uid): an SMS login; several accounts on one number answer the list to choose from
     * until uid names one; an unknown number registers a new account.
     */
    private Object loginMobile(Req req) {
        String mobile = req.param("mobile");
        Store.User u;
        if (mobile == null) {
            String did = req.param("did");
            if (did == null) {
                throw new BizError(MM_BAD_MOBILE, "缺少手机号");
            }
            u = store.userWithDevice(did, false);
            if (u == null) {
                u = store.register(null, null, did, false);
            }
        } else {
            if (!store.checkSmsCode(mobile, req.param("code"))) {
                throw new BizError(MM_BAD_CODE, "验证码错误或已过期");
            }
            List<Store.User> accounts = store.usersWithMobile(mobile);
            int uid = req.intParam("uid", 0);
            if (uid != 0) {
                u = null;
                for (Store.User a : accounts) {
                    if (a.uid == uid) {
                        u = a;
                    }
                }
                if (u == null) {
                    throw new BizError(MM_NO_USER, "账号不存在");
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
                u = store.register(null, mobile, null, false);
            }
            store.smsCodes.remove(mobile);
        }
        u.lastOpen = now();
        return map("token", store.issueMmToken(u), "uid", u.uid, "nickname", u.nickname,
                "avatar_url", server.avatarUrl() + u.avatar, "mobile_bind", u.mobile, "secret_lock", u.secretLock,
                "secret_pwd", u.secretPwd, "admin", u.admin, "followNumModel", 0, "sex", u.sex);
    }

    // ---- live backend ----

    /** Reachability and session probe: no token is fine, a token must be one issued here. */
    private Object checkLogin(Req req) {
        String token = req.header("token");
        if (token != null && !token.isEmpty() && !store.ymTokens.containsKey(token)) {
            throw new BizError(YM_TOKEN_EXPIRED, "登录已失效");
        }
        return map();
    }

    private Object ymInit(Req req) {
        Store.User asking = requireYmUser(store, req);
        Store.Config c = store.data.config;
        String res = server.resUrl();
        Map<String, Object> web = new LinkedHashMap<>();
        for (String page : WEB_PAGES) {
            web.put(page, server.h5Url() + page);
        }
        web.put("resHttpPrefix", res + "anim/");
        web.put("resHttpPrefixDynamic", res + "anim/");
        Map<String, Object> other = map(
                "urlprefixBack", server.avatarUrl(), "urlprefixBackHttp", server.avatarUrl(),
                "urlprefixVideo", res + "ymvideo/", "urlprefixPic", res + "ympic/",
                "urlprefixDynamicPic", res + "dynpic/", "urlprefixDynamicVideo", res + "dynvideo/",
                "urlprefixFeedback", res + "feedback/", "urlDefAvatar", server.avatarUrl() + "user/default.png",
                "urlLogo", res + "logo.png", "urlNetcheck", server.ymUrl() + "checkLogin");
        Map<String, Object> m = map(
                "otherInfo", other,
                "webUrlList", web,
                "videoChatPushUrl", server.baseUrl() + "push/",
                "defaultTab", c.defaultTab,
                "chatOverTime", c.chatOverTime,
                "chatWindowSwitch", c.chatWindowSwitch,
                "luckyGiftTabSwitch", c.luckyGiftTabSwitch,
                "luckyGiftTabName", c.luckyGiftTabName,
                "rechargeJifenSwitch", c.rechargeJifenSwitch,
                "voicePartySwitch", c.voicePartySwitch,
                "voiceRecomendSwitch", c.voiceRecomendSwitch,
                "expressionSwitch", c.expressionSwitch,
                "freeVideoShowGapSeconds", c.freeVideoShowGapSeconds,
                "bindMobileAlertInteval", c.bindMobileAlertInteval,
                "bindMobileAlertTimes", c.bindMobileAlertTimes,
                "openAppAutoSayHiSecond", 30);
        String[][] staff = {{"kefu", "kefuInfo"}, {"kefu4mm", "kefuInfo4mm"}, {"aide", "aideInfo"},
                {"yunyin", "yunyinInfo"}, {"zixun", "zixunInfo"}};
        for (String[] s : staff) {
            Store.Staff st = store.data.staff.get(s[0]);
            if (st != null) {
                m.put(s[1], map("mid", st.mid, "uid", st.uid, "nickName", st.nickName,
                        "avatarUrl", server.avatarUrl() + st.avatar, "content", st.content, "isShow", 1, "isTop", 1));
            }
        }
        // IMService repeats its auto-callback check after this many seconds (0 would spin)
        m.put("LastTriggerTime", c.lastTriggerTime);
        // the anchor square's tabs (LiveFragment)
        m.put("labelInfo", AnchorRoutes.labelInfo(store));
        // the models' automatic call-backs and greetings (anchor jobs 44, 49)
        m.putAll(AnchorRoutes.callBackConfig(store, asking));
        return m;
    }

    /** A visitor account of the live backend, one per device id. */
    private Object visitorLogin(Req req) {
        String did = req.header("did");
        Store.User u = store.userWithDevice(did, true);
        if (u == null) {
            u = store.register(null, null, did, true);
        }
        return map("token", store.issueYmToken(u), "uid", u.uid);
    }

    /** The IM account and token of whoever the token names, registered with the IM stand-in. */
    private Object imPair(Req req) {
        Store.User u = requireYmUser(store, req);
        String[] pair = store.imPair(u, server.avatarUrl());
        return map("accid", pair[0], "token", pair[1]);
    }

    /** Live-backend sign-in of a content-backend account (platformUid), with its profile. */
    private Object ymLogin(Req req) {
        Store.User u = store.user(req.intParam("platformUid", 0));
        if (u == null) {
            throw new BizError(YM_NO_USER, "用户不存在");
        }
        String nickname = req.param("nickname");
        if (nickname != null) {
            u.nickname = nickname;
        }
        long expiry = store.vipExpiry(u);
        return map("token", store.issueYmToken(u), "uid", u.uid, "nickname", u.nickname,
                "avatarUrl", server.avatarUrl() + u.avatar, "memStatus", store.isVip(u) ? 1 : 0,
                "memExpireDate", expiry, "modelId", u.modelId, "ydAmount", u.coins);
    }

    // ---- stats host ----

    /** Accepts an upload of statistics or records, keeps its size, answers {"code":1}. */
    private Object statUpload(Req req) {
        Store.StatUpload up = new Store.StatUpload();
        up.path = req.endpoint;
        up.time = System.currentTimeMillis();
        for (String file : uploadedFiles(req)) {
            up.bytes += file.getBytes(StandardCharsets.UTF_8).length;
            up.lines += file.isEmpty() ? 0 : file.split("\r?\n").length;
        }
        store.statUploads.add(up);
        BackendServer.log("stats upload " + req.endpoint + ": " + up.bytes + " bytes, " + up.lines + " lines");
        return "{\"code\":1}";
    }

    /** The app reports that the content backend did not answer in time. */
    private Object apiTimeout(Req req) {
        store.apiTimeouts.add(req.params.get("uid") + "/" + req.params.get("did"));
        BackendServer.log("api timeout reported by uid " + req.params.get("uid") + ", did " + req.params.get("did"));
        return "{\"code\":1}";
    }

    /** The parts of a multipart body (their contents without part headers), else the whole body. */
    private static List<String> uploadedFiles(Req req) {
        String text = new String(req.body, StandardCharsets.UTF_8);
        String type = req.header("Content-Type");
        List<String> files = new ArrayList<>();
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            files.add(text);
            return files;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        for (String part : text.split(Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start >= 0) {
                String content = part.substring(start + 4);
                files.add(content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content);
            }
        }
        return files;
    }
}
