/*
 * Payload wrapping one info object that holds a notice text, an int status and a list of entries.
 * Each entry carries avatars, a description, a nickname, a picture list, ids and two flags. Every
 * accessor passes its field through, so callers must check for null on the outer object, the lists
 * and the strings.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class PartyNoticeInfoResponse extends YmBaseResponse.Payload {

    /**
     * This is null when the JSON has no matching object, and getPartyPlayRecommendInfo returns
     * that null directly.
     */
    public PartyPlayRecommendInfo partyPlayRecommendInfo;

    public PartyPlayRecommendInfo getPartyPlayRecommendInfo() {
        return partyPlayRecommendInfo;
    }

    public void setPartyPlayRecommendInfo(PartyPlayRecommendInfo partyPlayRecommendInfo) {
        this.partyPlayRecommendInfo = partyPlayRecommendInfo;
    }

    /**
     * modelInfoList and notice have no fallback, so both may be null, while oprStatus reads 0 when
     * it is missing.
     */
    public static class PartyPlayRecommendInfo {

        public List<PartyPlayRecommendModelInfo> modelInfoList;
        public String notice;
        public int oprStatus;

        public List<PartyPlayRecommendModelInfo> getModelInfoList() {
            return modelInfoList;
        }

        public String getNotice() {
            return notice;
        }

        public int getOprStatus() {
            return oprStatus;
        }

        public void setModelInfoList(List<PartyPlayRecommendModelInfo> modelInfoList) {
            this.modelInfoList = modelInfoList;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setOprStatus(int oprStatus) {
            this.oprStatus = oprStatus;
        }
    }

    /**
     * Entry type whose isAdd and isSelect flags, along with the other fields, are changed in place
     * through setters. Any list that holds the same instance sees each change.
     */
    public static class PartyPlayRecommendModelInfo {

        public String avatarCircle;
        public String avatarUrl;
        public String describe;
        public String nickname;
        public List<String> picList;
        public boolean isAdd;
        public boolean isSelect;
        public int mid;
        /**
         * The field starts at -1 rather than 0, so an entry with no mikeId in the JSON reads -1
         * until setMikeId or the JSON sets another value.
         */
        public int mikeId = -1;
        public int uid;

        public String getAvatarCircle() {
            return avatarCircle;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getDescribe() {
            return describe;
        }

        public int getMid() {
            return mid;
        }

        public int getMikeId() {
            return mikeId;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * The picture list comes back as stored, so it can be null, and no prefix is added to its
         * entries.
         */
        public List<String> getPicList() {
            return picList;
        }

        public int getUid() {
            return uid;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        public void setAvatarCircle(String avatarCircle) {
            this.avatarCircle = avatarCircle;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public void setMikeId(int mikeId) {
            this.mikeId = mikeId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
