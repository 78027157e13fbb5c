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

    private final Store store;
    /** Per user: the VIP picture sets opened, so the VIP tab's "new" badge counts the others. */
    private final Map<Integer, Set<Integer>> seenVipSets = new HashMap<>();

    private ContentRoutes(BackendServer server) {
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
        // home video feed (job 21)
        server.route(Backend.MM, "getChooseVideoList", r::chosenVideos);
        server.route(Backend.MM, "getNewVideoAndRecommendList", req -> r.videosByDate(req, v -> true));
        server.route(Backend.MM, "getNewVideoList", req -> r.videosByDate(req, v -> true));
        server.route(Backend.MM, "getHotVideoListFormal", r::hotVideos);
        server.route(Backend.MM, "listVipVideos", req -> r.videosByDate(req, v -> v.vip));
        server.route(Backend.MM, "listJifenVideos", req -> r.videosByDate(req, v -> v.needJifen > 0));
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

    /** The store keeps no banners or windows: every code answers switched off and empty. */
    private Object windows(Req req) {
        String code = req.param("code");
        return map("windowInfo", map("code", code == null ? "" : code, "switchOn", false, "canClose", 1),
                "windowDetail", new ArrayList<>());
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
                related.add(map("coverUrl", other.cover, "redirectUrl", "pic://" + other.apid));
            }
        }
        return map("ArticlePicInfo", map("title", p.title, "click_num", p.clicks, "collect_num", p.collects,
                        "comment_num", store.commentCount(1, p.apid), "cover_url", p.cover,
                        "cover_width", String.valueOf(p.width), "cover_height", String.valueOf(p.height),
                        "pic_num", p.picNum, "tag_name", tag == null ? "" : tag.name, "thumb_num", 0),
                "isRecommend", 0, "picUrlList", pics, "recommendList", related, "productList", new ArrayList<>());
    }

    // ---- videos ----

    Map<String, Object> video(Store.Video v) {
        Store.Label tag = v.labels.isEmpty() ? null : store.label(v.labels.get(0));
        return map("avid", v.avid, "title", v.title, "cover_url", v.cover, "cover_width", v.width, "cover_height", v.height,
                "video_url", v.url, "video_width", v.width, "video_height", v.height, "video_duration", v.duration,
                "tag_id", tag == null ? 0 : tag.id, "tag_name", tag == null ? "" : tag.name,
                "click_num", v.clicks, "collect_num", v.collects, "comment_num", store.commentCount(2, v.avid),
                "thumb_num", 0, "is_vip", v.vip ? 1 : 0, "jifenState", v.needJifen > 0 ? 1 : 0,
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
}
