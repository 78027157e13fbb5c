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
        public List<Keyword> hotKeywords = new ArrayList<>();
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
        public int voicePartySwitch;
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
        public Map<String, Boolean> loginTypes = new HashMap<>();
        public List<String> sensitiveList = new ArrayList<>();
        public CommentRemind commentRemind;
        public OwnAdConfig ownAdConfig;
        public List<AdPosition> adPositions = new ArrayList<>();
        public List<AdProb> adProbs = new ArrayList<>();
        public StartupAd startupAd;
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
        public int modelId;
        public List<Purchase> purchased = new ArrayList<>();
        /** Contents in the account's collection (cid, ctp as for purchases). */
        public List<Purchase> collections = new ArrayList<>();
        public int opens;
        public String lastOpen;
        /** IM token issued for this account (accid = uid), or null. */
        public String imToken;
        /** Free private messages used, and the model uids that offered a video call after a message. */
        public int usedMessageCoupons;
        public Set<Integer> videoOffered = new HashSet<>();
    }

    public static final class Purchase {
        public int cid;
        /** Content type: 1 picture set, 2 video. */
        public int ctp;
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
    }

    public static final class Gift {
        public int id;
        public String name;
        public int price;
        public String icon;
        public int type;
    }

    public static final class Room {
        public int roomId;
        public String name;
        public int mid;
        public int type;
        public String cover;
        public String notice;
        public int mikes;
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

    public static final class Keyword {
        public String keywords;
        public int type;
        public int searchTimes;
    }

    /** A payment order: prePay makes it unpaid; only a test's call to BackendServer.markPaid pays it. */
    public static final class Order {
        public String orderNo;
        public int uid;
        public int packageId;
        public int amount;
        public boolean paid;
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
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<StatUpload> statUploads = new ArrayList<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    /** "uid/did" of each API timeout the app reported. */
    final List<String> apiTimeouts = new ArrayList<>();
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
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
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
