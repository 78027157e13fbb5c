// Stand-in for the app's backends (see BackendServer): the routes of the library jobs (search,
// labels, collections, history, package and recycle bin, points and tasks, info articles, mall),
// answered from the Store. Field names are the ones the app's response beans read
// (bean.response.SearchAllBean, bean.netresponse.SearchResponse / LabelResponse / ArticleBean /
// VideoBean, bean.ymresponse.LiveGroundResponse / SearchContentResponse / SearchRecommendResponse).
package standin.server;

import standin.server.BackendServer.Backend;
import standin.server.BackendServer.BizError;
import standin.server.BackendServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static standin.server.StartRoutes.map;

final class LibraryRoutes {

    /** YM contentType of the party rooms in searchContent. */
    static final String PARTY_CONTENT = "6";

    private final BackendServer server;
    private final Store store;

    private LibraryRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void install(BackendServer server) {
        LibraryRoutes r = new LibraryRoutes(server);
        // search and labels (jobs 33, 34)
        server.route(Backend.MM, "searchAll", r::searchAll);
        server.route(Backend.MM, "pageLabel", r::pageLabels);
        server.route(Backend.MM, "getLabels", r::pageLabels);
        server.route(Backend.MM, "searchLabel", r::searchLabel);
        server.route(Backend.YM, "searchPageModelForMM131", r::searchPageModels);
        server.route(Backend.YM, "searchContent", r::searchContent);
        server.route(Backend.YM, "listHotLabelV2", r::hotParties);
        // my collections (job 29)
        server.route(Backend.MM, "getCollectionList", r::collections);
        server.route(Backend.MM, "cancleBatchArticleCollect", r::uncollect);
        server.route(Backend.MM, "cleanCollection", r::clearCollections);
        // the collection's 资讯 tab (articles, ctp 3) and 精选 tab (chosen items, ctp 4 pictures, 5 videos)
        server.route(Backend.MM, "listUserCollectInformation", r::infoCollections);
        server.route(Backend.MM, "cancelBatchInformationCollect", r::uncollectInfos);
        server.route(Backend.MM, "cleanInformationCollect", req -> r.clearKinds(req, 3));
        server.route(Backend.MM, "listUserChoiceCollect", r::chosenCollections);
        server.route(Backend.MM, "batchCancelChoiceCollect", r::uncollectChosen);
        server.route(Backend.MM, "emptyChoiceCollect", req -> r.clearKinds(req, 4, 5));
        // browse history (job 30)
        server.route(Backend.MM, "addArticlePicBrowsingHistory", req -> r.view(req, 1, "apid"));
        server.route(Backend.MM, "addArticleVideoBrowsingHistory", req -> r.view(req, 2, "avid"));
        server.route(Backend.MM, "getPicBrowsingHistoryList", r::picHistory);
        server.route(Backend.MM, "getVideoBrowsingHistoryList", r::videoHistory);
        server.route(Backend.MM, "cleanBrowsingHistory", r::clearHistory);
        // info articles (job 35)
        server.route(Backend.MM, "listInformation", r::infos);
        server.route(Backend.MM, "getInformationDetails", r::infoDetail);
        server.route(Backend.MM, "informationCollect", req -> r.collectInfo(req, true));
        server.route(Backend.MM, "removeInformationCollect", req -> r.collectInfo(req, false));
        server.route(Backend.MM, "removeInformationThumbUp", req -> r.thumbInfo(req, false));
        // an article's like goes through articleThumbUp with articleType 3
        BackendServer.Route thumbUp = server.routeOf(Backend.MM, "articleThumbUp");
        server.route(Backend.MM, "articleThumbUp", req -> req.intParam("articleType", 0) == INFO_TYPE
                ? r.thumbInfo(req, true) : thumbUp.answer(req));
        // the home screen's push card: the init data switches it on, getPushInfomation names the article
        BackendServer.Route init = server.routeOf(Backend.MM, "getInitData");
        if (init != null) {
            server.route(Backend.MM, "getInitData", req -> r.withInfoPush(init.answer(req)));
        }
        server.route(Backend.MM, "getPushInfomation", r::pushInfo);
        // my package and its recycle bin (job 31)
        server.route(Backend.YM, "getInfo", r::windowInfo);
        server.route(Backend.YM, "userBackpack", r::backpack);
        server.route(Backend.MM, "pagePurchasedContent", req -> r.works(req, false));
        server.route(Backend.MM, "listRecycleBinContent", req -> r.works(req, true));
        server.route(Backend.MM, "moveInRecycleBin", req -> r.recycle(req, true));
        server.route(Backend.MM, "leaveRecycleBin", req -> r.recycle(req, false));
        BackendServer.Route chosenList = server.routeOf(Backend.MM, "listSelectionContent");
        server.route(Backend.MM, "listKnapsackSelectionContent", req -> r.boughtChosen(req, chosenList));
        // points and daily tasks (job 32); the reward videos pay as the content's getJifen does
        // the points tab also reads the point cards' switches and notes beside the balance
        BackendServer.Route pointInfo = server.routeOf(Backend.MM, "getUserJifenInfo");
        if (pointInfo != null) {
            server.route(Backend.MM, "getUserJifenInfo", req -> r.withPointCards(pointInfo.answer(req)));
        }
        server.route(Backend.MM, "getActivityTaskInfo", r::tasks);
        server.route(Backend.MM, "receiveTaskRewards", r::claimTask);
        BackendServer.Route reward = server.routeOf(Backend.MM, "getJifen");
        for (String paid : new String[]{"getAdRewardJifen", "getJifenReward", "getAdJifen"}) {
            if (reward != null && server.routeOf(Backend.MM, paid) == null) {
                server.route(Backend.MM, paid, reward);
            }
        }
        // in-app pages (job 36): the dress-up shop the Me page opens, and the info articles' pages;
        // their scripts talk to the app through its "android" bridge
        server.pages.put("dressMM", r::dressPage);
        // the other pages of the init data's list that the app opens: the Me page's VIP, level,
        // visitors and medals (home) pages, the party's anchor and hour ranks, and the rule pages
        server.pages.put("openVip", r::vipPage);
        server.pages.put("userLevelMM", r::levelPage);
        server.pages.put("visitorMM", req -> screenPage("最近访客", "<p>暂无访客</p>", ""));
        server.pages.put("userHomeMM", r::homePage);
        server.pages.put("voiceAnckorRankUrl", r::anchorRankPage);
        server.pages.put("defendModelUrl", req -> screenPage("守护规则", "<p>守护主播后，守护身份显示在主播的守护榜上。</p>", ""));
        server.pages.put("hourRankUrl", r::hourRankPage);
        server.pages.put("golden_egg_url_273", r::eggPage);
        String[][] rules = {
                {"agreementRecharge4mm", "充值协议", "充值所得的豆用于送礼、开通会员和购买作品。"},
                {"rank", "排行榜规则说明", "排行榜按礼物价值排序。"},
                {"guardRankRuleUrl", "守护榜规则说明", "守护榜列出守护该主播的用户。"},
                {"closeRuleUrl", "亲密榜规则说明", "亲密榜按与主播的亲密度排序。"},
                {"liveGiftDetail", "礼物说明", "送出的礼物计入主播的收礼。"},
                {"sweetBoxDescUrl", "甜蜜小屋说明", "甜蜜小屋由房间管理邀请用户进入。"},
                {"rotaryTableRuleUrl", "转盘规则", "转动转盘可获得礼物。"},
                {"giftCombineUrl", "礼物合成", "背包中的礼物可合成新的礼物。"}};
        for (String[] rule : rules) {
            server.pages.put(rule[0], req -> plainPage(rule[1], "<h3>" + rule[1] + "</h3>\n<p>" + rule[2] + "</p>", ""));
        }
        for (Store.Info info : server.store.data.infos) {
            server.pages.put("info/" + info.id + ".html", req -> r.infoPage(info));
        }
        // mall (job 37): a picture set's detail names the products of its pictures
        for (String detail : new String[]{"getArticlePicDetail", "getArticlePicDetail4History"}) {
            BackendServer.Route content = server.routeOf(Backend.MM, detail);
            if (content != null) {
                server.route(Backend.MM, detail, req -> r.withProducts(content.answer(req)));
            }
        }
        server.route(Backend.MM, "getProductDetail", r::productDetail);
        server.route(Backend.MM, "buyoutProd", r::buyout);
        server.route(Backend.MM, "buyProd", r::bid);
        server.route(Backend.MM, "listUserAddress", r::addresses);
        server.route(Backend.MM, "saveAddress", r::saveAddress);
        server.route(Backend.MM, "delAddress", r::deleteAddress);
    }

    private Store.PicSet picSet(int apid) {
        for (Store.PicSet p : store.data.picSets) {
            if (p.apid == apid) {
                return p;
            }
        }
        return null;
    }

    private Store.Video videoById(int avid) {
        for (Store.Video v : store.data.videos) {
            if (v.avid == avid) {
                return v;
            }
        }
        return null;
    }

    /** Id of a set's first picture (as ContentRoutes numbers them: apid * 100 + 1). */
    private static int firstPicId(Store.PicSet p) {
        return p.apid * 100 + 1;
    }

    // ---- contents as the app's beans read them ----

    Map<String, Object> article(Store.PicSet p) {
        Store.Label tag = p.labels.isEmpty() ? null : store.label(p.labels.get(0));
        return map("apid", p.apid, "title", p.title, "cover_url", p.cover, "cover_width", p.width,
                "cover_height", p.height, "rpic_url", p.back, "pic_num", p.picNum,
                "tag_id", tag == null ? 0 : tag.id, "tag_name", tag == null ? "" : tag.name,
                "click_num", p.clicks, "collect_num", p.collects, "comment_num", store.commentCount(1, p.apid),
                "is_vip", p.vip ? "1" : "0", "jifenState", p.needJifen > 0 ? 1 : 0, "needJifen", p.needJifen,
                "freePicNum", p.freePics, "gmt_create", p.created);
    }

    Map<String, Object> video(Store.Video v) {
        Store.Label tag = v.labels.isEmpty() ? null : store.label(v.labels.get(0));
        return map("avid", v.avid, "title", v.title, "cover_url", v.cover, "cover_width", v.width, "cover_height", v.height,
                "video_url", v.url, "video_width", v.width, "video_height", v.height, "video_duration", v.duration,
                "tag_id", tag == null ? 0 : tag.id, "tag_name", tag == null ? "" : tag.name,
                "click_num", v.clicks, "collect_num", v.collects, "comment_num", store.commentCount(2, v.avid),
                "is_vip", v.vip ? 1 : 0, "jifenState", v.needJifen > 0 ? 1 : 0, "needJifen", v.needJifen,
                "gtm_create", v.created);
    }

    Map<String, Object> model(Store.Model m) {
        return map("mid", m.mid, "uid", m.uid, "nickname", m.nickname, "avatar", m.avatar, "backDrop", m.avatar,
                "sex", m.gender, "age", m.age, "liveSignature", m.sign, "onlineStatus", m.online);
    }

    Map<String, Object> room(Store.Room room) {
        Store.Model host = store.model(room.mid);
        return map("roomId", room.roomId, "mid", room.mid, "liveTitle", room.name, "roomCover", room.cover,
                "liveCover", room.cover, "mikeNum", room.mikes, "hostName", host == null ? "" : host.nickname,
                "hostAvatar", host == null ? "" : host.avatar, "ownerName", host == null ? "" : host.nickname,
                "ownerAvatar", host == null ? "" : host.avatar, "typeName", room.type == 1 ? "电台" : "派对",
                "partyRoomUserNum", 0, "mikeUserInfoList", new ArrayList<>());
    }

    // ---- search ----

    private static boolean has(String text, String keyword) {
        return text != null && keyword != null && text.contains(keyword);
    }

    private boolean labelled(List<Integer> labels, String keyword) {
        for (int id : labels) {
            Store.Label l = store.label(id);
            if (l != null && has(l.name, keyword)) {
                return true;
            }
        }
        return false;
    }

    private boolean matches(Store.PicSet p, String keyword) {
        Store.Model m = store.model(p.mid);
        return has(p.title, keyword) || labelled(p.labels, keyword) || (m != null && has(m.nickname, keyword));
    }

    private boolean matches(Store.Video v, String keyword) {
        Store.Model m = store.model(v.mid);
        return has(v.title, keyword) || labelled(v.labels, keyword) || (m != null && has(m.nickname, keyword));
    }

    /** Items that pass, by descending id, below the cursor (-1 or 0: from the top), at most size. */
    private static <T> List<T> page(List<T> all, Predicate<T> filter, java.util.function.ToIntFunction<T> id, int cursor, int size) {
        List<T> found = new ArrayList<>();
        for (T t : all) {
            if (filter.test(t) && (cursor <= 0 || id.applyAsInt(t) < cursor)) {
                found.add(t);
            }
        }
        found.sort(Comparator.comparingInt(id).reversed());
        return found.subList(0, Math.min(size, found.size()));
    }

    private static <T> int count(List<T> all, Predicate<T> filter) {
        int n = 0;
        for (T t : all) {
            n += filter.test(t) ? 1 : 0;
        }
        return n;
    }

    /**
     * searchAll: type 0 everything (a first page of each kind, with the totals), 1 picture sets,
     * 2 videos, 3 users (models); pages follow the last id of the previous page.
     */
    private Object searchAll(Req req) {
        String keyword = req.param("keywords");
        keyword = keyword == null ? "" : keyword.trim();
        String kw = keyword;
        int type = req.intParam("type", 0);
        int size = req.intParam("pageSize", 20);
        int cursor = req.intParam("lastIndex", -1);
        Predicate<Store.PicSet> picHit = p -> !kw.isEmpty() && matches(p, kw);
        Predicate<Store.Video> videoHit = v -> !kw.isEmpty() && matches(v, kw);
        Predicate<Store.Model> modelHit = m -> !kw.isEmpty() && has(m.nickname, kw);
        Map<String, Object> answer = map();
        if (type == 0 || type == 1) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.PicSet p : page(store.data.picSets, picHit, p -> p.apid, cursor, size)) {
                list.add(article(p));
            }
            answer.put("articleList", list);
            answer.put("articleTotal", count(store.data.picSets, picHit));
        }
        if (type == 0 || type == 2) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Video v : page(store.data.videos, videoHit, v -> v.avid, cursor, size)) {
                list.add(video(v));
            }
            answer.put("videoList", list);
            answer.put("videoTotal", count(store.data.videos, videoHit));
        }
        if (type == 0 || type == 3) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Model m : page(store.data.models, modelHit, m -> m.mid, cursor, size)) {
                list.add(model(m));
            }
            answer.put("modelList", list);
            answer.put("modelTotal", count(store.data.models, modelHit));
        }
        return answer;
    }

    /** Labels of a content type (1 pictures, 2 videos), hottest first. */
    private Object pageLabels(Req req) {
        int type = req.intParam("type", 1);
        int size = req.intParam("pageSize", 48);
        List<Store.Label> labels = new ArrayList<>();
        for (Store.Label l : store.data.labels) {
            if (l.type == type) {
                labels.add(l);
            }
        }
        labels.sort(Comparator.comparingInt((Store.Label l) -> l.hot).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Label l : labels.subList(0, Math.min(size, labels.size()))) {
            list.add(map("id", l.id, "label_name", l.name, "label_type", l.type, "thumb_url", l.thumb,
                    "back_url", l.back, "content_num", store.labelCount(l), "label_hot", l.hot));
        }
        return map("labelList", list);
    }

    /** The contents carrying a label (by name), newest first below lastId. */
    private Object searchLabel(Req req) {
        String tag = req.param("tag");
        int type = req.intParam("contentType", 1);
        int size = req.intParam("pageSize", 12);
        int cursor = req.intParam("lastId", -1);
        Store.Label label = null;
        for (Store.Label l : store.data.labels) {
            if (l.type == type && l.name.equals(tag)) {
                label = l;
            }
        }
        int id = label == null ? -1 : label.id;
        List<Map<String, Object>> list = new ArrayList<>();
        if (type == 1) {
            for (Store.PicSet p : page(store.data.picSets, p -> p.labels.contains(id), p -> p.apid, cursor, size)) {
                list.add(article(p));
            }
            return map("articleList", list);
        }
        for (Store.Video v : page(store.data.videos, v -> v.labels.contains(id), v -> v.avid, cursor, size)) {
            list.add(video(v));
        }
        return map("videoList", list);
    }

    /** Models shown on the search page, hottest first. */
    private Object searchPageModels(Req req) {
        List<Store.Model> models = new ArrayList<>(store.data.models);
        models.sort(Comparator.comparingInt((Store.Model m) -> m.hot).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Model m : models) {
            list.add(model(m));
        }
        return map("modelList", list);
    }

    /** Party rooms (contentType 6) whose name or host matches, page 1 and on, 10 a page. */
    private Object searchContent(Req req) {
        String keyword = req.param("keywords");
        int page = Math.max(1, req.intParam("page", 1));
        List<Map<String, Object>> found = new ArrayList<>();
        if (keyword != null && PARTY_CONTENT.equals(req.param("contentType"))) {
            for (Store.Room room : store.data.rooms) {
                Store.Model host = store.model(room.mid);
                if (has(room.name, keyword.trim()) || (host != null && has(host.nickname, keyword.trim()))) {
                    found.add(room(room));
                }
            }
        }
        int from = Math.min(found.size(), (page - 1) * 10);
        int to = Math.min(found.size(), from + 10);
        return map("partyNum", found.size(), "partyList", new ArrayList<>(found.subList(from, to)),
                "hasMoreParty", to < found.size() ? 1 : 0, "partCoverMode", 1);
    }

    // ---- my collections ----

    /**
     * Collection types of the list: 0 all picture sets and videos, 2 videos, 3 pictures; stored ctp 1
     * pictures, 2 videos (articles and chosen items have their own tabs).
     */
    private static boolean ofType(Store.Purchase c, int collectionType) {
        return collectionType == 0 ? c.ctp == 1 || c.ctp == 2 : collectionType == 2 ? c.ctp == 2 : c.ctp == 1;
    }

    private String titleOf(Store.Purchase c) {
        if (c.ctp == 2) {
            Store.Video v = videoById(c.cid);
            return v == null ? null : v.title;
        }
        Store.PicSet p = picSet(c.cid);
        return p == null ? null : p.title;
    }

    /**
     * The account's collection of one type, whose titles hold keyWord when given, oldest first
     * (the app turns the page round), PAGE at a time from the position lastIndex (-1: the first).
     */
    private Object collections(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        int type = req.intParam("collectionType", 0);
        String keyword = req.param("keyWord");
        int size = req.intParam("pageSize", 20);
        List<Store.Purchase> found = new ArrayList<>();
        for (Store.Purchase c : u.collections) {
            String title = titleOf(c);
            if (title != null && ofType(c, type) && (keyword == null || title.contains(keyword.trim()))) {
                found.add(c);
            }
        }
        int from = Math.max(0, req.intParam("lastIndex", -1));
        int to = Math.min(found.size(), from + size);
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> pics = new ArrayList<>();
        List<Map<String, Object>> articles = new ArrayList<>();
        List<Map<String, Object>> videos = new ArrayList<>();
        int picCount = 0;
        for (Store.Purchase c : found) {
            picCount += c.ctp == 2 ? 0 : 1;
        }
        for (Store.Purchase c : found.subList(Math.min(from, to), to)) {
            if (c.ctp == 2) {
                Store.Video v = videoById(c.cid);
                list.add(map("avid", v.avid, "collectionType", 2, "createTime", v.created));
                videos.add(map("avid", v.avid, "title", v.title, "cover_url", v.cover, "cover_width", v.width,
                        "cover_height", v.height, "video_url", v.url, "video_width", v.width, "video_height", v.height,
                        "video_duration", v.duration, "click_num", v.clicks, "collect_num", v.collects,
                        "comment_num", store.commentCount(2, v.avid), "thumb_num", 0, "is_vip", v.vip ? 1 : 0));
            } else {
                Store.PicSet p = picSet(c.cid);
                list.add(map("apid", p.apid, "pid", firstPicId(p), "collectionType", 1, "createTime", p.created,
                        "picNum", p.picNum));
                pics.add(map("id", firstPicId(p), "pic_url", p.apid + "/1.jpg", "width", p.width, "height", p.height,
                        "collection_num", p.collects, "is_vip", p.vip ? "1" : "0"));
                articles.add(map("apid", p.apid, "title", p.title, "collect_num", p.collects,
                        "comment_num", store.commentCount(1, p.apid), "thumb_num", 0));
            }
        }
        return map("collection", list, "picDetail", pics, "articlePicNum", articles, "articleVideoDetail", videos,
                "picCollectionNum", picCount, "videoCollectionNum", found.size() - picCount, "lastIndex", to);
    }

    /** Removes from the collection the pictures (by apid) and videos (by avid) of the JSON body. */
    private Object uncollect(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        CollectDel del;
        try {
            del = new com.google.gson.Gson().fromJson(new String(req.body, java.nio.charset.StandardCharsets.UTF_8), CollectDel.class);
        } catch (RuntimeException e) {
            del = null;
        }
        if (del == null) {
            throw new BizError(400, "参数错误");
        }
        int removed = 0;
        for (java.util.Iterator<Store.Purchase> it = u.collections.iterator(); it.hasNext(); ) {
            Store.Purchase c = it.next();
            if ((c.ctp == 2 && del.videos().contains(c.cid)) || (c.ctp != 2 && del.pics().contains(c.cid))) {
                it.remove();
                removed++;
            }
        }
        if (removed == 0) {
            throw new BizError(400, "请选择要删除的收藏");
        }
        return map();
    }

    /** The body of cancleBatchArticleCollect (the app's CollectDelBean). */
    static final class CollectDel {
        List<Map<String, Object>> picList;
        List<Map<String, Object>> videoList;

        List<Integer> pics() {
            return ids(picList, "apid");
        }

        List<Integer> videos() {
            return ids(videoList, "avid");
        }

        private static List<Integer> ids(List<Map<String, Object>> items, String key) {
            List<Integer> ids = new ArrayList<>();
            if (items != null) {
                for (Map<String, Object> item : items) {
                    if (item.get(key) instanceof Number) {
                        ids.add(((Number) item.get(key)).intValue());
                    }
                }
            }
            return ids;
        }
    }

    private Object clearCollections(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        int type = req.intParam("collectionType", 0);
        u.collections.removeIf(c -> ofType(c, type));
        return map();
    }

    /** Content type (ctp) of an article in collections and likes. */
    static final int INFO_TYPE = 3;

    private Store.Info info(int id) {
        for (Store.Info i : store.data.infos) {
            if (i.id == id) {
                return i;
            }
        }
        throw new BizError(ContentRoutes.MM_NO_CONTENT, "资讯不存在");
    }

    private Store.Chosen chosen(int id) {
        for (Store.Chosen c : store.data.chosen) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** The account's collected items of these kinds, latest first. */
    private static List<Store.Purchase> collected(Store.User u, int... ctps) {
        List<Store.Purchase> found = new ArrayList<>();
        for (int i = u.collections.size() - 1; i >= 0; i--) {
            for (int ctp : ctps) {
                if (u.collections.get(i).ctp == ctp) {
                    found.add(u.collections.get(i));
                }
            }
        }
        return found;
    }

    /** Drops an item from the collection and from its collect count; false when it was not there. */
    private boolean uncollect(Store.User u, int ctp, int cid) {
        if (!u.collections.removeIf(c -> c.ctp == ctp && c.cid == cid)) {
            return false;
        }
        if (ctp == INFO_TYPE) {
            info(cid).collects--;
        } else if (chosen(cid) != null) {
            chosen(cid).collects--;
        }
        return true;
    }

    /** The 资讯 tab: the collected articles whose titles hold keywords when given, latest first, INFO_PAGE a page. */
    private Object infoCollections(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        String keyword = req.param("keywords");
        List<Store.Info> found = new ArrayList<>();
        for (Store.Purchase c : collected(u, INFO_TYPE)) {
            Store.Info i = info(c.cid);
            if (keyword == null || i.title.contains(keyword.trim())) {
                found.add(i);
            }
        }
        int from = Math.min(found.size(), (Math.max(1, req.intParam("page", 1)) - 1) * INFO_PAGE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Info i : found.subList(from, Math.min(found.size(), from + INFO_PAGE))) {
            list.add(info(i));
        }
        return map("informationList", list);
    }

    /** Drops the articles of InformationIds ("8001,8002") from the collection. */
    private Object uncollectInfos(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        int removed = 0;
        for (String id : (req.param("InformationIds") == null ? "" : req.param("InformationIds")).split(",")) {
            if (id.trim().matches("\\d+") && uncollect(u, INFO_TYPE, Integer.parseInt(id.trim()))) {
                removed++;
            }
        }
        if (removed == 0) {
            throw new BizError(400, "请选择要删除的收藏");
        }
        return map();
    }

    /** Empties the collection of these kinds (the 资讯 tab: 3; the 精选 tab: 4 and 5). */
    private Object clearKinds(Req req, int... ctps) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        for (Store.Purchase c : collected(u, ctps)) {
            uncollect(u, c.ctp, c.cid);
        }
        return map();
    }

    /** The 精选 tab: the collected chosen items, latest first, 20 a page; typeAndId is what the batch cancel takes back. */
    private Object chosenCollections(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        List<Store.Purchase> found = collected(u, 4, 5);
        int from = Math.min(found.size(), (Math.max(1, req.intParam("page", 1)) - 1) * 20);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Purchase p : found.subList(from, Math.min(found.size(), from + 20))) {
            Store.Chosen c = chosen(p.cid);
            if (c != null) {
                list.add(map("choiceId", c.id, "type", c.type, "choiceTitle", c.title,
                        "choiceUrl", server.resUrl() + (c.type == 2 ? c.cover : "chosen/" + c.id + "/1.jpg"),
                        "typeAndId", c.type + "_" + c.id));
            }
        }
        return map("choiceList", list);
    }

    /** Drops the chosen items of typeAndChoiceId ("1_7001,2_7002": type 1 pictures, 2 videos) from the collection. */
    private Object uncollectChosen(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        int removed = 0;
        String ids = req.param("typeAndChoiceId");
        for (String pair : (ids == null ? "" : ids).split(",")) {
            String[] typeAndId = pair.trim().split("_");
            if (typeAndId.length == 2 && typeAndId[0].matches("[12]") && typeAndId[1].matches("\\d+")
                    && uncollect(u, typeAndId[0].equals("2") ? 5 : 4, Integer.parseInt(typeAndId[1]))) {
                removed++;
            }
        }
        if (removed == 0) {
            throw new BizError(400, "请选择要删除的收藏");
        }
        return map();
    }

    // ---- browse history ----

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    /** Records a view of a content (ctp 1 picture set, 2 video): once, as the latest. */
    private Object view(Req req, int ctp, String idParam) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        int cid = req.intParam(idParam, 0);
        if (ctp == 1 ? picSet(cid) == null : videoById(cid) == null) {
            throw new BizError(ContentRoutes.MM_NO_CONTENT, "内容不存在");
        }
        u.history.removeIf(h -> h.ctp == ctp && h.cid == cid);
        Store.Viewed viewed = new Store.Viewed();
        viewed.cid = cid;
        viewed.ctp = ctp;
        viewed.time = now();
        u.history.add(viewed);
        return map();
    }

    /** The account's views of one kind, newest first, PAGE at a time from the position lastIndex. */
    private List<Store.Viewed> historyPage(Store.User u, int ctp, Req req, int[] next, int[] total) {
        List<Store.Viewed> views = new ArrayList<>();
        for (int i = u.history.size() - 1; i >= 0; i--) {
            if (u.history.get(i).ctp == ctp) {
                views.add(u.history.get(i));
            }
        }
        int from = Math.min(views.size(), Math.max(0, req.intParam("lastIndex", -1)));
        int to = Math.min(views.size(), from + ContentRoutes.PAGE);
        next[0] = to;
        total[0] = views.size();
        return views.subList(from, to);
    }

    /** Picture sets viewed; sent oldest first within the page (the app turns it round). */
    private Object picHistory(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        int[] next = new int[1];
        int[] total = new int[1];
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Viewed h : historyPage(u, 1, req, next, total)) {
            Store.PicSet p = picSet(h.cid);
            list.add(0, map("apid", p.apid, "title", p.title, "coverUrl", p.cover, "coverWidth", p.width,
                    "coverHeight", p.height, "picNum", p.picNum, "createTime", h.time, "isVip", p.vip ? "1" : "0"));
        }
        return map("picBrowsingHistory", list, "picBrowsingHistoryNum", total[0], "lastIndex", next[0]);
    }

    /** Videos viewed, newest first. */
    private Object videoHistory(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        int[] next = new int[1];
        int[] total = new int[1];
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> counts = new ArrayList<>();
        for (Store.Viewed h : historyPage(u, 2, req, next, total)) {
            Store.Video v = videoById(h.cid);
            list.add(map("avid", v.avid, "title", v.title, "coverUrl", v.cover, "coverWidth", v.width,
                    "coverHeight", v.height, "duration", v.duration, "videoUrl", v.url, "is_vip", v.vip ? 1 : 0,
                    "click_num", v.clicks, "createTime", h.time));
            counts.add(map("avid", v.avid, "click_num", v.clicks));
        }
        return map("videoBrowsingHistory", list, "articleVideoNum", counts, "videoBrowsingHistoryNum", total[0],
                "lastIndex", next[0]);
    }

    /** Clears the views of one kind: articleType 1 picture sets, 2 videos. */
    private Object clearHistory(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        int type = req.intParam("articleType", 0);
        if (type != 1 && type != 2) {
            throw new BizError(400, "参数错误: articleType");
        }
        u.history.removeIf(h -> h.ctp == type);
        return map();
    }

    // ---- info articles ----

    static final int INFO_PAGE = 10;

    private static long millis(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    Map<String, Object> info(Store.Info i) {
        return map("id", i.id, "title", i.title, "describe", i.describe, "coverUrl", server.resUrl() + i.cover,
                "url", server.h5Url() + "info/" + i.id + ".html", "createTime", millis(i.created), "status", 1,
                "clickNum", i.clicks, "thumbNum", i.thumbs, "collectionNum", i.collects, "commentNum", 0);
    }

    /** The info articles, newest first, INFO_PAGE a page (page 1 and on). */
    private Object infos(Req req) {
        int page = Math.max(1, req.intParam("page", 1));
        List<Store.Info> all = new ArrayList<>(store.data.infos);
        all.sort(Comparator.comparing((Store.Info i) -> i.created).reversed());
        int from = Math.min(all.size(), (page - 1) * INFO_PAGE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Info i : all.subList(from, Math.min(all.size(), from + INFO_PAGE))) {
            list.add(info(i));
        }
        return map("informationList", list);
    }

    /** An article as its page shows it (CommonH5Activity): counts one more view. */
    private Object infoDetail(Req req) {
        Store.Info i = info(req.intParam("informationId", 0));
        i.clicks++;
        return map("information", info(i));
    }

    private Object collectInfo(Req req, boolean on) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        Store.Info i = info(req.intParam("informationId", 0));
        if (!on) {
            uncollect(u, INFO_TYPE, i.id);
        } else if (collected(u, INFO_TYPE).stream().noneMatch(c -> c.cid == i.id)) {
            Store.Purchase c = new Store.Purchase();
            c.ctp = INFO_TYPE;
            c.cid = i.id;
            u.collections.add(c);
            i.collects++;
        }
        return map();
    }

    /** Likes an article (articleThumbUp, aid) or takes the like back (removeInformationThumbUp, informationId). */
    private Object thumbInfo(Req req, boolean on) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        Store.Info i = info(req.intParam(on ? "aid" : "informationId", 0));
        String key = INFO_TYPE + "/" + i.id;
        if (on ? u.thumbed.add(key) : u.thumbed.remove(key)) {
            i.thumbs += on ? 1 : -1;
        }
        return map("thumbNum", i.thumbs);
    }

    /** The init data switches the push card on, shown after the configured wait. */
    @SuppressWarnings("unchecked")
    private Object withInfoPush(Object init) {
        if (init instanceof Map) {
            ((Map<String, Object>) init).put("infoPushSwitch", store.data.config.infoPushSwitch);
            ((Map<String, Object>) init).put("infoPushWaitSeconds", store.data.config.infoPushWaitSeconds);
        }
        return init;
    }

    /** The article of the push card: the newest (infoId 0: none); its cover under the picture prefix, as the card loads it. */
    private Object pushInfo(Req req) {
        Store.Info newest = null;
        for (Store.Info i : store.data.infos) {
            if (newest == null || i.created.compareTo(newest.created) > 0) {
                newest = i;
            }
        }
        if (newest == null) {
            return map("infoId", 0);
        }
        return map("infoId", newest.id, "coverUrl", newest.cover, "title", newest.title, "desc", newest.describe);
    }

    // ---- my package ----

    private Store.User requireYmUser(Req req) {
        String token = req.header("token");
        Store.User u = token == null ? null : store.ymTokens.get(token);
        if (u == null) {
            throw new BizError(StartRoutes.YM_TOKEN_EXPIRED, "登录已失效");
        }
        return u;
    }

    /**
     * The package's window (service names its code) from the store's windows, as listWindows: its title and
     * its first entry's picture and page (h5/); a code without one answers switched off.
     */
    private Object windowInfo(Req req) {
        Store.Window w = store.window(req.param("service"));
        if (w != null && !w.entries.isEmpty()) {
            Store.WindowEntry e = w.entries.get(0);
            return map("windowInfo", map("enabled", true, "switchOn", 1, "title", w.title, "desc", e.title,
                    "pic", server.resUrl() + e.picUrl, "url", server.h5Url() + e.relateContent, "beginTime", "", "endTime", ""));
        }
        return map("windowInfo", map("enabled", false, "switchOn", 0, "title", "", "desc", "", "pic", "", "url", "",
                "beginTime", "", "endTime", ""));
    }

    /** The gifts in the account's party backpack (PartyRoutes), one page, each with its count. */
    private Object backpack(Req req) {
        Store.User u = requireYmUser(req);
        List<Map<String, Object>> list = new ArrayList<>();
        if (req.intParam("page", 1) == 1) {
            PartyRoutes party = PartyRoutes.of(server);
            for (Map.Entry<Integer, Integer> e : party.backpack(u.uid).entrySet()) {
                Store.Gift g = party.gift(e.getKey());
                if (g != null) {
                    list.add(map("title", g.name, "desc", g.name, "imgUrl", server.resUrl() + g.icon, "num", e.getValue(),
                            "price", g.price, "effetiveDate", 0));
                }
            }
        }
        return map("list", list);
    }

    private static boolean holds(List<Store.Purchase> list, int ctp, int cid) {
        for (Store.Purchase p : list) {
            if (p.ctp == ctp && p.cid == cid) {
                return true;
            }
        }
        return false;
    }

    /** A purchased picture set (type 1) or video (2) as VipArticleListResponse.RecordsBean reads it. */
    private Map<String, Object> work(Store.Purchase c) {
        if (c.ctp == 2) {
            Store.Video v = videoById(c.cid);
            return v == null ? null : map("contentId", v.avid, "type", 2, "title", v.title, "coverUrl", v.cover,
                    "coverWidth", v.width, "coverHeight", v.height, "isVip", v.vip ? 1 : 0, "videoUrl", v.url,
                    "videoDuration", v.duration, "videoHeight", v.height, "sourceType", 0, "hasProduct", 0);
        }
        Store.PicSet p = picSet(c.cid);
        if (p == null) {
            return null;
        }
        boolean product = false;
        for (Store.Product pr : store.data.products) {
            product |= pr.apid == p.apid;
        }
        return map("contentId", p.apid, "type", 1, "title", p.title, "coverUrl", p.cover, "coverWidth", p.width,
                "coverHeight", p.height, "isVip", p.vip ? 1 : 0, "picNum", String.valueOf(p.picNum), "sourceType", 0,
                "hasProduct", product ? 1 : 0);
    }

    /**
     * The account's purchased picture sets and videos (type 0 both, 1 sets, 2 videos), latest
     * purchase first, 20 a page: those in the package, or those in its recycle bin.
     */
    private Object works(Req req, boolean inBin) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        int type = req.intParam("type", 0);
        int page = Math.max(1, req.intParam("currentPage", 1));
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = u.purchased.size() - 1; i >= 0; i--) {
            Store.Purchase c = u.purchased.get(i);
            boolean kind = c.ctp == 1 || c.ctp == 2;
            if (kind && (type == 0 || type == c.ctp) && holds(u.recycled, c.ctp, c.cid) == inBin) {
                Map<String, Object> w = work(c);
                if (w != null) {
                    all.add(w);
                }
            }
        }
        int from = Math.min(all.size(), (page - 1) * 20);
        return map("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + 20))), "total", all.size());
    }

    /** Moves a purchased content into the recycle bin, or out of it again. */
    private Object recycle(Req req, boolean in) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        int ctp = req.intParam("type", 0);
        int cid = req.intParam("contentId", 0);
        if (!holds(u.purchased, ctp, cid)) {
            throw new BizError(400, "作品不存在");
        }
        if (holds(u.recycled, ctp, cid) == in) {
            throw new BizError(400, in ? "作品已在回收站" : "作品不在回收站");
        }
        if (in) {
            Store.Purchase p = new Store.Purchase();
            p.ctp = ctp;
            p.cid = cid;
            u.recycled.add(p);
        } else {
            u.recycled.removeIf(p -> p.ctp == ctp && p.cid == cid);
        }
        return map();
    }

    /** The chosen items the account bought (purchases of ctp 3 pictures, 4 videos), as listSelectionContent lists them. */
    @SuppressWarnings("unchecked")
    private Object boughtChosen(Req req, BackendServer.Route chosenList) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        int page = Math.max(1, req.intParam("currentPage", 1));
        int size = Math.max(1, req.intParam("pageSize", 20));
        List<Map<String, Object>> bought = new ArrayList<>();
        if (chosenList != null) {
            Map<String, String> all = new java.util.LinkedHashMap<>();
            all.put("currentPage", "1");
            all.put("pageSize", String.valueOf(Integer.MAX_VALUE / 2));
            Object answer = chosenList.answer(new Req("GET", req.path, "listSelectionContent", all, req.headers, new byte[0]));
            for (Map<String, Object> item : (List<Map<String, Object>>) ((Map<String, Object>) answer).get("contentList")) {
                int id = ((Number) item.get("contentId")).intValue();
                if (holds(u.purchased, 3, id) || holds(u.purchased, 4, id)) {
                    bought.add(item);
                }
            }
        }
        int from = Math.min(bought.size(), (page - 1) * size);
        return map("contentList", new ArrayList<>(bought.subList(from, Math.min(bought.size(), from + size))));
    }

    // ---- point tasks ----

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
    }

    /** Whether the account did a task today: signed in with an account, bound a phone, paid an order, is a member. */
    private boolean done(Store.User u, Store.Task t) {
        switch (t.taskType) {
            case 1:
                return !u.visitor;
            case 17:
                return u.mobile != null && !u.mobile.isEmpty();
            case 7:
                return store.isVip(u);
            case 6:
                for (Store.Order o : store.orders.values()) {
                    if (o.uid == u.uid && o.paid && o.created != null && o.created.startsWith(today())) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    /** The point cards of the points tab: egg smashing as the store's config sets it; reward videos pay as getJifen does. */
    @SuppressWarnings("unchecked")
    private Object withPointCards(Object info) {
        if (info instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) info;
            m.putIfAbsent("drawSwitch", store.data.config.drawSwitch);
            m.putIfAbsent("drawDesc", store.data.config.drawDesc);
            m.putIfAbsent("adSwitch", 1);
            m.putIfAbsent("adDesc", "+" + ContentRoutes.REWARD_POINTS + "积分");
            m.putIfAbsent("desc", "积分可用于解锁作品，每日任务完成后领取");
        }
        return info;
    }

    /** The daily tasks of activity 1 with the account's state: 1 reward taken, 0 to take, -1 not done. */
    private Object tasks(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        List<Store.Task> tasks = new ArrayList<>();
        if (req.intParam("activityType", 1) == 1) {
            tasks.addAll(store.data.tasks);
        }
        tasks.sort(Comparator.comparingInt((Store.Task t) -> t.sort));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Task t : tasks) {
            boolean done = done(u, t);
            boolean taken = u.claimedTasks.contains(t.id + "/" + today());
            list.add(map("activityType", 1, "id", t.id, "uid", u.uid, "taskType", t.taskType, "taskName", t.name,
                    "rewardNum", t.points, "rewardTitle", "积分", "rewardType", 1, "rewardPic", t.pic, "show", 1,
                    "sort", t.sort, "taskRequiredNum", 1, "taskProcess", done ? 1 : 0, "userCompleteTimes", done ? 1 : 0,
                    "taskLimitCount", 1, "leftTimes", taken ? 0 : 1, "receiveStatus", taken ? 1 : done ? 0 : -1));
        }
        return map("prizeList", list);
    }

    /** Pays a done task's points, once a day. */
    private Object claimTask(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        int id = req.intParam("taskId", 0);
        Store.Task task = null;
        for (Store.Task t : store.data.tasks) {
            if (t.id == id && req.intParam("activityType", 1) == 1) {
                task = t;
            }
        }
        if (task == null) {
            throw new BizError(400, "任务不存在");
        }
        if (u.claimedTasks.contains(id + "/" + today())) {
            throw new BizError(400, "今日已领取");
        }
        if (!done(u, task)) {
            throw new BizError(400, "任务未完成");
        }
        u.claimedTasks.add(id + "/" + today());
        u.points += task.points;
        List<Map<String, Object>> prizes = new ArrayList<>();
        prizes.add(map("num", task.points));
        return map("pointBalance", u.points, "prizeList", prizes);
    }

    // ---- in-app pages ----

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The dress-up shop: greets the account the app's bridge names (getHeadPrams), titles the
     * screen (setTitle), lists the mall's products, each opening its detail screen (goGoodsDetail),
     * and a back link (backAndroid).
     */
    private Object dressPage(Req req) {
        StringBuilder items = new StringBuilder();
        for (Store.Product p : store.data.products) {
            if (p.stock > 0) {
                items.append("<li><a href=\"javascript:android.goGoodsDetail(").append(p.id).append(")\">")
                        .append(html(p.name)).append(" ").append(p.buyoutPrice).append("豆</a></li>\n");
            }
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>装扮</title></head><body>\n"
                + "<h3 id=\"hello\"></h3>\n<ul>\n" + items + "</ul>\n"
                + "<a href=\"javascript:android.backAndroid()\">返回</a>\n"
                + "<script>\n"
                + "var head = JSON.parse(android.getHeadPrams());\n"
                + "document.getElementById('hello').textContent = head.nick + '的装扮';\n"
                + "android.setImmersive(false);\n"
                + "android.setTitle('装扮商城');\n"
                + "</script>\n</body></html>\n";
    }

    /** A plain page: its title, body and the lines of its script. */
    private static String plainPage(String title, String body, String script) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body>\n"
                + body + "\n" + (script.isEmpty() ? "" : "<script>\n" + script + "</script>\n") + "</body></html>\n";
    }

    /**
     * A page that CommonH5Activity opens full screen: as the dress-up shop, it shows the app's title
     * bar with its title (setImmersive, setTitle) and ends with a back link (backAndroid).
     */
    static String screenPage(String title, String body, String script) {
        return plainPage(title, body + "\n<a href=\"javascript:android.backAndroid()\">返回</a>",
                script + "android.setImmersive(false);\nandroid.setTitle('" + title + "');\n");
    }

    /** The membership packages; each opens the app's recharge dialog on it (showRechargeDialogForVip) with its price in coins. */
    private Object vipPage(Req req) {
        StringBuilder items = new StringBuilder();
        for (Store.Package p : store.data.packages) {
            if (p.type == 2) {
                int coins = MoneyRoutes.coinPrice(p);
                items.append("<li><a href=\"javascript:android.showRechargeDialogForVip(0, '开通会员', '").append(html(p.name))
                        .append("', ").append(p.id).append(", '").append(html(p.name)).append("', ").append(coins)
                        .append(", 0, 0)\">").append(html(p.name)).append(" ").append(coins).append("豆</a></li>\n");
            }
        }
        return screenPage("开通会员", "<ul>\n" + items + "</ul>", "");
    }

    /** Coins spent per level. */
    static final int LEVEL_COINS = 1000;

    /** An account's level: one more for each LEVEL_COINS coins it spent (the outgoings of its bill). */
    static int level(Store store, Store.User u) {
        int spent = 0;
        for (Store.CoinRecord r : store.coinRecords) {
            if (r.uid == u.uid && r.oprType == 2) {
                spent += r.num;
            }
        }
        return 1 + spent / LEVEL_COINS;
    }

    /** The account's level (ymuid) and how it grows; the greeting names the account the bridge names. */
    private Object levelPage(Req req) {
        Store.User u = store.user(req.intParam("ymuid", 0));
        if (u == null) {
            return screenPage("我的等级", "<p>用户不存在</p>", "");
        }
        return screenPage("我的等级", "<h3 id=\"hello\"></h3>\n<p>Lv." + level(store, u) + "</p>\n<p>每消费" + LEVEL_COINS + "豆升一级</p>",
                "document.getElementById('hello').textContent = JSON.parse(android.getHeadPrams()).nick + '的等级';\n");
    }

    /** A user's home page (ymuid, else mmuid: one uid here): name, ID and medals. */
    private Object homePage(Req req) {
        int uid = req.intParam("ymuid", 0);
        Store.User u = store.user(uid != 0 ? uid : req.intParam("mmuid", 0));
        if (u == null) {
            return screenPage("个人主页", "<p>用户不存在</p>", "");
        }
        return screenPage("个人主页", "<h3>" + html(u.nickname) + "</h3>\n<p>ID：" + u.uid + "</p>\n<p>勋章：暂无勋章</p>", "");
    }

    /** The anchors by popularity; each opens the anchor's home page (goHomepage). */
    private Object anchorRankPage(Req req) {
        List<Store.Model> models = new ArrayList<>(store.data.models);
        models.sort(Comparator.comparingInt((Store.Model m) -> m.hot).reversed());
        StringBuilder items = new StringBuilder();
        for (Store.Model m : models) {
            items.append("<li><a href=\"javascript:android.goHomepage(").append(m.mid).append(")\">")
                    .append(html(m.nickname)).append(" ").append(m.hot).append("</a></li>\n");
        }
        return screenPage("主播榜", "<ol>\n" + items + "</ol>", "");
    }

    /** The party rooms' hosts (a room's dialog); each opens the host's card (hourRankJump). */
    private Object hourRankPage(Req req) {
        StringBuilder items = new StringBuilder();
        for (Store.Room room : store.data.rooms) {
            Store.Model host = store.model(room.mid);
            if (host != null) {
                items.append("<li><a href=\"javascript:android.hourRankJump(").append(host.uid).append(")\">")
                        .append(html(host.nickname)).append(" ").append(html(room.name)).append("</a></li>\n");
            }
        }
        return plainPage("小时榜", "<h3>小时榜</h3>\n<ol>\n" + items + "</ol>", "");
    }

    /** The golden egg (the points pages' 去砸蛋 card and the package's window): the config's note and the gifts it gives. */
    private Object eggPage(Req req) {
        StringBuilder items = new StringBuilder();
        for (Store.Gift g : store.data.gifts) {
            items.append("<li>").append(html(g.name)).append("</li>\n");
        }
        return screenPage("砸金蛋", "<p>" + html(store.data.config.drawDesc) + "</p>\n<ul>\n" + items + "</ul>", "");
    }

    /** An info article's page: its title and text. */
    private Object infoPage(Store.Info info) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + html(info.title) + "</title></head>"
                + "<body><h2>" + html(info.title) + "</h2>\n" + info.content + "\n</body></html>\n";
    }

    // ---- mall ----

    /** MM biz codes of the mall: sold to someone else, too few beans (the app opens recharge). */
    static final int MALL_SOLD = 201;
    static final int MALL_NO_BEANS = ContentRoutes.MM_NO_BEANS;

    private Store.Product product(int id) {
        for (Store.Product p : store.data.products) {
            if (p.id == id) {
                return p;
            }
        }
        throw new BizError(ContentRoutes.MM_NO_CONTENT, "商品不存在");
    }

    /** 1 open, 2 sold out, 3 ended with no bid, 4 ended. */
    private static int state(Store.Product p) {
        if (p.stock <= 0) {
            return 2;
        }
        if (millis(p.deadline) <= System.currentTimeMillis()) {
            return p.bids.isEmpty() ? 3 : 4;
        }
        return 1;
    }

    /** The highest bid so far (not a buy-out), or null. */
    private static Store.Bid topBid(Store.Product p) {
        Store.Bid top = null;
        for (Store.Bid b : p.bids) {
            if (!b.buyout && (top == null || b.beans > top.beans)) {
                top = b;
            }
        }
        return top;
    }

    private List<Map<String, Object>> specs(Store.Product p) {
        List<Map<String, Object>> specs = new ArrayList<>();
        for (int i = 0; i < p.specs.size(); i++) {
            specs.add(map("specId", i + 1, "specName", p.specs.get(i)));
        }
        return specs;
    }

    /** Puts the products of the set's pictures into a picture set's detail. */
    private Object withProducts(Object detail) {
        if (!(detail instanceof Map)) {
            return detail;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> answer = (Map<String, Object>) detail;
        Object pics = answer.get("picUrlList");
        int apid = pics instanceof List && !((List<?>) pics).isEmpty()
                ? (Integer) ((Map<?, ?>) ((List<?>) pics).get(0)).get("apid") : -1;
        List<Map<String, Object>> products = new ArrayList<>();
        for (Store.Product p : store.data.products) {
            if (p.apid != apid) {
                continue;
            }
            List<Integer> picIds = new ArrayList<>();
            for (int no : p.picNos) {
                picIds.add(apid * 100 + no);
            }
            Store.Bid top = topBid(p);
            products.add(map("productId", p.id, "picIds", picIds, "specList", specs(p), "stockNum", p.stock,
                    "productName", p.name, "productPicUrl", p.pics.isEmpty() ? "" : p.pics.get(0),
                    "finalPrice", String.valueOf(top == null ? 0 : top.beans), "buyoutPrice", String.valueOf(p.buyoutPrice),
                    "startPrice", String.valueOf(p.startPrice), "deadline", p.deadline, "isVip", p.vip ? 1 : 0,
                    "state", state(p), "hideFromUser", false));
        }
        answer.put("productList", products);
        return answer;
    }

    private Object productDetail(Req req) {
        Store.Product p = product(req.intParam("productId", 0));
        Store.Bid top = topBid(p);
        List<Map<String, Object>> records = new ArrayList<>();
        for (int i = p.bids.size() - 1; i >= 0; i--) {
            Store.Bid b = p.bids.get(i);
            Store.User buyer = store.user(b.uid);
            records.add(map("nickname", buyer == null ? "" : buyer.nickname,
                    "avatar", buyer == null ? "" : server.avatarUrl() + buyer.avatar, "payYd", b.beans,
                    "vipState", buyer != null && store.isVip(buyer) ? 1 : 0, "buyout", b.buyout ? 1 : 0));
        }
        return map("productId", p.id, "productName", p.name,
                "productPicUrl", p.pics.isEmpty() ? "" : server.resUrl() + "pic/" + p.pics.get(0),
                "productPicList", p.pics, "isVip", p.vip ? 1 : 0, "stockNum", p.stock, "payNotice", p.payNotice,
                "state", state(p), "deadline", p.deadline, "startPrice", p.startPrice,
                "finalPrice", top == null ? 0 : top.beans, "minYdAdd", p.minAdd, "buyoutPrice", p.buyoutPrice,
                "specList", specs(p), "buyerRecordList", records);
    }

    /** The product of a purchase, checked open, with the spec and one of the buyer's addresses. */
    private Store.Product purchasable(Req req, Store.User u) {
        Store.Product p = product(req.intParam("productId", 0));
        int spec = req.intParam("specId", 0);
        if (spec < 1 || spec > p.specs.size()) {
            throw new BizError(400, "规格不存在");
        }
        if (address(u, req.intParam("addressId", 0)) == null) {
            throw new BizError(400, "收货地址不存在");
        }
        if (state(p) == 2) {
            throw new BizError(MALL_SOLD, "商品已被其他用户购买");
        }
        if (state(p) != 1) {
            throw new BizError(400, "商品已截止");
        }
        if (p.vip && !store.isVip(u)) {
            throw new BizError(400, "该商品VIP用户专享购买");
        }
        return p;
    }

    private static Store.Bid bidOf(Req req, Store.User u, int beans, boolean buyout) {
        Store.Bid b = new Store.Bid();
        b.uid = u.uid;
        b.beans = beans;
        b.buyout = buyout;
        b.specId = req.intParam("specId", 0);
        b.addressId = req.intParam("addressId", 0);
        return b;
    }

    /** Buys one piece at the buy-out price: the beans come off the balance; too few fails with 202. */
    private Object buyout(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        Store.Product p = purchasable(req, u);
        if (u.coins < p.buyoutPrice) {
            throw new BizError(MALL_NO_BEANS, "余额不足");
        }
        u.coins -= p.buyoutPrice;
        p.stock--;
        p.bids.add(bidOf(req, u, p.buyoutPrice, true));
        MoneyRoutes.record(store, u, p.buyoutPrice, 2, 4, "商城购买", p.name);
        return map("hasHigherPrice", 0);
    }

    /**
     * A bid of ydAmt beans, at least the start price or the top bid plus the step: the beans are held
     * (off the balance) and the bid it tops gets its beans back. Someone's higher bid answers hasHigherPrice.
     */
    private Object bid(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        Store.Product p = purchasable(req, u);
        int beans = req.intParam("ydAmt", 0);
        Store.Bid top = topBid(p);
        if (top != null && top.beans >= beans) {
            return map("hasHigherPrice", 1, "maxPrice", String.valueOf(top.beans));
        }
        if (beans < (top == null ? p.startPrice : top.beans + p.minAdd)) {
            throw new BizError(400, "不得低于最低竞拍价格");
        }
        if (u.coins < beans) {
            throw new BizError(MALL_NO_BEANS, "余额不足");
        }
        u.coins -= beans;
        MoneyRoutes.record(store, u, beans, 2, 4, "商城竞拍", p.name);
        if (top != null) {
            Store.User outbid = store.user(top.uid);
            if (outbid != null) {
                outbid.coins += top.beans;
                MoneyRoutes.record(store, outbid, top.beans, 1, 4, "竞拍退回", p.name);
            }
        }
        p.bids.add(bidOf(req, u, beans, false));
        return map("hasHigherPrice", 0);
    }

    private static Store.Address address(Store.User u, int id) {
        for (Store.Address a : u.addresses) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private Object addresses(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Address a : u.addresses) {
            list.add(map("addressId", a.id, "userName", a.name, "mobile", a.mobile, "address", a.address,
                    "detailAddress", a.detail));
        }
        return map("addressList", list);
    }

    private int nextAddressId = 1;

    /** Saves a new address (addressId 0) or changes one of the account's. */
    private Object saveAddress(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        String name = req.param("userName");
        String mobile = req.param("mobile");
        String place = req.param("address");
        String detail = req.param("detailAddress");
        if (name == null || mobile == null || place == null || detail == null) {
            throw new BizError(400, "请填写完整的收货地址");
        }
        int id = req.intParam("addressId", 0);
        Store.Address a = id == 0 ? new Store.Address() : address(u, id);
        if (a == null) {
            throw new BizError(400, "收货地址不存在");
        }
        if (id == 0) {
            for (Store.User other : store.data.users) {
                for (Store.Address taken : other.addresses) {
                    nextAddressId = Math.max(nextAddressId, taken.id + 1);
                }
            }
            a.id = nextAddressId++;
            u.addresses.add(a);
        }
        a.name = name;
        a.mobile = mobile;
        a.address = place;
        a.detail = detail;
        return map();
    }

    private Object deleteAddress(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        Store.Address a = address(u, req.intParam("addressId", 0));
        if (a == null) {
            throw new BizError(400, "收货地址不存在");
        }
        u.addresses.remove(a);
        return map();
    }

    private Object hotParties(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Room room : store.data.rooms) {
            list.add(room(room));
        }
        return map("hotPartyList", list, "partCoverMode", 1);
    }
}
