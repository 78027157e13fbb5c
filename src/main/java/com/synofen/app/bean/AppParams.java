/*
 * Resolves per-slot identifier strings and on/off flags from three static maps that other code
 * assigns at runtime, falling back to the compiled constants declared here. Each String getter
 * reads one key from either adIdMap or csjAdIdMap. It returns the stored value when that value is
 * non-empty, and otherwise the matching constant, so callers get a value even before any map is
 * assigned. The boolean getters all delegate to getAdVisible, which treats a null map or a missing
 * key as false. getGLOBAL_AD_APP_ID also consults the SpUtils default store and writes what it
 * finds back into adIdMap, while no getter synchronizes on the shared maps.
 */
package com.synofen.app.bean;

import android.text.TextUtils;

import com.synofen.app.bean.response.AdProbResponse;

import java.util.List;
import java.util.Map;

import app.util.SpUtils;

/**
 * Every member is static, so every value and map below is process-wide shared state.
 */
public class AppParams {

    /**
     * getGLOBAL_AD_APP_ID uses an identical string literal rather than this constant, so editing
     * this field alone does not change that getter's fallback.
     */
    public static final String GLOBAL_AD_APP_ID = "YOUR_GLOBAL_AD_APP_ID";
    /**
     * Fallback for getGLOBAL_SG_AD_APP_ID when adIdMap is null or its GLOBAL_SG_AD_APP_ID entry is
     * empty.
     */
    public static final String GLOBAL_SG_AD_APP_ID = "YOUR_SG_AD_APP_ID";
    /**
     * Fallback for getINTERNAL_REWARD_JIFEN_AD; these id strings are handed back unchanged and
     * never parsed here.
     */
    public static final String INTERNAL_REWARD_JIFEN_AD = "1042282665248398";
    /**
     * Fallback for getNORMAL_INTERNAL_RECOMMEND_REWARD_JIFEN_AD, whose override is read from the
     * map key NORMAL_INTERNAL_PIC_REWARD_JIFEN_AD, not from a key matching this field's name.
     */
    public static final String NORMAL_INTERNAL_RECOMMEND_REWARD_JIFEN_AD = "5063310186555925";
    /**
     * Returned by getINTERNAL_PIC_REWARD_JIFEN_AD, which reads the key
     * INTERNAL_PIC_REWARD_JIFEN_AD; note the word order differs between the field name and the
     * key.
     */
    public static final String INTERNAL_REWARD_PIC_JIFEN_AD = "7013903585364229";
    /**
     * Returned by getINTERNAL_VIDEO_REWARD_JIFEN_AD, which reads the key
     * INTERNAL_VIDEO_REWARD_JIFEN_AD.
     */
    public static final String INTERNAL_REWARD_VIDEO_JIFEN_AD = "5033903584568908";
    public static final String INTERNAL_RECOMMEND_REWARD_JIFEN_AD = "9032994801009025";
    /**
     * Fallback for getMainInterstitialAdPosition.
     */
    public static final String MAIN_INTERSTITIAL_AD = "4073913526330988";
    public static final String GLOBAL_AD_SPLASH_POST_ID = "8000360183111055";
    public static final String GLOBAL_AD_SPLASH_POST_ARTICLE_ID = "6010761103115141";
    /**
     * Holds the same string as PIC_SEARCH, so both slots resolve to one id unless adIdMap
     * overrides one of them.
     */
    public static final String SEARCH_RESULT_LIST_AD = "8090069163723783";
    public static final String PIC_LIST_HOT = "5060665163117206";
    public static final String PIC_LIST_NEW = "5090260123611234";
    public static final String PIC_SEARCH = "8090069163723783";
    public static final String VIDEO_SEARCH = "4040368582408246";
    public static final String PIC_DETAIL_LAST = "7070961103526655";
    public static final String PIC_DETAIL_MIDDLE_30 = "4000268143011559";
    public static final String PIC_DETAIL_MIDDLE_10 = "1070165103716547";
    public static final String PIC_DETAIL_MUILTY_BOTTOM = "2010561133939152";
    public static final String PIC_DETAIL_BOTTOM = "9060268133836072";
    public static final String PIC_DETAIL_COLLECT_BOTTOM = "5040267103731003";
    public static final String VIDEO_DETAIL = "7090767532113528";
    /**
     * VIDEO_LIST, VIDEO_LIST_HOT_ID and VIDEO_LIST_HOT_FIRST_ID share one value; VIDEO_LIST is
     * also the fallback of getVIDEO_LIST_FIRST.
     */
    public static final String VIDEO_LIST = "7070565123524637";
    public static final String VIDEO_LIST_HOT_ID = "7070565123524637";
    public static final String VIDEO_LIST_HOT_FIRST_ID = "7070565123524637";
    public static final String VIDEO_LIST_CROP = "4060762193729649";
    public static final String VIDEO_DETAIL_BOTTOM = "8070768644783123";
    public static final String VIDEO_INTERNAL_AD = "2020364674198097";
    public static final String VIDEO_DETAIL_CROP = "4060665163720772";
    public static final String OPEN_SCREEN_AD = "3060364694895292";

    /**
     * These four defaults back getters that read adIdMap under INTERNAL_REWARD_VIDEO_AD,
     * INTERNAL_REWARD_PIC_AD, INTERNAL_NATIVE_PIC_AD and INTERNAL_NATIVE_VIDEO_AD.
     */
    public static final String TENCENT_INTERNAL_REWARD_VIDEO_ID = "8042370768966791";
    public static final String TENCENT_INTERNAL_REWARD_PIC_ID = "8042470718668786";
    /**
     * The native pic and native video defaults are the same string, so the two getters agree until
     * the map supplies distinct entries.
     */
    public static final String TENCENT_INTERNAL_NATIVE_PIC_ID = "9061515123165744";
    public static final String TENCENT_INTERNAL_NATIVE_VIDEO_ID = "9061515123165744";

    /**
     * CSJ_-prefixed constants are fallbacks for the getters that read csjAdIdMap, keyed by the
     * CODE_ strings further down.
     */
    public static final String CSJ_OPEN_SCREEN_AD = "831803325";
    public static final String CSJ_PIC_LIST_HOT = "";
    public static final String CSJ_PIC_LIST_NEW = "";
    public static final String CSJ_PIC_SEARCH = "931803801";
    public static final String CSJ_VIDEO_SEARCH = "931803944";
    public static final String CSJ_VIDEO_DRAW = "931803282";
    public static final String CSJ_PIC_DETAIL_LAST = "931803384";
    public static final String CSJ_PIC_DETAIL_MIDDLE_30 = "931803261";
    public static final String CSJ_PIC_DETAIL_MIDDLE_10 = "931803005";
    public static final String CSJ_PIC_DETAIL_MUILTY_BOTTOM = "931803466";
    public static final String CSJ_PIC_DETAIL_BOTTOM = "931803545";
    public static final String CSJ_PIC_DETAIL_COLLECT_BOTTOM = "931803670";
    public static final String CSJ_SEARCH_RESULT_LIST_AD = "931803322";
    public static final String CSJ_VIDEO_DETAIL = "";
    /**
     * Returned by getCsjVideoListHotId; CSJ_VIDEO_LIST holds the same string, as
     * CSJ_VIDEO_LIST_FIRST does for the next field.
     */
    public static final String CSJ_VIDEO_LIST_HOT_ID = "931803065";
    public static final String CSJ_VIDEO_LIST_HOT_FIRST_ID = "931803905";
    public static final String CSJ_VIDEO_LIST_CROP = "";
    public static final String CSJ_VIDEO_DETAIL_BOTTOM = "931803431";
    public static final String CSJ_VIDEO_INTERNAL_AD = "831803041";
    public static final String CSJ_VIDEO_DETAIL_CROP = "";
    /**
     * Same value as CSJ_VIDEO_INTERNAL_AD, so the native-video and internal getters coincide by
     * default.
     */
    public static final String CSJ_INTERNAL_NATIVE_VIDEO_ID = "831803041";
    public static final String CSJ_INTERNAL_NATIVE_PIC_ID = "831803993";
    public static final String CSJ_GLOBAL_AD_SPLASH_POST_ID = "831803523";
    public static final String CSJ_GLOBAL_AD_SPLASH_POST_ARTICLE_ID = "831803993";
    public static final String CSJ_VIDEO_LIST = "931803065";
    public static final String CSJ_VIDEO_LIST_FIRST = "931803905";

    /**
     * Not final, so a reassignment at runtime is seen by every later reader in the process; no
     * unit is stated here.
     */
    public static int CSJ_AD_TIME_OUT = 20000;

    /**
     * Map keys shared by adIdMap, csjAdIdMap and adVisibleMap; each value equals its own name.
     * Several getters use string literals instead of these constants, so a changed value must be
     * mirrored in those literals.
     */
    public static final String CODE_GLOBAL_AD_SPLASH_POST_ID = "GLOBAL_AD_SPLASH_POST_ID";
    public static final String CODE_GLOBAL_AD_SPLASH_POST_ARTICLE_ID = "GLOBAL_AD_SPLASH_POST_ARTICLE_ID";
    public static final String CODE_PIC_LIST_HOT = "PIC_LIST_HOT";
    public static final String CODE_PIC_LIST_NEW = "PIC_LIST_NEW";
    public static final String CODE_PIC_SEARCH = "PIC_SEARCH";
    public static final String CODE_VIDEO_SEARCH = "VIDEO_SEARCH";
    public static final String CODE_PIC_DETAIL_LAST = "PIC_DETAIL_LAST";
    public static final String CODE_PIC_DETAIL_MIDDLE_30 = "PIC_DETAIL_MIDDLE_30";
    public static final String CODE_PIC_DETAIL_MIDDLE_10 = "PIC_DETAIL_MIDDLE_10";
    public static final String CODE_PIC_DETAIL_MUILTY_BOTTOM = "PIC_DETAIL_MUILTY_BOTTOM";
    public static final String CODE_PIC_DETAIL_BOTTOM = "PIC_DETAIL_BOTTOM";
    public static final String CODE_PIC_DETAIL_COLLECT_BOTTOM = "PIC_DETAIL_COLLECT_BOTTOM";
    public static final String CODE_VIDEO_DETAIL = "VIDEO_DETAIL";
    public static final String CODE_VIDEO_DRAW = "VIDEO_DRAW";
    public static final String CODE_VIDEO_LIST_HOT = "VIDEO_LIST_HOT";
    public static final String CODE_VIDEO_LIST_HOT_FIRST = "VIDEO_LIST_HOT_FIRST";
    public static final String CODE_VIDEO_LIST_CROP = "VIDEO_LIST_CROP";
    public static final String CODE_VIDEO_DETAIL_BOTTOM = "VIDEO_DETAIL_BOTTOM";
    public static final String CODE_VIDEO_INTERNAL_AD = "VIDEO_INTERNAL_AD";
    public static final String CODE_OPEN_SCREEN_AD = "OPEN_SCREEN_AD";
    public static final String CODE_VIDEO_LIST = "VIDEO_LIST";
    public static final String CODE_VIDEO_LIST_FIRST = "VIDEO_LIST_FIRST";
    public static final String CODE_VIDEO_DETAIL_CROP = "VIDEO_DETAIL_CROP";
    public static final String CODE_SEARCH_RESULT_LIST_AD = "SEARCH_RESULT_LIST_AD";
    public static final String CODE_INTERNAL_REWARD_JIFEN_AD = "INTERNAL_REWARD_JIFEN_AD";
    /**
     * Key read by getNORMAL_INTERNAL_RECOMMEND_REWARD_JIFEN_AD, whose name says RECOMMEND while
     * this key says PIC.
     */
    public static final String CODE_NORMAL_INTERNAL_PIC_REWARD_JIFEN_AD = "NORMAL_INTERNAL_PIC_REWARD_JIFEN_AD";
    public static final String CODE_INTERNAL_RECOMMEND_REWARD_JIFEN_AD = "INTERNAL_RECOMMEND_REWARD_JIFEN_AD";
    public static final String CODE_INTERNAL_PIC_REWARD_JIFEN_AD = "INTERNAL_PIC_REWARD_JIFEN_AD";
    public static final String CODE_INTERNAL_VIDEO_REWARD_JIFEN_AD = "INTERNAL_VIDEO_REWARD_JIFEN_AD";
    /**
     * These four keys are read from adIdMap by the reward and native getters near the end of the
     * adIdMap group.
     */
    public static final String CODE_INTERNAL_REWARD_VIDEO_AD = "INTERNAL_REWARD_VIDEO_AD";
    public static final String CODE_INTERNAL_REWARD_PIC_AD = "INTERNAL_REWARD_PIC_AD";
    public static final String CODE_INTERNAL_NATIVE_PIC_AD = "INTERNAL_NATIVE_PIC_AD";
    public static final String CODE_INTERNAL_NATIVE_VIDEO_AD = "INTERNAL_NATIVE_VIDEO_AD";
    public static final String CODE_MAIN_INTERSTITIAL_AD = "MAIN_INTERSTITIAL_AD";


    /**
     * Mutable static like CSJ_AD_TIME_OUT; changes apply process-wide.
     */
    public static int BANNER_REFRESH_TIME = 300000;

    /**
     * Null until assigned. A null map makes every adIdMap getter return its constant.
     * getGLOBAL_AD_APP_ID calls put on it, so an assigned map must accept writes.
     */
    public static Map<String, String> adIdMap = null;
    /**
     * Read only by the getCsj and getCSJ_ getters; uses the same CODE_ keys as adIdMap but holds
     * an independent set of values.
     */
    public static Map<String, String> csjAdIdMap = null;
    /**
     * Per-key Boolean flags. A null map, a missing key or a stored null all read as false through
     * getAdVisible.
     */
    public static Map<String, Boolean> adVisibleMap = null;
    /**
     * Shared list of AdProbResponse.ProbListBean entries, null until assigned.
     */
    public static List<AdProbResponse.ProbListBean> probList = null;

    /**
     * Unlike the other getters, it falls back to the SpUtils default store before the literal
     * default, and it caches a store hit into adIdMap.
     */
    public static String getGLOBAL_AD_APP_ID() {
        if (adIdMap == null) {
            // With no map there is nowhere to cache, so each call repeats the store read.
            String GLOBAL_AD_APP_ID = SpUtils.getDefault().getString("GLOBAL_AD_APP_ID", "YOUR_GLOBAL_AD_APP_ID");
            // An empty string saved in the store also yields the literal default, not the empty
            // value.
            return TextUtils.isEmpty(GLOBAL_AD_APP_ID) ? "YOUR_GLOBAL_AD_APP_ID" : GLOBAL_AD_APP_ID;
        } else {
            String globalAdId = adIdMap.get("GLOBAL_AD_APP_ID");
            // TextUtils.isEmpty already covers null, so any null or zero-length entry sends the
            // lookup to the store.
            if (globalAdId == null || TextUtils.isEmpty(globalAdId)) {
                String gGLOBAL_AD_APP_ID = SpUtils.getDefault().getString("GLOBAL_AD_APP_ID", "YOUR_GLOBAL_AD_APP_ID");
                if (TextUtils.isEmpty(gGLOBAL_AD_APP_ID)) {
                    // Nothing is cached on this path, so the next call reads the store again.
                    return "YOUR_GLOBAL_AD_APP_ID";
                } else {
                    // Caching means later calls return from the map branch without touching the
                    // store. For example, with an empty map and "abc" in the store, the first call
                    // stores and returns "abc", and the second returns "abc" straight from
                    // adIdMap.
                    adIdMap.put("GLOBAL_AD_APP_ID", gGLOBAL_AD_APP_ID);
                    return gGLOBAL_AD_APP_ID;
                }
            } else {
                return globalAdId;
            }
        }
    }

    /**
     * Reads the OPEN_SCREEN_AD key from adIdMap, falling back to the constant of the same name.
     */
    public static String getOPEN_SCREEN_AD() {
        if (adIdMap == null) {
            return OPEN_SCREEN_AD;
        } else {
            String adId = adIdMap.get("OPEN_SCREEN_AD");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return OPEN_SCREEN_AD;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key PIC_LIST_HOT in adIdMap; a null or empty entry yields the PIC_LIST_HOT constant.
     */
    public static String getPIC_LIST_HOT() {
        if (adIdMap == null) {
            return PIC_LIST_HOT;
        } else {
            String adId = adIdMap.get("PIC_LIST_HOT");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return PIC_LIST_HOT;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key PIC_LIST_NEW in adIdMap, with the PIC_LIST_NEW constant as fallback.
     */
    public static String getPIC_LIST_NEW() {
        if (adIdMap == null) {
            return PIC_LIST_NEW;
        } else {
            String adId = adIdMap.get("PIC_LIST_NEW");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return PIC_LIST_NEW;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key PIC_SEARCH; its fallback string equals SEARCH_RESULT_LIST_AD's.
     */
    public static String getPIC_SEARCH() {
        if (adIdMap == null) {
            return PIC_SEARCH;
        } else {
            String adId = adIdMap.get("PIC_SEARCH");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return PIC_SEARCH;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key VIDEO_SEARCH in adIdMap, with the VIDEO_SEARCH constant as fallback.
     */
    public static String getVIDEO_SEARCH() {
        if (adIdMap == null) {
            return VIDEO_SEARCH;
        } else {
            String adId = adIdMap.get("VIDEO_SEARCH");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return VIDEO_SEARCH;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key PIC_DETAIL_LAST, with the constant of that name as fallback.
     */
    public static String getPIC_DETAIL_LAST() {
        if (adIdMap == null) {
            return PIC_DETAIL_LAST;
        } else {
            String adId = adIdMap.get("PIC_DETAIL_LAST");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return PIC_DETAIL_LAST;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key PIC_DETAIL_MIDDLE_30 in adIdMap.
     */
    public static String getPIC_DETAIL_MIDDLE_30() {
        if (adIdMap == null) {
            return PIC_DETAIL_MIDDLE_30;
        } else {
            String adId = adIdMap.get("PIC_DETAIL_MIDDLE_30");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return PIC_DETAIL_MIDDLE_30;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key PIC_DETAIL_MIDDLE_10 in adIdMap.
     */
    public static String getPIC_DETAIL_MIDDLE_10() {
        if (adIdMap == null) {
            return PIC_DETAIL_MIDDLE_10;
        } else {
            String adId = adIdMap.get("PIC_DETAIL_MIDDLE_10");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return PIC_DETAIL_MIDDLE_10;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key PIC_DETAIL_MUILTY_BOTTOM; the spelling must match the key supplied in the map exactly.
     */
    public static String getPIC_DETAIL_MUILTY_BOTTOM() {
        if (adIdMap == null) {
            return PIC_DETAIL_MUILTY_BOTTOM;
        } else {
            String adId = adIdMap.get("PIC_DETAIL_MUILTY_BOTTOM");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return PIC_DETAIL_MUILTY_BOTTOM;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key PIC_DETAIL_BOTTOM in adIdMap.
     */
    public static String getPIC_DETAIL_BOTTOM() {
        if (adIdMap == null) {
            return PIC_DETAIL_BOTTOM;
        } else {
            String adId = adIdMap.get("PIC_DETAIL_BOTTOM");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return PIC_DETAIL_BOTTOM;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key PIC_DETAIL_COLLECT_BOTTOM in adIdMap.
     */
    public static String getPIC_DETAIL_COLLECT_BOTTOM() {
        if (adIdMap == null) {
            return PIC_DETAIL_COLLECT_BOTTOM;
        } else {
            String adId = adIdMap.get("PIC_DETAIL_COLLECT_BOTTOM");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return PIC_DETAIL_COLLECT_BOTTOM;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key VIDEO_DETAIL in adIdMap.
     */
    public static String getVIDEO_DETAIL() {
        if (adIdMap == null) {
            return VIDEO_DETAIL;
        } else {
            String adId = adIdMap.get("VIDEO_DETAIL");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return VIDEO_DETAIL;
            } else {
                return adId;
            }
        }
    }

    /**
     * Reads key VIDEO_LIST_HOT, the same string as CODE_VIDEO_LIST_HOT, and falls back to
     * VIDEO_LIST_HOT_ID.
     */
    public static String getVideoListHotId() {
        if (adIdMap == null) {
            return VIDEO_LIST_HOT_ID;
        } else {
            String adId = adIdMap.get("VIDEO_LIST_HOT");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return VIDEO_LIST_HOT_ID;
            } else {
                return adId;
            }
        }
    }

    /**
     * Reads key VIDEO_LIST_HOT_FIRST and falls back to VIDEO_LIST_HOT_FIRST_ID.
     */
    public static String getVideoListHotFirstId() {
        if (adIdMap == null) {
            return VIDEO_LIST_HOT_FIRST_ID;
        } else {
            String adId = adIdMap.get("VIDEO_LIST_HOT_FIRST");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return VIDEO_LIST_HOT_FIRST_ID;
            } else {
                return adId;
            }
        }
    }

    /**
     * Reads csjAdIdMap, not adIdMap, under VIDEO_LIST_HOT, so the same key can carry a different
     * id per map.
     */
    public static String getCsjVideoListHotId() {
        if (csjAdIdMap == null) {
            return CSJ_VIDEO_LIST_HOT_ID;
        } else {
            String adId = csjAdIdMap.get("VIDEO_LIST_HOT");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_VIDEO_LIST_HOT_ID;
            } else {
                return adId;
            }
        }
    }

    /**
     * Reads csjAdIdMap under VIDEO_LIST_HOT_FIRST, with CSJ_VIDEO_LIST_HOT_FIRST_ID as fallback.
     */
    public static String getCsjVideoListHotFirstId() {
        if (csjAdIdMap == null) {
            return CSJ_VIDEO_LIST_HOT_FIRST_ID;
        } else {
            String adId = csjAdIdMap.get("VIDEO_LIST_HOT_FIRST");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_VIDEO_LIST_HOT_FIRST_ID;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key VIDEO_LIST_CROP in adIdMap.
     */
    public static String getVIDEO_LIST_CROP() {
        if (adIdMap == null) {
            return VIDEO_LIST_CROP;
        } else {
            String adId = adIdMap.get("VIDEO_LIST_CROP");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return VIDEO_LIST_CROP;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key VIDEO_DETAIL_BOTTOM in adIdMap.
     */
    public static String getVIDEO_DETAIL_BOTTOM() {
        if (adIdMap == null) {
            return VIDEO_DETAIL_BOTTOM;
        } else {
            String adId = adIdMap.get("VIDEO_DETAIL_BOTTOM");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return VIDEO_DETAIL_BOTTOM;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key VIDEO_INTERNAL_AD in adIdMap.
     */
    public static String getVIDEO_INTERNAL_AD() {
        if (adIdMap == null) {
            return VIDEO_INTERNAL_AD;
        } else {
            String adId = adIdMap.get("VIDEO_INTERNAL_AD");
            // TextUtils.isEmpty treats null as empty, so this one check gives the same result as
            // the two-part checks elsewhere.
            if (TextUtils.isEmpty(adId)) {
                return VIDEO_INTERNAL_AD;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key VIDEO_DETAIL_CROP in adIdMap.
     */
    public static String getVIDEO_DETAIL_CROP() {
        if (adIdMap == null) {
            return VIDEO_DETAIL_CROP;
        } else {
            String adId = adIdMap.get("VIDEO_DETAIL_CROP");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return VIDEO_DETAIL_CROP;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key VIDEO_LIST in adIdMap.
     */
    public static String getVIDEO_LIST() {
        if (adIdMap == null) {
            return VIDEO_LIST;
        } else {
            String adId = adIdMap.get("VIDEO_LIST");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return VIDEO_LIST;
            } else {
                return adId;
            }
        }
    }

    /**
     * Reads its own key VIDEO_LIST_FIRST, but both fallback paths return VIDEO_LIST, since no
     * VIDEO_LIST_FIRST constant exists for adIdMap.
     */
    public static String getVIDEO_LIST_FIRST() {
        if (adIdMap == null) {
            return VIDEO_LIST;
        } else {
            String adId = adIdMap.get("VIDEO_LIST_FIRST");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return VIDEO_LIST;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key SEARCH_RESULT_LIST_AD in adIdMap.
     */
    public static String getSEARCH_RESULT_LIST_AD() {
        if (adIdMap == null) {
            return SEARCH_RESULT_LIST_AD;
        } else {
            String adId = adIdMap.get("SEARCH_RESULT_LIST_AD");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return SEARCH_RESULT_LIST_AD;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key INTERNAL_REWARD_JIFEN_AD in adIdMap.
     */
    public static String getINTERNAL_REWARD_JIFEN_AD() {
        if (adIdMap == null) {
            return INTERNAL_REWARD_JIFEN_AD;
        } else {
            String adId = adIdMap.get("INTERNAL_REWARD_JIFEN_AD");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return INTERNAL_REWARD_JIFEN_AD;
            } else {
                return adId;
            }
        }
    }

    /**
     * Override key is NORMAL_INTERNAL_PIC_REWARD_JIFEN_AD
     * (CODE_NORMAL_INTERNAL_PIC_REWARD_JIFEN_AD). A map entry under a RECOMMEND-named key is not
     * seen here.
     */
    public static String getNORMAL_INTERNAL_RECOMMEND_REWARD_JIFEN_AD() {
        if (adIdMap == null) {
            return NORMAL_INTERNAL_RECOMMEND_REWARD_JIFEN_AD;
        } else {
            String adId = adIdMap.get("NORMAL_INTERNAL_PIC_REWARD_JIFEN_AD");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return NORMAL_INTERNAL_RECOMMEND_REWARD_JIFEN_AD;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key INTERNAL_RECOMMEND_REWARD_JIFEN_AD in adIdMap.
     */
    public static String getINTERNAL_RECOMMEND_REWARD_JIFEN_AD() {
        if (adIdMap == null) {
            return INTERNAL_RECOMMEND_REWARD_JIFEN_AD;
        } else {
            String adId = adIdMap.get("INTERNAL_RECOMMEND_REWARD_JIFEN_AD");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return INTERNAL_RECOMMEND_REWARD_JIFEN_AD;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key INTERNAL_PIC_REWARD_JIFEN_AD; the fallback constant is named
     * INTERNAL_REWARD_PIC_JIFEN_AD.
     */
    public static String getINTERNAL_PIC_REWARD_JIFEN_AD() {
        if (adIdMap == null) {
            return INTERNAL_REWARD_PIC_JIFEN_AD;
        } else {
            String adId = adIdMap.get("INTERNAL_PIC_REWARD_JIFEN_AD");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return INTERNAL_REWARD_PIC_JIFEN_AD;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key INTERNAL_VIDEO_REWARD_JIFEN_AD; the fallback constant is named
     * INTERNAL_REWARD_VIDEO_JIFEN_AD.
     */
    public static String getINTERNAL_VIDEO_REWARD_JIFEN_AD() {
        if (adIdMap == null) {
            return INTERNAL_REWARD_VIDEO_JIFEN_AD;
        } else {
            String adId = adIdMap.get("INTERNAL_VIDEO_REWARD_JIFEN_AD");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return INTERNAL_REWARD_VIDEO_JIFEN_AD;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key MAIN_INTERSTITIAL_AD; a null or empty entry yields the constant of the same name.
     */
    public static String getMainInterstitialAdPosition() {
        if (adIdMap == null) {
            return MAIN_INTERSTITIAL_AD;
        } else {
            String position = adIdMap.get("MAIN_INTERSTITIAL_AD");
            if (TextUtils.isEmpty(position)) {
                return MAIN_INTERSTITIAL_AD;
            } else {
                return position;
            }
        }
    }

    /**
     * Key GLOBAL_AD_SPLASH_POST_ID in adIdMap.
     */
    public static String getGLOBAL_AD_SPLASH_POST_ID() {
        if (adIdMap == null) {
            return GLOBAL_AD_SPLASH_POST_ID;
        } else {
            String adId = adIdMap.get("GLOBAL_AD_SPLASH_POST_ID");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return GLOBAL_AD_SPLASH_POST_ID;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key GLOBAL_AD_SPLASH_POST_ARTICLE_ID in adIdMap.
     */
    public static String getGLOBAL_AD_SPLASH_POST_ARTICLE_ID() {
        if (adIdMap == null) {
            return GLOBAL_AD_SPLASH_POST_ARTICLE_ID;
        } else {
            String adId = adIdMap.get("GLOBAL_AD_SPLASH_POST_ARTICLE_ID");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return GLOBAL_AD_SPLASH_POST_ARTICLE_ID;
            } else {
                return adId;
            }
        }
    }

    /**
     * Key GLOBAL_SG_AD_APP_ID. Unlike getGLOBAL_AD_APP_ID, this getter never consults the SpUtils
     * store and never writes to the map.
     */
    public static String getGLOBAL_SG_AD_APP_ID() {
        if (adIdMap == null) {
            return GLOBAL_SG_AD_APP_ID;
        } else {
            String adId = adIdMap.get("GLOBAL_SG_AD_APP_ID");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return GLOBAL_SG_AD_APP_ID;
            } else {
                return adId;
            }
        }
    }

    /**
     * Reads adIdMap under INTERNAL_NATIVE_VIDEO_AD; the csjAdIdMap counterpart is
     * getCSJ_INTERNAL_NATIVE_VIDEO_ID.
     */
    public static String getTencentInternalNativeVideoId() {
        if (adIdMap == null) {
            return TENCENT_INTERNAL_NATIVE_VIDEO_ID;
        } else {
            String adId = adIdMap.get("INTERNAL_NATIVE_VIDEO_AD");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return TENCENT_INTERNAL_NATIVE_VIDEO_ID;
            } else {
                return adId;
            }
        }
    }

    /**
     * Reads adIdMap under INTERNAL_NATIVE_PIC_AD.
     */
    public static String getTencentInternalNativePicId() {
        if (adIdMap == null) {
            return TENCENT_INTERNAL_NATIVE_PIC_ID;
        } else {
            String adId = adIdMap.get("INTERNAL_NATIVE_PIC_AD");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return TENCENT_INTERNAL_NATIVE_PIC_ID;
            } else {
                return adId;
            }
        }
    }

    /**
     * Reads adIdMap under INTERNAL_REWARD_VIDEO_AD.
     */
    public static String getTENCENT_INTERNAL_REWARD_VIDEO_ID() {
        if (adIdMap == null) {
            return TENCENT_INTERNAL_REWARD_VIDEO_ID;
        } else {
            String adId = adIdMap.get("INTERNAL_REWARD_VIDEO_AD");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return TENCENT_INTERNAL_REWARD_VIDEO_ID;
            } else {
                return adId;
            }
        }
    }

    /**
     * Reads adIdMap under INTERNAL_REWARD_PIC_AD.
     */
    public static String getTENCENT_INTERNAL_REWARD_PIC_ID() {
        if (adIdMap == null) {
            return TENCENT_INTERNAL_REWARD_PIC_ID;
        } else {
            String adId = adIdMap.get("INTERNAL_REWARD_PIC_AD");
            if (adId == null || TextUtils.isEmpty(adId)) {
                return TENCENT_INTERNAL_REWARD_PIC_ID;
            } else {
                return adId;
            }
        }
    }

    /**
     * Same key as getTencentInternalNativeVideoId, but read from csjAdIdMap.
     */
    public static String getCSJ_INTERNAL_NATIVE_VIDEO_ID() {
        if (csjAdIdMap == null) {
            return CSJ_INTERNAL_NATIVE_VIDEO_ID;
        } else {
            String adId = csjAdIdMap.get(CODE_INTERNAL_NATIVE_VIDEO_AD);
            if (TextUtils.isEmpty(adId)) {
                return CSJ_INTERNAL_NATIVE_VIDEO_ID;
            }
            return adId;
        }
    }

    /**
     * Reads csjAdIdMap under CODE_INTERNAL_NATIVE_PIC_AD.
     */
    public static String getCSJ_INTERNAL_NATIVE_PIC_ID(){
        if (csjAdIdMap == null) {
            return CSJ_INTERNAL_NATIVE_PIC_ID;
        } else {
            String adId = csjAdIdMap.get(CODE_INTERNAL_NATIVE_PIC_AD);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_INTERNAL_NATIVE_PIC_ID;
            }
            return adId;
        }
    }

    /**
     * Reads csjAdIdMap under CODE_GLOBAL_AD_SPLASH_POST_ID.
     */
    public static String getCSJ_GLOBAL_AD_SPLASH_POST_ID(){
        if (csjAdIdMap == null) {
            return CSJ_GLOBAL_AD_SPLASH_POST_ID;
        } else {
            String adId = csjAdIdMap.get(CODE_GLOBAL_AD_SPLASH_POST_ID);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_GLOBAL_AD_SPLASH_POST_ID;
            }
            return adId;
        }
    }

    /**
     * The flag is keyed by CODE_VIDEO_DRAW only, so it is shared with any other use of that code;
     * there is no separate flag per map.
     */
    public static boolean getCSJ_VIDEO_DRAWvisible() {
        return getAdVisible(CODE_VIDEO_DRAW);
    }

    /**
     * Reads csjAdIdMap under CODE_GLOBAL_AD_SPLASH_POST_ARTICLE_ID.
     */
    public static String getCSJ_GLOBAL_AD_SPLASH_POST_ARTICLE_ID() {
        if (AppParams.csjAdIdMap == null) {
            return CSJ_GLOBAL_AD_SPLASH_POST_ARTICLE_ID;
        } else {
            String adId = AppParams.csjAdIdMap.get(CODE_GLOBAL_AD_SPLASH_POST_ARTICLE_ID);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_GLOBAL_AD_SPLASH_POST_ARTICLE_ID;
            }
            return adId;
        }
    }

    /**
     * Like every flag getter below, it returns false until adVisibleMap is assigned and holds true
     * for this code.
     */
    public static boolean getPIC_LIST_HOTvisible() {
        return getAdVisible(CODE_PIC_LIST_HOT);
    }

    /**
     * Flag for CODE_PIC_LIST_NEW. With adVisibleMap {PIC_LIST_HOT=true}, the PIC_LIST_HOT flag
     * reads true while this one reads false.
     */
    public static boolean getPIC_LIST_NEWvisible() {
        return getAdVisible(CODE_PIC_LIST_NEW);
    }

    /**
     * Flag for CODE_SEARCH_RESULT_LIST_AD.
     */
    public static boolean getSEARCH_RESULT_LIST_ADvisible() {
        return getAdVisible(CODE_SEARCH_RESULT_LIST_AD);
    }

    /**
     * Flag for CODE_PIC_SEARCH.
     */
    public static boolean getPIC_SEARCHvisible() {
        return getAdVisible(CODE_PIC_SEARCH);
    }

    /**
     * Flag for CODE_VIDEO_SEARCH.
     */
    public static boolean getVIDEO_SEARCHvisible() {
        return getAdVisible(CODE_VIDEO_SEARCH);
    }

    /**
     * Flag for CODE_PIC_DETAIL_LAST.
     */
    public static boolean getPIC_DETAIL_LASTvisible() {
        return getAdVisible(CODE_PIC_DETAIL_LAST);
    }

    /**
     * Flag for CODE_PIC_DETAIL_MIDDLE_30.
     */
    public static boolean getPIC_DETAIL_MIDDLE_30visible() {
        return getAdVisible(CODE_PIC_DETAIL_MIDDLE_30);
    }

    /**
     * Flag for CODE_PIC_DETAIL_MIDDLE_10.
     */
    public static boolean getPIC_DETAIL_MIDDLE_10visible() {
        return getAdVisible(CODE_PIC_DETAIL_MIDDLE_10);
    }

    /**
     * Flag for CODE_PIC_DETAIL_MUILTY_BOTTOM.
     */
    public static boolean getPIC_DETAIL_MUILTY_BOTTOMvisible() {
        return getAdVisible(CODE_PIC_DETAIL_MUILTY_BOTTOM);
    }

    /**
     * Flag for CODE_PIC_DETAIL_BOTTOM.
     */
    public static boolean getPIC_DETAIL_BOTTOMvisible() {
        return getAdVisible(CODE_PIC_DETAIL_BOTTOM);
    }

    /**
     * Flag for CODE_PIC_DETAIL_COLLECT_BOTTOM.
     */
    public static boolean getPIC_DETAIL_COLLECT_BOTTOMvisible() {
        return getAdVisible(CODE_PIC_DETAIL_COLLECT_BOTTOM);
    }

    /**
     * Flag for CODE_GLOBAL_AD_SPLASH_POST_ID; one flag covers both the adIdMap and csjAdIdMap ids
     * for this code.
     */
    public static boolean getGLOBAL_AD_SPLASH_POST_IDvisible() {
        return getAdVisible(CODE_GLOBAL_AD_SPLASH_POST_ID);
    }

    /**
     * Flag for CODE_GLOBAL_AD_SPLASH_POST_ARTICLE_ID.
     */
    public static boolean getGLOBAL_AD_SPLASH_POST_ARTICLE_IDvisible() {
        return getAdVisible(CODE_GLOBAL_AD_SPLASH_POST_ARTICLE_ID);
    }

    /**
     * Flag for CODE_VIDEO_DETAIL.
     */
    public static boolean getVIDEO_DETAILvisible() {
        return getAdVisible(CODE_VIDEO_DETAIL);
    }

    /**
     * Flag for CODE_VIDEO_LIST.
     */
    public static boolean getVIDEO_LISTvisible() {
        return getAdVisible(CODE_VIDEO_LIST);
    }

    /**
     * Flag for CODE_VIDEO_LIST_FIRST, separate from the VIDEO_LIST flag even though the id getters
     * share a fallback.
     */
    public static boolean getVIDEO_LIST_FIRSTvisible() {
        return getAdVisible(CODE_VIDEO_LIST_FIRST);
    }

    /**
     * Flag for CODE_VIDEO_DETAIL_BOTTOM.
     */
    public static boolean getVIDEO_DETAIL_BOTTOMvisible() {
        return getAdVisible(CODE_VIDEO_DETAIL_BOTTOM);
    }

    /**
     * Flag for CODE_VIDEO_INTERNAL_AD.
     */
    public static boolean getVIDEO_INTERNAL_ADvisible() {
        return getAdVisible(CODE_VIDEO_INTERNAL_AD);
    }

    /**
     * Flag for CODE_VIDEO_DETAIL_CROP.
     */
    public static boolean getVIDEO_DETAIL_CROPvisible() {
        return getAdVisible(CODE_VIDEO_DETAIL_CROP);
    }

    /**
     * Flag for CODE_VIDEO_LIST_CROP.
     */
    public static boolean getVIDEO_LIST_CROPvisible() {
        return getAdVisible(CODE_VIDEO_LIST_CROP);
    }

    /**
     * csjAdIdMap under CODE_PIC_LIST_HOT, with CSJ_PIC_LIST_HOT as fallback.
     */
    public static String getCSJ_PIC_LIST_HOT() {
        if (csjAdIdMap == null) {
            return CSJ_PIC_LIST_HOT;
        } else {
            String adId = csjAdIdMap.get(CODE_PIC_LIST_HOT);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_PIC_LIST_HOT;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_PIC_LIST_NEW, with CSJ_PIC_LIST_NEW as fallback.
     */
    public static String getCSJ_PIC_LIST_NEW() {
        if (csjAdIdMap == null) {
            return CSJ_PIC_LIST_NEW;
        } else {
            String adId = csjAdIdMap.get(CODE_PIC_LIST_NEW);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_PIC_LIST_NEW;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_PIC_SEARCH.
     */
    public static String getCSJ_PIC_SEARCH() {
        if (csjAdIdMap == null) {
            return CSJ_PIC_SEARCH;
        } else {
            String adId = csjAdIdMap.get(CODE_PIC_SEARCH);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_PIC_SEARCH;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_VIDEO_SEARCH.
     */
    public static String getCSJ_VIDEO_SEARCH() {
        if (csjAdIdMap == null) {
            return CSJ_VIDEO_SEARCH;
        } else {
            String adId = csjAdIdMap.get(CODE_VIDEO_SEARCH);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_VIDEO_SEARCH;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_VIDEO_DRAW; only csjAdIdMap has a getter for this code.
     */
    public static String getCSJ_VIDEO_DRAW() {
        if (csjAdIdMap == null) {
            return CSJ_VIDEO_DRAW;
        } else {
            String adId = csjAdIdMap.get(CODE_VIDEO_DRAW);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_VIDEO_DRAW;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_SEARCH_RESULT_LIST_AD.
     */
    public static String getCSJ_SEARCH_RESULT_LIST_AD() {
        if (csjAdIdMap == null) {
            return CSJ_SEARCH_RESULT_LIST_AD;
        } else {
            String adId = csjAdIdMap.get(CODE_SEARCH_RESULT_LIST_AD);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_SEARCH_RESULT_LIST_AD;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_PIC_DETAIL_LAST.
     */
    public static String getCSJ_PIC_DETAIL_LAST() {
        if (csjAdIdMap == null) {
            return CSJ_PIC_DETAIL_LAST;
        } else {
            String adId = csjAdIdMap.get(CODE_PIC_DETAIL_LAST);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_PIC_DETAIL_LAST;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_PIC_DETAIL_MIDDLE_30.
     */
    public static String getCSJ_PIC_DETAIL_MIDDLE_30() {
        if (csjAdIdMap == null) {
            return CSJ_PIC_DETAIL_MIDDLE_30;
        } else {
            String adId = csjAdIdMap.get(CODE_PIC_DETAIL_MIDDLE_30);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_PIC_DETAIL_MIDDLE_30;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_PIC_DETAIL_MIDDLE_10.
     */
    public static String getCSJ_PIC_DETAIL_MIDDLE_10() {
        if (csjAdIdMap == null) {
            return CSJ_PIC_DETAIL_MIDDLE_10;
        } else {
            String adId = csjAdIdMap.get(CODE_PIC_DETAIL_MIDDLE_10);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_PIC_DETAIL_MIDDLE_10;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_PIC_DETAIL_MUILTY_BOTTOM.
     */
    public static String getCSJ_PIC_DETAIL_MUILTY_BOTTOM() {
        if (csjAdIdMap == null) {
            return CSJ_PIC_DETAIL_MUILTY_BOTTOM;
        } else {
            String adId = csjAdIdMap.get(CODE_PIC_DETAIL_MUILTY_BOTTOM);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_PIC_DETAIL_MUILTY_BOTTOM;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_PIC_DETAIL_BOTTOM.
     */
    public static String getCSJ_PIC_DETAIL_BOTTOM() {
        if (csjAdIdMap == null) {
            return CSJ_PIC_DETAIL_BOTTOM;
        } else {
            String adId = csjAdIdMap.get(CODE_PIC_DETAIL_BOTTOM);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_PIC_DETAIL_BOTTOM;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_PIC_DETAIL_COLLECT_BOTTOM.
     */
    public static String getCSJ_PIC_DETAIL_COLLECT_BOTTOM() {
        if (csjAdIdMap == null) {
            return CSJ_PIC_DETAIL_COLLECT_BOTTOM;
        } else {
            String adId = csjAdIdMap.get(CODE_PIC_DETAIL_COLLECT_BOTTOM);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_PIC_DETAIL_COLLECT_BOTTOM;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_VIDEO_DETAIL.
     */
    public static String getCSJ_VIDEO_DETAIL() {
        if (csjAdIdMap == null) {
            return CSJ_VIDEO_DETAIL;
        } else {
            String adId = csjAdIdMap.get(CODE_VIDEO_DETAIL);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_VIDEO_DETAIL;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_VIDEO_LIST_CROP.
     */
    public static String getCSJ_VIDEO_LIST_CROP() {
        if (csjAdIdMap == null) {
            return CSJ_VIDEO_LIST_CROP;
        } else {
            String adId = csjAdIdMap.get(CODE_VIDEO_LIST_CROP);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_VIDEO_LIST_CROP;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_VIDEO_DETAIL_BOTTOM.
     */
    public static String getCSJ_VIDEO_DETAIL_BOTTOM() {
        if (csjAdIdMap == null) {
            return CSJ_VIDEO_DETAIL_BOTTOM;
        } else {
            String adId = csjAdIdMap.get(CODE_VIDEO_DETAIL_BOTTOM);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_VIDEO_DETAIL_BOTTOM;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_VIDEO_INTERNAL_AD; the single isEmpty check handles null as well.
     */
    public static String getCSJ_VIDEO_INTERNAL_AD() {
        if (csjAdIdMap == null) {
            return CSJ_VIDEO_INTERNAL_AD;
        } else {
            String adId = csjAdIdMap.get(CODE_VIDEO_INTERNAL_AD);
            if (TextUtils.isEmpty(adId)) {
                return CSJ_VIDEO_INTERNAL_AD;
            } else {
                return adId;
            }
        }
    }

    /**
     * csjAdIdMap under CODE_VIDEO_DETAIL_CROP.
     */
    public static String getCSJ_VIDEO_DETAIL_CROP() {
        if (csjAdIdMap == null) {
            return CSJ_VIDEO_DETAIL_CROP;
        } else {
            String adId = csjAdIdMap.get(CODE_VIDEO_DETAIL_CROP);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_VIDEO_DETAIL_CROP;
            }
            return adId;
        }
    }


    /**
     * csjAdIdMap under CODE_OPEN_SCREEN_AD; qualifying the field with AppParams makes no
     * difference inside this class.
     */
    public static String getCSJ_OPEN_SCREEN_AD() {
        if (AppParams.csjAdIdMap == null) {
            return CSJ_OPEN_SCREEN_AD;
        } else {
            String adId = AppParams.csjAdIdMap.get(CODE_OPEN_SCREEN_AD);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_OPEN_SCREEN_AD;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_VIDEO_LIST, with CSJ_VIDEO_LIST as fallback.
     */
    public static String getCSJ_VIDEO_LIST() {
        if (csjAdIdMap == null) {
            return CSJ_VIDEO_LIST;
        } else {
            String adId = csjAdIdMap.get(CODE_VIDEO_LIST);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_VIDEO_LIST;
            }
            return adId;
        }
    }

    /**
     * csjAdIdMap under CODE_VIDEO_LIST_FIRST. Unlike the adIdMap version, it has its own fallback
     * constant, CSJ_VIDEO_LIST_FIRST.
     */
    public static String getCSJ_VIDEO_LIST_FIRST() {
        if (csjAdIdMap == null) {
            return CSJ_VIDEO_LIST_FIRST;
        } else {
            String adId = csjAdIdMap.get(CODE_VIDEO_LIST_FIRST);
            if (adId == null || TextUtils.isEmpty(adId)) {
                return CSJ_VIDEO_LIST_FIRST;
            }
            return adId;
        }
    }

    /**
     * Shared by every visible getter. It returns false for a null map or a missing or null entry,
     * and otherwise the stored value; it never writes to the map.
     */
    public static boolean getAdVisible(String code) {
        if (adVisibleMap == null) {
            return false;
        } else {
            if (adVisibleMap.get(code) == null) {
                return false;
            } else {
                // Unboxes the stored Boolean; the map is queried twice for the same key, once to
                // test and once here.
                return adVisibleMap.get(code);
            }
        }
    }
}
