// Stand-in for the app's backends (content "MM" backend, live "YM" backend, stats and control hosts):
// the in-memory store behind BackendServer. It is seeded from store.json next to this class and
// changed by the requests: accounts, tokens, SMS codes, IM account/token pairs, opens, purchases,
// stats uploads and orders. Every method that reads or changes it holds the store's lock.
package standin.server;

import com.google.gson.Gson;
import com.netease.nimlib.standin.NimCloud;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class Store {

    // ---- the seed file's shape ----

    public static final class Data {
        public long seed;
        public Config config;
        public Map<String, Staff> staff = new LinkedHashMap<>();
        public List<User> users = new ArrayList<>();
        public List<Model> models = new ArrayList<>();
        public List<Label> labels = new ArrayList<>();
        public List<PicSet> picSets = new ArrayList<>();
        public List<Video> videos = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        public List<Gift> gifts = new ArrayList<>();
        public List<Room> rooms = new ArrayList<>();
        public List<Package> packages = new ArrayList<>();
        /** Earlier orders and coin movements of the seeded accounts (the money jobs' records). */
        public List<Order> orders = new ArrayList<>();
        public List<CoinRecord> coinRecords = new ArrayList<>();
        public List<Keyword> hotKeywords = new ArrayList<>();
        /** Info articles (资讯) of the content backend (LibraryRoutes). */
        public List<Info> infos = new ArrayList<>();
        /** Paths (under the live backend's picture prefix) of the official profile backgrounds. */
        public List<String> officialBackgrounds = new ArrayList<>();
        /** The privacy switches every account has: type, title, note. */
        public List<Privacy> privacySettings = new ArrayList<>();
        /** The newest release of the app that checkVersion offers. */
        public Release latestRelease;
        /** Anchor square tabs, the anchors' pages and gifts received, the users' call coupons (anchor jobs). */
        public List<SquareLabel> squareLabels = new ArrayList<>();
        public List<Anchor> anchors = new ArrayList<>();
        public List<Coupon> coupons = new ArrayList<>();
        /** Chosen (精选) items of the content backend (ContentRoutes, job 28). */
        public List<Chosen> chosen = new ArrayList<>();
        /** Mall products (LibraryRoutes, job 37): each goes with pictures of a picture set. */
        public List<Product> products = new ArrayList<>();
        /** The daily point tasks (LibraryRoutes, job 32). */
        public List<Task> tasks = new ArrayList<>();
        /** The windows and banners of the content backend by their codes (listWindows); a code not here is switched off. */
        public List<Window> windows = new ArrayList<>();
        /** The SVGA movies the live backend's animation prefix (res/anim/) serves, one shape per folder. */
        public List<Animation> animations = new ArrayList<>();
    }

    /** The movie every .svga file of a folder under res/anim/ is: its view box, frames a second and frame count. */
    public static final class Animation {
        public String folder;
        public int width;
        public int height;
        public int fps;
        public int frames;
    }

    /**
     * A window (a floating picture, a banner) of a code: whether it may be closed and for how many
     * seconds a closed one stays away, and its entries.
     */
    public static final class Window {
        public int id;
        public String code;
        public String title;
        public int canClose;
        public int alertPeriod;
        public List<WindowEntry> entries = new ArrayList<>();
    }

    /**
     * An entry of a window: its picture (under the back/ prefix) and where a tap leads
     * (WindowRedirectHelper's types; for the H5 types 6 and 11 relateContent is a page under h5/, as a banner's is).
     */
    public static final class WindowEntry {
        public int id;
        public String title;
        public String picUrl;
        public int picWidth;
        public int picHeight;
        public int redirectType;
        public String relateContent;
    }

    public static final class Config {
        public int emergencySwitch;
        public boolean partyEntranceSwitch;
        public int defaultTab;
        public int recommandStartup;
        public String kefuqq;
        public boolean bulletScreenOn;
        public int picAdFreq;
        public int videoAdFreq;
        public int adRefeshTime;
        public int picSwitchAdFreq;
        public int videoMmSwitchAdFreq;
        public int videoSwitchAdFreqCSJ;
        public int restartMmAdShowTimes;
        public int vipTabSwitch;
        public int videoTabSwitch;
        public int jifenPicTabSwitch;
        public int jifenVideoTabSwitch;
        public int vipTabHintMaxSize;
        public String modelTabName;
        public int chatOverTime;
        public int chatWindowSwitch;
        public int luckyGiftTabSwitch;
        public String luckyGiftTabName;
        public int rechargeJifenSwitch;
        /** The points pages' egg-smashing card (1 shown) and its note; it opens the golden egg page (golden_egg_url_273). */
        public int drawSwitch;
        public String drawDesc;
        public int voicePartySwitch;
        /** The party rooms offer other rooms (their 派对推荐 entry and panel). */
        public int voiceRecomendSwitch;
        /** Users on a party room's seats may show expressions (the room's expression button). */
        public int expressionSwitch;
        public int freeVideoShowGapSeconds;
        public int bindMobileAlertInteval;
        public int bindMobileAlertTimes;
        /** Seconds between the IM service's repeated auto-callback checks (YM init LastTriggerTime). */
        public int lastTriggerTime = 60;
        /** Beans a private message to a model costs, and the free ones each account gets. */
        public int messagePrice;
        public int messageCoupons;
        /** The gift that asks a model for her WeChat (checkSendWxGift). */
        public int wxGiftId;
        /** Quick gifts (送心意) of the anchor square each account may send free a day. */
        public int impressGiftFreeTimes;
        public Map<String, Boolean> loginTypes = new HashMap<>();
        public List<String> sensitiveList = new ArrayList<>();
        public CommentRemind commentRemind;
        public OwnAdConfig ownAdConfig;
        public List<AdPosition> adPositions = new ArrayList<>();
        public List<AdProb> adProbs = new ArrayList<>();
        public StartupAd startupAd;
        /** The app's own ads (getSelfAdInfo), one per slot code. */
        public List<SelfAd> selfAds = new ArrayList<>();
        /** The home screen's article push card (MM init data): 1 on, shown this many seconds after home opens. */
        public int infoPushSwitch;
        public int infoPushWaitSeconds;
    }

    /** An own ad of a slot: its picture (under the back/ prefix) and where a tap leads (WindowRedirectHelper's types; type 9 an app's package, a path under dl/). */
    public static final class SelfAd {
        public String adCode;
        public String materialUrl;
        public int picWidth;
        public int picHeight;
        public int redirectType;
        public String adUrl;
        public String adUrlDesc;
        public String advertiser;
        public String description;
    }

    public static final class CommentRemind {
        public int status;
        public String copywriting;
        public int isClick;
        public String redirectUrl;
    }

    public static final class OwnAdConfig {
        public int firstTimes;
        public int intervalTimes;
        public int intervalSecond;
        public int userType;
        public int status;
    }

    /** An ad slot: GDT id (adID) and Pangle id (csjAdId), shown or not. */
    public static final class AdPosition {
        public String adCode;
        public String adID;
        public String csjAdId;
        public boolean isShow;
        public String content;
    }

    /** Weights (of 10000) of the ad sources for a slot: self, Sogou, Pangle, GDT. */
    public static final class AdProb {
        public String adCode;
        public int selfProp;
        public int sgProp;
        public int csjProp;
        public int txProp;
    }

    public static final class StartupAd {
        public boolean canSkip;
        public int lastTime;
        public boolean autoSkip;
    }

    /** A staff IM account the live backend names in its init data (customer service, helper...). */
    public static final class Staff {
        public int mid;
        public int uid;
        public String nickName;
        public String avatar;
        public String content;
    }

    public static final class User {
        public int uid;
        public String nickname;
        public String avatar;
        public String mobile;
        /** Device id of a device account or visitor, else null. */
        public String did;
        public int sex;
        public boolean visitor;
        public int secretLock;
        public String secretPwd;
        public boolean admin;
        public int points;
        public int coins;
        /** Last day of the membership, "yyyy-MM-dd", or null. */
        public String vipUntil;
        /** Months of the membership last bought (1, 3, 12: the app's mmVipLevel), 0 before any. */
        public int vipLevel;
        public int modelId;
        public List<Purchase> purchased = new ArrayList<>();
        /** Contents in the account's collection (cid, ctp as for purchases). */
        public List<Purchase> collections = new ArrayList<>();
        /** Contents the account viewed, oldest first (LibraryRoutes: browse history). */
        public List<Viewed> history = new ArrayList<>();
        /** Models the account follows (mids), and the VIP picture sets (apids) it won in packages. */
        public List<Integer> follows = new ArrayList<>();
        public List<Integer> packagePics = new ArrayList<>();
        /** Third-party sign-ins joined to the account, "sidType:openId" (2 WeChat, 3 QQ, 4 Weibo). */
        public List<String> openIds = new ArrayList<>();
        public int opens;
        /** When the account last logged in or opened the app, "yyyy-MM-dd HH:mm:ss" (the account picker's last login); registration sets it. */
        public String lastOpen;
        /** IM token issued for this account (accid = uid), or null. */
        public String imToken;
        /** Free private messages used, and the model uids that offered a video call after a message. */
        public int usedMessageCoupons;
        public Set<Integer> videoOffered = new HashSet<>();
        /** Contents this account liked ("ctp/cid"), its star ratings of contents ("ctp/cid" -> 1..5), comments and replies it praised. */
        public Set<String> thumbed = new HashSet<>();
        public Map<String, Integer> stars = new HashMap<>();
        public Set<Integer> praisedComments = new HashSet<>();
        /** What an admin marked false on this account (nickname, user, avatar). */
        public Set<String> falseMarks = new HashSet<>();
        /** Profile fields of the edit screen (city without 市, height "170cm", weight "52kg", background path). */
        public String city;
        public String height;
        public String weight;
        public String background;
        /** Privacy switches by type (PrivacySetting), 1 on; a type not set here is off. */
        public Map<Integer, Integer> secrecy = new HashMap<>();
        /** The membership renews itself from the coins (setAutoRechargeVip). */
        public boolean autoRenewVip;
        /** The day ("yyyy-MM-dd") of the account's last free quick gift, and how many it sent free on it. */
        public String freeHeartsDay;
        public int freeHeartsUsed;
        /** Mids of the models the account marked "not interested" on the anchor square. */
        public Set<Integer> notInterested = new HashSet<>();
        /** Delivery addresses of the mall (LibraryRoutes). */
        public List<Address> addresses = new ArrayList<>();
        /** Purchased contents the account moved to the package's recycle bin (cid, ctp as for purchases). */
        public List<Purchase> recycled = new ArrayList<>();
        /** Point task rewards the account took, "taskId/yyyy-MM-dd". */
        public Set<String> claimedTasks = new HashSet<>();
        /** The service asks this account's app for its logs (getUserInfoNew), until a log upload arrives. */
        public boolean needUploadLog;
    }

    public static final class Purchase {
        public int cid;
        /** Content type: 1 picture set, 2 video. */
        public int ctp;
    }

    /** A content viewed: cid, ctp as for purchases, and when ("yyyy-MM-dd HH:mm:ss"). */
    public static final class Viewed {
        public int cid;
        public int ctp;
        public String time;
    }

    /** An info article (资讯): its page is served under h5/info/. */
    public static final class Info {
        public int id;
        public String title;
        public String describe;
        public String cover;
        public String content;
        public String created;
        public int clicks;
        public int thumbs;
        public int collects;
    }

    public static final class Model {
        public int mid;
        public int uid;
        public String nickname;
        public String avatar;
        public int gender;
        public int age;
        public String city;
        public String sign;
        public int hot;
        public int online;
        public int chatPrice;
    }

    public static final class Label {
        public int id;
        public String name;
        /** 1 picture sets, 2 videos. */
        public int type;
        public String thumb;
        public String back;
        public int hot;
    }

    public static final class PicSet {
        public int apid;
        public String title;
        public int mid;
        public String cover;
        public String back;
        public int width;
        public int height;
        public int picNum;
        public List<Integer> labels = new ArrayList<>();
        public int clicks;
        public int collects;
        public boolean vip;
        public int needJifen;
        /** Pictures of a points set that show before the lock. */
        public int freePics;
        public String created;
        public boolean startup;
    }

    public static final class Video {
        public int avid;
        public String title;
        public int mid;
        public String cover;
        public String url;
        public int width;
        public int height;
        public String duration;
        public List<Integer> labels = new ArrayList<>();
        public int clicks;
        public int collects;
        public boolean vip;
        public int needJifen;
        public String created;
        public boolean startup;
        /** An editor pick of the video feed. */
        public boolean chosen;
    }

    /**
     * A chosen (精选) item: a picture set (type 1, pictures chosen/<id>/1.jpg... under the back
     * prefix) or a video (type 2), free (payAmount 0) or sold for beans (payType 1) or points (2);
     * a paid set shows freeNum pictures before the lock. Its likes, comments and collections are
     * kept under content types 4 (pictures) and 5 (videos), its purchases under ctp 3 and 4.
     */
    public static final class Chosen {
        public int id;
        public int type;
        public String title;
        public String description;
        public int picNum;
        public String cover;
        public String url;
        public int payAmount;
        public int payType;
        public int freeNum;
        public int collects;
        public String created;
    }

    /**
     * A mall product (LibraryRoutes, job 37): the picture set (apid) and its pictures (numbers from 1)
     * it goes with, its pictures (paths under the picture prefix), its specs (id = position + 1),
     * prices in beans, stock, the end of the bidding ("yyyy-MM-dd HH:mm:ss") and the bids so far.
     */
    public static final class Product {
        public int id;
        public String name;
        public int apid;
        public List<Integer> picNos = new ArrayList<>();
        public List<String> pics = new ArrayList<>();
        public List<String> specs = new ArrayList<>();
        public boolean vip;
        public int stock;
        public String payNotice;
        public String deadline;
        public int startPrice;
        public int buyoutPrice;
        public int minAdd;
        public List<Bid> bids = new ArrayList<>();
    }

    /**
     * A daily point task (activity 1): its kind as the app names it (taskType 1 log in, 6 recharge,
     * 7 open VIP, 17 bind a phone), what it pays in points, and its reward picture (under the label prefix).
     */
    public static final class Task {
        public int id;
        public int taskType;
        public String name;
        public int points;
        public String pic;
        public int sort;
    }

    /** A bid on a product, or its buy-out: who, how many beans, the spec and the address. */
    public static final class Bid {
        public int uid;
        public int beans;
        public boolean buyout;
        public int specId;
        public int addressId;
    }

    /** A delivery address of an account (the mall's). */
    public static final class Address {
        public int id;
        public String name;
        public String mobile;
        public String address;
        public String detail;
    }

    public static final class Comment {
        public int id;
        public int contentType;
        public int contentId;
        public int uid;
        public int parentId;
        public int toUid;
        public String text;
        public int praise;
        public String created;
        /** The name and avatar the app sent with a comment (articleComment's nickname, avatarUrl). */
        public String nickname;
        public String avatarUrl;
    }

    public static final class Gift {
        public int id;
        public String name;
        public int price;
        public String icon;
        public int type;
        /** Its senders of the week compete to name it (the first names it). */
        public boolean namingGift;
        /** Its animation (a path under the animation prefix, res/anim/), or null for none. */
        public String animate;
    }

    public static final class Room {
        public int roomId;
        public String name;
        public int mid;
        public int type;
        public String cover;
        public String notice;
        public int mikes;
        /** The room has honey rooms (sweet boxes) that its staff invite users into. */
        public boolean sweetBox;
    }

    public static final class Package {
        public int id;
        public String name;
        public int type;
        /** Price in fen. */
        public int price;
        public int coins;
        public int vipDays;
    }

    /** A tab of the anchor square: type 1 pinned anchors first, 2 followed (id -1); style 2 grid, 3 list. */
    public static final class SquareLabel {
        public int id;
        public String name;
        public int type;
        public int style;
        public int isDefault;
        public List<Integer> mids = new ArrayList<>();
        /** The gift its cards offer as a quick gift (送心意, a list-style tab's heart button), 0 for none. */
        public int impressGiftId;
    }

    /** What the live backend knows of a model beyond Store.Model: back video, album, pinning, gifts received. */
    public static final class Anchor {
        public int mid;
        public String backVideo;
        public boolean top;
        public int starLevel;
        public List<String> pics = new ArrayList<>();
        /** Gift id to the number received. */
        public Map<Integer, Integer> gifts = new LinkedHashMap<>();
        /** What she writes to her followers when they open the app, and her replies to a new follower (anchor jobs 44, 49). */
        public String greeting;
        public List<Reply> thanks = new ArrayList<>();
    }

    /** A model's automatic reply: type 1 text, 3 voice, 4 video; sent inteval seconds after the one before. */
    public static final class Reply {
        public int type;
        public String content;
        public int inteval;
    }

    /** A video-call coupon of an account: free minutes with any model, for daysLeft more days. */
    public static final class Coupon {
        public int id;
        public int uid;
        public String name;
        public int minutes;
        /** Days until it expires, counted from the server's start. */
        public int daysLeft;
        /** 1 unused, 2 used. */
        public int state = 1;
    }

    /** A 1-to-1 video call from uid to the model mid, charged by the minute (AnchorRoutes). */
    public static final class Call {
        public int chatId;
        public int uid;
        public int mid;
        public int price;
        /** 0 ringing or talking, 1 ended, 2 withdrawn before it connected. */
        public int state;
        public long started;
        public int minutesCharged;
        public int consumed;
        /** The user's rating afterwards: 1 liked, 2 not, 0 none yet. */
        public int remark;
        public int choice;
        public String reason;
        /** The model called the user (it rings until the user accepts: started stays 0 until then). */
        public boolean byModel;
        /** Minutes a coupon pays for (not charged). */
        public int freeMinutes;
    }

    public static final class Keyword {
        public String keywords;
        public int type;
        public int searchTimes;
    }

    public static final class Release {
        public int versionCode;
        public String versionName;
        public String title;
        public String content;
    }

    public static final class Privacy {
        public int type;
        public String title;
        public String completeNote;
    }

    /** A payment order: prePay makes it unpaid; only a test's call to BackendServer.markPaid pays it. */
    public static final class Order {
        public String orderNo;
        public int uid;
        public int packageId;
        public int amount;
        public boolean paid;
        /** What the order buys (money jobs): its name, the coins or membership days it delivers once paid. */
        public String name;
        public int coins;
        public int vipDays;
        public int channelId;
        public String created;
    }

    /** One coin movement of an account: in (oprType 1) or out (2), with its origin and time "yyyy-MM-dd HH:mm:ss". */
    public static final class CoinRecord {
        public int uid;
        public int num;
        public int oprType;
        public int originType;
        public String originTypeDesc;
        public String behaviorDesc;
        public String time;
    }

    /** One message of an account's feedback thread: the user's (type 1) or the service's reply (type 0). */
    public static final class Feedback {
        public int id;
        public int uid;
        public int type;
        public String content;
        public String contact;
        public String reply;
        /** Path of the attached picture under the res root, or null. */
        public String pic;
        public String created;
        /** A reply the user has not seen in the thread yet. */
        public boolean unread;
    }

    /** One upload the stats host received. */
    public static final class StatUpload {
        public String path;
        public int bytes;
        public int lines;
        public long time;
        /** The form fields of a point report (api/point/..., api/ma/...); null for a log file. */
        public Map<String, String> params;
    }

    /** An SMS code sent to a phone number. */
    static final class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static final long SMS_VALID_MILLIS = 5 * 60 * 1000L;
    /** Visitor accounts get uids from here on, apart from the seeded and registered users. */
    static final int FIRST_VISITOR_UID = 900001;

    final Object lock = new Object();
    final Data data;
    final Random random;
    final Map<String, User> mmTokens = new HashMap<>();
    final Map<String, User> ymTokens = new HashMap<>();
    /** Live-backend tokens whose account signed in on another device (AccountRoutes.signInElsewhere). */
    final Set<String> ymTokensSignedInElsewhere = new HashSet<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** Coin movements of the accounts (the bill of the money jobs), oldest first. */
    final List<CoinRecord> coinRecords = new ArrayList<>();
    final List<StatUpload> statUploads = new ArrayList<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    /** The video calls so far (AnchorRoutes). */
    final List<Call> calls = new ArrayList<>();
    /** "uid/did" of each API timeout the app reported. */
    final List<String> apiTimeouts = new ArrayList<>();
    /** The device and ad events the app reported to the control host (did, ma, adAccount): "route {params}". */
    final List<String> adEvents = new ArrayList<>();
    int appOpens;
    private int nextUid;
    private int nextVisitorUid = FIRST_VISITOR_UID;

    Store(Data data) {
        this.data = data;
        this.random = new Random(data.seed);
        int max = 0;
        for (User u : data.users) {
            max = Math.max(max, u.uid);
        }
        nextUid = max + 1;
    }

    static Store load() {
        InputStream in = Store.class.getResourceAsStream("store.json");
        if (in == null) {
            throw new IllegalStateException("standin/server/store.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new Gson().fromJson(reader, Data.class));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read store.json", e);
        }
    }

    /** Gives the seeded models and staff accounts their IM profiles (accid = uid). */
    void publishImProfiles(String resUrl) {
        for (Model m : data.models) {
            NimCloud.putUserInfo(String.valueOf(m.uid), m.nickname, resUrl + m.avatar, m.gender);
        }
        for (Staff s : data.staff.values()) {
            NimCloud.putUserInfo(String.valueOf(s.uid), s.nickName, resUrl + s.avatar, 0);
        }
    }

    // ---- accounts ----

    User user(int uid) {
        for (User u : data.users) {
            if (u.uid == uid) {
                return u;
            }
        }
        return null;
    }

    List<User> usersWithMobile(String mobile) {
        List<User> found = new ArrayList<>();
        for (User u : data.users) {
            if (mobile.equals(u.mobile)) {
                found.add(u);
            }
        }
        return found;
    }

    /** The account bound to a device id (a device account or a visitor), or null. */
    User userWithDevice(String did, boolean visitor) {
        if (did == null || did.isEmpty()) {
            return null;
        }
        for (User u : data.users) {
            if (did.equals(u.did) && u.visitor == visitor) {
                return u;
            }
        }
        return null;
    }

    User register(String nickname, String mobile, String did, boolean visitor) {
        User u = new User();
        u.uid = visitor ? nextVisitorUid++ : nextUid++;
        u.nickname = nickname != null ? nickname : (visitor ? "游客" : "用户") + u.uid;
        u.avatar = "user/default.png";
        u.mobile = mobile;
        u.did = did;
        u.visitor = visitor;
        u.lastOpen = StartRoutes.now();
        data.users.add(u);
        return u;
    }

    String issueMmToken(User u) {
        String token = "mm-" + UUID.randomUUID().toString().replace("-", "");
        mmTokens.put(token, u);
        return token;
    }

    String issueYmToken(User u) {
        String token = "ym-" + UUID.randomUUID().toString().replace("-", "");
        ymTokens.put(token, u);
        return token;
    }

    /**
     * The IM account/token pair of an account (accid = uid): issued once, registered with the IM
     * stand-in, and its profile published there.
     */
    String[] imPair(User u, String resUrl) {
        String accid = String.valueOf(u.uid);
        if (u.imToken == null) {
            u.imToken = UUID.randomUUID().toString().replace("-", "");
            NimCloud.registerAccount(accid, u.imToken);
            NimCloud.putUserInfo(accid, u.nickname, resUrl + u.avatar, u.sex);
        }
        return new String[]{accid, u.imToken};
    }

    boolean isVip(User u) {
        return vipExpiry(u) > System.currentTimeMillis();
    }

    /** End of the membership's last day in milliseconds, 0 without one. */
    long vipExpiry(User u) {
        if (u.vipUntil == null || u.vipUntil.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(u.vipUntil).getTime() + 24L * 3600 * 1000 - 1;
        } catch (ParseException e) {
            return 0;
        }
    }

    // ---- SMS ----

    String sendSmsCode(String mobile) {
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        smsCodes.put(mobile, new SmsCode(code, System.currentTimeMillis() + SMS_VALID_MILLIS));
        return code;
    }

    boolean checkSmsCode(String mobile, String code) {
        SmsCode sent = smsCodes.get(mobile);
        return sent != null && sent.expires > System.currentTimeMillis() && sent.code.equals(code);
    }

    // ---- content ----

    Model model(int mid) {
        for (Model m : data.models) {
            if (m.mid == mid) {
                return m;
            }
        }
        return null;
    }

    /** The model whose account is this uid, or null. */
    Model modelByUid(int uid) {
        for (Model m : data.models) {
            if (m.uid == uid) {
                return m;
            }
        }
        return null;
    }

    /** The window of this code (listWindows, getInfo), or null: its code is switched off. */
    Window window(String code) {
        for (Window w : data.windows) {
            if (w.code.equals(code)) {
                return w;
            }
        }
        return null;
    }

    Label label(int id) {
        for (Label l : data.labels) {
            if (l.id == id) {
                return l;
            }
        }
        return null;
    }

    /** How many picture sets (type 1) or videos (type 2) carry a label. */
    int labelCount(Label label) {
        int n = 0;
        if (label.type == 1) {
            for (PicSet p : data.picSets) {
                n += p.labels.contains(label.id) ? 1 : 0;
            }
        } else {
            for (Video v : data.videos) {
                n += v.labels.contains(label.id) ? 1 : 0;
            }
        }
        return n;
    }

    int commentCount(int contentType, int contentId) {
        int n = 0;
        for (Comment c : data.comments) {
            if (c.contentType == contentType && c.contentId == contentId && c.parentId == 0) {
                n++;
            }
        }
        return n;
    }
}
