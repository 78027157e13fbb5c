/*
 * Carries the data for the pop-up shown when too few gifts are sent: a callback tag, a loading
 * picture and video, chat and royal prices, a loading type and the model's age, city and nickname.
 * It is a plain holder with no constructor or logic. Every getter returns its field unchanged and
 * every setter stores the value as given, so nulls and zero prices pass through untouched.
 */
package com.synofen.app.bean.clazz;

/**
 * 少送礼弹框数据
 * */
public class ChatLessBean {
    public String callbackTag;
    public String chatLoadingPic;
    public String chatLoadingVideo;
    public int chatPrice;
    /**
     * loadingType is an int code stored as received; this class does not tie it to chatLoadingPic
     * or chatLoadingVideo.
     */
    public int loadingType;
    public int modelAge;
    public String modelCity;
    public String modelNick;
    public int royalPrice;

    public String getCallbackTag() {
        return callbackTag;
    }

    public void setCallbackTag(String callbackTag) {
        this.callbackTag = callbackTag;
    }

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

    public int getModelAge() {
        return modelAge;
    }

    public void setModelAge(int modelAge) {
        this.modelAge = modelAge;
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

    public int getRoyalPrice() {
        return royalPrice;
    }

    public void setRoyalPrice(int royalPrice) {
        this.royalPrice = royalPrice;
    }
}
