// Stand-in for the app's backends (see BackendServer): the routes of the money jobs, answered from
// the Store: pay channels and recharge goods, prepay (an unpaid order), trade verification (unpaid
// until a test calls BackendServer.markPaid, which delivers the order here), the bill and the order
// records, memberships bought with coins and their auto-renew, the anchors a member calls for free;
// on the content backend, the trade records (the paid orders).
// Pay payloads are sealed as the app seals them (app.util.CryptoUtil: AES/ECB/PKCS5 under the MD5 of
// the key, Base64). No payment provider is reached: the pay pages are the server's own.
package standin.server;

import com.google.gson.Gson;

import standin.server.BackendServer.Backend;
import standin.server.BackendServer.BizError;
import standin.server.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static standin.server.StartRoutes.map;

final class MoneyRoutes {

    /** The key the app seals its pay requests with. */
    static final String PAY_KEY = "YOUR_KEY";
    /** YM biz codes: an order not paid yet (the app checks again), a bad pay request, too few coins. */
    static final int YM_UNPAID = 657;
    static final int YM_BAD_PAY = 401;
    static final int YM_NO_COINS = 202;
    /** Coins per yuan of a custom amount, and the custom entry's id in the goods lists. */
    static final int COINS_PER_YUAN = 10;
    static final int CUSTOM_ID = -1;
    /** How often and how many seconds apart the app checks an order it was sent to pay. */
    static final int PAY_CHECK_TIMES = 5;
    static final int PAY_CHECK_INTERVAL = 1;
    static final int PAGE = 20;

    /** The pay channels: id, pay code, title, paid on a web page, the default. */
    static final Object[][] CHANNELS = {
            {1, "ali", "支付宝", true, true},
            {2, "wx", "微信支付", false, false}};

    private final BackendServer server;
    private final Store store;
    private final Gson gson = new Gson();
    private int nextOrder = 1;

    private MoneyRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void install(BackendServer server) {
        MoneyRoutes r = new MoneyRoutes(server);
        for (Store.Order o : server.store.data.orders) {
            server.store.orders.put(o.orderNo, o);
        }
        server.store.coinRecords.addAll(server.store.data.coinRecords);
        // live backend
        server.route(Backend.YM, "getPayChannels", r::payChannels);
        server.route(Backend.YM, "getPayChannelsById", r::payChannels);
        server.route(Backend.YM, "listRecByChannel", r::coinGoods);
        server.route(Backend.YM, "prePay", r::prePay);
        server.route(Backend.YM, "tradeVerify", r::tradeVerify);
        server.route(Backend.YM, "listRecgPackage", r::specialOffers);
        server.route(Backend.YM, "listGoods", r::bill);
        server.route(Backend.YM, "listOrderRecord", r::orderRecords);
        // quick recharge and VIP (jobs 77-79)
        server.route(Backend.YM, "listRecharge", r::coinGoods);
        server.route(Backend.YM, "listRecharge4vip", r::vipGoods);
        server.route(Backend.YM, "rechargeVip", r::rechargeVip);
        server.route(Backend.YM, "setAutoRechargeVip", r::setAutoRenew);
        server.route(Backend.YM, "listMM131VipFreeModel", r::vipFreeModels);
        // content backend: the trade records (job 81, RecordActivity)
        server.route(Backend.MM, "getTradeList", r::tradeList);
        // stats host: the recharge page and failed prepays are reported (plain text)
        server.route(Backend.STATS, "api/point/tradepage", req -> "ok");
        server.route(Backend.STATS, "api/point/payFail", req -> "ok");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // ---- sealing as app.util.CryptoUtil does ----

    private static SecretKeySpec key() throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(PAY_KEY.getBytes(StandardCharsets.UTF_8)), "AES");
    }

    static String seal(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request a sealed paramsSign carries; a pay error when it cannot be opened. */
    private <T> T open(String sealed, Class<T> cls) {
        if (sealed == null) {
            throw new BizError(YM_BAD_PAY, "支付参数错误");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(sealed.replace(' ', '+')));
            return gson.fromJson(new String(plain, StandardCharsets.UTF_8), cls);
        } catch (Exception e) {
            throw new BizError(YM_BAD_PAY, "支付参数错误");
        }
    }

    /** The fields of the app's PrePayRequest and TradeVerifyRequest the server reads. */
    static final class PayRequest {
        String amount;
        int payChannelId;
        int rechargeId;
        String tradeType;
        String outTradeNo;
    }

    // ---- channels and goods ----

    private static Object[] channel(int id) {
        for (Object[] c : CHANNELS) {
            if ((int) c[0] == id) {
                return c;
            }
        }
        return null;
    }

    private Object payChannels(Req req) {
        StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] c : CHANNELS) {
            list.add(map("id", c[0], "payCode", c[1], "title", c[2], "h5Pay", c[3], "defaultPay", c[4],
                    "payIcon", server.resUrl() + "pay/" + c[1] + ".png"));
        }
        return map("payChannels", list, "recommendPaySwitch", 0);
    }

    private Store.Package pack(int id) {
        for (Store.Package p : store.data.packages) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /** A package as a goods entry (PayListResponse.RechargeListBean); coins above 10 a yuan are a gift. */
    private static Map<String, Object> goods(Store.Package p, boolean isDefault) {
        int give = Math.max(0, p.coins - p.price / 100 * COINS_PER_YUAN);
        return map("id", p.id, "goodstype", p.type, "goodsname", p.name, "showname", p.name, "goodscount", p.coins,
                "price", p.price, "originalPrice", p.price, "giveAmt", give, "isDefault", isDefault ? 1 : 0);
    }

    /** The coin packages for a pay code (the same for every channel), the first the default, and the custom entry. */
    private Object coinGoods(Req req) {
        StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Package p : store.data.packages) {
            if (p.type == 1) {
                list.add(goods(p, list.isEmpty()));
            }
        }
        list.add(map("id", CUSTOM_ID, "goodstype", 1, "goodsname", "自定义", "showname", "自定义",
                "goodscount", COINS_PER_YUAN, "price", 100, "isDefault", 0));
        return map("rechargeList", list, "userFirstRecharge", false);
    }

    /**
     * The special offers (packages of type 3) of recharge packages (goodstype 2): each once per
     * account, bought when a paid order of it exists; worth its coins, listed at 10 coins a yuan.
     */
    private Object specialOffers(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Package p : store.data.packages) {
            if (p.type != 3) {
                continue;
            }
            boolean bought = false;
            for (Store.Order o : store.orders.values()) {
                bought |= o.uid == u.uid && o.packageId == p.id && o.paid;
            }
            List<Map<String, Object>> rewards = new ArrayList<>();
            rewards.add(map("type", 1, "typeDesc", "优豆", "num", p.coins, "numDesc", p.coins + "豆",
                    "desc", p.coins + "优豆", "img", server.resUrl() + "pay/coins.png"));
            list.add(map("rechargeId", p.id, "rechargeName", p.name, "price", p.price, "originalPrice", p.coins * 100 / COINS_PER_YUAN,
                    "goodscount", p.coins, "giveAmt", 0, "firstRechargeWorth", p.coins, "hasBuy", bought, "rewardList", rewards));
        }
        return map("rechargeList", list, "title", "限时特惠");
    }

    // ---- membership, paid with coins ----

    /** A membership package's price in coins (10 a yuan). */
    static int coinPrice(Store.Package p) {
        return p.price / 100 * COINS_PER_YUAN;
    }

    /** The membership packages (type 2), priced in coins, with their price a day in yuan. */
    private Object vipGoods(Req req) {
        StartRoutes.requireYmUser(store, req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Package p : store.data.packages) {
            if (p.type == 2) {
                list.add(map("id", p.id, "goodsname", p.name, "showname", p.name, "price", coinPrice(p),
                        "originalPrice", coinPrice(p) * 6 / 5, "content", String.format(Locale.US, "%.2f", p.price / 100.0 / p.vipDays),
                        "additional", p.vipDays + "天", "jifenReward", 0));
            }
        }
        return map("rechargeList", list);
    }

    /** Buys a membership package with coins: 202 when too few, else the membership is extended (auto-renew on if asked). */
    private Object rechargeVip(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        Store.Package p = pack(req.intParam("rechargeId", 0));
        if (p == null || p.type != 2) {
            throw new BizError(YM_BAD_PAY, "商品不存在");
        }
        int cost = coinPrice(p);
        if (u.coins < cost) {
            throw new BizError(YM_NO_COINS, "余额不足");
        }
        u.coins -= cost;
        record(store, u, cost, 2, 3, "开通会员", p.name);
        extendVip(store, u, p.vipDays);
        if (req.intParam("autoRecharge", 0) == 1) {
            u.autoRenewVip = true;
        }
        BackendServer.log("vip " + p.name + " for " + u.uid + " with " + cost + " coins, until " + u.vipUntil);
        return map("memExpireDate", u.vipUntil + " 23:59:59", "giftPackageList", new ArrayList<>());
    }

    /** Auto-renew of the membership: switchOn 1 on, 2 off. */
    private Object setAutoRenew(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        int on = req.intParam("switchOn", 0);
        if (on != 1 && on != 2) {
            throw new BizError(YM_BAD_PAY, "参数错误");
        }
        u.autoRenewVip = on == 1;
        return map();
    }

    /** The anchors a member video-chats with for free, shown after a membership is bought: those online, hottest first. */
    private Object vipFreeModels(Req req) {
        StartRoutes.requireYmUser(store, req);
        List<Store.Model> online = new ArrayList<>();
        for (Store.Model m : store.data.models) {
            if (m.online == 1) {
                online.add(m);
            }
        }
        online.sort((a, b) -> b.hot - a.hot);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Model m : online) {
            list.add(map("mid", m.mid, "uid", m.uid, "nickname", m.nickname, "avatar", m.avatar, "age", m.age,
                    "sex", m.gender, "liveSignature", m.sign, "onlineStatus", 1, "chatPrice", m.chatPrice, "vipFree", 1, "type", 1));
        }
        return map("modelList", list);
    }

    // ---- orders ----

    /** An unpaid order for a package (its price is the server's) or a custom amount in yuan; answers how to pay it. */
    private Object prePay(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        PayRequest pay = open(req.param("paramsSign"), PayRequest.class);
        Object[] channel = channel(pay.payChannelId);
        if (channel == null) {
            throw new BizError(YM_BAD_PAY, "支付渠道不可用");
        }
        Store.Order order = new Store.Order();
        order.uid = u.uid;
        order.packageId = pay.rechargeId;
        order.channelId = pay.payChannelId;
        if (pay.rechargeId > 0) {
            Store.Package p = pack(pay.rechargeId);
            if (p == null) {
                throw new BizError(YM_BAD_PAY, "商品不存在");
            }
            order.amount = p.price;
            order.name = p.name;
            order.coins = p.coins;
            order.vipDays = p.vipDays;
        } else {
            int yuan;
            try {
                yuan = Integer.parseInt(pay.amount == null ? "" : pay.amount.trim());
            } catch (NumberFormatException e) {
                throw new BizError(YM_BAD_PAY, "充值金额错误");
            }
            if (yuan <= 0) {
                throw new BizError(YM_BAD_PAY, "充值金额错误");
            }
            order.amount = yuan * 100;
            order.coins = yuan * COINS_PER_YUAN;
            order.name = "充值" + order.coins + "豆";
        }
        order.orderNo = "T" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + String.format(Locale.US, "%04d", nextOrder++);
        order.created = now();
        store.orders.put(order.orderNo, order);
        BackendServer.log("order " + order.orderNo + " for " + u.uid + ": " + order.name + " " + order.amount + " fen, unpaid");

        String payPage = server.h5Url() + "pay/" + channel[1];
        Map<String, Object> payload;
        if ("ali".equals(channel[1]) && (boolean) channel[3]) {
            // the Alipay web page: the app opens the trade number (sealed) and appends it to the page
            payload = map("mweb_url", payPage, "out_trade_no", seal(order.orderNo), "sub_type", "");
        } else if ("ali".equals(channel[1])) {
            payload = map("orderInfo", "out_trade_no=" + order.orderNo + "&total_amount=" + order.amount / 100.0, "out_trade_no", order.orderNo);
        } else {
            payload = map("app_id", "wx-standin", "mch_id", "standin", "prepay_id", "wx" + order.orderNo, "app_key", "standin",
                    "out_trade_no", order.orderNo, "mweb_url", payPage + "?outTradeNo=" + order.orderNo, "refer", server.h5Url());
        }
        return map("dataSign", seal(gson.toJson(payload)), "isOut", 0, "payCheckTimes", PAY_CHECK_TIMES,
                "payCheckInterval", PAY_CHECK_INTERVAL, "successSwitch", 0, "failSwitch", 0, "confirmSwitch", 0);
    }

    /** Unpaid orders answer YM_UNPAID; a paid one answers the account's coins and membership now. */
    private Object tradeVerify(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        PayRequest verify = open(req.param("paramsSign"), PayRequest.class);
        Store.Order order = verify.outTradeNo == null ? null : store.orders.get(verify.outTradeNo);
        if (order == null || order.uid != u.uid) {
            throw new BizError(YM_BAD_PAY, "订单不存在");
        }
        if (!order.paid) {
            throw new BizError(YM_UNPAID, "订单未支付");
        }
        String memDate = u.vipUntil == null ? "" : u.vipUntil;
        return map("dataSign", seal(gson.toJson(map("goodsname", order.name, "ydLeftAmt", u.coins, "nowMemDate", memDate))),
                "giftPackageList", new ArrayList<>());
    }

    /** A payment arrived (BackendServer.markPaid): the order's coins and membership days go to its account. */
    static void deliver(Store store, Store.Order order) {
        Store.User u = store.user(order.uid);
        if (u == null) {
            return;
        }
        if (order.coins > 0) {
            u.coins += order.coins;
            record(store, u, order.coins, 1, 1, "充值", order.name);
        }
        if (order.vipDays > 0) {
            extendVip(store, u, order.vipDays);
        }
    }

    /** The membership's last day moves on by days, from today or from its current end; its level is the months bought. */
    static void extendVip(Store store, Store.User u, int days) {
        u.vipLevel = days / 30;
        long from = Math.max(store.vipExpiry(u), System.currentTimeMillis());
        u.vipUntil = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(from + days * 24L * 3600 * 1000));
    }

    static void record(Store store, Store.User u, int num, int oprType, int originType, String origin, String behavior) {
        Store.CoinRecord r = new Store.CoinRecord();
        r.uid = u.uid;
        r.num = num;
        r.oprType = oprType;
        r.originType = originType;
        r.originTypeDesc = origin;
        r.behaviorDesc = behavior;
        r.time = now();
        store.coinRecords.add(r);
    }

    // ---- wallet ----

    /** The account's coin movements, newest first, PAGE a page, with a summary per day (a JSON text). */
    private Object bill(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        int page = Math.max(1, req.intParam("page", 1));
        List<Store.CoinRecord> mine = new ArrayList<>();
        for (int i = store.coinRecords.size() - 1; i >= 0; i--) {
            if (store.coinRecords.get(i).uid == u.uid) {
                mine.add(store.coinRecords.get(i));
            }
        }
        Map<String, int[]> days = new LinkedHashMap<>();
        for (Store.CoinRecord r : mine) {
            int[] sums = days.computeIfAbsent(r.time.substring(0, 10), d -> new int[2]);
            sums[r.oprType == 1 ? 0 : 1] += r.num;
        }
        Map<String, String> statistics = new LinkedHashMap<>();
        for (Map.Entry<String, int[]> d : days.entrySet()) {
            statistics.put(d.getKey(), "收入" + d.getValue()[0] + "豆 支出" + d.getValue()[1] + "豆");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < mine.size() && i < page * PAGE; i++) {
            Store.CoinRecord r = mine.get(i);
            list.add(map("num", r.num, "oprType", r.oprType, "originType", r.originType, "originTypeDesc", r.originTypeDesc,
                    "behaviorDesc", r.behaviorDesc, "oprTime", r.time));
        }
        return map("ydRecords", list, "statistics", gson.toJson(statistics));
    }

    /** The account's orders, newest first, PAGE a page. */
    private Object orderRecords(Req req) {
        Store.User u = StartRoutes.requireYmUser(store, req);
        int page = Math.max(1, req.intParam("page", 1));
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order o : store.orders.values()) {
            if (o.uid == u.uid) {
                mine.add(0, o);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < mine.size() && i < page * PAGE; i++) {
            Store.Order o = mine.get(i);
            Object[] channel = channel(o.channelId);
            list.add(map("orderType", (channel == null ? "" : channel[2] + " ") + o.name, "amount", o.amount / 100f,
                    "statusDesc", o.paid ? "已支付" : "未支付", "time", o.created));
        }
        return map("listRecord", list);
    }

    /**
     * The account's paid orders, newest first, PAGE a page after the cursor lastId (-1 the first
     * page); an order's id is its place among all orders, and lastId -1 says nothing follows.
     */
    private Object tradeList(Req req) {
        Store.User u = StartRoutes.requireMmUser(store, req);
        int after = req.intParam("lastId", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        int lastId = -1;
        List<Store.Order> all = new ArrayList<>(store.orders.values());
        for (int id = all.size(); id > 0; id--) {
            Store.Order o = all.get(id - 1);
            if (o.uid != u.uid || !o.paid || (after > 0 && id >= after)) {
                continue;
            }
            if (list.size() == PAGE) {
                lastId = (int) list.get(PAGE - 1).get("id");
                break;
            }
            Store.Package p = pack(o.packageId);
            list.add(map("id", id, "goodsname", o.name, "goodstype", p == null ? 1 : p.type, "total_fee", o.amount / 100.0,
                    "gmt_create", o.created));
        }
        return map("tradeList", list, "lastId", lastId);
    }
}
