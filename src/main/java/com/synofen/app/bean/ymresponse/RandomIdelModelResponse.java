/*
 * Response payload describing one model: city, nickname, avatar, chat price, ids, loading media
 * and timeout values. Each is a public field with a getter and setter that pass it through. No
 * getter converts a value or supplies a default, so an unset String reads as null and an unset int
 * reads as 0.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class RandomIdelModelResponse extends YmBaseResponse.Payload {

    public String modelCity;
    public String modelNick;
    public String modelAvatar;
    /**
     * timeout is held as a String while modelIgnoreTimeout is an int. Nothing here parses timeout,
     * so a caller needing a number must convert it.
     */
    public String timeout;
    public int chatPrice;
    public int modelUid;
    /**
     * Both chatLoadingPic and chatLoadingVideo are stored. Nothing in this class chooses between
     * them by loadingType; that choice is left to callers.
     */
    public String chatLoadingPic;
    public int modelAge;
    public int modelIgnoreTimeout;
    public int mid;
    public String chatLoadingVideo;
    public int loadingType;

    /**
     * Returns the stored string unchanged. Unlike the avatar getters of the red-packet beans, it
     * adds no URL prefix.
     */
    public String getChatLoadingPic() {
        return chatLoadingPic;
    }

    public void setChatLoadingPic(String chatLoadingPic) {
        this.chatLoadingPic = chatLoadingPic;
    }

    public String getChatLoadingVideo() {
        return chatLoadingVideo;
    }

    public void setChatLoadingVideo(String chatLoadingVideo) {
        this.chatLoadingVideo = chatLoadingVideo;
    }

    public int getChatPrice() {
        return chatPrice;
    }

    public void setChatPrice(int chatPrice) {
        this.chatPrice = chatPrice;
    }

    public int getLoadingType() {
        return loadingType;
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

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

    public String getModelAvatar() {
        return modelAvatar;
    }

    public void setModelAvatar(String modelAvatar) {
        this.modelAvatar = modelAvatar;
    }

    public String getModelCity() {
        return modelCity;
    }

    public void setModelCity(String modelCity) {
        this.modelCity = modelCity;
    }

    public int getModelIgnoreTimeout() {
        return modelIgnoreTimeout;
    }

    public void setModelIgnoreTimeout(int modelIgnoreTimeout) {
        this.modelIgnoreTimeout = modelIgnoreTimeout;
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

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }
}
