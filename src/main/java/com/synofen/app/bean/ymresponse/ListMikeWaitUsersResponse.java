/*
 * Wraps a list of MikeWaitBean entries, each holding an applyId alongside user fields. The two
 * icon getters put AppPrefs.getYmUrlPrefixBg() in front of the stored value. Avatar and the other
 * getters return their fields as stored.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class ListMikeWaitUsersResponse extends YmBaseResponse.Payload {

    public List<MikeWaitBean> userList;

    public List<MikeWaitBean> getUserList() {
        return userList;
    }

    public void setUserList(List<MikeWaitBean> userList) {
        this.userList = userList;
    }

    public static class MikeWaitBean {

        /**
         * Kept as a plain int. Nothing here checks it for uniqueness across the list.
         */
        public int applyId;
        public String avatar;
        public int isAdmin;
        public String levelIcon;
        public int mid;
        public String name;
        public String royalIcon;
        public int uid;

        public int getApplyId() {
            return applyId;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIsAdmin() {
            return isAdmin;
        }

        /**
         * Builds the string anew on each call. With prefix P and levelIcon lv1.png, the result is
         * Plv1.png. A null field yields P followed by the text null.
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

        /**
         * Same prefix joining as getLevelIcon, applied to royalIcon.
         */
        public String getRoyalIcon() {
            return AppPrefs.getYmUrlPrefixBg()+royalIcon;
        }

        public int getUid() {
            return uid;
        }

        public void setApplyId(int applyId) {
            this.applyId = applyId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIsAdmin(int isAdmin) {
            this.isAdmin = isAdmin;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stores the raw value, since the prefix is added on read. Passing a getRoyalIcon result
         * back in here would make the next read carry the prefix twice.
         */
        public void setRoyalIcon(String royalIcon) {
            this.royalIcon = royalIcon;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
