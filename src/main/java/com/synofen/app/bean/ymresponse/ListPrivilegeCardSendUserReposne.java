/*
 * Wraps a list of UserMain entries. The ids are boxed Integer, so any of them can be null. The
 * avatar getter decides on each call whether to add the AppPrefs.getYmUrlPrefixBg() prefix. A
 * select flag starts false and changes only through setSelect or a direct write.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class ListPrivilegeCardSendUserReposne extends YmBaseResponse.Payload {

        public List<UserMain> records;

        public List<UserMain> getRecords() {
            return records;
        }

        public void setRecords(List<UserMain> records) {
            this.records = records;
        }

    public static class UserMain{
            public String avatarUrl;
            /**
             * Boxed like mikeId and uid, and unboxing a null value to int throws
             * NullPointerException.
             */
            public Integer extraId;
            public Integer mikeId;
            public String nickname;
            public Integer uid;
            public boolean select;

            public String getAvatarUrl() {
                // A value whose text contains http anywhere is returned as is. Otherwise the
                // prefix goes in front, so img/a.png with prefix P becomes Pimg/a.png. A null
                // avatarUrl fails the first check and yields P followed by the text null.
                if(avatarUrl!=null&&avatarUrl.contains("http")){
                    return avatarUrl;
                }
                return AppPrefs.getYmUrlPrefixBg()+avatarUrl;
            }

            public Integer getExtraId() {
                return extraId;
            }

            public Integer getMikeId() {
                return mikeId;
            }

            public String getNickname() {
                return nickname;
            }

            public Integer getUid() {
                return uid;
            }

            public boolean isSelect() {
                return select;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }

            public void setExtraId(Integer extraId) {
                this.extraId = extraId;
            }

            public void setMikeId(Integer mikeId) {
                this.mikeId = mikeId;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public void setUid(Integer uid) {
                this.uid = uid;
            }
        }
}
