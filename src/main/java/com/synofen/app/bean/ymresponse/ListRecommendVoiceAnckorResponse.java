/*
 * Wraps a list of AnckorBean entries, each with avatar, city, detail, fensNum, ids, partyRoom and
 * icon fields. Only getAvatar joins AppPrefs.getYmUrlPrefixBg() with the stored value.
 * avatarCircle, levelIcon and royalIcon come back exactly as stored, unlike the icon getters in
 * ListLiveUsersResponse.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class ListRecommendVoiceAnckorResponse extends YmBaseResponse.Payload {

        public List<AnckorBean> anckorList;

        public List<AnckorBean> getAnckorList() {
            return anckorList;
        }

        public void setAnckorList(List<AnckorBean> anckorList) {
            this.anckorList = anckorList;
        }

        public static class AnckorBean {

            public String avatar;
            public String avatarCircle;
            public String city;
            public String detail;
            public int fensNum;
            /**
             * This bean spells the field isAmin, while ListLiveUsersResponse and
             * ListMikeWaitUsersResponse use isAdmin. The accessors here follow the isAmin
             * spelling.
             */
            public int isAmin;
            public String levelIcon;
            public int mid;
            public int modelUid;
            public String nickname;
            /**
             * Kept as an int. This class gives no meaning to particular values.
             */
            public int partyRoom;
            public String royalIcon;

            public String getAvatar() {
                // Joins the strings on every call. With prefix P and avatar a.jpg, the result is
                // Pa.jpg, and a null avatar gives P followed by the text null. The raw value stays
                // in the field, so passing this result back to setAvatar would double the prefix
                // on the next read.
                return AppPrefs.getYmUrlPrefixBg()+avatar;
            }

            public String getAvatarCircle() {
                // Returned as stored, because avatar is the only field in this bean that receives
                // the prefix.
                return avatarCircle;
            }

            public String getCity() {
                return city;
            }

            public String getDetail() {
                return detail;
            }

            public int getFensNum() {
                return fensNum;
            }

            public int getIsAmin() {
                return isAmin;
            }

            /**
             * Returned as stored, with no prefix, in contrast to the levelIcon getters of the user
             * beans in ListLiveUsersResponse and ListMikeWaitUsersResponse.
             */
            public String getLevelIcon() {
                return levelIcon;
            }

            public int getMid() {
                return mid;
            }

            public int getModelUid() {
                return modelUid;
            }

            public String getNickname() {
                return nickname;
            }

            public int getPartyRoom() {
                return partyRoom;
            }

            public String getRoyalIcon() {
                return royalIcon;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setAvatarCircle(String avatarCircle) {
                this.avatarCircle = avatarCircle;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public void setFensNum(int fensNum) {
                this.fensNum = fensNum;
            }

            public void setIsAmin(int isAmin) {
                this.isAmin = isAmin;
            }

            public void setLevelIcon(String levelIcon) {
                this.levelIcon = levelIcon;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public void setModelUid(int modelUid) {
                this.modelUid = modelUid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPartyRoom(int partyRoom) {
                this.partyRoom = partyRoom;
            }

            public void setRoyalIcon(String royalIcon) {
                this.royalIcon = royalIcon;
            }
        }
}
