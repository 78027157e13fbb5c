/*
 * Payload describing one other user as seen by the current user: identity and avatar data,
 * membership level and experience, room roles and permissions, follow and mute state, and model
 * details with defend info. Every field is public and each getter returns its field unchanged, so
 * reading a field directly or through its accessor gives the same result. No URL prefix is added
 * here, unlike three getters in TriggerAutoCallbackResponse. Most yes/no states are int flags,
 * while hasOperable is the only boolean.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class TargetUserInfo extends YmBaseResponse.Payload{
    /**
     * uid, yid and modelUid are three separate ints; nothing in this class ties them together, so
     * pass the one a call actually expects.
     */
    public int uid;
    /**
     * 目标用户的认证女神
     */
    public int modelUid;

    public String modelName;

    /**
     * modelName and modelAvatarCircle are stored and returned exactly as given, and no getter adds
     * a URL prefix to either value.
     */
    public String modelAvatarCircle;
    /**
     * 目标用户的需要人气值
     */
    public int needRenQi;
    /**
     * 这位用户是不是我的 全局房-房管 ?
     */
    public int isRoomAdmin;
    /**
     * 会员等级
     */
    public int currentLevel;
    /**
     * 会员排名
     */
    public int currentRank;
    /**
     * 当前会员等级经验值
     */
    public int currentEx;
    /**
     * 达到下一级所需经验值
     */
    public int maxEx;
    /**
     * 等级icon
     */
    public String levelIcon;
    /**
     * 是不是本声音房 群成员
     */
    public int isGroupMember;
    /**
     * 是不是系统模特,0 不是,1 是
     */
    public int mid;
    /**
     * avatar and avatarCircle are kept as delivered; unlike
     * TriggerAutoCallbackResponse.getModelAvatar, their getters prepend nothing, so a caller must
     * apply any prefix if the value is a relative path.
     */
    public String avatar;
    public String avatarCircle;
    public String nickName;
    public String city;
    /**
     * fensNum and memberAmt are plain ints, so an instance where they were never set reads 0, the
     * same as a real zero.
     */
    public int fensNum;
    public int memberAmt;
    public String honorTitle;
    /**
     * svgaFrame and royalIcon are plain strings returned unchanged, and they stay null until set.
     */
    public String svgaFrame;
    public String royalIcon;
    /**
     * 用户ID
     */
    public int yid;
    /**
     * 用户禁言状态   0表示解除禁言，1表示禁言
     */
    public int userMute;
    /**
     * 这位用户是否有权限被我操作
     */
    public boolean hasOperable;

    /**
     * 欢迎词
     */
    public String welcomeWords;

    /**
     * 是否有专属聊天权限 0没有 1有
     */
    public int hasChatRight;

    public String fensGroupName;//粉丝团名字

    /**
     * Only 1 and 0 are described; the setter accepts any int without checking.
     */
    public int followState;//是否关注 1是关注，0是未关注

    /**
     * Same 0/1 convention as followState, and it is likewise unchecked, so any other int is kept
     * as given.
     */
    public int hasHomePage; // 是否有主页访问权限 0代表没有 1代表有

    /**
     * 女神的防卫信息
     */
    public ModelInfoResponse.ModelDefendInfo modelDefendInfo;
    /**
     * The rules-page address is stored and returned without any URL prefix.
     */
    public String ruleUrl;//声音房公约地址

    /**
     * Each getter below returns its field and each setter assigns it, with no checks, copies or
     * side effects, so a public field and its accessors always agree.
     */
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getModelUid() {
        return modelUid;
    }

    public void setModelUid(int modelUid) {
        this.modelUid = modelUid;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getNeedRenQi() {
        return needRenQi;
    }

    public void setNeedRenQi(int needRenQi) {
        this.needRenQi = needRenQi;
    }

    public int getIsRoomAdmin() {
        return isRoomAdmin;
    }

    public void setIsRoomAdmin(int isRoomAdmin) {
        this.isRoomAdmin = isRoomAdmin;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public int getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(int currentRank) {
        this.currentRank = currentRank;
    }

    public int getCurrentEx() {
        return currentEx;
    }

    public void setCurrentEx(int currentEx) {
        this.currentEx = currentEx;
    }

    public int getMaxEx() {
        return maxEx;
    }

    public void setMaxEx(int maxEx) {
        this.maxEx = maxEx;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public int getIsGroupMember() {
        return isGroupMember;
    }

    public void setIsGroupMember(int isGroupMember) {
        this.isGroupMember = isGroupMember;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarCircle() {
        return avatarCircle;
    }

    public void setAvatarCircle(String avatarCircle) {
        this.avatarCircle = avatarCircle;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getFensNum() {
        return fensNum;
    }

    public void setFensNum(int fensNum) {
        this.fensNum = fensNum;
    }

    public int getMemberAmt() {
        return memberAmt;
    }

    public void setMemberAmt(int memberAmt) {
        this.memberAmt = memberAmt;
    }

    public String getHonorTitle() {
        return honorTitle;
    }

    public void setHonorTitle(String honorTitle) {
        this.honorTitle = honorTitle;
    }

    public String getSvgaFrame() {
        return svgaFrame;
    }

    public void setSvgaFrame(String svgaFrame) {
        this.svgaFrame = svgaFrame;
    }

    public String getRoyalIcon() {
        return royalIcon;
    }

    public void setRoyalIcon(String royalIcon) {
        this.royalIcon = royalIcon;
    }

    public int getYid() {
        return yid;
    }

    public void setYid(int yid) {
        this.yid = yid;
    }

    /**
     * Returns the nested object itself, not a copy, so changes made through the result affect this
     * instance; it stays null until set, because no default is created.
     */
    public ModelInfoResponse.ModelDefendInfo getModelDefendInfo() {
        return modelDefendInfo;
    }

    public void setModelDefendInfo(ModelInfoResponse.ModelDefendInfo modelDefendInfo) {
        this.modelDefendInfo = modelDefendInfo;
    }

    public int getUserMute() {
        return userMute;
    }

    public void setUserMute(int userMute) {
        this.userMute = userMute;
    }

    /**
     * The name is "is" plus the field name, which is the JavaBean form for a boolean, so bean
     * tools see the property as hasOperable.
     */
    public boolean isHasOperable() {
        return hasOperable;
    }

    public void setHasOperable(boolean hasOperable) {
        this.hasOperable = hasOperable;
    }

    public String getWelcomeWords() {
        return welcomeWords;
    }

    public void setWelcomeWords(String welcomeWords) {
        this.welcomeWords = welcomeWords;
    }

    public String getModelAvatarCircle() {
        return modelAvatarCircle;
    }

    public void setModelAvatarCircle(String modelAvatarCircle) {
        this.modelAvatarCircle = modelAvatarCircle;
    }

    public int getHasChatRight() {
        return hasChatRight;
    }

    public void setHasChatRight(int hasChatRight) {
        this.hasChatRight = hasChatRight;
    }

    public String getFensGroupName() {
        return fensGroupName;
    }

    public void setFensGroupName(String fensGroupName) {
        this.fensGroupName = fensGroupName;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public int getHasHomePage() {
        return hasHomePage;
    }

    public void setHasHomePage(int hasHomePage) {
        this.hasHomePage = hasHomePage;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }
}
