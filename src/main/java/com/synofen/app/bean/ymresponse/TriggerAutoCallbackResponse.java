/*
 * Payload for an automatic callback trigger: model profile data, tag, reply text and type, prices,
 * countdowns and loading media. Most accessors are plain, but the getters for modelAvatar,
 * chatLoadingPic and chatLoadingVideo prepend AppPrefs.getYmUrlPrefixBg() to the stored path, so
 * for those three the getter and the public field return different strings. Setters store the raw
 * value, so a set followed by a get does not round-trip for those fields.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import user.session.AppPrefs;

public class TriggerAutoCallbackResponse extends YmBaseResponse.Payload {
    public int mid;
    public int modelAge;//模特年龄
    public String modelAvatar;//模特头像
    /**
     * Unlike modelAvatar, this value gets no prefix from its getter, so the two avatar values come
     * back in different forms.
     */
    public String avatarCircle;//模特头像
    public String modelCity;//模特所在城市
    public String modelNick;//模特昵称
    public int modelUid;//模特UID
    /**
     * Because it is a String, compare it with equals, not ==, against the described values send1
     * and send2.
     */
    public String callbackTag;//挽回 还是 召回 ，召回=send1，挽回=send2
    public String answerContent;//模特答复
    public String distance;//距离
    public String goodRate;//好评率
    public String placeholder;//占位内容 1.视频通话,扣费时间，2.普通聊天,老会员接起，3.老会员未接，提示拨打语音
    public int timeout;//时间
    /**
     * chatPrice and royalPrice are separate ints; nothing here derives one from the other or
     * checks that the discounted price is lower.
     */
    public int chatPrice;//原价
    public int royalPrice;//折扣价
    public int callStyle;//回复类型 1 语音 2文字，召回忽略此字段
    public int triggerId;//触发ID
    public int freeSeconds;//普通聊天和语音通话倒计时
    /**
     * Per the inline note, 1 picks chatLoadingPic and 2 picks chatLoadingVideo; both fields can be
     * set at once, and the choice is left to callers.
     */
    public int loadingType;//加载特效  1图片，2视频
    public String chatLoadingPic;//加载图片
    public String chatLoadingVideo;//加载视频
    public int freeType;//是否免费聊标识,1是，2不是
    /**
     * modelIgnoreTimeout, timeout and freeSeconds are unrelated ints here, and none of them is
     * checked or converted to another unit.
     */
    public int modelIgnoreTimeout;//模特不接倒计时

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getModelAge() {
        return modelAge;
    }

    public void setModelAge(int modelAge) {
        this.modelAge = modelAge;
    }

    /**
     * Concatenates the AppPrefs prefix with the stored path on every call; for example, prefix P/
     * and path a.png give P/a.png. A null path gives the prefix followed by the text null, so the
     * result is never null.
     */
    public String getModelAvatar() {
        return AppPrefs.getYmUrlPrefixBg() + modelAvatar;
    }

    public String getAvatarCircle() {
        return avatarCircle;
    }

    public void setAvatarCircle(String avatarCircle) {
        this.avatarCircle = avatarCircle;
    }

    /**
     * Stores the raw path; passing in a value read back from getModelAvatar would make the next
     * get return the prefix twice.
     */
    public void setModelAvatar(String modelAvatar) {
        this.modelAvatar = modelAvatar;
    }

    public String getModelCity() {
        return modelCity;
    }

    public void setModelCity(String modelCity) {
        this.modelCity = modelCity;
    }

    public String getModelNick() {
        return modelNick;
    }

    public void setModelNick(String modelNick) {
        this.modelNick = modelNick;
    }

    public int getModelUid() {
        return modelUid;
    }

    public void setModelUid(int modelUid) {
        this.modelUid = modelUid;
    }

    public String getCallbackTag() {
        return callbackTag;
    }

    public void setCallbackTag(String callbackTag) {
        this.callbackTag = callbackTag;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(String goodRate) {
        this.goodRate = goodRate;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getChatPrice() {
        return chatPrice;
    }

    public void setChatPrice(int chatPrice) {
        this.chatPrice = chatPrice;
    }

    public int getRoyalPrice() {
        return royalPrice;
    }

    public void setRoyalPrice(int royalPrice) {
        this.royalPrice = royalPrice;
    }

    public int getCallStyle() {
        return callStyle;
    }

    public void setCallStyle(int callStyle) {
        this.callStyle = callStyle;
    }

    public int getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(int triggerId) {
        this.triggerId = triggerId;
    }

    public int getFreeSeconds() {
        return freeSeconds;
    }

    public void setFreeSeconds(int freeSeconds) {
        this.freeSeconds = freeSeconds;
    }

    public int getLoadingType() {
        return loadingType;
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    /**
     * Same prefixing as getModelAvatar; the prefix is fetched from AppPrefs on each call rather
     * than stored in this object.
     */
    public String getChatLoadingPic() {
        return AppPrefs.getYmUrlPrefixBg() + chatLoadingPic;
    }

    public void setChatLoadingPic(String chatLoadingPic) {
        this.chatLoadingPic = chatLoadingPic;
    }

    /**
     * Also prefixed, so the raw video path is available only through the public field.
     */
    public String getChatLoadingVideo() {
        return AppPrefs.getYmUrlPrefixBg() + chatLoadingVideo;
    }

    public void setChatLoadingVideo(String chatLoadingVideo) {
        this.chatLoadingVideo = chatLoadingVideo;
    }

    public int getFreeType() {
        return freeType;
    }

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public int getModelIgnoreTimeout() {
        return modelIgnoreTimeout;
    }

    public void setModelIgnoreTimeout(int modelIgnoreTimeout) {
        this.modelIgnoreTimeout = modelIgnoreTimeout;
    }
}
