/*
 * Holds a list of VoiceUserBean entries, each describing a user by avatar, name, ids and icons.
 * Most getters return their fields untouched. The two icon getters put the prefix from
 * AppPrefs.getYmUrlPrefixBg() in front of the stored value, so the fields keep the raw value while
 * getter callers get the joined string.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class ListLiveUsersResponse extends YmBaseResponse.Payload {

        public List<VoiceUserBean> userList;

        public List<VoiceUserBean> getUserList() {
            return userList;
        }

        public void setUserList(List<VoiceUserBean> userList) {
            this.userList = userList;
        }

        public static class VoiceUserBean {

            public String avatar;
            public String avatarCircle;
            public int consumeAmt;
            /**
             * Stored as an int, not a boolean. This class attaches no meaning to particular
             * values.
             */
            public int isAdmin;
            public String levelIcon;
            public int mid;
            public String name;
            public String royalIcon;
            public int uid;

            public String getAvatar() {
                return avatar;
            }

            public String getAvatarCircle() {
                return avatarCircle;
            }

            public int getConsumeAmt() {
                return consumeAmt;
            }

            public int getIsAdmin() {
                return isAdmin;
            }

            /**
             * Joins the strings on every call, so a change in the prefix shows on the next read.
             * With prefix P and levelIcon a.png, the result is Pa.png. A null levelIcon gives P
             * followed by the text null, because Java string concatenation renders null that way.
             */
            public String getLevelIcon() {
                return AppPrefs.getYmUrlPrefixBg()+levelIcon;
            }

            public int getMid() {
                return mid;
            }

            public String getName() {
                return name;
            }

            public String getRoyalIcon() {
                // Same joining as getLevelIcon, applied to royalIcon.
                return AppPrefs.getYmUrlPrefixBg()+royalIcon;
            }

            public int getUid() {
                return uid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setAvatarCircle(String avatarCircle) {
                this.avatarCircle = avatarCircle;
            }

            public void setConsumeAmt(int consumeAmt) {
                this.consumeAmt = consumeAmt;
            }

            public void setIsAdmin(int isAdmin) {
                this.isAdmin = isAdmin;
            }

            /**
             * Stores the raw value. Reading the field directly skips the prefix that getLevelIcon
             * adds.
             */
            public void setLevelIcon(String levelIcon) {
                this.levelIcon = levelIcon;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRoyalIcon(String royalIcon) {
                this.royalIcon = royalIcon;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
}
