/*
 * Holds a model's profile page data: identity, body details, pricing and chat switches, ranking,
 * audit state, stop-live notices, and nested lists of tags, covers, custom sections, intimacy
 * ranking and a defend record. Nearly every member is a public field with a plain getter and
 * setter that store and return it unchanged, so callers may use either form interchangeably. The
 * exceptions are image getters, which build an address by prepending one of two prefixes read from
 * AppPrefs. getCover_url_new and QinmiRankBean.getHeadPic skip empty values and values already
 * containing http, while getAvatar, getCover_url, getRoomCover, getShareAvatar, getOrginal_avatar
 * and the nested icon and cover getters prepend without any check. The outer class and its nested
 * types implement Serializable, so an instance can be serialized together with the objects it
 * holds.
 */
package com.synofen.app.bean.ymresponse;

import android.text.TextUtils;

import com.synofen.app.base.ymnet.YmBaseResponse;
import com.synofen.app.bean.clazz.EvaluateBean;

import java.io.Serializable;
import java.util.List;

import user.session.AppPrefs;

/**
 * Accessors do no validation or copying, so any value, including a null list or an out-of-range
 * code, is stored and handed back as given; there is no rule tying one field to another.
 */
public class ModelInfoResponse extends YmBaseResponse.Payload implements Serializable {
    /**
     * Fixed so serialized instances stay readable while fields are added; changing it makes Java
     * serialization reject previously written instances with InvalidClassException.
     */
    public static final long serialVersionUID = -2661812025330752708L;

    /**
     * uid and mid are two separate ids kept side by side; as ints they read 0 when never set, so 0
     * cannot be told apart from a missing value.
     */
    public int uid;
    public int mid;
    public String nickname;
    public int age;
    /**
     * Raw avatar path; getAvatar joins it to the picture prefix, while getShareAvatar joins the
     * same value to the background prefix, so the two can differ.
     */
    public String avatar;
    public String skin_color;
    public int fens_num;
    public String roomCover;
    /**
     * Stature and weight are strings, so whatever text arrives, units included, passes through
     * unchanged.
     */
    public String stature;
    public String weight;
    public String detail;
    public String city;
    public String job;
    public String constellation;
    /**
     * Kept as a string, not a boolean; callers must compare the text themselves.
     */
    public String is_auth;
    public String hobby;
    public int video_num;
    public int pic_num;
    /**
     * Separate from pic_num; nothing here keeps the two counts consistent.
     */
    public int picTotalNum;
    public int rank;
    public int content_num;

    /**
     * Accessor placed before its field; Java allows this and it reads userRank below.
     */
    public int getUserRank() {
        return userRank;
    }

    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }

    public List<String> getUserRankList() {
        return userRankList;
    }

    public void setUserRankList(List<String> userRankList) {
        this.userRankList = userRankList;
    }

    /**
     * Defaults to 0 when not set, which no ranking place uses, so 0 can serve as "not ranked" for
     * callers.
     */
    public int userRank; //排行榜第几名
    public List<String> userRankList; //排行榜数据

    /**
     * Returned raw, with no prefix added, unlike the avatar and cover getters.
     */
    public String getAnchorlevelIcon() {
        return anchorlevelIcon;
    }

    public void setAnchorlevelIcon(String anchorlevelIcon) {
        this.anchorlevelIcon = anchorlevelIcon;
    }

    /**
     * 军衔id
     */
    public String anchorlevelIcon;

    /**
     * Returned raw, without any URL prefix.
     */
    public String getRoyalIcon() {
        return royalIcon;
    }

    public void setRoyalIcon(String royalIcon) {
        this.royalIcon = royalIcon;
    }

    /**
     * 皇家vip icon
     */
    public String royalIcon;

    /**
     * 皇家vip 等级 也是 icon id
     */
    public int getRoyalLevel() {
        return royalLevel;
    }

    public void setRoyalLevel(int royalLevel) {
        this.royalLevel = royalLevel;
    }

    public int royalLevel;

    /**
     * Plain int; no currency or unit is applied here.
     */
    public int getRoyalPrice() {
        return royalPrice;
    }

    public void setRoyalPrice(int royalPrice) {
        this.royalPrice = royalPrice;
    }

    public int royalPrice;

    public String shoe_size;
    public String briefs;
    /**
     * Read and written through getTags and setTags, not through accessors named after the field.
     */
    public String model_tag;

    public String introduce_title;
    public String info_title;
    /**
     * Raw cover path; both getCover_url and getJoint_Cover_url prepend the picture prefix to it.
     */
    public String cover_url;
    public String orginal_avatar;
    /**
     * These three flags are ints, while the per-item visibility flags in InfoShowBean are
     * booleans.
     */
    public int dynamic_is_show;
    public int opus_is_show;
    public int data_is_show;

    public String getHonorTitle() {
        return honorTitle;
    }

    public void setHonorTitle(String honorTitle) {
        this.honorTitle = honorTitle;
    }

    public String honorTitle;

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(String goodRate) {
        this.goodRate = goodRate;
    }

    public String goodRate;
    /**
     * InfoShowBean is an inner, non-static class, so each instance is tied to an enclosing
     * ModelInfoResponse.
     */
    public InfoShowBean info_is_show;
    /**
     * Lists are left null when never set; callers must null-check before iterating.
     */
    public List<TagBean> tagList;
    public List<EvaluateBean> defineLabelList;
    public String labelContent;
    public List<EvaluateBean> labelList;
    public List<CoverBean> coverUrlList;

    public List<CustomBean> getCustomList() {
        return customList;
    }

    public void setCustomList(List<CustomBean> customList) {
        this.customList = customList;
    }

    public List<CustomBean> customList;
    /**
     * Audit fields sit beside avatar and nickname; nothing here swaps them into those fields.
     */
    public String avatarAuditUrl;
    public int avatarIsAudit;
    public String nicknameAudit;
    public String avatarCircle;

    // 非完整地址时拼接图片前缀
    public String getCover_url_new() {
        // Returning "" instead of the bare prefix keeps image loaders from receiving a prefix-only
        // address.
        if (TextUtils.isEmpty(cover_url_new)) {
            return "";
        }
        // A substring test, so a value beginning with https also counts as complete and is
        // returned as is.
        if (cover_url_new.contains("http")) {
            return cover_url_new;
        }
        return AppPrefs.getYmUrlPrefixPic() + cover_url_new;
    }

    public void setCover_url_new(String cover_url_new) {
        this.cover_url_new = cover_url_new;
    }

    public String getHead_color() {
        return head_color;
    }

    public void setHead_color(String head_color) {
        this.head_color = head_color;
    }

    /**
     * Raw value; read it through getCover_url_new to get a usable address.
     */
    public String cover_url_new;
    public String head_color;
    /**
     * Entries are the static QinmiRankBean, which can be built without an outer instance.
     */
    public List<QinmiRankBean> qinmiRankList;

    public String birthDay;//出生年月日
    public String bwh;  //三围
    public String activities;//活动信息链接
    /**
     * An unset value of 0 matches neither documented state.
     */
    public int liveJoinRoom;//黑名单状态 1:可进入 2：不可进入
    public int isMem;//用户是否交过会费 0:没交过 1:交过
    public int partyRoom;
    public int showHotLabel;//是否展示今日热门主播 0:不需要 1:需要
    public int showRankList;//是否展示今日排行榜 0:不需要 1:需要
    public int chatPrice;//视频请求价格
    public int contentNum;//开播钱内容总数
    /**
     * As an int of milliseconds this can reach at most 2147483647, about 24.8 days.
     */
    public int chatAlertAfterTime;//视频聊天弹窗显示时隔多久 毫秒为单位
    public int vipDiscount;//主播vip对应联系按钮可展示折扣 展示10折则为0，7折则为7
    public int vipFree;//对应不可联系按钮文案
    public int halfPrice;//私信/咨询初始价格
    public int vipPrice;//私信/咨询开通vip金额
    public int freeType;//对应折扣免费文案 折扣免费功能开启方式 1多 视频聊天 2免费语音聊天 3免费私信 4折 视频聊天 5折语音聊天 6折私信 0无等于隐藏所有
    /**
     * Whole seconds; there is no conversion here.
     */
    public int freeSeconds;
    /**
     * Returns the raw 0 or 1 code described on the field.
     */
    public int getIsMem() {
        return isMem;
    }
    public void setIsMem(int isMem) { this.isMem = isMem; }
    public ModelDefendInfo getModelDefendInfo() {
        return modelDefendInfo;
    }
    public void setModelDefendInfo(ModelDefendInfo modelDefendInfo) { this.modelDefendInfo = modelDefendInfo; }
    /**
     * Static nested type, so it can be created and deserialized on its own.
     */
    public ModelDefendInfo modelDefendInfo;
    public int getVipDiscount() {
        return vipDiscount;
    }
    public void setVipDiscount(int vipDiscount) {
        this.vipDiscount = vipDiscount;
    }
    public int getVipFree() {
        return vipFree;
    }
    public void setVipFree(int vipFree) { this.vipFree = vipFree; }
    public int getHalfPrice() {
        return halfPrice;
    }
    public void setHalfPrice(int halfPrice) {
        this.halfPrice = halfPrice;
    }
    /**
     * There is no setter; the public field is the only way to write it.
     */
    public int getVipPrice() {
        return vipPrice;
    }
    public int getFreeType() {
        return freeType;
    }
    public void setFreeType(int freeType) { this.freeType = freeType; }
    public int getFreeSeconds() {
        return freeSeconds;
    }
    public void setFreeSeconds(int freeSeconds) {
        this.freeSeconds = freeSeconds;
    }
    /**
     * There is no setter; followNum is written only through the public field.
     */
    public int getFollowNum() {
        return followNum;
    }
    public int followNum;
    public int getLiveJoinRoom() {
        return liveJoinRoom;
    }
    public void setLiveJoinRoom(int liveJoinRoom) {
        this.liveJoinRoom = liveJoinRoom;
    }
    public int getPartyRoom() {
        return partyRoom;
    }
    public void setPartyRoom(int partyRoom) {
        this.partyRoom = partyRoom;
    }
    public int getShowHotLabel() {
        return showHotLabel;
    }
    public void setShowHotLabel(int showHotLabel) { this.showHotLabel = showHotLabel; }

    public int getShowRankList() {
        return showRankList;
    }

    public void setShowRankList(int showRankList) {
        this.showRankList = showRankList;
    }
    public int getChatPrice() {
        return chatPrice;
    }
    public void setChatPrice(int chatPrice) { this.chatPrice = chatPrice; }

    public String getNicknameAudit() {
        return nicknameAudit;
    }

    public void setNicknameAudit(String nicknameAudit) {
        this.nicknameAudit = nicknameAudit;
    }

    public String getAvatarAuditUrl() {
        return avatarAuditUrl;
    }

    public void setAvatarAuditUrl(String avatarAuditUrl) {
        this.avatarAuditUrl = avatarAuditUrl;
    }

    public int getAvatarIsAudit() {
        return avatarIsAudit;
    }

    public void setAvatarIsAudit(int avatarIsAudit) {
        this.avatarIsAudit = avatarIsAudit;
    }

    /**
     * An int switch, while the other chat flags such as canVideoChat are booleans.
     */
    public int chatAlertSwitch;//视频聊天弹窗 0关闭 1开启

    public boolean isUpdateThisMonth() {
        return updateThisMonth;
    }

    public void setUpdateThisMonth(boolean updateThisMonth) {
        this.updateThisMonth = updateThisMonth;
    }

    /**
     * Defaults to false when not set.
     */
    public boolean updateThisMonth;

    /**
     * Independent of canVideoChat; the two flags are stored separately, and nothing here enforces
     * any combination.
     */
    public boolean canPrivateChat;// 显示最右侧可咨询不可视频

    public boolean isMm131FreeVideoChat() {
        return mm131FreeVideoChat;
    }

    public void setMm131FreeVideoChat(boolean mm131FreeVideoChat) {
        this.mm131FreeVideoChat = mm131FreeVideoChat;
    }

    /**
     * Defaults to false when not set.
     */
    public boolean mm131FreeVideoChat;

    public boolean isCanPrivateChat() {
        return canPrivateChat;
    }

    public void setCanPrivateChat(boolean canPrivateChat) {
        this.canPrivateChat = canPrivateChat;
    }
    public boolean isCanVideoChat() {
        return canVideoChat;
    }
    public void setCanVideoChat(boolean canVideoChat) {
        this.canVideoChat = canVideoChat;
    }
    public boolean canVideoChat;

    public int getChatAlertSwitch() {
        return chatAlertSwitch;
    }

    public void setChatAlertSwitch(int chatAlertSwitch) {
        this.chatAlertSwitch = chatAlertSwitch;
    }

    public String getModelIndexChatAlert() {
        return modelIndexChatAlert;
    }

    public void setModelIndexChatAlert(String modelIndexChatAlert) {
        this.modelIndexChatAlert = modelIndexChatAlert;
    }

    /**
     * Plain text with no prefix or formatting applied.
     */
    public String modelIndexChatAlert;//视频聊天弹窗标题

    public int getHasRecDy() {
        return hasRecDy;
    }

    public void setHasRecDy(int hasRecDy) {
        this.hasRecDy = hasRecDy;
    }

    /**
     * Defaults to 0, the "none" code, when not set.
     */
    public int hasRecDy;//是否有推荐动态 0无 1有

    public String getModelAccid() {
        return modelAccid;
    }

    public void setModelAccid(String modelAccid) {
        this.modelAccid = modelAccid;
    }

    public String modelAccid;
    public String getSkin_color() {
        return skin_color;
    }

    public void setSkin_color(String skin_color) {
        this.skin_color = skin_color;
    }

    public int getFens_num() {
        return fens_num;
    }

    public void setFens_num(int fens_num) {
        this.fens_num = fens_num;
    }

    /**
     * Reads contentNum, a separate field from content_num, which has its own accessors.
     */
    public int getContentNum() {
        return contentNum;
    }

    public int getChatAlertAfterTime() {
        return chatAlertAfterTime;
    }

    public void setChatAlertAfterTime(int chatAlertAfterTime) {
        this.chatAlertAfterTime = chatAlertAfterTime;
    }

    public List<QinmiRankBean> getQinmiRankList() {
        return qinmiRankList;
    }

    public void setQinmiRankList(List<QinmiRankBean> qinmiRankList) {
        this.qinmiRankList = qinmiRankList;
    }

    public String getLabelContent() {
        return labelContent;
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }

    public List<EvaluateBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<EvaluateBean> labelList) {
        this.labelList = labelList;
    }

    public List<EvaluateBean> getDefineLabelList() {
        return defineLabelList;
    }

    public void setDefineLabelList(List<EvaluateBean> defineLabelList) {
        this.defineLabelList = defineLabelList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) { this.type = type; }//为选中列表切换做记录

    /**
     * An int defaulting to 0; only setType and direct field writes change it.
     */
    public int type;

    public int getSt_hot() {
        return st_hot;
    }

    public void setSt_hot(int st_hot) {
        this.st_hot = st_hot;
    }

    /**
     * Plain int passed through unchanged.
     */
    public int st_hot;

    public List<CoverBean> getCoverUrlList() {
        return coverUrlList;
    }

    public void setCoverUrlList(List<CoverBean> coverUrlList) {
        this.coverUrlList = coverUrlList;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }

    public int getStopLive() {
        return stopLive;
    }

    public void setStopLive(int stopLive) {
        this.stopLive = stopLive;
    }

    public String getStopLiveContent() {
        return stopLiveContent;
    }

    public void setStopLiveContent(String stopLiveContent) {
        this.stopLiveContent = stopLiveContent;
    }

    public String getModelStopLiveContent() {
        return modelStopLiveContent;
    }

    public void setModelStopLiveContent(String modelStopLiveContent) {
        this.modelStopLiveContent = modelStopLiveContent;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getVoiceAnckor() {
        return voiceAnckor;
    }

    public void setVoiceAnckor(int voiceAnckor) {
        this.voiceAnckor = voiceAnckor;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    /**
     * A separate int from the one in ModelOnlineStatusResponse; nothing here syncs the two.
     */
    public int onlineStatus;
    public int dynamicNum;//动态数量
    public int starLevel;//小星星数量
    /**
     * Stored as an int code, not a boolean.
     */
    public int voiceAnckor;//是否主播的音频签名
    public String voiceUrl;
    /**
     * Held as an int; no unit conversion is done in this class.
     */
    public int voiceLength;//音频时长
    /**
     * 0 means normal and 1 means stopped; any other value is stored as is.
     */
    public int stopLive;//是否模特停播状态 0:正常使用，1:停播中
    public String stopLiveContent;//模特个人主页停播公告
    public String modelStopLiveContent;//用户进入直播后停播公告

    public int getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }


    public int getDynamic_is_show() {
        return dynamic_is_show;
    }

    public void setDynamic_is_show(int dynamic_is_show) {
        this.dynamic_is_show = dynamic_is_show;
    }

    public int getOpus_is_show() {
        return opus_is_show;
    }

    public void setOpus_is_show(int opus_is_show) {
        this.opus_is_show = opus_is_show;
    }

    public int getData_is_show() {
        return data_is_show;
    }

    public void setData_is_show(int data_is_show) {
        this.data_is_show = data_is_show;
    }

    public InfoShowBean getInfo_is_show() {
        return info_is_show;
    }

    public void setInfo_is_show(InfoShowBean info_is_show) {
        this.info_is_show = info_is_show;
    }

    public int getContent_num() {
        return content_num;
    }

    public void setContent_num(int content_num) {
        this.content_num = content_num;
    }

    public int getPic_num() {
        return pic_num;
    }

    public void setPic_num(int pic_num) {
        this.pic_num = pic_num;
    }

    public int getPicTotalNum() {
        return picTotalNum;
    }

    public void setPicTotalNum(int picTotalNum) {
        this.picTotalNum = picTotalNum;
    }

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }

    /**
     * There is no empty or full-address check here, unlike getCover_url_new; the stored value is
     * always appended to the picture prefix.
     */
    public String getCover_url() {
        return AppPrefs.getYmUrlPrefixPic() + cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getIntroduce_title() {
        return introduce_title;
    }

    public void setIntroduce_title(String introduce_title) {
        this.introduce_title = introduce_title;
    }

    public String getInfo_title() {
        return info_title;
    }

    public void setInfo_title(String info_title) {
        this.info_title = info_title;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getShoe_size() {
        return shoe_size;
    }

    public void setShoe_size(String shoe_size) {
        this.shoe_size = shoe_size;
    }

    public String getBriefs() {
        return briefs;
    }

    public void setBriefs(String briefs) {
        this.briefs = briefs;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }



    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getBwh() {
        return bwh;
    }

    public void setBwh(String bwh) {
        this.bwh = bwh;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        // Always appends avatar to the picture prefix, whatever the stored value is.
        return AppPrefs.getYmUrlPrefixPic() + avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRoomCover() {
        // Uses the background prefix, not the picture prefix used for avatar and cover.
        return AppPrefs.getYmUrlPrefixBg() + roomCover;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    /**
     * Derived and read-only: it reuses avatar with the background prefix, so there is no matching
     * setter or field.
     */
    public String getShareAvatar() {
        return AppPrefs.getYmUrlPrefixBg() + avatar;
    }

    public String getStature() {
        return stature;
    }

    public void setStature(String stature) {
        this.stature = stature;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * The tags accessor pair maps onto model_tag.
     */
    public String getTags() {
        return model_tag;
    }

    public void setTags(String tags) {
        this.model_tag = tags;
    }

    /**
     * Returns the same value as getCover_url.
     */
    public String getJoint_Cover_url() {
        return AppPrefs.getYmUrlPrefixPic() + cover_url;
    }

    /**
     * The picture prefix is always prepended to orginal_avatar.
     */
    public String getOrginal_avatar() {
        return AppPrefs.getYmUrlPrefixPic() + orginal_avatar;
    }

    public void setOrginal_avatar(String orginal_avatar) {
        this.orginal_avatar = orginal_avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * An int code; InfoShowBean.sexShow decides separately whether it is shown.
     */
    public int sex;

    public GiftWallResponse getGiftWall() {
        return giftWall;
    }
    public void setGiftWall(GiftWallResponse giftWall) {
        this.giftWall = giftWall;
    }

    /**
     * A whole GiftWallResponse object, serialized along with this one.
     */
    public GiftWallResponse giftWall;//礼物墙

    /**
     * Read-only accessor; it returns avatarCircle raw, with no prefix.
     */
    public String getAvatarCircle() {
        return avatarCircle;
    }

    /**
     * Static nested, so it needs no enclosing ModelInfoResponse; it must stay Serializable because
     * it is held by the outer class.
     */
    public static class ModelDefendInfo implements Serializable {
        public int uid;
        public String nickname;
        public int price;
        public String avatarUrl;
        /**
         * Returned raw by getRoyalLevelIcon, while levelIcon is prefixed in its getter.
         */
        public String royalLevelIcon;
        public boolean enable;
        public int isVip;
        public int switchOn;
        public String levelIcon;

        public String getRoyalLevelIcon() {
            return royalLevelIcon;
        }

        public String getLevelIcon() {
            // Always joins levelIcon to the background prefix, with no empty check.
            return AppPrefs.getYmUrlPrefixBg() +  levelIcon ;
        }
        public int getUid() {
            return uid;
        }
        public int getSwitchOn() {
            return switchOn;
        }
        public void setUid(int uid) {
            this.uid = uid;
        }
        public String getAvatarUrl() {
            return avatarUrl;
        }
        public void setRoyalLevelIcon(String royalLevelIcon) {
            this.royalLevelIcon = royalLevelIcon;
        }
        /**
         * Uses a get prefix rather than is for the boolean.
         */
        public boolean getEnable() {
            return enable;
        }
        public void setEnable(boolean enable) {
            this.enable = enable;
        }
        /**
         * Returns the int field isVip, not a boolean; Java keeps method and field names apart, so
         * the shared name is allowed.
         */
        public int isVip() {
            return isVip;
        }
        /**
         * Writes the isVip field.
         */
        public void setVip(int vip) {
            isVip = vip;
        }
        public void setSwitchOn(int switchOn) {
            this.switchOn = switchOn;
        }
        public String getNickname() {
            return nickname;
        }
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        public int getPrice() {
            return price;
        }
        public void setPrice(int price) {
            this.price = price;
        }
        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }
        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

    }

    /**
     * Non-static inner class: each instance carries a hidden reference to its enclosing
     * ModelInfoResponse, so serializing one also serializes that outer object.
     */
    public class InfoShowBean implements Serializable {

        /**
         * Each flag defaults to false when not set.
         */
        public boolean sexShow;
        public boolean birthDayShow;
        public boolean statureShow;
        public boolean weightShow;
        public boolean bwhShow;
        public boolean cityShow;
        public boolean hobbyShow;
        public boolean constellationShow;


        public boolean isSexShow() {
            return sexShow;
        }

        public void setSexShow(boolean sexShow) {
            this.sexShow = sexShow;
        }

        public boolean isBirthDayShow() {
            return birthDayShow;
        }

        public void setBirthDayShow(boolean birthDayShow) {
            this.birthDayShow = birthDayShow;
        }

        public boolean isStatureShow() {
            return statureShow;
        }

        public void setStatureShow(boolean statureShow) {
            this.statureShow = statureShow;
        }

        public boolean isWeightShow() {
            return weightShow;
        }

        public void setWeightShow(boolean weightShow) {
            this.weightShow = weightShow;
        }

        public boolean isBwhShow() {
            return bwhShow;
        }

        public void setBwhShow(boolean bwhShow) {
            this.bwhShow = bwhShow;
        }

        public boolean isCityShow() {
            return cityShow;
        }

        public void setCityShow(boolean cityShow) {
            this.cityShow = cityShow;
        }

        public boolean isHobbyShow() {
            return hobbyShow;
        }

        public void setHobbyShow(boolean hobbyShow) {
            this.hobbyShow = hobbyShow;
        }

        public boolean isConstellationShow() {
            return constellationShow;
        }

        public void setConstellationShow(boolean constellationShow) {
            this.constellationShow = constellationShow;
        }

    }

    /**
     * Non-static inner class, bound to an enclosing instance like InfoShowBean.
     */
    public class TagBean implements Serializable {

        public String tagName;
        /**
         * Returned raw, without a URL prefix.
         */
        public String tagUrl;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagUrl() {
            return tagUrl;
        }

        public void setTagUrl(String tagUrl) {
            this.tagUrl = tagUrl;
        }
    }

    /**
     * Non-static inner class, bound to an enclosing instance.
     */
    public class CustomBean implements Serializable {

        public int id;
        public String title;
        public String titleContent;
        /**
         * An int flag, not a boolean; callers compare the code themselves.
         */
        public int isShow;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleContent() {
            return titleContent;
        }

        public void setTitleContent(String titleContent) {
            this.titleContent = titleContent;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
    }

    /**
     * Non-static inner class, bound to an enclosing instance.
     */
    public class CoverBean implements Serializable {

        public String coverUrl;
        /**
         * Nothing in this class sorts coverUrlList by this value; the list keeps the order it was
         * given.
         */
        public int sort;

        public String getCoverUrl() {
            // Always prepends the picture prefix, with no empty or full-address check.
            return AppPrefs.getYmUrlPrefixPic() +  coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Static nested, so list entries need no outer instance when built or deserialized.
     */
    public static class QinmiRankBean implements Serializable {

        public int hasHomePage; // 是否有主页 1有 0无 隐身用户返回无
        public String headPic; // 头像
        public int mid; // mid >0 时 模特主页直接模特页面
        public int secretUser; // 是否隐身用户，1是
        public int uid; // uid >0 时 用户主页 ranking接口需要uid做请求入参
        public int getHasHomePage() {
            return hasHomePage;
        }
        public int getSecretUser() {
            return secretUser;
        }
        public void setHasHomePage(int hasHomePage) {
            this.hasHomePage = hasHomePage;
        }
        public int getUid() {
            return uid;
        }
        public void setUid(int uid) {
            this.uid = uid;
        }
        public String getHeadPic() {
            // Same rule as getCover_url_new, but with the background prefix: "" for null or empty,
            // unchanged if it contains http, and otherwise for "p.png" the background prefix
            // followed by "p.png".
            if (TextUtils.isEmpty(headPic)) {
                return "";
            } else if (headPic.contains("http")) {
                return headPic;
            } else {
                return AppPrefs.getYmUrlPrefixBg() + headPic;
            }
        }
        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
        public int getMid() {
            return mid;
        }
        public void setMid(int mid) {
            this.mid = mid;
        }
        public void setSecretUser(int secretUser) {
            this.secretUser = secretUser;
        }

    }
}
