/*
 * Keeps process-wide static caches of lists, beans and flags shared between screens, and persists
 * which gift IDs the user has already viewed. getSeenGiftIds loads that set lazily from
 * preferences as JSON and keeps it in seenGiftIds. markGiftSeen adds to the same set and rewrites
 * the stored JSON, and isGiftNew answers from that set. The gift position types are plain ints
 * kept in preferences under fixed keys and read back with 0 as the default.
 */
package app.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.bean.netresponse.CollectBean;
import com.synofen.app.bean.netresponse.NewLabelResponse;
import com.synofen.app.bean.netresponse.PicBean;
import com.synofen.app.bean.netresponse.PicHistoryResponse;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.bean.request.SearchHotResponse;
import com.synofen.app.bean.response.OwnAdConfigResponse;
import com.synofen.app.bean.response.history.ArticleCollectionBean;
import com.synofen.app.bean.ymresponse.ModelIndexDynamicsResponse;
import com.synofen.app.bean.ymresponse.VipRechargeListResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.SpUtils;

/**
 * 全局数据缓存，并负责礼物已查看记录的读写
 */
public class GiftCache {
    // 礼物配置常量
    public static final String SEEN_NEW_GIFT_ID_KEY = "seen_new_gift_id";
    public static final String NEW_BACKPACK_GIFT_CNT_KEY = "new_backpack_gift_cnt";

    /**
     * These start null and stay null until a caller assigns them; nothing in this class fills
     * them.
     */
    public static List<String> seenNames;
    public static List<Integer> giftIdList;
    public static HashMap<String, Integer> giftCountByName;

    /** 用户已看过的礼物ID集合 */
    public static Set<Integer> seenGiftIds = null;

    /**
     * The boolean and int fields are bare statics with no persistence or locking, so they return
     * to these initial values whenever the process restarts.
     */
    public static boolean giftFlagE = false, giftFlagG = false, giftFlagH = false, giftFlagO = false, giftFlagP = false;
    public static boolean giftsShownF = true, giftsShownK = true;
    public static boolean picFlagZ = false, picFlagU = true;
    public static boolean giftFlagL = false, giftFlagM = false, giftFlagN = false;
    public static int giftPosCache = 0;
    /**
     * CollectPresenter's request in flight; giftFlag: the comment dialog is open; pendingUpdateCheck:
     * an update notice arrived during a video chat.
     */
    public static boolean collectRequesting, giftFlag, pendingUpdateCheck;

    public static boolean hasNewGiftsA, hasNewGiftsB, hasNewGiftsC, hasNewGiftsD, hasNewGiftsE;


    /** 自有广告配置 */
    public static OwnAdConfigResponse.OwnAdConfigBean ownAdConfig;

    /** 动态列表缓存 */
    public static List<ModelIndexDynamicsResponse.DynamicsBean> dynamicsList;
    /** VIP充值列表缓存 */
    public static List<VipRechargeListResponse.VipRechargeBean> vipRechargeList;

    /** 文章列表缓存 */
    public static List<ArticleBean> articleList;
    /** 图片历史记录列表缓存 */
    public static List<PicHistoryResponse.PicHistory> picHistoryList;
    /** 收藏文章列表 */
    public static List<ArticleCollectionBean> articleCollectionList;
    /** 收藏列表 */
    public static List<CollectBean> collectList;
    /** 当前视频 */
    public static VideoBean currentVideo;

    /** 热门搜索数据缓存 */
    public static SearchHotResponse searchHotResponse;
    public static SearchHotResponse searchHotResponseCopy;
    /** 标签数据缓存 */
    public static NewLabelResponse newLabelResponse;
    /** 当前文章 */
    public static ArticleBean currentArticle;
    /** 图片列表缓存 */
    public static List<PicBean> picList;

    public static List<ArticleBean> articleListV;
    public static List<PicBean> picListW;
    public static ArticleBean currentArticleX;
    public static List<PicBean> picListY;

    public static boolean hasGiftData = false;


    /**
     * 标记一个礼物为已查看
     * @param giftId 礼物ID
     */
    public static void markGiftSeen(int giftId) {
        // Loading first guarantees seenGiftIds is non-null before it is serialized below. The
        // whole set is rewritten on every call, even when giftId was already present; after
        // marking 5 and then 7, the stored value is a JSON array holding both.
        Set<Integer> seenIds = getSeenGiftIds();
        seenIds.add(giftId);
        // 持久化已查看的礼物ID
        SpUtils.getDefault().putString(SEEN_NEW_GIFT_ID_KEY, new Gson().toJson(seenGiftIds));
    }

    /**
     * 判断礼物是否为新礼物
     * @param giftId 礼物ID
     * @return true为新礼物，false为已查看过的礼物
     */
    public static boolean isGiftNew(int giftId) {
        Set<Integer> seenIds = getSeenGiftIds();
        // True for any ID that was neither passed to markGiftSeen nor found in the stored JSON.
        return !seenIds.contains(giftId);
    }

    public static Set<Integer> getSeenGiftIds() {
        // After the first call this class never sets the field back to null, so preferences are
        // read at most once per process unless another class resets it.
        if (seenGiftIds != null) {
            return seenGiftIds;
        }
        String json = SpUtils.getInstance().getString(SEEN_NEW_GIFT_ID_KEY);
        if (!TextUtils.isEmpty(json)) {
            try {
                // The TypeToken keeps Integer as the element type, so a stored "[3,8]" becomes a
                // set holding 3 and 8.
                seenGiftIds = new Gson().fromJson(json, new TypeToken<Set<Integer>>(){}.getType());
            } catch (Exception e) {
                e.printStackTrace();
                // Unreadable JSON is treated like no saved data, so every gift counts as new again
                // until it is marked.
                seenGiftIds = null;
            }
        }

        // Covers an empty preference, a parse failure and a stored JSON null; each one gives an
        // empty set.
        if (seenGiftIds == null) {
            seenGiftIds = new HashSet<>();
        }
        return seenGiftIds;
    }

    /**
     * 设置礼物二级位置类型
     * @param type 礼物二级位置类型
     */
    public static void setGiftSubPosType(int type) {
        SpUtils.getDefault().putInt("giftSubPosType", type);
    }

    /**
     * 获取礼物二级位置类型
     * @return 礼物二级位置类型，默认 0
     */
    public static int getGiftSubPosType() {
        return SpUtils.getDefault().getInt("giftSubPosType", 0);
    }

    /**
     * 获取礼物一级位置类型
     * @return 礼物一级位置类型，默认 0
     */
    public static int getGiftPosType() {
        return SpUtils.getDefault().getInt("giftPosType", 0);
    }

    /**
     * 设置礼物一级位置类型
     * @param type 礼物一级位置类型
     */
    public static void setGiftPosType(int type) {
        SpUtils.getDefault().putInt("giftPosType", type);
    }
}
