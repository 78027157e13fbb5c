/*
 * Holds a payload made of a switch config, one gift and a list of user entries, each a plain
 * nested data holder with public fields and matching getters and setters. Only UserModel.getAvatar
 * changes data: it joins AppPrefs.getYmUrlPrefixBg() with the stored avatar at read time, so the
 * field keeps the value as set while callers of the getter get the joined string. Reading the
 * public avatar field directly skips that prefix.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class HeartModelResponse extends YmBaseResponse.Payload {

    public HeartConfig config;
    public Gift gift;
    /**
     * May be null or empty, and nothing here creates a default list, so callers check it before
     * iterating.
     */
    public List<UserModel> userModelList;

    public HeartConfig getConfig() {
        return config;
    }

    public Gift getGift() {
        return gift;
    }

    public List<UserModel> getUserModelList() {
        return userModelList;
    }

    public void setConfig(HeartConfig config) {
        this.config = config;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public void setUserModelList(List<UserModel> userModelList) {
        this.userModelList = userModelList;
    }

    /**
     * Carries a single primitive boolean, which reads as false when never set.
     */
    public static class HeartConfig {

        public boolean switchOn;

        public boolean isSwitchOn() {
            return switchOn;
        }

        public void setSwitchOn(boolean switchOn) {
            this.switchOn = switchOn;
        }
    }

    /**
     * Gift values are stored and returned unchanged, so giftPic and giftAnimate get no prefix
     * here, unlike the user avatar.
     */
    public static class Gift {

        public String giftAnimate;
        public int giftTypeCode;
        public String name;
        public String giftPic;
        public int id;
        public int youDouPrice;

        public String getGiftAnimate() {
            return giftAnimate;
        }

        public int getGiftTypeCode() {
            return giftTypeCode;
        }

        public String getName() {
            return name;
        }

        public String getGiftPic() {
            return giftPic;
        }

        public int getId() {
            return id;
        }

        public int getYouDouPrice() {
            return youDouPrice;
        }

        public void setGiftAnimate(String giftAnimate) {
            this.giftAnimate = giftAnimate;
        }

        public void setGiftTypeCode(int giftTypeCode) {
            this.giftTypeCode = giftTypeCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGiftPic(String giftPic) {
            this.giftPic = giftPic;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setYouDouPrice(int youDouPrice) {
            this.youDouPrice = youDouPrice;
        }
    }

    /**
     * The select flag is mutable through a public setter and starts as false.
     */
    public static class UserModel {

        public int modelUid;
        public int mid;
        public Message message;
        public String nickname;
        public boolean select;
        public String avatar;
        public String distance;

        public int getModelUid() {
            return modelUid;
        }

        public void setModelUid(int modelUid) {
            this.modelUid = modelUid;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public Message getMessage() {
            return message;
        }

        public String getNickname() {
            return nickname;
        }

        public boolean isSelect() {
            return select;
        }

        public String getAvatar() {
            // Joins the strings at each call, so the result follows the current AppPrefs value.
            // With prefix P and avatar a.png it returns Pa.png, and a null avatar yields P
            // followed by the text null. Passing this result back into setAvatar would add the
            // prefix twice.
            return AppPrefs.getYmUrlPrefixBg() + avatar;
        }

        public String getDistance() {
            return distance;
        }

        public void setMessage(Message message) {
            this.message = message;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }

    /**
     * Wraps one text value, reached through UserModel.getMessage, which returns null when no
     * message was set.
     */
    public static class Message {

        public String userMsg;

        public String getUserMsg() {
            return userMsg;
        }

        public void setUserMsg(String userMsg) {
            this.userMsg = userMsg;
        }
    }
}
