// Stand-in for the app's backends (see BackendServer): the routes of the content jobs, answered
// from the Store's picture sets and videos. Field names are the ones the app's response beans read
// (bean.netresponse.ArticleListResponse / ArticleBean / PicListResponse / PicBean / NewPicInfoResponse,
// VideoListResponse / ChooseVideoListResponse / VideoBean, bean.response.ResearchListResponse).
//
// Paging: lastIndex -1 asks for the first page; the answer's lastIndex is the cursor of the next page
// (the smallest id of the page for the lists by date, the next position for the hot lists).
// Lists by date are sent oldest first within a page and the video pages in reverse display order:
// the app turns them round (ArticleListResponse.getNewPicList, VideoListObserver).
package standin.server;

import standin.server.BackendServer.Backend;
import standin.server.BackendServer.BizError;
import standin.server.BackendServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static standin.server.StartRoutes.map;

final class ContentRoutes {

    static final int PAGE = 10;
    /** Editor picks shown above the video feed on one refresh. */
    static final int PICKS = 2;
    /** MM biz code for a picture set or video that does not exist. */
    static final int MM_NO_CONTENT = 1201;
    /** MM biz codes of a purchase the balance does not cover: beans (the app opens recharge), points. */
    static final int MM_NO_BEANS = 202;
    static final int MM_NO_POINTS = 1053;

    private final BackendServer server;
    private final Store store;
    /** Per user: the VIP picture sets opened, so the VIP tab's "new" badge counts the others. */
    private final Map<Integer, Set<Integer>> seenVipSets = new HashMap<>();

    private ContentRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void install(BackendServer server) {
        ContentRoutes r = new ContentRoutes(server);
        // home photo feed (job 18)
        server.route(Backend.MM, "getNewPicInfo4User", r::newPicInfo);
        server.route(Backend.MM, "listWindows", r::windows);
        server.route(Backend.MM, "getNewPicAndRecommendList", req -> r.picsByDate(req, "newPicList", p -> true, true));
        server.route(Backend.MM, "getHotPicAndRecommendList", r::hotPics);
        server.route(Backend.MM, "listVipPics", req -> r.picsByDate(req, "picList", p -> p.vip, false));
        server.route(Backend.MM, "listJifenPics", req -> r.picsByDate(req, "picList", p -> p.needJifen > 0, false));
        // a picture set (job 19)
        server.route(Backend.MM, "getArticlePicDetail", r::picDetail);
        server.route(Backend.MM, "getArticlePicDetail4History", r::picDetail);
        // a related set's page (a set's related-sets strip opens it): leads to the set (goPicDetail)
        server.pages.put("picSet", r::picSetPage);
        server.route(Backend.MM, "listRecommandPic", r::recommendedPics);
        // home video feed (job 21)
        server.route(Backend.MM, "getChooseVideoList", r::chosenVideos);
        server.route(Backend.MM, "getNewVideoAndRecommendList", req -> r.videosByDate(req, v -> true));
        server.route(Backend.MM, "getNewVideoList", req -> r.videosByDate(req, v -> true));
        server.route(Backend.MM, "getHotVideoListFormal", r::hotVideos);
        server.route(Backend.MM, "listVipVideos", req -> r.videosByDate(req, v -> v.vip));
        server.route(Backend.MM, "listJifenVideos", req -> r.videosByDate(req, v -> v.needJifen > 0));
        // the legacy video page's recommended videos (job 23), hottest first
        server.route(Backend.MM, "getRecommandVideoList", r::recommendedVideos);
        // the vertical player (job 22): no own ads or blacklisted apps in the store; likes, collects, danmu
        server.route(Backend.MM, "getOwnAdInfo", req -> map());
        server.route(Backend.MM, "noCrackBlacklist", req -> map());
        server.route(Backend.MM, "reportPlayRecord", req -> map());
        server.route(Backend.MM, "getArticleVideoDetail", r::videoDetail);
        server.route(Backend.MM, "getBulletScreenData", r::bulletComments);
        server.route(Backend.MM, "articleThumbUp", r::thumbUp);
        server.route(Backend.MM, "articleVideoCollect", req -> r.collect(req, 2, "avid"));
        server.route(Backend.MM, "articlePicCollect", req -> r.collect(req, 1, "apid"));
        server.route(Backend.MM, "cancelArticleCollect", r::uncollect);
        // star ratings (job 26)
        server.route(Backend.MM, "getContentStar", r::contentStar);
        server.route(Backend.MM, "evaluationContent", r::evaluate);
        // comments and replies (job 24); the store has no comment-area ads
        server.route(Backend.MM, "listComments2New", r::newComments);
        server.route(Backend.MM, "listComments2Hot", r::hotComments);
        server.route(Backend.MM, "listCommentReplys2New", r::newReplies);
        server.route(Backend.MM, "listCommentReplys2Hot", r::hotReplies);
        server.route(Backend.MM, "articleComment", r::saveComment);
        server.route(Backend.MM, "saveReply", r::saveReply);
        server.route(Backend.MM, "saveThumb", req -> r.praise(req, true));
        server.route(Backend.MM, "removeThumb", req -> r.praise(req, false));
        server.route(Backend.MM, "getArticleComment", r::articleComments);
        server.route(Backend.MM, "getCommentAreaAd", req -> map());
        // admin moderation (job 25), the manager paths of the control host
        server.route(Backend.CONTROL, "delComment", req -> r.deleteComment(req, "commentId"));
        server.route(Backend.CONTROL, "delReply", req -> r.deleteComment(req, "replyId"));
        server.route(Backend.CONTROL, "falseNickname", req -> r.markFalse(req, "nickname"));
        server.route(Backend.CONTROL, "falseUser", req -> r.markFalse(req, "user"));
        server.route(Backend.CONTROL, "falseAvatar", req -> r.markFalse(req, "avatar"));
        // device and ad events on the same paths (jobs 25, 89): a set opened or a picture long-pressed
        // (did), an ad shown or tapped (ma), the ad counters (adAccount)
        for (String event : new String[]{"did", "ma", "adAccount"}) {
            server.route(Backend.CONTROL, event, r::adEvent);
        }
        // chosen items (job 28); their likes and comments go through articleThumbUp and the comment
        // routes above with content types 4 (pictures) and 5 (videos)
        server.route(Backend.MM, "listSelectionContent", r::chosenList);
        server.route(Backend.MM, "getSelectionContentById", r::chosenItem);
        server.route(Backend.MM, "buyChosen", r::buyChosen);
        server.route(Backend.MM, "choiceCollect", req -> r.choiceCollect(req, true));
        server.route(Backend.MM, "cancelChoiceCollect", req -> r.choiceCollect(req, false));
        server.route(Backend.MM, "cancelChoiceThumbUp", r::cancelChoiceThumb);
        // points (job 27): unlocking points-gated sets and videos, points for a watched reward video
        server.route(Backend.MM, "unlockContentByJifen", r::unlockByPoints);
        server.route(Backend.MM, "getJifen", r::rewardPoints);
        server.route(Backend.MM, "getAdReward", r::rewardPoints);
        // picture downloads (job 20): the daily allowance; the pictures come from the res/ path
        server.route(Backend.YM, "checkDownPic", r::checkDownload);
    }

    private Store.User mmUser(Req req) {
        String token = req.header("token");
        return token == null ? null : store.mmTokens.get(token);
    }

    // ---- picture sets ----

    Map<String, Object> article(Store.PicSet p) {
        Store.Label tag = p.labels.isEmpty() ? null : store.label(p.labels.get(0));
        List<String> pics = picPaths(p);
        Map<String, Object> m = map("apid", p.apid, "title", p.title, "cover_url", p.cover,
                "cover_width", p.width, "cover_height", p.height, "rpic_url", p.back, "pic_num", p.picNum,
                "tag_id", tag == null ? 0 : tag.id, "tag_name", tag == null ? "" : tag.name,
                "click_num", p.clicks, "collect_num", p.collects, "comment_num", store.commentCount(1, p.apid),
                "is_vip", p.vip ? "1" : "0", "jifenState", p.needJifen > 0 ? 1 : 0, "needJifen", p.needJifen,
                "freePicNum", p.freePics, "gmt_create", p.created);
        for (int i = 0; i < 3 && i < pics.size(); i++) {
            String d = "detail" + (i + 1) + "_";
            m.put(d + "id", picId(p, i));
            m.put(d + "url", pics.get(i));
            m.put(d + "width", p.width);
            m.put(d + "height", p.height);
        }
        return m;
    }

    private static List<String> picPaths(Store.PicSet p) {
        List<String> paths = new ArrayList<>();
        for (int i = 1; i <= p.picNum; i++) {
            paths.add(p.apid + "/" + i + ".jpg");
        }
        return paths;
    }

    private static int picId(Store.PicSet p, int index) {
        return p.apid * 100 + index + 1;
    }

    /** The sets that pass, newest (highest apid) first, one page below the cursor. */
    private Object picsByDate(Req req, String listName, Predicate<Store.PicSet> filter, boolean oldestFirst) {
        int cursor = req.intParam("lastIndex", -1);
        List<Store.PicSet> sets = new ArrayList<>();
        for (Store.PicSet p : store.data.picSets) {
            if (filter.test(p) && (cursor < 0 || p.apid < cursor)) {
                sets.add(p);
            }
        }
        sets.sort(Comparator.comparingInt((Store.PicSet p) -> p.apid).reversed());
        List<Store.PicSet> page = sets.subList(0, Math.min(PAGE, sets.size()));
        int next = page.isEmpty() ? 0 : page.get(page.size() - 1).apid;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.PicSet p : page) {
            list.add(article(p));
        }
        if (oldestFirst) {
            Collections.reverse(list);
        }
        return map("lastIndex", next, listName, list);
    }

    /** All sets by clicks, one page from the cursor's position. */
    private Object hotPics(Req req) {
        int from = Math.max(0, req.intParam("lastIndex", -1));
        List<Store.PicSet> sets = new ArrayList<>(store.data.picSets);
        sets.sort(Comparator.comparingInt((Store.PicSet p) -> p.clicks).reversed());
        int end = Math.min(sets.size(), from + PAGE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < end; i++) {
            list.add(article(sets.get(i)));
        }
        return map("lastIndex", end, "hotPicList", list);
    }

    /** VIP sets this user has not opened yet. */
    private Object newPicInfo(Req req) {
        Store.User u = mmUser(req);
        Set<Integer> seen = u == null ? Collections.<Integer>emptySet() : seenVipSets.getOrDefault(u.uid, Collections.<Integer>emptySet());
        List<Integer> ids = new ArrayList<>();
        for (Store.PicSet p : store.data.picSets) {
            if (p.vip && !seen.contains(p.apid)) {
                ids.add(p.apid);
            }
        }
        return map("newPicCount", ids.size(), "newPicIds", ids);
    }

    /** The store's window of the code with its entries (H5 pages under h5/); a code without one answers switched off and empty. */
    private Object windows(Req req) {
        String code = req.param("code");
        Store.Window w = store.window(code);
        if (w != null) {
            List<Map<String, Object>> entries = new ArrayList<>();
            for (Store.WindowEntry e : w.entries) {
                entries.add(map("id", e.id, "title", e.title, "picUrl", e.picUrl, "picWidth", e.picWidth,
                        "picHeight", e.picHeight, "redirectType", e.redirectType, "relateContent",
                        e.redirectType == 6 || e.redirectType == 11 ? server.h5Url() + e.relateContent : e.relateContent,
                        "windowVersion", 0));
            }
            return map("windowInfo", map("id", w.id, "code", code, "title", w.title, "switchOn", true,
                    "canClose", w.canClose, "alertPeriod", w.alertPeriod), "windowDetail", entries);
        }
        return map("windowInfo", map("code", code == null ? "" : code, "switchOn", false, "canClose", 1),
                "windowDetail", new ArrayList<>());
    }

    /**
     * The sets recommended at the end of a set (the request names no set): the sets by clicks, one
     * page; the app shows four of them at random.
     */
    private Object recommendedPics(Req req) {
        List<Store.PicSet> sets = new ArrayList<>(store.data.picSets);
        sets.sort(Comparator.comparingInt((Store.PicSet p) -> p.clicks).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.PicSet p : sets.subList(0, Math.min(PAGE, sets.size()))) {
            list.add(article(p));
        }
        return map("picList", list);
    }

    /** The pictures of a set; opening it counts a click (and, for a VIP set, marks it seen). */
    private Object picDetail(Req req) {
        int apid = req.intParam("apid", 0);
        Store.PicSet p = null;
        for (Store.PicSet s : store.data.picSets) {
            if (s.apid == apid) {
                p = s;
            }
        }
        if (p == null) {
            throw new BizError(MM_NO_CONTENT, "图集不存在");
        }
        p.clicks++;
        Store.User u = mmUser(req);
        if (u != null && p.vip) {
            seenVipSets.computeIfAbsent(u.uid, k -> new HashSet<>()).add(p.apid);
        }
        Store.Label tag = p.labels.isEmpty() ? null : store.label(p.labels.get(0));
        List<Map<String, Object>> pics = new ArrayList<>();
        List<String> paths = picPaths(p);
        for (int i = 0; i < paths.size(); i++) {
            pics.add(map("apid", p.apid, "id", picId(p, i), "pic_url", paths.get(i), "width", p.width,
                    "height", p.height, "is_vip", p.vip ? "1" : "0", "source_type", 0, "collection_num", 0,
                    "thumbNum", 0, "freePicNum", p.freePics, "jifenState", p.needJifen > 0 ? 1 : 0,
                    "needJifen", p.needJifen));
        }
        List<Map<String, Object>> related = new ArrayList<>();
        for (Store.PicSet other : store.data.picSets) {
            if (other != p && !Collections.disjoint(other.labels, p.labels)) {
                related.add(map("coverUrl", other.cover, "redirectUrl", server.h5Url() + "picSet?apid=" + other.apid));
            }
        }
        return map("ArticlePicInfo", map("title", p.title, "click_num", p.clicks, "collect_num", p.collects,
                        "comment_num", store.commentCount(1, p.apid), "cover_url", p.cover,
                        "cover_width", String.valueOf(p.width), "cover_height", String.valueOf(p.height),
                        "pic_num", p.picNum, "tag_name", tag == null ? "" : tag.name, "thumb_num", 0),
                "isRecommend", 0, "picUrlList", pics, "recommendList", related, "productList", new ArrayList<>());
    }

    /** A set's page (apid): its cover, title and size, and a link that opens the set in the app (goPicDetail). */
    private Object picSetPage(Req req) {
        Store.PicSet p = findPicSet(req.intParam("apid", 0));
        if (p == null) {
            return LibraryRoutes.screenPage("图集", "<p>图集不存在</p>", "");
        }
        return LibraryRoutes.screenPage(p.title, "<img src=\"" + server.resUrl() + "pic/" + p.cover + "\" width=\"100%\">\n<p>共"
                + p.picNum + "张</p>\n<a href=\"javascript:android.goPicDetail(" + p.apid + ")\">查看图集</a>", "");
    }

    // ---- videos ----

    Map<String, Object> video(Store.Video v) {
        Store.Label tag = v.labels.isEmpty() ? null : store.label(v.labels.get(0));
        return map("avid", v.avid, "title", v.title, "cover_url", v.cover, "cover_width", v.width, "cover_height", v.height,
                "video_url", v.url, "video_width", v.width, "video_height", v.height, "video_duration", v.duration,
                "tag_id", tag == null ? 0 : tag.id, "tag_name", tag == null ? "" : tag.name,
                "click_num", v.clicks, "collect_num", v.collects, "comment_num", store.commentCount(2, v.avid),
                "thumb_num", thumbs(2, v.avid), "is_vip", v.vip ? 1 : 0, "jifenState", v.needJifen > 0 ? 1 : 0,
                "needJifen", v.needJifen, "gtm_create", v.created);
    }

    /**
     * Editor picks (videos marked chosen in the store), PICKS at a time, newest first below the
     * cursor and round again from the newest: the app keeps the cursor of the last picks it got
     * and shows the next ones on each refresh.
     */
    private Object chosenVideos(Req req) {
        int cursor = req.intParam("lastIndex", -1);
        List<Store.Video> picks = new ArrayList<>();
        for (Store.Video v : store.data.videos) {
            if (v.chosen) {
                picks.add(v);
            }
        }
        picks.sort(Comparator.comparingInt((Store.Video v) -> v.avid).reversed());
        int start = 0;
        while (cursor >= 0 && start < picks.size() && picks.get(start).avid >= cursor) {
            start++;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int last = -1;
        for (int i = 0; i < Math.min(PICKS, picks.size()); i++) {
            Store.Video v = picks.get((start + i) % picks.size());
            list.add(video(v));
            last = v.avid;
        }
        return map("lastIndex", last, "videoList", list);
    }

    /** The editor picks the app already shows above the list ("2148,90,14"), left out of it. */
    private static Set<Integer> chosenIds(Req req) {
        Set<Integer> ids = new HashSet<>();
        String raw = req.param("chooseVideoIds");
        if (raw != null) {
            for (String id : raw.split(",")) {
                if (!id.trim().isEmpty()) {
                    try {
                        ids.add(Integer.parseInt(id.trim()));
                    } catch (NumberFormatException e) {
                        throw new BizError(400, "参数错误: chooseVideoIds");
                    }
                }
            }
        }
        return ids;
    }

    private Object videoPage(List<Store.Video> page, int next) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Video v : page) {
            list.add(video(v));
        }
        Collections.reverse(list);
        int maxVideoId = 0;
        for (Store.Video v : store.data.videos) {
            maxVideoId = Math.max(maxVideoId, v.avid);
        }
        return map("lastIndex", next, "maxVideoId", maxVideoId, "videoListAdPage", store.data.config.videoAdFreq,
                "newVideoList", list);
    }

    private Object videosByDate(Req req, Predicate<Store.Video> filter) {
        int cursor = req.intParam("lastIndex", -1);
        Set<Integer> shown = chosenIds(req);
        List<Store.Video> videos = new ArrayList<>();
        for (Store.Video v : store.data.videos) {
            if (filter.test(v) && !shown.contains(v.avid) && (cursor < 0 || v.avid < cursor)) {
                videos.add(v);
            }
        }
        videos.sort(Comparator.comparingInt((Store.Video v) -> v.avid).reversed());
        List<Store.Video> page = videos.subList(0, Math.min(PAGE, videos.size()));
        return videoPage(page, page.isEmpty() ? 0 : page.get(page.size() - 1).avid);
    }

    private Object hotVideos(Req req) {
        int from = Math.max(0, req.intParam("lastIndex", -1));
        Set<Integer> shown = chosenIds(req);
        List<Store.Video> videos = new ArrayList<>();
        for (Store.Video v : store.data.videos) {
            if (!shown.contains(v.avid)) {
                videos.add(v);
            }
        }
        videos.sort(Comparator.comparingInt((Store.Video v) -> v.clicks).reversed());
        int end = Math.min(videos.size(), from + PAGE);
        return videoPage(new ArrayList<>(videos.subList(Math.min(from, end), end)), end);
    }

    private Object recommendedVideos(Req req) {
        List<Store.Video> videos = new ArrayList<>(store.data.videos);
        videos.sort(Comparator.comparingInt((Store.Video v) -> v.clicks).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Video v : videos) {
            list.add(video(v));
        }
        return map("hotPicList", list);
    }

    // ---- the vertical player (job 22), star ratings (job 26) ----

    private Store.Video findVideo(int avid) {
        for (Store.Video v : store.data.videos) {
            if (v.avid == avid) {
                return v;
            }
        }
        return null;
    }

    private Store.PicSet findPicSet(int apid) {
        for (Store.PicSet p : store.data.picSets) {
            if (p.apid == apid) {
                return p;
            }
        }
        return null;
    }

    /** The content a type and id name (1 picture set, 2 video, 4/5 chosen set/video), or a biz error when there is none. */
    private Object content(int type, int id) {
        Store.Chosen chosen = findChosen(id);
        Object c = type == 1 ? findPicSet(id) : type == 2 ? findVideo(id)
                : chosen != null && (type == 4 || type == 5) && chosenType(chosen) == type ? chosen : null;
        if (c == null) {
            throw new BizError(MM_NO_CONTENT, "内容不存在");
        }
        return c;
    }

    /** The signed-in account of an MM request: a request without a known token must sign in again. */
    private Store.User signedIn(Req req) {
        Store.User u = mmUser(req);
        if (u == null) {
            throw new BizError(StartRoutes.MM_RELOGIN, "请先登录");
        }
        return u;
    }

    /** Likes of a content: a member's like counts two, as the app shows it. */
    private int thumbs(int type, int id) {
        int n = 0;
        for (Store.User u : store.data.users) {
            if (u.thumbed.contains(type + "/" + id)) {
                n += store.isVip(u) ? 2 : 1;
            }
        }
        return n;
    }

    private Object videoDetail(Req req) {
        Store.Video v = (Store.Video) content(2, req.intParam("avid", 0));
        v.clicks++;
        Store.User u = mmUser(req);
        Map<String, Object> m = video(v);
        m.put("gmt_create", 0);
        m.put("isRecommend", 0);
        m.put("isCollected", u != null && collected(u, 2, v.avid));
        m.put("isThumbed", u != null && u.thumbed.contains("2/" + v.avid));
        return m;
    }

    /** The content's comments as danmu, oldest first. */
    private Object bulletComments(Req req) {
        int type = req.intParam("contentType", 0);
        int id = req.intParam("contentId", 0);
        content(type, id);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Comment c : store.data.comments) {
            if (c.contentType == type && c.contentId == id && c.parentId == 0) {
                Store.User author = store.user(c.uid);
                boolean vip = author != null && store.isVip(author);
                list.add(map("content", c.text, "isVIp", vip ? 1 : 0, "memLevel", vip ? 12 : 0));
            }
        }
        return map("commentList", list);
    }

    private Object thumbUp(Req req) {
        Store.User u = signedIn(req);
        int type = req.intParam("articleType", 0);
        int id = req.intParam("aid", 0);
        content(type, id);
        u.thumbed.add(type + "/" + id);
        return map("thumbNum", thumbs(type, id));
    }

    private static boolean collected(Store.User u, int type, int id) {
        for (Store.Purchase p : u.collections) {
            if (p.ctp == type && p.cid == id) {
                return true;
            }
        }
        return false;
    }

    private Object collect(Req req, int type, String idName) {
        Store.User u = signedIn(req);
        int id = req.intParam(idName, 0);
        Object c = content(type, id);
        if (!collected(u, type, id)) {
            Store.Purchase p = new Store.Purchase();
            p.cid = id;
            p.ctp = type;
            u.collections.add(p);
            if (c instanceof Store.Video) {
                ((Store.Video) c).collects++;
            } else {
                ((Store.PicSet) c).collects++;
            }
        }
        return map();
    }

    private Object uncollect(Req req) {
        Store.User u = signedIn(req);
        int type = req.intParam("collectionType", 0);
        int id = req.intParam("id", 0);
        for (int i = 0; i < u.collections.size(); i++) {
            Store.Purchase p = u.collections.get(i);
            if (p.ctp == type && p.cid == id) {
                u.collections.remove(i);
                Object c = content(type, id);
                if (c instanceof Store.Video) {
                    ((Store.Video) c).collects--;
                } else if (c instanceof Store.PicSet) {
                    ((Store.PicSet) c).collects--;
                }
                return map();
            }
        }
        throw new BizError(400, "未收藏该内容");
    }

    /** This account's rating and the content's average (whole stars, rounded up), ratings switched on. */
    private Map<String, Object> stars(Store.User u, int type, int id) {
        String key = type + "/" + id;
        int sum = 0;
        int n = 0;
        for (Store.User other : store.data.users) {
            Integer s = other.stars.get(key);
            if (s != null) {
                sum += s;
                n++;
            }
        }
        Integer mine = u == null ? null : u.stars.get(key);
        return map("starSwitchOn", true, "contentStar", n == 0 ? 0 : Math.ceil((double) sum / n),
                "userStar", mine == null ? 0 : mine);
    }

    private Object contentStar(Req req) {
        int type = req.intParam("type", 0);
        int id = req.intParam("contentId", 0);
        content(type, id);
        return stars(mmUser(req), type, id);
    }

    private Object evaluate(Req req) {
        Store.User u = signedIn(req);
        int type = req.intParam("type", 0);
        int id = req.intParam("contentId", 0);
        int star = req.intParam("star", 0);
        content(type, id);
        if (star < 1 || star > 5) {
            throw new BizError(400, "评分须为1到5星");
        }
        u.stars.put(type + "/" + id, star);
        return stars(u, type, id);
    }

    // ---- comments and replies (job 24) ----

    static final int COMMENT_PAGE = 10;
    static final int REPLY_PAGE = 5;
    /** Praises from which a comment counts as hot (pinned above the list). */
    static final int HOT_PRAISES = 10;
    static final int HOT_COMMENTS = 3;

    private static long millis(String created) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(created).getTime();
        } catch (java.text.ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    private Store.Comment comment(int id) {
        for (Store.Comment c : store.data.comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** The replies under a top comment (replies to replies included), oldest first. */
    private List<Store.Comment> replies(Store.Comment top) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : store.data.comments) {
            if (c.parentId != 0 && topOf(c) == top) {
                list.add(c);
            }
        }
        return list;
    }

    private Store.Comment topOf(Store.Comment c) {
        Store.Comment top = c;
        while (top != null && top.parentId != 0) {
            top = comment(top.parentId);
        }
        return top;
    }

    private Map<String, Object> author(Map<String, Object> m, int uid) {
        Store.User a = store.user(uid);
        boolean vip = a != null && store.isVip(a);
        m.put("uid", uid);
        m.put("userNick", a == null ? "用户" + uid : a.nickname);
        m.put("userAvatar", a == null ? "" : server.avatarUrl() + a.avatar);
        m.put("isMem", vip ? 2 : 1);
        return m;
    }

    private Map<String, Object> reply(Store.Comment r) {
        Store.Comment to = comment(r.parentId);
        Store.User toUser = store.user(r.toUid);
        return author(map("id", r.id, "parentId", to != null && to.parentId != 0 ? to.id : 0, "content", r.text,
                "thumbNum", r.praise, "gmtCreate", millis(r.created),
                "toUserNick", toUser == null ? "" : toUser.nickname), r.uid);
    }

    private Map<String, Object> topComment(Store.Comment c, Store.User viewer) {
        List<Store.Comment> rs = replies(c);
        Map<String, Object> m = author(map("commentId", c.id, "content", c.text, "thumbNum", c.praise,
                "gmtCreate", millis(c.created), "relpyNum", rs.size(),
                "praised", viewer != null && viewer.praisedComments.contains(c.id),
                "replyList", new ArrayList<>()), c.uid);
        Store.User a = store.user(c.uid);
        m.put("memLevel", a != null && store.isVip(a) ? 12 : 0);
        if (!rs.isEmpty()) {
            m.put("firstReply", reply(rs.get(0)));
        }
        return m;
    }

    private List<Store.Comment> topComments(int type, int id) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : store.data.comments) {
            if (c.contentType == type && c.contentId == id && c.parentId == 0) {
                list.add(c);
            }
        }
        return list;
    }

    /** Newest first, one page below the lastId cursor (0 for the first page). */
    private Object newComments(Req req) {
        int type = req.intParam("contentType", 0);
        int id = req.intParam("contentId", 0);
        int lastId = req.intParam("lastId", 0);
        content(type, id);
        List<Store.Comment> list = topComments(type, id);
        list.sort(Comparator.comparingInt((Store.Comment c) -> c.id).reversed());
        Store.User viewer = mmUser(req);
        List<Map<String, Object>> page = new ArrayList<>();
        for (Store.Comment c : list) {
            if ((lastId <= 0 || c.id < lastId) && page.size() < COMMENT_PAGE) {
                page.add(topComment(c, viewer));
            }
        }
        return map("serverTime", System.currentTimeMillis(), "commentList", page);
    }

    /** The most praised comments (at least HOT_PRAISES), on the first page only. */
    private Object hotComments(Req req) {
        int type = req.intParam("contentType", 0);
        int id = req.intParam("contentId", 0);
        content(type, id);
        List<Map<String, Object>> page = new ArrayList<>();
        if (req.intParam("page", 1) <= 1) {
            List<Store.Comment> list = topComments(type, id);
            list.sort(Comparator.comparingInt((Store.Comment c) -> c.praise).reversed());
            Store.User viewer = mmUser(req);
            for (Store.Comment c : list) {
                if (c.praise >= HOT_PRAISES && page.size() < HOT_COMMENTS) {
                    page.add(topComment(c, viewer));
                }
            }
        }
        return map("serverTime", System.currentTimeMillis(), "commentList", page);
    }

    /** A comment's replies oldest first after the lastId cursor, REPLY_PAGE at a time. */
    private Object newReplies(Req req) {
        Store.Comment top = comment(req.intParam("commentId", 0));
        if (top == null) {
            throw new BizError(MM_NO_CONTENT, "评论不存在");
        }
        int lastId = req.intParam("lastId", 0);
        List<Map<String, Object>> page = new ArrayList<>();
        boolean more = false;
        for (Store.Comment r : replies(top)) {
            if (r.id > lastId) {
                if (page.size() < REPLY_PAGE) {
                    page.add(reply(r));
                } else {
                    more = true;
                }
            }
        }
        return map("replyList", page, "hasMore", more);
    }

    private Object hotReplies(Req req) {
        Store.Comment top = comment(req.intParam("commentId", 0));
        if (top == null) {
            throw new BizError(MM_NO_CONTENT, "评论不存在");
        }
        List<Store.Comment> rs = replies(top);
        rs.sort(Comparator.comparingInt((Store.Comment c) -> c.praise).reversed());
        List<Map<String, Object>> page = new ArrayList<>();
        for (Store.Comment r : rs) {
            if (r.praise >= HOT_PRAISES && page.size() < REPLY_PAGE) {
                page.add(reply(r));
            }
        }
        return map("replyList", page, "hasMore", false);
    }

    private int nextCommentId() {
        int max = 0;
        for (Store.Comment c : store.data.comments) {
            max = Math.max(max, c.id);
        }
        return max + 1;
    }

    private String checkedText(String text) {
        if (text == null || text.trim().isEmpty()) {
            throw new BizError(400, "评论内容不能为空");
        }
        String plain = text.replace(" ", "").toLowerCase();
        for (String word : store.data.config.sensitiveList) {
            if (!word.isEmpty() && plain.contains(word.toLowerCase())) {
                throw new BizError(400, "内容包含敏感词");
            }
        }
        return text.trim();
    }

    private Object saveComment(Req req) {
        Store.User u = signedIn(req);
        int type = req.intParam("articleType", 0);
        int id = req.intParam("aid", 0);
        content(type, id);
        Store.Comment c = new Store.Comment();
        c.id = nextCommentId();
        c.contentType = type;
        c.contentId = id;
        c.uid = u.uid;
        c.text = checkedText(req.param("comment"));
        c.nickname = req.param("nickname");
        c.avatarUrl = req.param("avatarUrl");
        c.created = now();
        store.data.comments.add(c);
        return map("commentId", c.id, "needAudit", false);
    }

    /** A reply to a comment (parentId 0) or to one of its replies (parentId = that reply). */
    private Object saveReply(Req req) {
        Store.User u = signedIn(req);
        Store.Comment top = comment(req.intParam("commentId", 0));
        int parentId = req.intParam("parentId", 0);
        Store.Comment parent = parentId > 0 ? comment(parentId) : top;
        if (top == null || top.parentId != 0 || parent == null || topOf(parent) != top) {
            throw new BizError(MM_NO_CONTENT, "评论不存在");
        }
        Store.Comment r = new Store.Comment();
        r.id = nextCommentId();
        r.contentType = top.contentType;
        r.contentId = top.contentId;
        r.uid = u.uid;
        r.parentId = parent.id;
        r.toUid = parent.uid;
        r.text = checkedText(req.param("content"));
        r.created = now();
        store.data.comments.add(r);
        return map("replyId", r.id, "needAudit", false);
    }

    private Object praise(Req req, boolean on) {
        Store.User u = signedIn(req);
        Store.Comment c = comment(req.intParam("commentId", 0));
        if (c == null) {
            throw new BizError(MM_NO_CONTENT, "评论不存在");
        }
        if (on && u.praisedComments.add(c.id)) {
            c.praise++;
        } else if (!on && u.praisedComments.remove(c.id)) {
            c.praise--;
        }
        return map();
    }

    /** The legacy comment list (CommentActivity): newest first, COMMENT_PAGE a page from page 1. */
    private Object articleComments(Req req) {
        int type = req.intParam("articleType", 0);
        int id = req.intParam("aid", 0);
        int page = Math.max(1, req.intParam("page", 1));
        content(type, id);
        List<Store.Comment> list = topComments(type, id);
        list.sort(Comparator.comparingInt((Store.Comment c) -> c.id).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * COMMENT_PAGE; i < Math.min(list.size(), page * COMMENT_PAGE); i++) {
            Store.Comment c = list.get(i);
            Store.User a = store.user(c.uid);
            boolean vip = a != null && store.isVip(a);
            rows.add(map("id", c.id, "uid", c.uid, "content", c.text, "gmt_create", millis(c.created),
                    "user_nickname", c.nickname != null ? c.nickname : a == null ? "用户" + c.uid : a.nickname,
                    "user_avatar_url", c.avatarUrl != null ? c.avatarUrl : a == null ? "" : server.avatarUrl() + a.avatar,
                    "isMem", vip ? 2 : 1, "memLevel", vip ? 12 : 0));
        }
        return map("articleCommentList", rows);
    }

    // ---- admin moderation on the control host's manager paths (job 25): plain JSON text ----

    private static String done() {
        return "{\"code\":200,\"msg\":\"success\"}";
    }

    private Object deleteComment(Req req, String idName) {
        Store.Comment c = comment(req.intParam(idName, 0));
        if (c == null) {
            throw new BizError(MM_NO_CONTENT, "{\"code\":404,\"msg\":\"评论不存在\"}");
        }
        List<Store.Comment> gone = new ArrayList<>();
        for (Store.Comment other : store.data.comments) {
            for (Store.Comment up = other; up != null; up = up.parentId == 0 ? null : comment(up.parentId)) {
                if (up == c) {
                    gone.add(other);
                    break;
                }
            }
        }
        store.data.comments.removeAll(gone);
        return done();
    }

    private Object adEvent(Req req) {
        store.adEvents.add(req.endpoint + " " + req.params);
        return done();
    }

    private Object markFalse(Req req, String what) {
        Store.User u = store.user(req.intParam("uid", 0));
        if (u == null) {
            throw new BizError(StartRoutes.MM_NO_USER, "{\"code\":404,\"msg\":\"用户不存在\"}");
        }
        u.falseMarks.add(what);
        return done();
    }

    // ---- chosen items (job 28) ----

    private Store.Chosen findChosen(int id) {
        for (Store.Chosen c : store.data.chosen) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private Store.Chosen chosenOrFail(int id) {
        Store.Chosen c = findChosen(id);
        if (c == null) {
            throw new BizError(MM_NO_CONTENT, "内容不存在");
        }
        return c;
    }

    /** Content type of a chosen item's likes, comments and collections: 4 pictures, 5 videos. */
    private static int chosenType(Store.Chosen c) {
        return c.type == 2 ? 5 : 4;
    }

    /** Purchase type (ctp) of a chosen item: 3 pictures, 4 videos. */
    private static int chosenCtp(Store.Chosen c) {
        return c.type == 2 ? 4 : 3;
    }

    /** A chosen item as ChosenListResponse.ChosenBean reads it (paths under the back prefix). */
    Map<String, Object> chosen(Store.Chosen c) {
        List<String> atlas = new ArrayList<>();
        for (int i = 1; c.type != 2 && i <= c.picNum; i++) {
            atlas.add("chosen/" + c.id + "/" + i + ".jpg");
        }
        int t = chosenType(c);
        Map<String, Object> m = map("contentId", c.id, "contentTitle", c.title, "description", c.description,
                "contentType", c.type, "comment", store.commentCount(t, c.id), "collection", c.collects,
                "likes", thumbs(t, c.id), "atlas", atlas, "payAmount", c.payAmount, "payType", c.payType,
                "freeNum", c.freeNum);
        if (c.type == 2) {
            m.put("video", map("coverUrl", c.cover, "videoUrl", c.url));
        }
        return m;
    }

    /** Newest first, pageSize a page from currentPage 1. */
    private Object chosenList(Req req) {
        int page = Math.max(1, req.intParam("currentPage", 1));
        int size = Math.max(1, req.intParam("pageSize", 20));
        List<Store.Chosen> all = new ArrayList<>(store.data.chosen);
        all.sort(Comparator.comparing((Store.Chosen c) -> c.created).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(chosen(all.get(i)));
        }
        return map("contentList", list);
    }

    private Object chosenItem(Req req) {
        return map("content", chosen(chosenOrFail(req.intParam("contentId", 0))));
    }

    private static boolean purchased(Store.User u, int ctp, int cid) {
        for (Store.Purchase p : u.purchased) {
            if (p.ctp == ctp && p.cid == cid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Buys a chosen item at its price in its currency (beans: the account's coins, or points);
     * a balance that does not cover it fails with 202 / 1053 and changes nothing. An item already
     * bought, or free, costs nothing. Answers both balances.
     */
    private Object buyChosen(Req req) {
        Store.User u = signedIn(req);
        Store.Chosen c = chosenOrFail(req.intParam("contentId", 0));
        if (c.payAmount > 0 && !purchased(u, chosenCtp(c), c.id)) {
            if (c.payType == 1) {
                if (u.coins < c.payAmount) {
                    throw new BizError(MM_NO_BEANS, "余额不足");
                }
                u.coins -= c.payAmount;
                MoneyRoutes.record(store, u, c.payAmount, 2, 4, "购买精选", c.title);
            } else {
                if (u.points < c.payAmount) {
                    throw new BizError(MM_NO_POINTS, "积分不足");
                }
                u.points -= c.payAmount;
            }
            Store.Purchase p = new Store.Purchase();
            p.cid = c.id;
            p.ctp = chosenCtp(c);
            u.purchased.add(p);
        }
        return map("ydBalance", u.coins, "jifenBalance", u.points);
    }

    /** Collects (or drops from the collection) a chosen item: type 1 picture set, 2 video. */
    private Object choiceCollect(Req req, boolean on) {
        Store.User u = signedIn(req);
        Store.Chosen c = chosenOrFail(req.intParam("choiceId", 0));
        int ctp = req.intParam("type", 0) == 2 ? 5 : 4;
        if (ctp != chosenType(c)) {
            throw new BizError(MM_NO_CONTENT, "内容不存在");
        }
        boolean had = collected(u, ctp, c.id);
        if (on && !had) {
            Store.Purchase p = new Store.Purchase();
            p.cid = c.id;
            p.ctp = ctp;
            u.collections.add(p);
            c.collects++;
        } else if (!on && had) {
            u.collections.removeIf(p -> p.ctp == ctp && p.cid == c.id);
            c.collects--;
        }
        return map();
    }

    /** Takes back a like of a chosen item: type 1 picture set, 2 video. */
    private Object cancelChoiceThumb(Req req) {
        Store.User u = signedIn(req);
        int ctp = req.intParam("type", 0) == 2 ? 5 : 4;
        int id = req.intParam("choiceId", 0);
        content(ctp, id);
        u.thumbed.remove(ctp + "/" + id);
        return map();
    }

    // ---- points (job 27) ----

    /** Points a watched reward video earns, and how many of them count per account and day. */
    static final int REWARD_POINTS = 10;
    static final int REWARD_LIMIT = 5;
    /** Per account: the day ("yyyy-MM-dd") and how many reward videos paid out on it. */
    private final Map<Integer, String> rewardDay = new HashMap<>();
    private final Map<Integer, Integer> rewardsToday = new HashMap<>();

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
    }

    /**
     * Unlocks a points set (contentType 1) or video (2) for good: jifenEnough 1 and the points
     * left, the price taken off once; with too few points jifenEnough 0 and nothing changes.
     */
    private Object unlockByPoints(Req req) {
        Store.User u = signedIn(req);
        int type = req.intParam("contentType", 0);
        int id = req.intParam("contentId", 0);
        if (type != 1 && type != 2) {
            throw new BizError(MM_NO_CONTENT, "内容不存在");
        }
        Object c = content(type, id);
        int need = c instanceof Store.Video ? ((Store.Video) c).needJifen : ((Store.PicSet) c).needJifen;
        boolean enough = true;
        if (need > 0 && !purchased(u, type, id)) {
            enough = u.points >= need;
            if (enough) {
                u.points -= need;
                Store.Purchase p = new Store.Purchase();
                p.cid = id;
                p.ctp = type;
                u.purchased.add(p);
            }
        }
        return map("jifenEnough", enough ? 1 : 0, "jifenLeft", u.points, "adSwitch", 1, "drawSwitch", store.data.config.drawSwitch,
                "adDesc", "看视频得" + REWARD_POINTS + "积分", "drawDesc", store.data.config.drawDesc);
    }

    /** Points for a reward video watched to the end, REWARD_LIMIT a day; past it overLimit 1 and none. */
    private Object rewardPoints(Req req) {
        Store.User u = signedIn(req);
        String day = today();
        if (!day.equals(rewardDay.get(u.uid))) {
            rewardDay.put(u.uid, day);
            rewardsToday.put(u.uid, 0);
        }
        int watched = rewardsToday.get(u.uid);
        if (watched >= REWARD_LIMIT) {
            return map("jifen", 0, "jifenBalance", u.points, "overLimit", 1, "limitTimes", REWARD_LIMIT);
        }
        rewardsToday.put(u.uid, watched + 1);
        u.points += REWARD_POINTS;
        return map("jifen", REWARD_POINTS, "jifenBalance", u.points, "overLimit", 0, "limitTimes", REWARD_LIMIT);
    }

    // ---- picture downloads (job 20) ----

    /** Pictures an account may save a day: members, others. */
    static final int MEMBER_DOWNLOADS = 30;
    static final int FREE_DOWNLOADS = 2;
    /** Per account: the day and how many pictures it saved on it. */
    private final Map<Integer, String> downloadDay = new HashMap<>();
    private final Map<Integer, Integer> downloadsToday = new HashMap<>();

    /**
     * Whether the account (a visitor too) may save downNum more pictures today: if so they are
     * counted and shouldAlert is 0; past the allowance shouldAlert 1 and nothing is counted.
     */
    private Object checkDownload(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        int wanted = Math.max(1, req.intParam("downNum", 1));
        String day = today();
        if (!day.equals(downloadDay.get(u.uid))) {
            downloadDay.put(u.uid, day);
            downloadsToday.put(u.uid, 0);
        }
        boolean vip = store.isVip(u);
        int limit = vip ? MEMBER_DOWNLOADS : FREE_DOWNLOADS;
        int done = downloadsToday.get(u.uid);
        boolean alert = done + wanted > limit;
        if (!alert) {
            done += wanted;
            downloadsToday.put(u.uid, done);
        }
        return map("shouldAlert", alert ? 1 : 0, "leftDownNumToday", limit - done, "hasDownPicToday", done,
                "alertTitle", alert ? "今日下载数已用完，开通会员每天可下载" + MEMBER_DOWNLOADS + "张" : "",
                "vipLevel", vip ? u.vipLevel : 0, "alertList", java.util.Arrays.asList(
                        map("mem", "普通用户", "numLimit", String.valueOf(FREE_DOWNLOADS)),
                        map("mem", "会员", "numLimit", String.valueOf(MEMBER_DOWNLOADS))));
    }
}
