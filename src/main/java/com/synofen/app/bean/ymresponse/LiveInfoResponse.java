/*
 * Holds the state of a live room as public fields with getter and setter pairs, plus nested static
 * holder types for mike slots, closed and muted slot ids, a red packet, a ranking entry and a
 * notice. Most getters return the stored field unchanged. getLiveCover, getRoomCover,
 * getSponsorMikeCircle, MikeBean.getHatUrl and UserRankBean.getAvatarCircle instead put a prefix
 * read from AppPrefs in front of the stored value. That prefix is read at the moment of each call,
 * so the stored value is the part after the prefix, and the result follows whatever AppPrefs
 * returns then. Setters touch only their own field, so no call order is required. RedPacketInfo is
 * the only type here that overrides equals and hashCode.
 */
package com.synofen.app.bean.ymresponse;

import android.text.TextUtils;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import user.session.AppPrefs;

/**
 * Every field is public, so code can write a field directly and skip its setter. Reference fields
 * such as the lists, strings and redPacketInfo stay null until something assigns them, so readers
 * must handle null.
 */
public class LiveInfoResponse extends YmBaseResponse.Payload {

    public String chatRoomId;
    /**
     * Stored without the prefix. getLiveCover adds the AppPrefs.getYmUrlPrefixBg value in front,
     * while getLiveCoverNoPrefix returns it exactly as stored.
     */
    public String liveCover;
    /**
     * Unlike liveCover, getLiveCoverSvag returns this value as stored, with no prefix added.
     */
    public String liveCoverSvag;
    public int liveId;
    public int liveStatus;
    public int mikeMode;
    public int mikeNum;
    public String notice;
    public String newUserMsg;
    /**
     * The red and blue level, level-score and score values are kept and returned exactly as given;
     * no method here compares them or derives one from another.
     */
    public int redPartyLevel;
    public int redPartyLevelScore;
    public int redPartyScore;
    public int bluePartyLevel;
    public int bluePartyLevelScore;
    public int bluePartyScore;
    /**
     * Two getters read this field and there is no setter, so it is filled only by a direct field
     * write. getRoomCover prefixes it and getRoomCoverOriginal does not.
     */
    public String roomCover;
    public int roomId;
    public String roomName;
    /**
     * Some switch-like values are int (sweetBoxSwitch, beeFlowCardSwitchOn, showSponsor) and
     * others boolean (privilegeSwitchOn, hasNewGiftKeyboard), so the int ones must be tested by
     * comparing numbers, not read as a boolean.
     */
    public int sweetBoxSwitch;
    public int userAmt;
    public String welcomeWord;
    public String shareUrl;
    public String roomNo;
    public int roomShortNo; // 房间号
    public int hourRank; // 小时榜排名
    public String newGiftKeyboardName;
    public boolean hasNewGiftKeyboard;
    /**
     * getUserRankList hands back this same list object, not a copy, so adding or removing entries
     * through the result changes this response too.
     */
    public List<UserRankBean> userRankList; // 本场贡献榜
    public int showSponsor;
    /**
     * Stored without the prefix; getSponsorMikeCircle adds AppPrefs.getUrlPrefixGiftAnimate in
     * front on each read.
     */
    public String sponsorMikeCircle;
    public String sponsorAvatar;
    public String sponsorName;
    public int sponsorUid;
    public int muteState;
    public int pkState;
    public int pkTimeLeft;
    /**
     * Each entry is kept as an opaque String; nothing in this class splits or parses it.
     */
    public List<String> mikeParis; // 麦位配对信息
    public String userGuideMsg;
    public int sameUnion;
    /**
     * Null until assigned. Like the other list fields, the getter and setter share the list
     * reference rather than copying it.
     */
    public List<MikeBean> mikeList;
    public List<CloseMikeBean> closeMikeList;
    public List<MuteMikeBean> muteMikeList;
    public int lockStatus;
    /**
     * Has a getter and no setter, so it is filled only by a direct field write. Because
     * RedPacketInfo compares by value, equals on an old and a new instance reports whether any of
     * its four values changed.
     */
    public RedPacketInfo redPacketInfo;
    public int forbidWordVersion; //禁言词版本号
    public boolean privilegeSwitchOn; //是否打开开关
    /**
     * The only double among the numeric fields; the others are int.
     */
    public double rankValue; //进房价值
    public int userNumShow;//虚拟人气值
    public int blackState;
    public int beeFlowCardSwitchOn;
    public int userType;

    public List<CloseMikeBean> getCloseMikeList() {
        return closeMikeList;
    }

    public void setCloseMikeList(List<CloseMikeBean> closeMikeList) {
        this.closeMikeList = closeMikeList;
    }


    public List<MuteMikeBean> getMuteMikeList() {
        return muteMikeList;
    }

    public void setMuteMikeList(List<MuteMikeBean> muteMikeList) {
        this.muteMikeList = muteMikeList;
    }

    public String getLiveCoverSvag() {
        return liveCoverSvag;
    }

    public void setLiveCoverSvag(String liveCoverSvag) {
        this.liveCoverSvag = liveCoverSvag;
    }


    public int getBeeFlowCardSwitchOn() {
        return beeFlowCardSwitchOn;
    }

    public void setBeeFlowCardSwitchOn(int beeFlowCardSwitchOn) {
        this.beeFlowCardSwitchOn = beeFlowCardSwitchOn;
    }

    public int getMuteState() {
        return muteState;
    }

    public void setMuteState(int muteState) {
        this.muteState = muteState;
    }

    public int getPkState() {
        return pkState;
    }

    public void setPkState(int pkState) {
        this.pkState = pkState;
    }

    public int getPkTimeLeft() {
        return pkTimeLeft;
    }

    public void setPkTimeLeft(int pkTimeLeft) {
        this.pkTimeLeft = pkTimeLeft;
    }

    public int getRoomShortNo() {
        return roomShortNo;
    }

    public void setRoomShortNo(int roomShortNo) {
        this.roomShortNo = roomShortNo;
    }

    public String getSponsorMikeCircle() {
        // Built on each call as prefix plus stored value. With a prefix X and a stored value
        // ring/7.svga, the result is Xring/7.svga. If the field is null, Java string concatenation
        // appends the text null instead.
        return AppPrefs.getUrlPrefixGiftAnimate() + sponsorMikeCircle;
    }

    public void setSponsorMikeCircle(String sponsorMikeCircle) {
        // Stores the value exactly as given. Passing in the result of getSponsorMikeCircle stores
        // the prefix as well, and the next get adds it a second time: Xring/7.svga read back
        // becomes XXring/7.svga.
        this.sponsorMikeCircle = sponsorMikeCircle;
    }

    public String getSponsorAvatar() {
        return sponsorAvatar;
    }

    public void setSponsorAvatar(String sponsorAvatar) {
        this.sponsorAvatar = sponsorAvatar;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public int getSponsorUid() {
        return sponsorUid;
    }

    public void setSponsorUid(int sponsorUid) {
        this.sponsorUid = sponsorUid;
    }

    public int getShowSponsor() {
        return showSponsor;
    }

    public void setShowSponsor(int showSponsor) {
        this.showSponsor = showSponsor;
    }

    public int getSameUnion() {
        return sameUnion;
    }

    public void setSameUnion(int sameUnion) {
        this.sameUnion = sameUnion;
    }

    public boolean isHasNewGiftKeyboard() {
        return hasNewGiftKeyboard;
    }

    public void setHasNewGiftKeyboard(boolean hasNewGiftKeyboard) {
        this.hasNewGiftKeyboard = hasNewGiftKeyboard;
    }

    public String getNewUserMsg() {
        return newUserMsg;
    }

    public void setNewUserMsg(String newUserMsg) {
        this.newUserMsg = newUserMsg;
    }

    public String getRoomCover() {
        // Prefix plus roomCover, built on every call. A stored bg/3.jpg with prefix X gives
        // Xbg/3.jpg, and a null field gives X followed by the text null.
        return AppPrefs.getYmUrlPrefixBg() + roomCover;
    }

    public String getRoomCoverOriginal() {
        // Returns the unprefixed value. Use this one when copying the cover into another object,
        // so that the prefix is not added twice later.
        return roomCover;
    }

    public String getNewGiftKeyboardName() {
        return newGiftKeyboardName;
    }

    public void setNewGiftKeyboardName(String newGiftKeyboardName) {
        this.newGiftKeyboardName = newGiftKeyboardName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getBlackState() {
        return blackState;
    }

    public void setBlackState(int blackState) {
        this.blackState = blackState;
    }

    public int getHourRank() {
        return hourRank;
    }

    public void setHourRank(int hourRank) {
        this.hourRank = hourRank;
    }

    public List<UserRankBean> getUserRankList() {
        return userRankList;
    }

    public void setUserRankList(List<UserRankBean> userRankList) {
        this.userRankList = userRankList;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getLiveCover() {
        // Uses the same AppPrefs.getYmUrlPrefixBg prefix as getRoomCover. A stored live/9.png with
        // prefix X returns Xlive/9.png.
        return AppPrefs.getYmUrlPrefixBg() + liveCover;
    }

    public String getLiveCoverNoPrefix() {
        // Returns liveCover as stored. This is the value to pass back to setLiveCover, because
        // feeding it the result of getLiveCover would store the prefix as well.
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        // Expects a value without the prefix, since getLiveCover adds the prefix again on every
        // read.
        this.liveCover = liveCover;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getMikeMode() {
        return mikeMode;
    }

    public void setMikeMode(int mikeMode) {
        this.mikeMode = mikeMode;
    }

    public int getMikeNum() {
        return mikeNum;
    }

    public void setMikeNum(int mikeNum) {
        this.mikeNum = mikeNum;
    }

    public List<String> getMikeParis() {
        return mikeParis;
    }

    public void setMikeParis(List<String> mikeParis) {
        this.mikeParis = mikeParis;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getRedPartyLevel() {
        return redPartyLevel;
    }

    public void setRedPartyLevel(int redPartyLevel) {
        this.redPartyLevel = redPartyLevel;
    }

    public int getRedPartyLevelScore() {
        return redPartyLevelScore;
    }

    public void setRedPartyLevelScore(int redPartyLevelScore) {
        this.redPartyLevelScore = redPartyLevelScore;
    }

    public int getRedPartyScore() {
        return redPartyScore;
    }

    public void setRedPartyScore(int redPartyScore) {
        this.redPartyScore = redPartyScore;
    }

    public int getBluePartyLevel() {
        return bluePartyLevel;
    }

    public void setBluePartyLevel(int bluePartyLevel) {
        this.bluePartyLevel = bluePartyLevel;
    }

    public int getBluePartyLevelScore() {
        return bluePartyLevelScore;
    }

    public void setBluePartyLevelScore(int bluePartyLevelScore) {
        this.bluePartyLevelScore = bluePartyLevelScore;
    }

    public int getBluePartyScore() {
        return bluePartyScore;
    }

    public void setBluePartyScore(int bluePartyScore) {
        this.bluePartyScore = bluePartyScore;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getSweetBoxSwitch() {
        return sweetBoxSwitch;
    }

    public void setSweetBoxSwitch(int sweetBoxSwitch) {
        this.sweetBoxSwitch = sweetBoxSwitch;
    }

    public int getUserAmt() {
        return userAmt;
    }

    public void setUserAmt(int userAmt) {
        this.userAmt = userAmt;
    }

    public String getWelcomeWord() {
        return welcomeWord;
    }

    public void setWelcomeWord(String welcomeWord) {
        this.welcomeWord = welcomeWord;
    }

    public List<MikeBean> getMikeList() {
        return mikeList;
    }

    public void setMikeList(List<MikeBean> mikeList) {
        this.mikeList = mikeList;
    }

    public String getUserGuideMsg() {
        return userGuideMsg;
    }

    public void setUserGuideMsg(String userGuideMsg) {
        this.userGuideMsg = userGuideMsg;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public RedPacketInfo getRedPacketInfo() {
        // May return null when no red packet value was assigned, so callers check before reading
        // its fields.
        return redPacketInfo;
    }

    public int getForbidWordVersion() {
        return forbidWordVersion;
    }

    public void setForbidWordVersion(int forbidWordVersion) {
        this.forbidWordVersion = forbidWordVersion;
    }

    public boolean isPrivilegeSwitchOn() {
        return privilegeSwitchOn;
    }

    public void setPrivilegeSwitchOn(boolean privilegeSwitchOn) {
        this.privilegeSwitchOn = privilegeSwitchOn;
    }

    public double getRankValue() {
        return rankValue;
    }

    public void setRankValue(double rankValue) {
        this.rankValue = rankValue;
    }

    public int getUserNumShow() {
        return userNumShow;
    }

    public void setUserNumShow(int userNumShow) {
        this.userNumShow = userNumShow;
    }

    /**
     * Carries only a slot id. It has the same shape as CloseMikeBean but is a separate type, so a
     * list of one cannot be assigned to a field of the other.
     */
    public static class MuteMikeBean {
        public int mikeId;

        public int getMikeId() {
            return mikeId;
        }

        public void setMikeId(int mikeId) {
            this.mikeId = mikeId;
        }
    }

    public static class CloseMikeBean {
        public int mikeId;

        public int getMikeId() {
            return mikeId;
        }

        public void setMikeId(int mikeId) {
            this.mikeId = mikeId;
        }
    }

    /**
     * The end time is kept as a String and is never parsed or compared as a time here. Because
     * equals and hashCode use all four values, the type is suitable as a map key or set element
     * only while none of them changes.
     */
    public static class RedPacketInfo {

        public int redPacketId;
        public String redPacketEndTime;
        public int redPacketAmt;
        public int redPacketState;

        public int getRedPacketId() {
            return redPacketId;
        }

        public void setRedPacketId(int redPacketId) {
            this.redPacketId = redPacketId;
        }

        public String getRedPacketEndTime() {
            return redPacketEndTime;
        }

        public void setRedPacketEndTime(String redPacketEndTime) {
            this.redPacketEndTime = redPacketEndTime;
        }

        public int getRedPacketAmt() {
            return redPacketAmt;
        }

        public void setRedPacketAmt(int redPacketAmt) {
            this.redPacketAmt = redPacketAmt;
        }

        public int getRedPacketState() {
            return redPacketState;
        }

        public void setRedPacketState(int redPacketState) {
            this.redPacketState = redPacketState;
        }

        @Override
        public boolean equals(Object o) {
            // An identity match returns early. The instanceof test then rejects null and unrelated
            // types, and it also accepts subclasses of RedPacketInfo.
            if (this == o) {
                return true;
            }
            if (!(o instanceof RedPacketInfo)) {
                return false;
            }
            RedPacketInfo that = (RedPacketInfo) o;
            // All four values must match. redPacketEndTime goes through Objects.equals, so two
            // nulls count as equal. For example, id 5, state 1, amount 100, time null equals id 5,
            // state 1, amount 100, time null, but not the same values with amount 200.
            return redPacketId == that.redPacketId && redPacketState == that.redPacketState && redPacketAmt == that.redPacketAmt && Objects.equals(redPacketEndTime, that.redPacketEndTime);
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields that equals compares, so equal instances always get
            // equal hash codes; the different argument order does not matter for that rule.
            return Objects.hash(redPacketId, redPacketState, redPacketEndTime, redPacketAmt);
        }
    }


    /**
     * Implements Serializable, so every field type it holds must stay serializable, which the
     * current primitives and Strings are. It is a static nested class, so it can be created
     * without an outer LiveInfoResponse.
     */
    public static class MikeBean implements Serializable {

        public boolean isSelect;    //是否选中麦上的主播
        /**
         * The no-arg constructor leaves this at -1 until setMikeId or a direct write changes it;
         * MikeBean(3) overwrites it with 3.
         */
        public int mikeId = -1;
        public int mid;
        public int isAdmin;
        /**
         * userName, avatar, levelIcon, royalIcon and mikeCircle start as empty strings, while
         * hatUrl starts as null. Setters accept null, so those defaults hold only until something
         * overwrites them.
         */
        public String userName = "";
        public String avatar = "";
        public String levelIcon = "";
        public int hasHomePage;
        public String hatUrl;        // 帽子
        public String royalIcon = "";
        public String mikeCircle = "";
        public int uid;
        public boolean close;
        public int giftRecAmt;
        public int healthState;
        public int userMute;

        /**
         * Sets only mikeId; every other field keeps its declared default.
         */
        public MikeBean(int mikeId) {
            this.mikeId = mikeId;
        }
         public MikeBean() {
        }

        /**
         * This getter and getOriginalMikeCircle both return the field unchanged. Unlike
         * getSponsorMikeCircle in the outer class, no prefix is added here.
         */
        public String getMikeCircle() {
            return mikeCircle;
        }

        public String getOriginalMikeCircle() {
            return mikeCircle;
        }

        public void setMikeCircle(String mikeCircle) {
            this.mikeCircle = mikeCircle;
        }

        public String getRoyalIcon() {
            return royalIcon;
        }

        public void setRoyalIcon(String royalIcon) {
            this.royalIcon = royalIcon;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The parameter is named select, so the plain assignment to isSelect writes the field
         * without needing this.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public int getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(int isAdmin) {
            this.isAdmin = isAdmin;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatar() {
            // TextUtils.isEmpty is true for both null and the empty string, so either case returns
            // an empty string. Any other value is returned as stored, so after setAvatar(null)
            // this still gives an empty string.
            return TextUtils.isEmpty(avatar) ? "" : avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public int getHasHomePage() {
            return hasHomePage;
        }

        public void setHasHomePage(int hasHomePage) {
            this.hasHomePage = hasHomePage;
        }

        public String getHatUrl() {
            // A null hatUrl gives an empty string. Any other value gets the
            // AppPrefs.getYmUrlPrefixBg prefix, so an empty hatUrl returns the prefix alone and
            // hat/2.png returns Xhat/2.png. There is no setter, so the field changes only by a
            // direct write.
            return hatUrl == null ? "" : AppPrefs.getYmUrlPrefixBg() + hatUrl;
        }

        public int getMikeId() {
            return mikeId;
        }

        public void setMikeId(int mikeId) {
            this.mikeId = mikeId;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public boolean isClose() {
            return close;
        }

        public void setClose(boolean close) {
            this.close = close;
        }

        public int getGiftRecAmt() {
            return giftRecAmt;
        }

        public void setGiftRecAmt(int giftRecAmt) {
            this.giftRecAmt = giftRecAmt;
        }

        /**
         * Reads muteStatus, which is declared further down. It is a separate field from userMute
         * here and from muteState in the outer class.
         */
        public int getMuteStatus() {
            return muteStatus;
        }

        public void setMuteStatus(int muteStatus) {
            this.muteStatus = muteStatus;
        }

        public int getUserMute() {
            return userMute;
        }

        public void setUserMute(int userMute) {
            this.userMute = userMute;
        }

        /**
         * Where the field is declared has no effect on the accessors above. Like every other
         * uninitialised int, it starts at 0.
         */
        public int muteStatus;

        public int getHealthState() {
            return healthState;
        }

        public void setHealthState(int healthState) {
            this.healthState = healthState;
        }
    }

    /**
     * avatar and avatarCircleIcon are returned as stored, while getAvatarCircle adds the
     * AppPrefs.getUrlPrefixGiftAnimate prefix, so only that one field is stored without its
     * prefix.
     */
    public static class UserRankBean {

        public int uid;
        public int giftSendAmt;
        public String avatar;
        public String avatarCircle;
        public String avatarCircleIcon;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getGiftSendAmt() {
            return giftSendAmt;
        }

        public void setGiftSendAmt(int giftSendAmt) {
            this.giftSendAmt = giftSendAmt;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatarCircle() {
            // Builds prefix plus avatarCircle on each call, so a null field gives the prefix
            // followed by the text null. Pass the raw value, not this result, to setAvatarCircle,
            // or the prefix will be doubled.
            return AppPrefs.getUrlPrefixGiftAnimate() + avatarCircle;
        }

        public void setAvatarCircle(String avatarCircle) {
            this.avatarCircle = avatarCircle;
        }

        public String getAvatarCircleIcon() {
            return avatarCircleIcon;
        }

        public void setAvatarCircleIcon(String avatarCircleIcon) {
            this.avatarCircleIcon = avatarCircleIcon;
        }
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * alertTime and endTime are long, and heightRatio is a float. Every getter returns its field
     * as stored, with no conversion or prefixing.
     */
    public static class NoticeInfo {

        public long alertTime;
        public String avatarUrl;
        public String bgCover;
        public long endTime;
        public int fullScreen;
        public float heightRatio;
        public String linkUrl;
        public String nickname;
        public int noticeId;
        public String stylePicUrl;

        public long getAlertTime() {
            return alertTime;
        }

        public void setAlertTime(long alertTime) {
            this.alertTime = alertTime;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getBgCover() {
            return bgCover;
        }

        public void setBgCover(String bgCover) {
            this.bgCover = bgCover;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getFullScreen() {
            return fullScreen;
        }

        public void setFullScreen(int fullScreen) {
            this.fullScreen = fullScreen;
        }

        public float getHeightRatio() {
            return heightRatio;
        }

        public void setHeightRatio(float heightRatio) {
            this.heightRatio = heightRatio;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(int noticeId) {
            this.noticeId = noticeId;
        }

        public String getStylePicUrl() {
            return stylePicUrl;
        }

        public void setStylePicUrl(String stylePicUrl) {
            this.stylePicUrl = stylePicUrl;
        }
    }
}
