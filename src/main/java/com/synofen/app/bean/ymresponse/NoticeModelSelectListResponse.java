/*
 * Payload wrapping a list of selectable entries. Each entry carries an avatar, a circular avatar,
 * a nickname, two int ids and a selection flag. The accessors hand the stored values straight
 * through with no defaults, so callers see null wherever the JSON left a field out.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class NoticeModelSelectListResponse extends YmBaseResponse.Payload {

    /**
     * The getter returns this field as is, so the result is null when the payload has no list.
     * Callers must check for null before iterating.
     */
    public List<NoticeModelSelectBean> userModelList;

    public List<NoticeModelSelectBean> getUserModelList() {
        return userModelList;
    }

    public void setUserModelList(List<NoticeModelSelectBean> userModelList) {
        this.userModelList = userModelList;
    }

    /**
     * Entry type whose fields are all public and writable. setSelect changes the instance in
     * place, so every holder of the same list sees the change.
     */
    public static class NoticeModelSelectBean {

        public String avatar;
        public String avatarCircle;
        public String nickname;
        public int mid;
        public int modelUid;
        /**
         * This defaults to false when the JSON does not supply it, and only setSelect or a direct
         * write changes it afterwards.
         */
        public boolean isSelect;

        public String getAvatar() {
            return avatar;
        }

        public String getAvatarCircle() {
            return avatarCircle;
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

        public boolean isSelect() {
            return isSelect;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatarCircle(String avatarCircle) {
            this.avatarCircle = avatarCircle;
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

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
