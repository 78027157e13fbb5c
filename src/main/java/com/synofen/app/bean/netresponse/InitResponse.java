/*
 * Holds a large configuration payload as public fields: top-level int switches, counts and
 * strings, plus seven nested static holder types for login options, ad counts, browse limits,
 * other settings, URL prefixes, a notice list and start-up ad timing. Most fields also have a
 * plain getter and setter that read or write them with no checks, so a setter and a direct field
 * write have the same effect. A few int flags are exposed only as booleans, through accessors that
 * compare with 1. Beyond Java's zero and null defaults, the only initial values are the explicit
 * true and 5 initializers in two nested types. The class extends BaseResponse.BusinessData.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class InitResponse extends BaseResponse.BusinessData {

    /**
     * Nested holders start out null, and each getter below returns the stored reference itself, so
     * code that changes a holder's fields after reading it changes this response as well.
     */
    public LoginTypeSwichOn loginTypeSwichOn;
    public AdvertisementInfoBean advertisementInfo;
    public BrowseInfoBean browseInfo;
    public OtherInfoBean otherInfo;
    public UrlInfoBean urlInfo;
    /**
     * Kept as an int: isJiFenPicTabSwitch reports true only when the value is exactly 1, so a
     * value of 2 or -1 reads as off. The field has no setter, so only direct writes change it.
     */
    public int jifenPicTabSwitch;
    /**
     * Same rule as the field above: only 1 counts as on through isJiFenVideoTabSwitch.
     */
    public int jifenVideoTabSwitch;
    /**
     * Unlike the int flags, this is a real boolean, and it defaults to false when never assigned.
     */
    public boolean bulletScreenOn;
    /**
     * Returned and stored unchanged by getKefuqq and setKefuqq; it is null until assigned.
     */
    public String kefuqq;
    /**
     * Read only through isAdSwitch4Recommend, whose name drops the Pic suffix that the field
     * carries. A search for the field name will therefore not find its accessor.
     */
    public int adSwitch4RecommendPic;
    /**
     * Plain int counts that are zero when never set. Nothing here rejects zero or negative values,
     * so consumers must decide what 0 means.
     */
    public int picAdFreq;
    public int videoAdFreq;
    /**
     * Three independent ints with no range checks, so this class does not hold month within 1 to
     * 12 or quarter within 1 to 4.
     */
    public int quarter;
    public int year;
    public int month;
    /**
     * adSwitch and drawSwitch pair with adDesc and drawDesc as int-plus-text values. Unlike the
     * jifen flags, these ints are returned raw, so callers choose how to interpret each number.
     */
    public int adSwitch;
    public String adDesc;
    public int drawSwitch;
    public String drawDesc;
    /**
     * Returned as stored; its value is not checked against any count of tabs.
     */
    public int defaultTab;
    public String modelTabName;
    /**
     * Zero by default, like every int here, so a value that was never set cannot be told apart
     * from an explicit 0.
     */
    public int vipTabHintMaxSize;
    public int infoPushSwitch;
    /**
     * Paired with infoPushSwitch; both are raw ints passed through their accessors with no
     * validation.
     */
    public int infoPushWaitSeconds;
    public String liveUrl;
    /**
     * The field shares its name with the isOpenLive() accessor. Java allows this because fields
     * and methods live in separate namespaces. The accessor returns this int as-is, not a boolean.
     */
    public int isOpenLive;
    public int vipTabSwitch;
    public int videoTabSwitch;
    /**
     * Both references stay null until assigned, so callers must check for null before reading
     * noticeList or the start-up timing values.
     */
    public NoticeInfoBean noticeInfo;
    public StartupAdConfig startupAdConfig;

    /**
     * The getters that follow return fields unchanged and are ordered alphabetically, not by
     * declaration. The is-prefixed accessors near the end cover the flags.
     */
    public String getAdDesc() {
        return adDesc;
    }

    public int getAdSwitch() {
        return adSwitch;
    }

    public AdvertisementInfoBean getAdvertisementInfo() {
        return advertisementInfo;
    }

    public BrowseInfoBean getBrowseInfo() {
        return browseInfo;
    }

    public int getDefaultTab() {
        return defaultTab;
    }

    public String getDrawDesc() {
        return drawDesc;
    }

    public int getDrawSwitch() {
        return drawSwitch;
    }

    public int getInfoPushSwitch() {
        return infoPushSwitch;
    }

    public int getInfoPushWaitSeconds() {
        return infoPushWaitSeconds;
    }

    public String getKefuqq() {
        return kefuqq;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public LoginTypeSwichOn getLoginTypeSwichOn() {
        return loginTypeSwichOn;
    }

    public String getModelTabName() {
        return modelTabName;
    }

    public int getMonth() {
        return month;
    }

    public NoticeInfoBean getNoticeInfo() {
        return noticeInfo;
    }

    public OtherInfoBean getOtherInfo() {
        return otherInfo;
    }

    public int getPicAdFreq() {
        return picAdFreq;
    }

    public int getQuarter() {
        return quarter;
    }

    public StartupAdConfig getStartupAdConfig() {
        return startupAdConfig;
    }

    public UrlInfoBean getUrlInfo() {
        return urlInfo;
    }

    public int getVideoAdFreq() {
        return videoAdFreq;
    }

    public int getVideoTabSwitch() {
        return videoTabSwitch;
    }

    public int getVipTabHintMaxSize() {
        return vipTabHintMaxSize;
    }

    public int getVipTabSwitch() {
        return vipTabSwitch;
    }

    public int getYear() {
        return year;
    }

    /**
     * Only the value 1 yields true; every other int, including the default 0, yields false. For
     * example, 1 gives true and 0 gives false.
     */
    public boolean isAdSwitch4Recommend() {
        return adSwitch4RecommendPic == 1;
    }

    public boolean isBulletScreenOn() {
        return bulletScreenOn;
    }

    public boolean isJiFenPicTabSwitch() {
        return jifenPicTabSwitch == 1;
    }

    public boolean isJiFenVideoTabSwitch() {
        return jifenVideoTabSwitch == 1;
    }

    /**
     * Despite the is prefix, this returns the raw int, so a check such as isOpenLive() == 1 is
     * left to the caller.
     */
    public int isOpenLive() {
        return isOpenLive;
    }

    /**
     * Setters store the argument as given; passing null to a String setter clears the value.
     */
    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdSwitch(int adSwitch) {
        this.adSwitch = adSwitch;
    }

    public void setAdvertisementInfo(AdvertisementInfoBean advertisementInfo) {
        this.advertisementInfo = advertisementInfo;
    }

    public void setBrowseInfo(BrowseInfoBean browseInfo) {
        this.browseInfo = browseInfo;
    }

    /**
     * bulletScreenOn is the only top-level boolean with a setter. The int flags that are read
     * through is-accessors have no matching setter.
     */
    public void setBulletScreenOn(boolean bulletScreenOn) {
        this.bulletScreenOn = bulletScreenOn;
    }

    public void setDefaultTab(int defaultTab) {
        this.defaultTab = defaultTab;
    }

    public void setDrawDesc(String drawDesc) {
        this.drawDesc = drawDesc;
    }

    public void setDrawSwitch(int drawSwitch) {
        this.drawSwitch = drawSwitch;
    }

    public void setInfoPushSwitch(int infoPushSwitch) {
        this.infoPushSwitch = infoPushSwitch;
    }

    public void setInfoPushWaitSeconds(int infoPushWaitSeconds) {
        this.infoPushWaitSeconds = infoPushWaitSeconds;
    }

    public void setKefuqq(String kefuqq) {
        this.kefuqq = kefuqq;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setLoginTypeSwichOn(LoginTypeSwichOn loginTypeSwichOn) {
        this.loginTypeSwichOn = loginTypeSwichOn;
    }

    public void setModelTabName(String modelTabName) {
        this.modelTabName = modelTabName;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setNoticeInfo(NoticeInfoBean noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    /**
     * The parameter is named openLive, so the assignment reaches the isOpenLive field without a
     * this qualifier. The setter name also drops the is prefix.
     */
    public void setOpenLive(int openLive) {
        isOpenLive = openLive;
    }

    public void setOtherInfo(OtherInfoBean otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setQuarter(int quarter) {
        this.quarter = quarter;
    }

    public void setStartupAdConfig(StartupAdConfig startupAdConfig) {
        this.startupAdConfig = startupAdConfig;
    }

    public void setUrlInfo(UrlInfoBean urlInfo) {
        this.urlInfo = urlInfo;
    }

    public void setVideoTabSwitch(int videoTabSwitch) {
        this.videoTabSwitch = videoTabSwitch;
    }

    public void setVipTabHintMaxSize(int vipTabHintMaxSize) {
        this.vipTabHintMaxSize = vipTabHintMaxSize;
    }

    public void setVipTabSwitch(int vipTabSwitch) {
        this.vipTabSwitch = vipTabSwitch;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Three login option flags, each true on construction. An instance whose flags are never
     * written keeps them enabled rather than falling back to false.
     */
    public static class LoginTypeSwichOn {

        /**
         * These initializers run when the object is constructed, before any setter can change
         * them.
         */
        public boolean qq=true;
        public boolean wx=true;
        public boolean wb=true;

        public boolean isQq() {
            return qq;
        }

        public boolean isWb() {
            return wb;
        }

        public boolean isWx() {
            return wx;
        }

        public void setQq(boolean qq) {
            this.qq = qq;
        }

        public void setWb(boolean wb) {
            this.wb = wb;
        }

        public void setWx(boolean wx) {
            this.wx = wx;
        }
    }

    /**
     * Four independent ad-related int counts with no range checks; all start at zero, and none is
     * derived from another.
     */
    public static class AdvertisementInfoBean {

        public int picSwitchAdFreq;
        public int videoMmSwitchAdFreq;
        public int videoSwitchAdFreqCSJ;
        public int restartMmAdShowTimes;

        public int getPicSwitchAdFreq() {
            return picSwitchAdFreq;
        }

        public int getRestartMmAdShowTimes() {
            return restartMmAdShowTimes;
        }

        /**
         * Reads the field videoMmSwitchAdFreq: the accessor name lacks the Mm part, and the class
         * has no field named videoSwitchAdFreq.
         */
        public int getVideoSwitchAdFreq() {
            return videoMmSwitchAdFreq;
        }

        public int getVideoSwitchAdFreqCSJ() {
            return videoSwitchAdFreqCSJ;
        }

        public void setPicSwitchAdFreq(int picSwitchAdFreq) {
            this.picSwitchAdFreq = picSwitchAdFreq;
        }

        public void setRestartMmAdShowTimes(int restartMmAdShowTimes) {
            this.restartMmAdShowTimes = restartMmAdShowTimes;
        }

        /**
         * Writes the same videoMmSwitchAdFreq field that getVideoSwitchAdFreq returns, so this
         * pair reads back what was set even though the names differ.
         */
        public void setVideoSwitchAdFreq(int videoMmSwitchAdFreq) {
            this.videoMmSwitchAdFreq = videoMmSwitchAdFreq;
        }

        public void setVideoSwitchAdFreqCSJ(int videoSwitchAdFreqCSJ) {
            this.videoSwitchAdFreqCSJ = videoSwitchAdFreqCSJ;
        }
    }

    /**
     * Two int bounds that default to zero. Because an int stops at 2147483647, an id above that
     * cannot be held here.
     */
    public static class BrowseInfoBean {

        public int maxArticleId;
        public int maxVideoId;

        public int getMaxArticleId() {
            return maxArticleId;
        }

        public int getMaxVideoId() {
            return maxVideoId;
        }

        public void setMaxArticleId(int maxArticleId) {
            this.maxArticleId = maxArticleId;
        }

        public void setMaxVideoId(int maxVideoId) {
            this.maxVideoId = maxVideoId;
        }
    }

    /**
     * Mixed settings: adRefeshTime and recommandStartup are raw ints, while mobileBound is a
     * String that stays null until set.
     */
    public static class OtherInfoBean {

        public int adRefeshTime;
        public String mobileBound;
        public int recommandStartup;

        /**
         * The spelling adRefeshTime is shared by the field, the getter and the setter, so all
         * three must be renamed together.
         */
        public int getAdRefeshTime() {
            return adRefeshTime;
        }

        public String getMobileBound() {
            return mobileBound;
        }

        public int getRecommandStartup() {
            return recommandStartup;
        }

        public void setAdRefeshTime(int adRefeshTime) {
            this.adRefeshTime = adRefeshTime;
        }

        public void setMobileBound(String mobileBound) {
            this.mobileBound = mobileBound;
        }

        public void setRecommandStartup(int recommandStartup) {
            this.recommandStartup = recommandStartup;
        }
    }

    /**
     * Twenty URL strings, all null until assigned. Eight are base prefixes, each paired with a New
     * variant; picUrlPrefix pairs with an Https variant instead; netCheckUrl and picInsideUrlfix
     * stand alone.
     */
    public static class UrlInfoBean {

        /**
         * Each New field and its base partner are separate fields with separate accessors. Setting
         * one never updates the other, so callers choose which one to read.
         */
        public String labelUrlprefixNew;
        public String labelUrlprefix;
        public String videoUrlPrefixNew;
        public String videoUrlPrefix;
        public String videoThumbUrlprefixNew;
        public String videoThumbUrlprefix;
        public String backUrlprefixNew;
        public String backUrlprefix;
        public String picUrlPrefixHttps;
        public String picUrlPrefix;
        public String picThumbUrlprefixNew;
        public String picThumbUrlprefix;
        public String picSmallUrlprefixNew;
        public String picSmallUrlprefix;
        /**
         * A standalone URL with no New variant, returned exactly as stored, with no trimming or
         * format check.
         */
        public String netCheckUrl;
        public String picSearchUrlprefixNew;
        public String picSearchUrlprefix;
        public String videoSearchUrlprefixNew;
        public String videoSearchUrlprefix;
        /**
         * Named with fix rather than prefix; the getter and setter keep the same spelling,
         * getPicInsideUrlfix and setPicInsideUrlfix.
         */
        public String picInsideUrlfix;

        /**
         * The accessors below are plain pass-throughs in alphabetical order. None joins a prefix
         * with a path or adds a separator.
         */
        public String getBackUrlprefix() {
            return backUrlprefix;
        }

        public String getBackUrlprefixNew() {
            return backUrlprefixNew;
        }

        public String getLabelUrlprefix() {
            return labelUrlprefix;
        }

        public String getLabelUrlprefixNew() {
            return labelUrlprefixNew;
        }

        public String getNetCheckUrl() {
            return netCheckUrl;
        }

        public String getPicInsideUrlfix() {
            return picInsideUrlfix;
        }

        public String getPicSearchUrlprefix() {
            return picSearchUrlprefix;
        }

        public String getPicSearchUrlprefixNew() {
            return picSearchUrlprefixNew;
        }

        public String getPicSmallUrlprefix() {
            return picSmallUrlprefix;
        }

        public String getPicSmallUrlprefixNew() {
            return picSmallUrlprefixNew;
        }

        public String getPicThumbUrlprefix() {
            return picThumbUrlprefix;
        }

        public String getPicThumbUrlprefixNew() {
            return picThumbUrlprefixNew;
        }

        public String getPicUrlPrefix() {
            return picUrlPrefix;
        }

        public String getPicUrlPrefixHttps() {
            return picUrlPrefixHttps;
        }

        public String getVideoSearchUrlprefix() {
            return videoSearchUrlprefix;
        }

        public String getVideoSearchUrlprefixNew() {
            return videoSearchUrlprefixNew;
        }

        public String getVideoThumbUrlprefix() {
            return videoThumbUrlprefix;
        }

        public String getVideoThumbUrlprefixNew() {
            return videoThumbUrlprefixNew;
        }

        public String getVideoUrlPrefix() {
            return videoUrlPrefix;
        }

        public String getVideoUrlPrefixNew() {
            return videoUrlPrefixNew;
        }

        public void setBackUrlprefix(String backUrlprefix) {
            this.backUrlprefix = backUrlprefix;
        }

        public void setBackUrlprefixNew(String backUrlprefixNew) {
            this.backUrlprefixNew = backUrlprefixNew;
        }

        public void setLabelUrlprefix(String labelUrlprefix) {
            this.labelUrlprefix = labelUrlprefix;
        }

        public void setLabelUrlprefixNew(String labelUrlprefixNew) {
            this.labelUrlprefixNew = labelUrlprefixNew;
        }

        public void setNetCheckUrl(String netCheckUrl) {
            this.netCheckUrl = netCheckUrl;
        }

        public void setPicInsideUrlfix(String picInsideUrlfix) {
            this.picInsideUrlfix = picInsideUrlfix;
        }

        public void setPicSearchUrlprefix(String picSearchUrlprefix) {
            this.picSearchUrlprefix = picSearchUrlprefix;
        }

        public void setPicSearchUrlprefixNew(String picSearchUrlprefixNew) {
            this.picSearchUrlprefixNew = picSearchUrlprefixNew;
        }

        public void setPicSmallUrlprefix(String picSmallUrlprefix) {
            this.picSmallUrlprefix = picSmallUrlprefix;
        }

        public void setPicSmallUrlprefixNew(String picSmallUrlprefixNew) {
            this.picSmallUrlprefixNew = picSmallUrlprefixNew;
        }

        public void setPicThumbUrlprefix(String picThumbUrlprefix) {
            this.picThumbUrlprefix = picThumbUrlprefix;
        }

        public void setPicThumbUrlprefixNew(String picThumbUrlprefixNew) {
            this.picThumbUrlprefixNew = picThumbUrlprefixNew;
        }

        public void setPicUrlPrefix(String picUrlPrefix) {
            this.picUrlPrefix = picUrlPrefix;
        }

        public void setPicUrlPrefixHttps(String picUrlPrefixHttps) {
            this.picUrlPrefixHttps = picUrlPrefixHttps;
        }

        public void setVideoSearchUrlprefix(String videoSearchUrlprefix) {
            this.videoSearchUrlprefix = videoSearchUrlprefix;
        }

        public void setVideoSearchUrlprefixNew(String videoSearchUrlprefixNew) {
            this.videoSearchUrlprefixNew = videoSearchUrlprefixNew;
        }

        public void setVideoThumbUrlprefix(String videoThumbUrlprefix) {
            this.videoThumbUrlprefix = videoThumbUrlprefix;
        }

        public void setVideoThumbUrlprefixNew(String videoThumbUrlprefixNew) {
            this.videoThumbUrlprefixNew = videoThumbUrlprefixNew;
        }

        public void setVideoUrlPrefix(String videoUrlPrefix) {
            this.videoUrlPrefix = videoUrlPrefix;
        }

        public void setVideoUrlPrefixNew(String videoUrlPrefixNew) {
            this.videoUrlPrefixNew = videoUrlPrefixNew;
        }
    }

    /**
     * Wraps a single list that is null until set. A null list and an empty list are distinct
     * states that a reader has to handle separately.
     */
    public static class NoticeInfoBean {
        public List<NoticeListBean> noticeList;

        /**
         * Returns the stored list reference itself, not a copy, so adding or removing items
         * through the result changes this object's list.
         */
        public List<NoticeListBean> getNoticeList() {
            return noticeList;
        }

        /**
         * Stores the given reference without copying, so later changes to the caller's list also
         * show up here.
         */
        public void setNoticeList(List<NoticeListBean> noticeList) {
            this.noticeList = noticeList;
        }

        /**
         * One notice entry whose field names keep their underscores, as do the accessor names such
         * as getNotice_type. starttime and endtime are longs, while the other numeric fields are
         * ints.
         */
        public static class NoticeListBean {

            public int id;
            public String title;
            public int notice_type;
            public int notification_time;
            public int notice_style;
            public int location;
            /**
             * Held as a long, unlike notification_time and the other ints, so values beyond the
             * int limit of 2147483647 fit here.
             */
            public long starttime;
            public long endtime;
            public String content;
            /**
             * url_button, url_switch and url_bk are all kept as strings, so nothing here converts
             * url_switch into a boolean.
             */
            public String url_button;
            public String url_switch;
            public String url_bk;
            public int platform;
            public int application;
            public String channel;
            /**
             * A single String, not a List, so splitting it into separate entries happens outside
             * this class.
             */
            public String version_list;
            /**
             * Null until assigned, so getParams returns null for a notice that carries no
             * parameter block.
             */
            public ParamsBean params;
            public int close_style;
            /**
             * notification_space and push_times are plain ints that start at 0. No relation
             * between them or to the time fields is enforced here.
             */
            public int notification_space;
            public int push_times;

            public int getApplication() {
                return application;
            }

            public String getChannel() {
                return channel;
            }

            public int getClose_style() {
                return close_style;
            }

            public String getContent() {
                return content;
            }

            public long getEndtime() {
                return endtime;
            }

            public int getId() {
                return id;
            }

            public int getLocation() {
                return location;
            }

            public int getNotice_style() {
                return notice_style;
            }

            public int getNotice_type() {
                return notice_type;
            }

            public int getNotification_space() {
                return notification_space;
            }

            public int getNotification_time() {
                return notification_time;
            }

            public ParamsBean getParams() {
                return params;
            }

            public int getPlatform() {
                return platform;
            }

            public int getPush_times() {
                return push_times;
            }

            public long getStarttime() {
                return starttime;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl_bk() {
                return url_bk;
            }

            public String getUrl_button() {
                return url_button;
            }

            public String getUrl_switch() {
                return url_switch;
            }

            public String getVersion_list() {
                return version_list;
            }

            public void setApplication(int application) {
                this.application = application;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setClose_style(int close_style) {
                this.close_style = close_style;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setEndtime(long endtime) {
                this.endtime = endtime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLocation(int location) {
                this.location = location;
            }

            public void setNotice_style(int notice_style) {
                this.notice_style = notice_style;
            }

            public void setNotice_type(int notice_type) {
                this.notice_type = notice_type;
            }

            public void setNotification_space(int notification_space) {
                this.notification_space = notification_space;
            }

            public void setNotification_time(int notification_time) {
                this.notification_time = notification_time;
            }

            public void setParams(ParamsBean params) {
                this.params = params;
            }

            public void setPlatform(int platform) {
                this.platform = platform;
            }

            public void setPush_times(int push_times) {
                this.push_times = push_times;
            }

            public void setStarttime(long starttime) {
                this.starttime = starttime;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl_bk(String url_bk) {
                this.url_bk = url_bk;
            }

            public void setUrl_button(String url_button) {
                this.url_button = url_button;
            }

            public void setUrl_switch(String url_switch) {
                this.url_switch = url_switch;
            }

            public void setVersion_list(String version_list) {
                this.version_list = version_list;
            }

            /**
             * Every parameter is a String, including coverWidth, coverHeight, articleId and
             * picNum. A caller that needs a number must parse it and handle null or non-numeric
             * text, on which Integer.parseInt throws NumberFormatException.
             */
            public static class ParamsBean {

                public String keyword;
                public String type;
                public String coverUrl;
                public String coverWidth;
                public String coverHeight;
                public String articleId;
                public String url;
                public String vid;
                public String picNum;
                public String articleName;

                public String getArticleId() {
                    return articleId;
                }

                public String getArticleName() {
                    return articleName;
                }

                public String getCoverHeight() {
                    return coverHeight;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                public String getCoverWidth() {
                    return coverWidth;
                }

                public String getKeyword() {
                    return keyword;
                }

                public String getPicNum() {
                    return picNum;
                }

                public String getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }

                public String getVid() {
                    return vid;
                }

                public void setArticleId(String articleId) {
                    this.articleId = articleId;
                }

                public void setArticleName(String articleName) {
                    this.articleName = articleName;
                }

                public void setCoverHeight(String coverHeight) {
                    this.coverHeight = coverHeight;
                }

                public void setCoverUrl(String coverUrl) {
                    this.coverUrl = coverUrl;
                }

                public void setCoverWidth(String coverWidth) {
                    this.coverWidth = coverWidth;
                }

                public void setKeyword(String keyword) {
                    this.keyword = keyword;
                }

                public void setPicNum(String picNum) {
                    this.picNum = picNum;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setVid(String vid) {
                    this.vid = vid;
                }
            }
        }
    }

    /**
     * Four groups of the same three settings (plain, wakeup, pic and video), each defaulting to
     * canSkip true, lastTime 5 and autoSkip true. The groups are independent, so changing one
     * never alters another.
     */
    public static class StartupAdConfig {

        public boolean canSkip=true;
        /**
         * The literal 5 applies whenever the object is constructed and the value is not
         * overwritten. No unit is stated here, and the setters accept any int, including 0 or
         * negatives.
         */
        public int lastTime=5;
        public boolean autoSkip=true;
        public boolean wakeupCanSkip=true;
        public int wakeupLastTime=5;
        public boolean wakeupAutoSkip=true;
        public boolean picCanSkip=true;
        public int picLastTime=5;
        public boolean picAutoSkip=true;
        public boolean videoCanSkip=true;
        public int videoLastTime=5;
        public boolean videoAutoSkip=true;

        /**
         * Getters return the current values, so before any setter call they return the initializer
         * defaults: getVideoLastTime returns 5 and isVideoCanSkip returns true.
         */
        public int getLastTime() {
            return lastTime;
        }

        public int getPicLastTime() {
            return picLastTime;
        }

        public int getVideoLastTime() {
            return videoLastTime;
        }

        public int getWakeupLastTime() {
            return wakeupLastTime;
        }

        public boolean isAutoSkip() {
            return autoSkip;
        }

        public boolean isCanSkip() {
            return canSkip;
        }

        public boolean isPicAutoSkip() {
            return picAutoSkip;
        }

        public boolean isPicCanSkip() {
            return picCanSkip;
        }

        public boolean isVideoAutoSkip() {
            return videoAutoSkip;
        }

        public boolean isVideoCanSkip() {
            return videoCanSkip;
        }

        public boolean isWakeupAutoSkip() {
            return wakeupAutoSkip;
        }

        public boolean isWakeupCanSkip() {
            return wakeupCanSkip;
        }

        public void setAutoSkip(boolean autoSkip) {
            this.autoSkip = autoSkip;
        }

        public void setCanSkip(boolean canSkip) {
            this.canSkip = canSkip;
        }

        public void setLastTime(int lastTime) {
            this.lastTime = lastTime;
        }

        public void setPicAutoSkip(boolean picAutoSkip) {
            this.picAutoSkip = picAutoSkip;
        }

        public void setPicCanSkip(boolean picCanSkip) {
            this.picCanSkip = picCanSkip;
        }

        public void setPicLastTime(int picLastTime) {
            this.picLastTime = picLastTime;
        }

        public void setVideoAutoSkip(boolean videoAutoSkip) {
            this.videoAutoSkip = videoAutoSkip;
        }

        public void setVideoCanSkip(boolean videoCanSkip) {
            this.videoCanSkip = videoCanSkip;
        }

        public void setVideoLastTime(int videoLastTime) {
            this.videoLastTime = videoLastTime;
        }

        public void setWakeupAutoSkip(boolean wakeupAutoSkip) {
            this.wakeupAutoSkip = wakeupAutoSkip;
        }

        public void setWakeupCanSkip(boolean wakeupCanSkip) {
            this.wakeupCanSkip = wakeupCanSkip;
        }

        public void setWakeupLastTime(int wakeupLastTime) {
            this.wakeupLastTime = wakeupLastTime;
        }
    }

}
