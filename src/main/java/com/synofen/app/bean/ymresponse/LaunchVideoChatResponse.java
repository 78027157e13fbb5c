/*
 * Holds chat-related values: ids, a token, prices, model details, free-time fields and two
 * loading-media paths. Most getters return the stored field. Only the two loading-media getters
 * build a string, joining an AppPrefs prefix with the stored path at read time. The picture uses
 * getYmUrlPrefixPic and the video uses getYmUrlPrefixBg, so the two can resolve against different
 * bases.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import user.session.AppPrefs;

public class LaunchVideoChatResponse extends YmBaseResponse.Payload{

    /**
     * Flags and counts such as canOpenCamera, useCoupon and freeType are raw ints, not booleans.
     * An unset int reads as 0, so a 0 value cannot be told apart from an absent one.
     */
    public int chatSetTimeLeft;
    public int chatId;
    public int canOpenCamera;
    public String chatToken;
    public String callbackTag;
    public int useCoupon;
    public int chatPrice;
    public int royalPrice;
    public int loadingType;
    public String modelCity;
    public int modelAge;
    public String channel;
    public String modelNick;
    public String chatLoadingPic;
    public String chatLoadingVideo;
    public int freeType;
    public int freeSeconds;

    public int getChatSetTimeLeft() {
        return chatSetTimeLeft;
    }

    public int getChatId() {
        return chatId;
    }

    public int getCanOpenCamera() {
        return canOpenCamera;
    }

    public String getChatToken() {
        return chatToken;
    }

    public String getCallbackTag() {
        return callbackTag;
    }

    public int getUseCoupon() {
        return useCoupon;
    }

    public int getChatPrice() {
        return chatPrice;
    }

    public int getRoyalPrice() {
        return royalPrice;
    }

    public int getLoadingType() {
        return loadingType;
    }

    public String getModelCity() {
        return modelCity;
    }

    public int getModelAge() {
        return modelAge;
    }

    public String getChannel() {
        return channel;
    }

    public String getModelNick() {
        return modelNick;
    }

    public String getChatLoadingPic() {
        // Uses the picture prefix, not the background one. With prefix P and path x.jpg it returns
        // Px.jpg, and a null path yields P plus the text null.
        return AppPrefs.getYmUrlPrefixPic() + chatLoadingPic;
    }

    public String getChatLoadingVideo() {

        // Uses the background prefix, unlike getChatLoadingPic. The setters store raw paths, so
        // feeding a getter's result back into a setter would add the prefix twice.
        return AppPrefs.getYmUrlPrefixBg() + chatLoadingVideo;
    }

    public int getFreeType() {
        return freeType;
    }

    public int getFreeSeconds() {
        return freeSeconds;
    }

    public void setChatSetTimeLeft(int chatSetTimeLeft) {
        this.chatSetTimeLeft = chatSetTimeLeft;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setCanOpenCamera(int canOpenCamera) {
        this.canOpenCamera = canOpenCamera;
    }

    public void setChatToken(String chatToken) {
        this.chatToken = chatToken;
    }

    public void setCallbackTag(String callbackTag) {
        this.callbackTag = callbackTag;
    }

    public void setUseCoupon(int useCoupon) {
        this.useCoupon = useCoupon;
    }

    public void setChatPrice(int chatPrice) {
        this.chatPrice = chatPrice;
    }

    public void setRoyalPrice(int royalPrice) {
        this.royalPrice = royalPrice;
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    public void setModelCity(String modelCity) {
        this.modelCity = modelCity;
    }

    public void setModelAge(int modelAge) {
        this.modelAge = modelAge;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setModelNick(String modelNick) {
        this.modelNick = modelNick;
    }

    public void setChatLoadingPic(String chatLoadingPic) {
        this.chatLoadingPic = chatLoadingPic;
    }

    public void setChatLoadingVideo(String chatLoadingVideo) {
        this.chatLoadingVideo = chatLoadingVideo;
    }

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public void setFreeSeconds(int freeSeconds) {
        this.freeSeconds = freeSeconds;
    }
}
