/*
 * Wraps a list of OnMikeUserBean entries. Besides its data fields, each entry carries a select
 * flag that starts false and changes only through setSelect or a direct field write.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class ListMikeAnchorsResponse extends YmBaseResponse.Payload {

    public List<OnMikeUserBean> mikeUserList;

    public List<OnMikeUserBean> getMikeUserList() {
        return mikeUserList;
    }

    public void setMikeUserList(List<OnMikeUserBean> mikeUserList) {
        this.mikeUserList = mikeUserList;
    }

    /**
     * Every getter returns its field unchanged, so no URL prefix is added to avatar here.
     */
    public static class OnMikeUserBean {
        /**
         * The explicit false matches Java's default for boolean fields. isSelect follows the
         * JavaBean naming for boolean getters.
         */
        public boolean select=false;
        public String avatar;
        /**
         * Held as an int rather than a boolean, and no value range is checked here.
         */
        public int hasJoinFensGroup;
        public int mid;
        public int uid;
        public String userName;

        public String getAvatar() {
            return avatar;
        }

        public int getHasJoinFensGroup() {
            return hasJoinFensGroup;
        }

        public int getMid() {
            return mid;
        }

        public int getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setHasJoinFensGroup(int hasJoinFensGroup) {
            this.hasJoinFensGroup = hasJoinFensGroup;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
