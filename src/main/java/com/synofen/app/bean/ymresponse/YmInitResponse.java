/*
 * Holds the settings payload of an init reply as a flat set of public fields: integer switches,
 * intervals and counts, display strings, relative resource paths, and nested beans for contact
 * cards, labels, web addresses and other values. Most accessors read or write a single field. A
 * few derive their result: the icon and certificate getters put a prefix from AppPrefs in front of
 * the stored path, getTriggerTime and getLuckyGiftTabName fall back to defaults, and two
 * web-address getters turn null into an empty string. Every field is public, so code that reads a
 * field directly sees the raw stored value rather than the getter's result. Each setter stores
 * what it receives without checks.
 */
package com.synofen.app.bean.ymresponse;

import android.text.TextUtils;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

/**
 * Extends YmBaseResponse.Payload, so an instance serves as the payload part of a reply type from
 * the ymnet base package. The class declares no static fields, and each instance keeps its own
 * settings.
 */
public class YmInitResponse extends YmBaseResponse.Payload {
    /**
     * Stored as a relative path. getPromoteIcon returns it joined after the picture prefix, while
     * reading this field directly gives the bare path.
     */
    public String promoteIcon;
    public String authTip;
    public String serviceWx;
    public String serviceWxUrl;
    public String serviceWxVip;
    public String serviceWxVipUrl;
    public String serviceQq;
    public String serviceQqVip;
    public String rollContent;
    /**
     * Read raw through getTriggerCount. Unlike triggerTime it has no fallback, so a value that was
     * never set stays 0.
     */
    public int triggerCount;
    /**
     * Raw value, which may be zero or negative. getTriggerTime replaces any value of 0 or below
     * with 30, so code that reads this field directly can see a 0 that the getter never returns.
     */
    public int triggerTime;
    public int forbidWordsVersion;
    /**
     * Starts at 10 rather than Java's default of 0, so an instance whose interval was never set
     * still reports 10. Once a value is written, including 0, getTipInterval returns that value
     * unchanged.
     */
    public int tipInterval = 10;
    public int defaultTab;
    public int ydOpenRoyalSwitch;//王座皇冠入口开关
    public int qqSwitch; //QQ登录开关
    public int wxSwitch; //微信登录开关
    public int callbackTagSwitch; //回访标签开关
    public int kefuSwitch;//意见反馈开关
    public int privacyTreatySwitch; //隐私协议开关
    public int ownCouponSwitchOn;  //话费券

    public int bindMobileAlertInteval;     //调用接口的间隔
    public int bindMobileAlertTimes;       //弹窗次数

    /**
     * getPicSlidingAd returns this as stored, without the picture prefix that the icon getters
     * add.
     */
    public String picSlidingAd;

    public int triggerSwitch;
    /**
     * The field name is capitalised, and its accessors are getLastTriggerTime and
     * setLastTriggerTime. The setter can assign it without "this" because the parameter name
     * differs in case. Renaming the field means updating both accessors.
     */
    public int LastTriggerTime;

    public int imKefuSwitch;       //IM 客服显示开关
    public int kefuUid;            //发消息的kefu
    /**
     * kefuInfo, zixunInfo and kefuInfo4mm share the KefuInfo type but are separate references.
     * Each may be null or hold a different card independently of the others.
     */
    public KefuInfo kefuInfo;      //yunxin客服显示
    public KefuInfo zixunInfo;         //资讯显示

    public int guestSwitch;
    /**
     * Null until set. getGuestLabelList returns this same list object, so changes made through the
     * returned list change this payload.
     */
    public List<LabelListBean> guestLabelList;

    public int nearTagSwitch;
    public int squreTagSwitch;     //广场
    public int squareRefreshInterval;
    public int autoSayHiMinSecond;    //自动招呼间隔时间
    public int autoSayHiMaxSecond;
    public int openAppAutoSayHiSecond;    //打开app 自动招呼间隔时间

    public int accountSwitchesNum;    //多账号切换数量

    /**
     * Relative path. getMeiyanCertPath joins it after the background prefix from AppPrefs, not the
     * picture prefix that the icon getters use, so this path resolves against a different base.
     */
    public String meiyanCertPath;
    /**
     * Relative path that getModelIconDefault resolves against the picture prefix.
     * setModelIconDefault stores the raw value.
     */
    public String modelIconDefault;

    public int freeVideoShowGapSeconds; //闪聊视频背景trtc slave的显示间隔

    /**
     * Exposed through getIsInvisible and setIsInvisible rather than the usual is-prefixed boolean
     * getter name.
     */
    public boolean isInvisible;
    public String modelProveTitleNew; //认证信息补充

    /**
     * Null until assigned. In that case getLabelInfo returns null and none of the nested label
     * lists can be reached.
     */
    public LabelInfoBean labelInfo;


    public List<LabelListBean> getGuestLabelList() {
        return guestLabelList;
    }

    public void setGuestLabelList(List<LabelListBean> guestLabelList) {
        this.guestLabelList = guestLabelList;
    }

    public int getOpenAppAutoSayHiSecond() {
        return openAppAutoSayHiSecond;
    }

    public void setOpenAppAutoSayHiSecond(int openAppAutoSayHiSecond) {
        this.openAppAutoSayHiSecond = openAppAutoSayHiSecond;
    }

    /**
     * taskCenterIcon, starWeekIcon and starWeekIcon4voice are relative paths with getters only,
     * and each getter prepends the picture prefix. They are written through the public fields
     * directly, since only getters are defined for them here.
     */
    public String taskCenterIcon;
    public String starWeekIcon;//周星榜单icon
    public String starWeekIcon4voice;//周星榜单icon

    /**
     * Boolean flag. Unlike the int switches around it, it reads false rather than 0 when unset.
     */
    public boolean canGrabData;//是否允许抢单 模特状态

    public String luckyGiftTabName;//我的 幸运礼物名称
    public String luckyGiftRuleDesc;//我的 幸运礼物活动规则
    public int luckyGiftTabSwitch;//我的 幸运礼物Tab开关  int  1显示幸运礼物tab   2显示账户tab

    //隐身相关
    public int chatSetSwitch; //主页聊天设置 1隐身模式 2免打扰模式
    public int mmTriggerTime; //语音通话触发阈值-无人接听


    /**
     * Nested set of web addresses. It is null until assigned, so getWebUrlList can return null.
     */
    public WebUrlLBean webUrlList;

    /**
     * Each entry resolves its own icon against the picture prefix through
     * AuthTypeBean.getAuthTypeIcon. The list itself is handed out by reference and may be null.
     */
    public List<AuthTypeBean> authTypeList;

    public String chatPromptDefault;
    public String videoChatPushUrl;
    public int showNotDisturbTipUser;
    public int showNotDisturbTipModel;
    public int chatOverTime;
    public int chatWindowSwitch;
    public int civilizationSwitch;          //文明发言开关

    public int mmCallSwitch;
    public String royalColor;  //尊贵等级颜色
    public AideInfo aideInfo;// 小助手
    public OtherInfoBean otherInfo;
    public YunYinInfo yunyinInfo;// 云音小助手
    public String posterIcon;// 投放模块icon
    public String posterDesc;// 投放模块文案
    public int intimacyRankSwitch;
    public int halfPriceModelSwitch;    //专享半价榜
    public int hotModelSwitch;             //热门模特
    public int hotVoiceModelSwitch;             //热门主播
    public int hotDynamicSwitch;       //Tab 热聊
    public int hotWorkSwitch;
    public int chargeSendGiftSwitch;
    public int giftCombineSwitch;

    public int pureSwitch;       //清爽模式开关,  == 1关闭素颜模式 0 开启素颜模式
    public int payKeFuSwitch;     // 充值是否加客服 0-关闭 1-开启
    public int payrollSwitch;       //工资入口开关

    /**
     * Only a getter is defined for this value, so it is written through the public field.
     * getDynamicYoudouMax returns it with no clamping or default.
     */
    public int dynamicYoudouMax; //梦币上限
    public int rechargeJifenSwitch; //换梦币开关， 0-关闭 1-开启

    public int adResumeTimes; //上次广告消息显示次数
    public int voicePartySwitch;    //语音配置开关
    public int voiceRecomendSwitch;    //音聊推荐开关
    public int expressionSwitch;       //增加表情包入口

    public int couponSwitchOn; //代金券

    public int userLikeSwitch;
    /**
     * getGiftNewTag returns this unchanged. Only a getter exists, so writes go to the public
     * field.
     */
    public String giftNewTag;

    public int singModelSwitch; //唱歌模式开关
    public int rechargePicSwitch; //mm充值图片显示开关

    public int indianaSwitch; //夺心岛开关

    /**
     * Read only through getOnlineRemindTimeOut, which returns the raw int with no default, so an
     * unset value reads as 0.
     */
    public int onlineRemindTimeOut;

    public String getPicSlidingAd() {
        return picSlidingAd;
    }

    public void setPicSlidingAd(String picSlidingAd) {
        this.picSlidingAd = picSlidingAd;
    }

    public int getSingModelSwitch() {
        return singModelSwitch;
    }

    public void setSingModelSwitch(int singModelSwitch) {
        this.singModelSwitch = singModelSwitch;
    }

    public String getGiftNewTag() {
        return giftNewTag;
    }

    public int getUserLikeSwitch() {
        return userLikeSwitch;
    }

    public void setUserLikeSwitch(int userLikeSwitch) {
        this.userLikeSwitch = userLikeSwitch;
    }

    public int getCouponSwitchOn() {
        return couponSwitchOn;
    }

    public void setCouponSwitchOn(int couponSwitchOn) {
        this.couponSwitchOn = couponSwitchOn;
    }

    /**
     * serviceWx, serviceWxUrl and serviceQq are read through their public fields, because the
     * class gives them setters only. The VIP variants have both a getter and a setter.
     */
    public void setServiceWx(String serviceWx) {
        this.serviceWx = serviceWx;
    }

    public void setServiceWxUrl(String serviceWxUrl) {
        this.serviceWxUrl = serviceWxUrl;
    }


    public String getServiceWxVip() {
        return serviceWxVip;
    }

    public void setServiceWxVip(String serviceWxVip) {
        this.serviceWxVip = serviceWxVip;
    }


    public String getServiceWxVipUrl() {
        return serviceWxVipUrl;
    }

    public void setServiceWxVipUrl(String serviceWxVipUrl) {
        this.serviceWxVipUrl = serviceWxVipUrl;
    }



    public String getServiceQqVip() {
        return serviceQqVip;
    }

    public void setServiceQq(String serviceQq) {
        this.serviceQq = serviceQq;
    }


    public void setServiceQqVip(String serviceQqVip) {
        this.serviceQqVip = serviceQqVip;
    }

    public String getRollContent() {
        return rollContent;
    }

    public void setRollContent(String rollContent) {
        this.rollContent = rollContent;
    }

    public int getAccountSwitchesNum() {
        return accountSwitchesNum;
    }

    public int getChargeSendGiftSwitch() {
        return chargeSendGiftSwitch;
    }

    public void setAccountSwitchesNum(int accountSwitchesNum) {
        this.accountSwitchesNum = accountSwitchesNum;
    }

    public int getGiftCombineSwitch() {
        return giftCombineSwitch;
    }

    public void setGiftCombineSwitch(int giftCombineSwitch) {
        this.giftCombineSwitch = giftCombineSwitch;
    }

    public void setChargeSendGiftSwitch(int chargeSendGiftSwitch) {
        this.chargeSendGiftSwitch = chargeSendGiftSwitch;
    }

    public int getTriggerCount() {
        return triggerCount;
    }

    public void setTriggerCount(int triggerCount) {
        this.triggerCount = triggerCount;
    }

    /**
     * Substitutes 30 for any stored value of 0 or below: a stored 0 or -5 yields 30, and a stored
     * 45 yields 45. The setter does not apply this rule, so the field itself can still hold a
     * non-positive value.
     */
    public int getTriggerTime() {
        return triggerTime <= 0 ? 30 : triggerTime;
    }

    public void setTriggerTime(int triggerTime) {
        this.triggerTime = triggerTime;
    }

    public int getForbidWordsVersion() {
        return forbidWordsVersion;
    }

    public void setForbidWordsVersion(int forbidWordsVersion) {
        this.forbidWordsVersion = forbidWordsVersion;
    }

    /**
     * Returns the stored interval, which is 10 on a fresh instance because of the field
     * initialiser.
     */
    public int getTipInterval() {
        return tipInterval;
    }

    public void setTipInterval(int tipInterval) {
        this.tipInterval = tipInterval;
    }

    public int getDefaultTab() {
        return defaultTab;
    }

    public void setDefaultTab(int defaultTab) {
        this.defaultTab = defaultTab;
    }

    public int getYdOpenRoyalSwitch() {
        return ydOpenRoyalSwitch;
    }

    public void setYdOpenRoyalSwitch(int ydOpenRoyalSwitch) {
        this.ydOpenRoyalSwitch = ydOpenRoyalSwitch;
    }

    public int getQqSwitch() {
        return qqSwitch;
    }

    public void setQqSwitch(int qqSwitch) {
        this.qqSwitch = qqSwitch;
    }

    public int getWxSwitch() {
        return wxSwitch;
    }

    public void setWxSwitch(int wxSwitch) {
        this.wxSwitch = wxSwitch;
    }

    public int getCallbackTagSwitch() {
        return callbackTagSwitch;
    }

    public void setCallbackTagSwitch(int callbackTagSwitch) {
        this.callbackTagSwitch = callbackTagSwitch;
    }

    public int getKefuSwitch() {
        return kefuSwitch;
    }

    public void setKefuSwitch(int kefuSwitch) {
        this.kefuSwitch = kefuSwitch;
    }

    public int getPrivacyTreatySwitch() {
        return privacyTreatySwitch;
    }

    public void setPrivacyTreatySwitch(int privacyTreatySwitch) {
        this.privacyTreatySwitch = privacyTreatySwitch;
    }

    public int getOwnCouponSwitchOn() {
        return ownCouponSwitchOn;
    }

    public void setOwnCouponSwitchOn(int ownCouponSwitchOn) {
        this.ownCouponSwitchOn = ownCouponSwitchOn;
    }

    public int getBindMobileAlertInteval() {
        return bindMobileAlertInteval;
    }

    public void setBindMobileAlertInteval(int bindMobileAlertInteval) {
        this.bindMobileAlertInteval = bindMobileAlertInteval;
    }

    public int getBindMobileAlertTimes() {
        return bindMobileAlertTimes;
    }

    public void setBindMobileAlertTimes(int bindMobileAlertTimes) {
        this.bindMobileAlertTimes = bindMobileAlertTimes;
    }


    /**
     * Builds the full address on every call from AppPrefs.getYmUrlPrefixPic() and the stored path,
     * so a changed prefix takes effect without touching this object. With a prefix of P/ and a
     * stored icon.png, the result is P/icon.png. A null path is joined as the text null, as Java
     * string concatenation does.
     */
    public String getPromoteIcon() {
        return AppPrefs.getYmUrlPrefixPic() + promoteIcon;
    }

    public String getAuthTip() {
        return authTip;
    }

    public void setAuthTip(String authTip) {
        this.authTip = authTip;
    }

    public int getTriggerSwitch() {
        return triggerSwitch;
    }

    public void setTriggerSwitch(int triggerSwitch) {
        this.triggerSwitch = triggerSwitch;
    }

    public int getLastTriggerTime() {
        return LastTriggerTime;
    }

    public void setLastTriggerTime(int lastTriggerTime) {
        LastTriggerTime = lastTriggerTime;
    }

    public int getImKefuSwitch() {
        return imKefuSwitch;
    }

    public void setImKefuSwitch(int imKefuSwitch) {
        this.imKefuSwitch = imKefuSwitch;
    }

    public int getKefuUid() {
        return kefuUid;
    }

    public void setKefuUid(int kefuUid) {
        this.kefuUid = kefuUid;
    }

    /**
     * Returns the stored reference, which is null when no card was set.
     */
    public KefuInfo getKefuInfo() {
        return kefuInfo;
    }

    public void setKefuInfo(KefuInfo kefuInfo) {
        this.kefuInfo = kefuInfo;
    }

    public KefuInfo getZixunInfo() {
        return zixunInfo;
    }

    public void setZixunInfo(KefuInfo zixunInfo) {
        this.zixunInfo = zixunInfo;
    }

    public int getGuestSwitch() {
        return guestSwitch;
    }

    public void setGuestSwitch(int guestSwitch) {
        this.guestSwitch = guestSwitch;
    }

    public int getNearTagSwitch() {
        return nearTagSwitch;
    }

    public void setNearTagSwitch(int nearTagSwitch) {
        this.nearTagSwitch = nearTagSwitch;
    }

    public int getSqureTagSwitch() {
        return squreTagSwitch;
    }

    public void setSqureTagSwitch(int squreTagSwitch) {
        this.squreTagSwitch = squreTagSwitch;
    }

    public int getSquareRefreshInterval() {
        return squareRefreshInterval;
    }

    public void setSquareRefreshInterval(int squareRefreshInterval) {
        this.squareRefreshInterval = squareRefreshInterval;
    }

    public int getAutoSayHiMinSecond() {
        return autoSayHiMinSecond;
    }

    public void setAutoSayHiMinSecond(int autoSayHiMinSecond) {
        this.autoSayHiMinSecond = autoSayHiMinSecond;
    }

    public int getAutoSayHiMaxSecond() {
        return autoSayHiMaxSecond;
    }

    public void setAutoSayHiMaxSecond(int autoSayHiMaxSecond) {
        this.autoSayHiMaxSecond = autoSayHiMaxSecond;
    }

    public int getAdResumeTimes() {
        return adResumeTimes;
    }

    public void setAdResumeTimes(int adResumeTimes) {
        this.adResumeTimes = adResumeTimes;
    }

    /**
     * Reads the noTrouble field declared just below. It starts as false and holds whatever
     * setNoTrouble last stored.
     */
    public boolean isNoTrouble() {
        return noTrouble;
    }

    public void setNoTrouble(boolean noTrouble) {
        this.noTrouble = noTrouble;
    }

    //0正常，1勿扰
    public boolean noTrouble = false;


    /**
     * Joins AppPrefs.getYmUrlPrefixBg() with the stored path on each call; for example, a
     * background prefix B/ and cert.dat give B/cert.dat. Passing that result back into
     * setMeiyanCertPath would store the prefixed form, and a later get would add the prefix a
     * second time.
     */
    public String getMeiyanCertPath() {
        return AppPrefs.getYmUrlPrefixBg() + meiyanCertPath;
    }

    public void setMeiyanCertPath(String meiyanCertPath) {
        this.meiyanCertPath = meiyanCertPath;
    }

    /**
     * Backed by myGiftsRecordSwitch, which is declared after these accessors. Unlike most switches
     * here it is a boolean, and it defaults to false.
     */
    public boolean isMyGiftsRecordSwitch() {
        return myGiftsRecordSwitch;
    }

    public void setMyGiftsRecordSwitch(boolean myGiftsRecordSwitch) {
        this.myGiftsRecordSwitch = myGiftsRecordSwitch;
    }

    public boolean myGiftsRecordSwitch;//礼品墙记录入口开关

    /**
     * Prefixes the stored path with AppPrefs.getYmUrlPrefixPic(), the same base used for the
     * promote, task-center and star-week icons.
     */
    public String getModelIconDefault() {

        return AppPrefs.getYmUrlPrefixPic() + modelIconDefault;
    }

    public void setModelIconDefault(String modelIconDefault) {
        this.modelIconDefault = modelIconDefault;
    }

    public String getChatPromptDefault() {
        return chatPromptDefault;
    }

    public void setChatPromptDefault(String chatPromptDefault) {
        this.chatPromptDefault = chatPromptDefault;
    }

    /**
     * Returns the list object itself, not a copy, and returns null when the list was never set.
     */
    public List<AuthTypeBean> getAuthTypeList() {
        return authTypeList;
    }

    public int getFreeVideoShowGapSeconds() {
        return freeVideoShowGapSeconds;
    }

    public void setFreeVideoShowGapSeconds(int freeVideoShowGapSeconds) {
        this.freeVideoShowGapSeconds = freeVideoShowGapSeconds;
    }

    public void setAuthTypeList(List<AuthTypeBean> authTypeList) {
        this.authTypeList = authTypeList;
    }

    public WebUrlLBean getWebUrlList() {
        return webUrlList;
    }

    public void setWebUrlList(WebUrlLBean webUrlList) {
        this.webUrlList = webUrlList;
    }

    /**
     * Picture prefix plus stored path; with prefix P/ and task.png, this gives P/task.png.
     */
    public String getTaskCenterIcon() {
        return AppPrefs.getYmUrlPrefixPic() + taskCenterIcon;
    }

    /**
     * Same rule as getTaskCenterIcon, applied to starWeekIcon.
     */
    public String getStarWeekIcon() {
        return AppPrefs.getYmUrlPrefixPic() + starWeekIcon;
    }

    /**
     * Same rule for the voice variant. Both star-week getters read one prefix source, so both
     * results change together when that prefix changes.
     */
    public String getStarWeekIcon4voice() {
        return AppPrefs.getYmUrlPrefixPic() + starWeekIcon4voice;
    }

    public int getMmTriggerTime() {
        return mmTriggerTime;
    }

    public void setMmTriggerTime(int mmTriggerTime) {
        this.mmTriggerTime = mmTriggerTime;
    }

    public int getChatSetSwitch() {
        return chatSetSwitch;
    }

    public void setChatSetSwitch(int chatSetSwitch) {
        this.chatSetSwitch = chatSetSwitch;
    }

    public String getVideoChatPushUrl() {
        return videoChatPushUrl;
    }

    public void setVideoChatPushUrl(String videoChatPushUrl) {
        this.videoChatPushUrl = videoChatPushUrl;
    }

    public int getShowNotDisturbTipUser() {
        return showNotDisturbTipUser;
    }

    public void setShowNotDisturbTipUser(int showNotDisturbTipUser) {
        this.showNotDisturbTipUser = showNotDisturbTipUser;
    }

    public int getShowNotDisturbTipModel() {
        return showNotDisturbTipModel;
    }

    public void setShowNotDisturbTipModel(int showNotDisturbTipModel) {
        this.showNotDisturbTipModel = showNotDisturbTipModel;
    }

    public int getChatOverTime() {
        return chatOverTime;
    }

    public void setChatOverTime(int chatOverTime) {
        this.chatOverTime = chatOverTime;
    }

    public int getChatWindowSwitch() {
        return chatWindowSwitch;
    }

    public void setChatWindowSwitch(int chatWindowSwitch) {
        this.chatWindowSwitch = chatWindowSwitch;
    }

    public int getCivilizationSwitch() {
        return civilizationSwitch;
    }

    public void setCivilizationSwitch(int civilizationSwitch) {
        this.civilizationSwitch = civilizationSwitch;
    }

    /**
     * Plain read of isInvisible. The get-prefixed name keeps the "Is" from the field name.
     */
    public boolean getIsInvisible() {
        return isInvisible;
    }

    public void setIsInvisible(boolean isInvisible) {
        this.isInvisible = isInvisible;
    }

    public int getMmCallSwitch() {
        return mmCallSwitch;
    }

    public void setMmCallSwitch(int mmCallSwitch) {
        this.mmCallSwitch = mmCallSwitch;
    }

    public String getRoyalColor() {
        return royalColor;
    }

    public void setRoyalColor(String royalColor) {
        this.royalColor = royalColor;
    }

    public String getModelProveTitleNew() {
        return modelProveTitleNew;
    }

    public void setModelProveTitleNew(String modelProveTitleNew) {
        this.modelProveTitleNew = modelProveTitleNew;
    }

    public AideInfo getAideInfo() {
        return aideInfo;
    }

    public void setAideInfo(AideInfo aideInfo) {
        this.aideInfo = aideInfo;
    }

    public OtherInfoBean getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(OtherInfoBean otherInfo) {
        this.otherInfo = otherInfo;
    }

    public YunYinInfo getYunyinInfo() {
        return yunyinInfo;
    }

    public void setYunyinInfo(YunYinInfo yunyinInfo) {
        this.yunyinInfo = yunyinInfo;
    }

    public String getPosterIcon() {
        return posterIcon;
    }

    public void setPosterIcon(String posterIcon) {
        this.posterIcon = posterIcon;
    }

    public String getPosterDesc() {
        return posterDesc;
    }

    public void setPosterDesc(String posterDesc) {
        this.posterDesc = posterDesc;
    }

    public int getIntimacyRankSwitch() {
        return intimacyRankSwitch;
    }

    public void setIntimacyRankSwitch(int intimacyRankSwitch) {
        this.intimacyRankSwitch = intimacyRankSwitch;
    }

    public int getHalfPriceModelSwitch() {
        return halfPriceModelSwitch;
    }

    public void setHalfPriceModelSwitch(int halfPriceModelSwitch) {
        this.halfPriceModelSwitch = halfPriceModelSwitch;
    }

    public int getHotModelSwitch() {
        return hotModelSwitch;
    }

    public void setHotModelSwitch(int hotModelSwitch) {
        this.hotModelSwitch = hotModelSwitch;
    }

    public int getHotVoiceModelSwitch() {
        return hotVoiceModelSwitch;
    }

    public void setHotVoiceModelSwitch(int hotVoiceModelSwitch) {
        this.hotVoiceModelSwitch = hotVoiceModelSwitch;
    }

    public int getHotDynamicSwitch() {
        return hotDynamicSwitch;
    }

    public void setHotDynamicSwitch(int hotDynamicSwitch) {
        this.hotDynamicSwitch = hotDynamicSwitch;
    }

    public int getHotWorkSwitch() {
        return hotWorkSwitch;
    }

    public void setHotWorkSwitch(int hotWorkSwitch) {
        this.hotWorkSwitch = hotWorkSwitch;
    }

    public int getPureSwitch() {
        return pureSwitch;
    }

    public void setPureSwitch(int pureSwitch) {
        this.pureSwitch = pureSwitch;
    }

    public int getPayKeFuSwitch() {
        return payKeFuSwitch;
    }

    public void setPayKeFuSwitch(int payKeFuSwitch) {
        this.payKeFuSwitch = payKeFuSwitch;
    }

    public int getPayrollSwitch() {
        return payrollSwitch;
    }

    public void setPayrollSwitch(int payrollSwitch) {
        this.payrollSwitch = payrollSwitch;
    }

    public boolean isCanGrabData() {
        return canGrabData;
    }

    public void setCanGrabData(boolean canGrabData) {
        this.canGrabData = canGrabData;
    }


    /**
     * Third field of the KefuInfo type, alongside kefuInfo and zixunInfo, and null until set.
     */
    public KefuInfo getKefuInfo4mm() {
        return kefuInfo4mm;
    }

    public void setKefuInfo4mm(KefuInfo kefuInfo4mm) {
        this.kefuInfo4mm = kefuInfo4mm;
    }

    /**
     * Declared after its accessors, which Java allows, so the getter and setter above refer to
     * this field.
     */
    public KefuInfo kefuInfo4mm;      //yunxin客服显示

    public int getDynamicYoudouMax() {
        return dynamicYoudouMax;
    }

    public int getRechargeJifenSwitch() {
        return rechargeJifenSwitch;
    }

    public void setRechargeJifenSwitch(int rechargeJifenSwitch) {
        this.rechargeJifenSwitch = rechargeJifenSwitch;
    }

    public int getExpressionSwitch() {
        return expressionSwitch;
    }

    public void setExpressionSwitch(int expressionSwitch) {
        this.expressionSwitch = expressionSwitch;
    }


    public int getVoicePartySwitch() {
        return voicePartySwitch;
    }

    public void setVoicePartySwitch(int voicePartySwitch) {
        this.voicePartySwitch = voicePartySwitch;
    }

    public int getVoiceRecomendSwitch() {
        return voiceRecomendSwitch;
    }

    public void setVoiceRecomendSwitch(int voiceRecomendSwitch) {
        this.voiceRecomendSwitch = voiceRecomendSwitch;
    }


    public int getIndianaSwitch() {
        return indianaSwitch;
    }

    public void setIndianaSwitch(int indianaSwitch) {
        this.indianaSwitch = indianaSwitch;
    }

    public int getOnlineRemindTimeOut() {
        return onlineRemindTimeOut;
    }

    public int getRechargePicSwitch() {
        return rechargePicSwitch;
    }

    public void setRechargePicSwitch(int rechargePicSwitch) {
        this.rechargePicSwitch = rechargePicSwitch;
    }

    /**
     * Falls back to a fixed tab label when the stored name is empty. TextUtils.isEmpty is true for
     * null and for a zero-length string, so both give 幸运, while a name made of one space is
     * returned as it is. The setter stores whatever it receives, so the field can still hold null.
     */
    public String getLuckyGiftTabName() {
        if(TextUtils.isEmpty(luckyGiftTabName)){
            return "幸运";
        }
        return luckyGiftTabName;
    }

    public void setLuckyGiftTabName(String luckyGiftTabName) {
        this.luckyGiftTabName = luckyGiftTabName;
    }

    /**
     * Unlike the tab name, the rule text has no fallback and may be null.
     */
    public String getLuckyGiftRuleDesc() {
        return luckyGiftRuleDesc;
    }

    public void setLuckyGiftRuleDesc(String luckyGiftRuleDesc) {
        this.luckyGiftRuleDesc = luckyGiftRuleDesc;
    }

    public int getLuckyGiftTabSwitch() {
        return luckyGiftTabSwitch;
    }

    public void setLuckyGiftTabSwitch(int luckyGiftTabSwitch) {
        this.luckyGiftTabSwitch = luckyGiftTabSwitch;
    }


    /**
     * Contact card type used by three payload fields. All of its accessors are plain reads and
     * writes, and a fresh instance holds zeros and nulls.
     */
    public static class KefuInfo {

        public int mid;
        public int uid;
        public String avatarUrl;
        public String nickName;
        public String content;
        /**
         * isShow and isTop are ints, not booleans, and this class stores them without interpreting
         * their values.
         */
        public int isShow;
        public int isTop;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }
    }



    /**
     * Has the same seven fields and accessors as KefuInfo but is a separate type. A YunYinInfo
     * cannot be assigned where a KefuInfo is expected, and a change to one class does not carry
     * over to the other.
     */
    public static class YunYinInfo {

        public int mid;
        public int uid;
        public String avatarUrl;
        public String nickName;
        public String content;
        public int isShow;
        public int isTop;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }
    }

    /**
     * Holds the same card fields as YunYinInfo except content, so it offers no text body for the
     * card.
     */
    public static class AideInfo {

        public int mid;
        public int uid;
        public String avatarUrl;
        public String nickName;
        public int isShow;
        public int isTop;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }
    }

    /**
     * Returns the LabelInfoBean reference, which is null when no label block was set.
     */
    public LabelInfoBean getLabelInfo() {
        return labelInfo;
    }

    public void setLabelInfo(LabelInfoBean labelInfo) {
        this.labelInfo = labelInfo;
    }

    /**
     * Entry type of authTypeList, pairing an int id with an icon path.
     */
    public static class AuthTypeBean {

        public String authTypeIcon;
        public int id;

        /**
         * Prepends AppPrefs.getYmUrlPrefixPic() to the stored icon path on each call. The setter
         * therefore takes the relative path, not the full address.
         */
        public String getAuthTypeIcon() {
            return AppPrefs.getYmUrlPrefixPic() + authTypeIcon;
        }

        public void setAuthTypeIcon(String authTypeIcon) {
            this.authTypeIcon = authTypeIcon;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


    }

    /**
     * Code and name pair used as the entry type of guestLabelList. Both accessors are plain.
     */
    public static class LabelListBean {

        public int code;
        public String name;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Groups three label lists. commonLabelList and videoLabelList share the CommonLabelListBean
     * entry type, while squareLabelList uses LabelSquareBean.
     */
    public static class LabelInfoBean {
        /**
         * Each list is null until set, and its getter returns it by reference.
         */
        public List<CommonLabelListBean> commonLabelList;

        public List<CommonLabelListBean> videoLabelList;

        public List<LabelSquareBean> squareLabelList;

        public List<LabelSquareBean> getSquareLabelList() {
            return squareLabelList;
        }

        public void setSquareLabelList(List<LabelSquareBean> squareLabelList) {
            this.squareLabelList = squareLabelList;
        }

        public List<CommonLabelListBean> getVideoLabelList() {
            return videoLabelList;
        }

        public void setVideoLabelList(List<CommonLabelListBean> videoLabelList) {
            this.videoLabelList = videoLabelList;
        }

        public List<CommonLabelListBean> getCommonLabelList() {
            return commonLabelList;
        }

        public void setCommonLabelList(List<CommonLabelListBean> commonLabelList) {
            this.commonLabelList = commonLabelList;
        }

        /**
         * Entry type of the common and video label lists. Besides its string id it carries a
         * boolean flag with its own accessors.
         */
        public static class CommonLabelListBean {

            public String id;
            public String ln;

            public String lt;

            /**
             * Defaults to false. The field and its getter share the name isFondLabel, which Java
             * allows because fields and methods are looked up separately, and the setter is named
             * setFondLabel.
             */
            public boolean isFondLabel = false;//已选功能

            public boolean isFondLabel() {
                return isFondLabel;
            }

            public void setFondLabel(boolean fondLabel) {
                isFondLabel = fondLabel;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLn() {
                return ln;
            }

            public void setLn(String ln) {
                this.ln = ln;
            }

            public String getLt() {
                return lt;
            }

            public void setLt(String lt) {
                this.lt = lt;
            }

            /**
             * Backed by the int field nav, which is declared near the end of this class.
             */
            public int getNav() {
                return nav;
            }

            public void setNav(int nav) {
                this.nav = nav;
            }

            public String getPu() {
                return pu;
            }

            public void setPu(String pu) {
                this.pu = pu;
            }

            public int nav;
            public String pu;


        }

        /**
         * Entry type of squareLabelList. Its id is an int, unlike the string id of
         * CommonLabelListBean, so the two entry kinds do not share an id type.
         */
        public static class LabelSquareBean {

            public int type;
            public int isDefault;
            public int id;
            public String name;
            /**
             * Accessed through getStyle and setStyle, so the accessor names and the field name
             * differ.
             */
            public int style131;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Reads style131, so code calling getStyle sees this field.
             */
            public int getStyle() {
                return style131;
            }

            public void setStyle(int style) {
                this.style131 = style;
            }
        }

    }

    /**
     * Holds one String per web address. Each accessor returns the raw field, except getOpenVipUrl
     * and getRankUrl, which turn null into an empty string.
     */
    public static class WebUrlLBean {
        public String agreementOthers;
        public String agreementPay;
        public String agreementQuestion;
        public String agreementRecharge;
        public String agreementRecharge4mm;
        public String agreementUser;
        public String cityUrl;
        public String closeRuleUrl;
        public String closeUrl;
        public String defendModelUrl;
        public String diamondExchangeURL;
        public String dressMM;
        public String giftCombineUrl;
        public String giftRankUrl;
        /**
         * Read by getSmashEggUrl and written by setGolden_egg_url, so neither accessor name
         * matches this field. poundEggUrl is a separate field with its own accessors.
         */
        public String golden_egg_url_273;
        public String growUpLevel;
        public String guardRankRuleUrl;
        public String guardRankUrl;
        public String hourRankUrl;
        public String indianaUrl;
        public String jifenShopUrl;
        public String liveGiftDetail;
        /**
         * Accessed through getRechargeLotteryUrl and setRechargeLotteryUrl rather than through
         * names based on luckURL.
         */
        public String luckURL;
        public String luckyGiftRuleH5;
        public String modelAgreement;  //模特协议
        public String modelLevelRules; //模特等级
        public String modelLevelRules4Voice; //模特等级
        public String modelPrice;
        public String modelWorkDeskUrl;
        public String myGiftsUrl;
        public String openVip;
        public String platRule;
        public String poundEggUrl;
        public String privacy;
        public String promoteRule;
        public String rank;
        public String rankConsumePersonUrl;
        public String rankUrl;
        public String resHttpPrefix;
        public String resHttpPrefixDynamic;
        public String rotaryTableRuleUrl;
        public String rotaryTableURL;
        public String royalFaq;
        public String shareUrlDynamic;
        /**
         * Accessed through getSignInRule and setSignInRule, whose names drop the field's New
         * suffix.
         */
        public String signInRuleNew;
        public String sweetBoxDescUrl;
        public String userHomeMM;
        public String userJifenUrl;
        public String userLevelMM;
        public String userLevelNew199;
        public String userLevelWealth;
        public String visitorMM;
        public String voiceAnckorRankUrl;
        public String voiceExchangeURL;
        public String walletModelRuleUrl;
        public String walletUserRuleUrl;
        public String weekStarRank;
        public String withdraw;
        public String withdrawPop;

        public String getAgreementOthers() {
            return agreementOthers;
        }

        public void setAgreementOthers(String agreementOthers) {
            this.agreementOthers = agreementOthers;
        }

        public String getAgreementPay() {
            return agreementPay;
        }

        public void setAgreementPay(String agreementPay) {
            this.agreementPay = agreementPay;
        }

        public String getAgreementQuestion() {
            return agreementQuestion;
        }

        public void setAgreementQuestion(String agreementQuestion) {
            this.agreementQuestion = agreementQuestion;
        }

        public String getAgreementRecharge() {
            return agreementRecharge;
        }

        public void setAgreementRecharge(String agreementRecharge) {
            this.agreementRecharge = agreementRecharge;
        }

        public String getAgreementRecharge4mm() {
            return agreementRecharge4mm;
        }

        public void setAgreementRecharge4mm(String agreementRecharge4mm) {
            this.agreementRecharge4mm = agreementRecharge4mm;
        }

        public String getAgreementUser() {
            return agreementUser;
        }

        public void setAgreementUser(String agreementUser) {
            this.agreementUser = agreementUser;
        }

        public String getCityUrl() {
            return cityUrl;
        }

        public void setCityUrl(String cityUrl) {
            this.cityUrl = cityUrl;
        }

        public String getCloseRuleUrl() {
            return closeRuleUrl;
        }

        public void setCloseRuleUrl(String closeRuleUrl) {
            this.closeRuleUrl = closeRuleUrl;
        }

        public String getCloseUrl() {
            return closeUrl;
        }

        public void setCloseUrl(String closeUrl) {
            this.closeUrl = closeUrl;
        }

        public String getDefendModelUrl() {
            return defendModelUrl;
        }

        public void setDefendModelUrl(String defendModelUrl) {
            this.defendModelUrl = defendModelUrl;
        }

        public String getDiamondExchangeURL() {
            return diamondExchangeURL;
        }

        public void setDiamondExchangeURL(String diamondExchangeURL) {
            this.diamondExchangeURL = diamondExchangeURL;
        }

        public String getDressMM() {
            return dressMM;
        }

        public void setDressMM(String dressMM) {
            this.dressMM = dressMM;
        }

        public String getGiftCombineUrl() {
            return giftCombineUrl;
        }

        public void setGiftCombineUrl(String giftCombineUrl) {
            this.giftCombineUrl = giftCombineUrl;
        }

        public String getGiftRankUrl() {
            return giftRankUrl;
        }

        public void setGiftRankUrl(String giftRankUrl) {
            this.giftRankUrl = giftRankUrl;
        }

        /**
         * Returns golden_egg_url_273. If that field is renamed, this getter and setGolden_egg_url
         * must both change.
         */
        public String getSmashEggUrl() {
            return golden_egg_url_273;
        }

        public void setGolden_egg_url(String golden_egg_url_273) {
            this.golden_egg_url_273 = golden_egg_url_273;
        }

        public String getGrowUpLevel() {
            return growUpLevel;
        }

        public void setGrowUpLevel(String growUpLevel) {
            this.growUpLevel = growUpLevel;
        }

        public String getGuardRankRuleUrl() {
            return guardRankRuleUrl;
        }

        public void setGuardRankRuleUrl(String guardRankRuleUrl) {
            this.guardRankRuleUrl = guardRankRuleUrl;
        }

        public String getGuardRankUrl() {
            return guardRankUrl;
        }

        public void setGuardRankUrl(String guardRankUrl) {
            this.guardRankUrl = guardRankUrl;
        }

        public String getHourRankUrl() {
            return hourRankUrl;
        }

        public void setHourRankUrl(String hourRankUrl) {
            this.hourRankUrl = hourRankUrl;
        }

        public String getIndianaUrl() {
            return indianaUrl;
        }

        public void setIndianaUrl(String indianaUrl) {
            this.indianaUrl = indianaUrl;
        }

        public String getJifenShopUrl() {
            return jifenShopUrl;
        }

        public void setJifenShopUrl(String jifenShopUrl) {
            this.jifenShopUrl = jifenShopUrl;
        }

        public String getLiveGiftDetail() {
            return liveGiftDetail;
        }

        public void setLiveGiftDetail(String liveGiftDetail) {
            this.liveGiftDetail = liveGiftDetail;
        }

        /**
         * Plain read of luckURL, which is null when unset.
         */
        public String getRechargeLotteryUrl() {
            return luckURL;
        }

        public void setRechargeLotteryUrl(String luckURL) {
            this.luckURL = luckURL;
        }

        public String getLuckyGiftRuleH5() {
            return luckyGiftRuleH5;
        }

        public void setLuckyGiftRuleH5(String luckyGiftRuleH5) {
            this.luckyGiftRuleH5 = luckyGiftRuleH5;
        }

        public String getModelAgreement() {
            return modelAgreement;
        }

        public void setModelAgreement(String modelAgreement) {
            this.modelAgreement = modelAgreement;
        }

        public String getModelLevelRules() {
            return modelLevelRules;
        }

        public void setModelLevelRules(String modelLevelRules) {
            this.modelLevelRules = modelLevelRules;
        }

        public String getModelLevelRules4Voice() {
            return modelLevelRules4Voice;
        }

        public void setModelLevelRules4Voice(String modelLevelRules4Voice) {
            this.modelLevelRules4Voice = modelLevelRules4Voice;
        }

        public String getModelPrice() {
            return modelPrice;
        }

        public void setModelPrice(String modelPrice) {
            this.modelPrice = modelPrice;
        }

        public String getModelWorkDeskUrl() {
            return modelWorkDeskUrl;
        }

        public void setModelWorkDeskUrl(String modelWorkDeskUrl) {
            this.modelWorkDeskUrl = modelWorkDeskUrl;
        }

        public String getMyGiftsUrl() {
            return myGiftsUrl;
        }

        public void setMyGiftsUrl(String myGiftsUrl) {
            this.myGiftsUrl = myGiftsUrl;
        }

        /**
         * Returns the raw value, which may be null; getOpenVipUrl below gives the same value with
         * null turned into an empty string.
         */
        public String getOpenVip() {
            return openVip;
        }

        /**
         * Turns a null openVip into an empty string, so the result can be used with String methods
         * without a null check. An empty or blank stored value is returned as it is.
         */
        public String getOpenVipUrl() {
            return openVip == null ? "" : openVip;
        }

        public void setOpenVip(String openVip) {
            this.openVip = openVip;
        }

        public String getPlatRule() {
            return platRule;
        }

        public void setPlatRule(String platRule) {
            this.platRule = platRule;
        }

        public String getPoundEggUrl() {
            return poundEggUrl;
        }

        public void setPoundEggUrl(String poundEggUrl) {
            this.poundEggUrl = poundEggUrl;
        }

        public String getPrivacy() {
            return privacy;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public String getPromoteRule() {
            return promoteRule;
        }

        public void setPromoteRule(String promoteRule) {
            this.promoteRule = promoteRule;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getRankConsumePersonUrl() {
            return rankConsumePersonUrl;
        }

        public void setRankConsumePersonUrl(String rankConsumePersonUrl) {
            this.rankConsumePersonUrl = rankConsumePersonUrl;
        }

        /**
         * A null rankUrl yields an empty string, and a stored value is returned unchanged. In this
         * bean, only this getter and getOpenVipUrl make that substitution.
         */
        public String getRankUrl() {
            return rankUrl == null ? "" : rankUrl;
        }

        public void setRankUrl(String rankUrl) {
            this.rankUrl = rankUrl;
        }

        /**
         * Returned as stored. This bean does not combine it with any other address.
         */
        public String getResHttpPrefix() {
            return resHttpPrefix;
        }

        public void setResHttpPrefix(String resHttpPrefix) {
            this.resHttpPrefix = resHttpPrefix;
        }

        public String getResHttpPrefixDynamic() {
            return resHttpPrefixDynamic;
        }

        public void setResHttpPrefixDynamic(String resHttpPrefixDynamic) {
            this.resHttpPrefixDynamic = resHttpPrefixDynamic;
        }

        public String getRotaryTableRuleUrl() {
            return rotaryTableRuleUrl;
        }

        public void setRotaryTableRuleUrl(String rotaryTableRuleUrl) {
            this.rotaryTableRuleUrl = rotaryTableRuleUrl;
        }

        public String getRotaryTableURL() {
            return rotaryTableURL;
        }

        public void setRotaryTableURL(String rotaryTableURL) {
            this.rotaryTableURL = rotaryTableURL;
        }

        public String getRoyalFaq() {
            return royalFaq;
        }

        public void setRoyalFaq(String royalFaq) {
            this.royalFaq = royalFaq;
        }

        public String getShareUrlDynamic() {
            return shareUrlDynamic;
        }

        public void setShareUrlDynamic(String shareUrlDynamic) {
            this.shareUrlDynamic = shareUrlDynamic;
        }

        /**
         * Reads signInRuleNew.
         */
        public String getSignInRule() {
            return signInRuleNew;
        }

        public void setSignInRule(String signInRuleNew) {
            this.signInRuleNew = signInRuleNew;
        }

        public String getSweetBoxDescUrl() {
            return sweetBoxDescUrl;
        }

        public void setSweetBoxDescUrl(String sweetBoxDescUrl) {
            this.sweetBoxDescUrl = sweetBoxDescUrl;
        }

        public String getUserHomeMM() {
            return userHomeMM;
        }

        public void setUserHomeMM(String userHomeMM) {
            this.userHomeMM = userHomeMM;
        }

        public String getUserJifenUrl() {
            return userJifenUrl;
        }

        public void setUserJifenUrl(String userJifenUrl) {
            this.userJifenUrl = userJifenUrl;
        }

        public String getUserLevelMM() {
            return userLevelMM;
        }

        public void setUserLevelMM(String userLevelMM) {
            this.userLevelMM = userLevelMM;
        }

        public String getUserLevelNew199() {
            return userLevelNew199;
        }

        public void setUserLevelNew199(String userLevelNew199) {
            this.userLevelNew199 = userLevelNew199;
        }

        public String getUserLevelWealth() {
            return userLevelWealth;
        }

        public void setUserLevelWealth(String userLevelWealth) {
            this.userLevelWealth = userLevelWealth;
        }

        public String getVisitorMM() {
            return visitorMM;
        }

        public void setVisitorMM(String visitorMM) {
            this.visitorMM = visitorMM;
        }

        public String getVoiceAnckorRankUrl() {
            return voiceAnckorRankUrl;
        }

        public void setVoiceAnckorRankUrl(String voiceAnckorRankUrl) {
            this.voiceAnckorRankUrl = voiceAnckorRankUrl;
        }

        public String getVoiceExchangeURL() {
            return voiceExchangeURL;
        }

        public void setVoiceExchangeURL(String voiceExchangeURL) {
            this.voiceExchangeURL = voiceExchangeURL;
        }

        public String getWalletModelRuleUrl() {
            return walletModelRuleUrl;
        }

        public void setWalletModelRuleUrl(String walletModelRuleUrl) {
            this.walletModelRuleUrl = walletModelRuleUrl;
        }

        public String getWalletUserRuleUrl() {
            return walletUserRuleUrl;
        }

        public void setWalletUserRuleUrl(String walletUserRuleUrl) {
            this.walletUserRuleUrl = walletUserRuleUrl;
        }

        public String getWeekStarRank() {
            return weekStarRank;
        }

        public void setWeekStarRank(String weekStarRank) {
            this.weekStarRank = weekStarRank;
        }

        public String getWithdraw() {
            return withdraw;
        }

        public void setWithdraw(String withdraw) {
            this.withdraw = withdraw;
        }

        public String getWithdrawPop() {
            return withdrawPop;
        }

        public void setWithdrawPop(String withdrawPop) {
            this.withdrawPop = withdrawPop;
        }
    }

    /**
     * Holds counters and addresses. Every accessor is a direct read or write, so unset fields read
     * as 0 or null.
     */
    public static class OtherInfoBean {
        /**
         * numPicFree, timeStartupWaitFor and timeVideoFree are ints returned as stored. The class
         * gives them no defaults, so unset values read as 0.
         */
        public int numPicFree;
        public int timeStartupWaitFor;
        public int timeVideoFree;
        public String urlDefAvatar;
        public String urlDefAvatarMan;
        public String urlDefAvatarWoman;
        public String urlLogo;
        public String urlNetcheck;
        /**
         * The urlprefix fields are plain strings here, and no getter in this bean joins them with
         * a path.
         */
        public String urlprefixBack;
        public String urlprefixBackHttp;
        public String urlprefixDynamicPic;
        public String urlprefixDynamicVideo;
        public String urlprefixFeedback;
        public String urlprefixPic;
        public String urlprefixVideo;
        public String whiteListUserCommentColour;

        public int getNumPicFree() {
            return numPicFree;
        }

        public void setNumPicFree(int numPicFree) {
            this.numPicFree = numPicFree;
        }

        public int getTimeStartupWaitFor() {
            return timeStartupWaitFor;
        }

        public void setTimeStartupWaitFor(int timeStartupWaitFor) {
            this.timeStartupWaitFor = timeStartupWaitFor;
        }

        public int getTimeVideoFree() {
            return timeVideoFree;
        }

        public void setTimeVideoFree(int timeVideoFree) {
            this.timeVideoFree = timeVideoFree;
        }

        public String getUrlDefAvatar() {
            return urlDefAvatar;
        }

        public void setUrlDefAvatar(String urlDefAvatar) {
            this.urlDefAvatar = urlDefAvatar;
        }

        public String getUrlDefAvatarMan() {
            return urlDefAvatarMan;
        }

        public void setUrlDefAvatarMan(String urlDefAvatarMan) {
            this.urlDefAvatarMan = urlDefAvatarMan;
        }

        public String getUrlDefAvatarWoman() {
            return urlDefAvatarWoman;
        }

        public void setUrlDefAvatarWoman(String urlDefAvatarWoman) {
            this.urlDefAvatarWoman = urlDefAvatarWoman;
        }

        public String getUrlLogo() {
            return urlLogo;
        }

        public void setUrlLogo(String urlLogo) {
            this.urlLogo = urlLogo;
        }

        public String getUrlNetcheck() {
            return urlNetcheck;
        }

        public void setUrlNetcheck(String urlNetcheck) {
            this.urlNetcheck = urlNetcheck;
        }

        public String getUrlprefixBack() {
            return urlprefixBack;
        }

        public void setUrlprefixBack(String urlprefixBack) {
            this.urlprefixBack = urlprefixBack;
        }

        public String getUrlprefixBackHttp() {
            return urlprefixBackHttp;
        }

        public void setUrlprefixBackHttp(String urlprefixBackHttp) {
            this.urlprefixBackHttp = urlprefixBackHttp;
        }

        public String getUrlprefixDynamicPic() {
            return urlprefixDynamicPic;
        }

        public void setUrlprefixDynamicPic(String urlprefixDynamicPic) {
            this.urlprefixDynamicPic = urlprefixDynamicPic;
        }

        public String getUrlprefixDynamicVideo() {
            return urlprefixDynamicVideo;
        }

        public void setUrlprefixDynamicVideo(String urlprefixDynamicVideo) {
            this.urlprefixDynamicVideo = urlprefixDynamicVideo;
        }

        public String getUrlprefixFeedback() {
            return urlprefixFeedback;
        }

        public void setUrlprefixFeedback(String urlprefixFeedback) {
            this.urlprefixFeedback = urlprefixFeedback;
        }

        public String getUrlprefixPic() {
            return urlprefixPic;
        }

        public void setUrlprefixPic(String urlprefixPic) {
            this.urlprefixPic = urlprefixPic;
        }

        public String getUrlprefixVideo() {
            return urlprefixVideo;
        }

        public void setUrlprefixVideo(String urlprefixVideo) {
            this.urlprefixVideo = urlprefixVideo;
        }

        public String getWhiteListUserCommentColour() {
            return whiteListUserCommentColour;
        }

        public void setWhiteListUserCommentColour(String whiteListUserCommentColour) {
            this.whiteListUserCommentColour = whiteListUserCommentColour;
        }
    }
}
