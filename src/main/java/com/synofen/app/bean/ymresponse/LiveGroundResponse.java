/*
 * Holds a response payload made of a few top-level values and a list of ModelListBean entries.
 * Each ModelListBean entry is a flat record of profile, price and media fields. Every member is a
 * public field with a matching getter and setter, so callers can read or write values either way.
 * Most getters return the stored value unchanged. Four string getters in ModelListBean instead put
 * a prefix read from AppPrefs in front of the stored value, and they read that prefix again on
 * each call. Code that copies values between objects must therefore use the raw fields, not those
 * four getters.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.io.Serializable;
import java.util.List;

import user.session.AppPrefs;

public class LiveGroundResponse extends YmBaseResponse.Payload {

    /**
     * Stored by reference, so getImpressGift returns the same object that was set, and changes
     * made through it are seen here.
     */
    public HeartModelResponse.Gift impressGift;
    public int freeSeconds;
    public int freeType;
    public boolean isPop;
    public int picType;
    /**
     * Stays null until it is set, and is never replaced with an empty list. getModelList returns
     * this same list, so edits a caller makes to it change this payload.
     */
    public List<ModelListBean> modelList;

    public HeartModelResponse.Gift getImpressGift() {
        return impressGift;
    }

    public void setImpressGift(HeartModelResponse.Gift impressGift) {
        this.impressGift = impressGift;
    }


    public int getFreeSeconds() {
        return freeSeconds;
    }

    public void setFreeSeconds(int freeSeconds) {
        this.freeSeconds = freeSeconds;
    }

    public int getFreeType() {
        return freeType;
    }

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    /**
     * These accessors follow the JavaBean boolean pattern, so bean-based tools see a property
     * named pop even though the field is named isPop.
     */
    public boolean isPop() {
        return isPop;
    }

    public void setPop(boolean pop) {
        isPop = pop;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public List<ModelListBean> getModelList() {
        return modelList;
    }

    public void setModelList(List<ModelListBean> modelList) {
        this.modelList = modelList;
    }


    /**
     * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from
     * the class shape. Adding or removing members therefore changes that ID, and forms saved
     * earlier will fail to deserialize.
     */
    public static class ModelListBean implements Serializable {
        public boolean mm131FreeVideoChat;
        public int age;
        public String avatar;
        public String backDrop;
        public String liveSignature;
        public int mid;
        public String nickname;
        public int onlineStatus;
        public int sex;
        public String typeLabel;
        /**
         * isAuth and is_auth are two separate fields, each with its own accessors. Nothing here
         * copies one into the other, so each getter returns only what was stored in its own field.
         */
        public int isAuth;
        public int is_auth;
        public int partyRoom;
        public String goodRate;
        /**
         * Several fields are declared on one line here, but each still gets its own getter and
         * setter further down.
         */
        public int chatPrice, chatBefore, freeChatTime;
        public int uid, type;
        public String backVideoDynamic;
        /**
         * Kept by reference, like modelList, so getDynamicPicList returns the very list that was
         * set, or null.
         */
        public List<ModelIndexDynamicsResponse.DynamicsBean> dynamicPicList;
        public int vipPrice, vipFree;
        public int topModelTag;
        public String backAudio;
        public int backVideoSwitch;
        public int getBackVideoSwitch() {
            return backVideoSwitch;
        }

        public void setBackVideoSwitch(int backVideoSwitch) {
            this.backVideoSwitch = backVideoSwitch;
        }
        public String backVideo;
        public int redPacketStatus, squareSendImpressGiftStatus;
        public String job;
        public int starLevel, royalLevel;
        public String anchorlevelIcon;
        public int royalPrice;
        /**
         * Returned exactly as stored, with no prefix added, unlike getBackVideo.
         */
        public String getBackVideoDynamic() {
            return backVideoDynamic;
        }

        public void setBackVideoDynamic(String backVideoDynamic) {
            this.backVideoDynamic = backVideoDynamic;
        }

        /**
         * Builds the full value at each call by joining the AppPrefs video prefix with the stored
         * string. A stored "a.mp4" comes back as that prefix followed by "a.mp4". A null field
         * comes back as the prefix followed by the text "null", so the result is never null.
         */
        public String getBackVideo() {
            return AppPrefs.getYmUrlPrefixVideo() + backVideo;
        }

        /**
         * Returns the stored value with no prefix. This is the only getter for this field that
         * shows whether it was null or empty.
         */
        public String getRealBackVideo() {
            return backVideo;
        }

        /**
         * Stores its argument as is. Passing in the result of getBackVideo would store the prefix,
         * and the next call to getBackVideo would then add it twice.
         */
        public void setBackVideo(String backVideo) {
            this.backVideo = backVideo;
        }



        public int getRoyalLevel() {
            return royalLevel;
        }

        public void setRoyalLevel(int royalLevel) {
            this.royalLevel = royalLevel;
        }

        public int getRoyalPrice() {
            return royalPrice;
        }

        public void setRoyalPrice(int royalPrice) {
            this.royalPrice = royalPrice;
        }

        public String getAnchorlevelIcon() {
            // Adds the picture prefix in the same way as getBackVideo. A null icon therefore
            // yields the prefix followed by "null" rather than null.
            return AppPrefs.getYmUrlPrefixPic()+anchorlevelIcon;
        }

        public void setAnchorlevelIcon(String anchorlevelIcon) {
            this.anchorlevelIcon = anchorlevelIcon;
        }
        public int getRedPacketStatus() {
            return redPacketStatus;
        }

        public void setRedPacketStatus(int redPacketStatus) {
            this.redPacketStatus = redPacketStatus;
        }

        public int getSquareSendImpressGiftStatus() {
            return squareSendImpressGiftStatus;
        }

        public void setSquareSendImpressGiftStatus(int squareSendImpressGiftStatus) {
            this.squareSendImpressGiftStatus = squareSendImpressGiftStatus;
        }
        public int getStarLevel() {
            return starLevel;
        }


        public void setStarLevel(int starLevel) {
            this.starLevel = starLevel;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAvatar() {
            // Uses the Bg prefix, unlike getBackDrop and getAnchorlevelIcon, which use the Pic
            // prefix. There is no raw getter for avatar, so the unprefixed value is only reachable
            // through the public field.
            return AppPrefs.getYmUrlPrefixBg()+avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBackDrop() {
            // Adds the Pic prefix at each call, so a change to that prefix in AppPrefs shows up on
            // the next read.
            return AppPrefs.getYmUrlPrefixPic()+backDrop;
        }

        public void setBackDrop(String backDrop) {
            this.backDrop = backDrop;
        }

        public String getLiveSignature() {
            return liveSignature;
        }

        public void setLiveSignature(String liveSignature) {
            this.liveSignature = liveSignature;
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

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }


        public String getTypeLabel() {
            return typeLabel;
        }

        public void setTypeLabel(String typeLabel) {
            this.typeLabel = typeLabel;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        public int getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(int is_auth) {
            this.is_auth = is_auth;
        }

        public int getPartyRoom() {
            return partyRoom;
        }

        public void setPartyRoom(int partyRoom) {
            this.partyRoom = partyRoom;
        }

        public String getGoodRate() {
            return goodRate;
        }

        public void setGoodRate(String goodRate) {
            this.goodRate = goodRate;
        }

        public int getChatPrice() {
            return chatPrice;
        }

        public void setChatPrice(int chatPrice) {
            this.chatPrice = chatPrice;
        }

        public int getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(int vipPrice) {
            this.vipPrice = vipPrice;
        }

        public int getChatBefore() {
            return chatBefore;
        }

        public void setChatBefore(int chatBefore) {
            this.chatBefore = chatBefore;
        }

        public int getFreeChatTime() {
            return freeChatTime;
        }

        public void setFreeChatTime(int freeChatTime) {
            this.freeChatTime = freeChatTime;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTopModelTag() {
            return topModelTag;
        }

        public void setTopModelTag(int topModelTag) {
            this.topModelTag = topModelTag;
        }


        /**
         * Returned as stored, with no prefix, even though the other media strings in this class
         * are prefixed.
         */
        public String getBackAudio() {
            return backAudio;
        }

        public void setBackAudio(String backAudio) {
            this.backAudio = backAudio;
        }




        public int getVipFree() {
            return vipFree;
        }

        public void setVipFree(int vipFree) {
            this.vipFree = vipFree;
        }

        public List<ModelIndexDynamicsResponse.DynamicsBean> getDynamicPicList() {
            return dynamicPicList;
        }

        public void setDynamicPicList(List<ModelIndexDynamicsResponse.DynamicsBean> dynamicPicList) {
            this.dynamicPicList = dynamicPicList;
        }

        /**
         * This is an is-style boolean accessor, so bean-based tools name the property
         * mm131FreeVideoChat, which matches the field name.
         */
        public boolean isMm131FreeVideoChat() {
            return mm131FreeVideoChat;
        }

        public void setMm131FreeVideoChat(boolean mm131FreeVideoChat) {
            this.mm131FreeVideoChat = mm131FreeVideoChat;
        }
    }
}
