/*
 * Wraps a list of TopModelBean entries. Both image getters, getAvatar and getAvatarCircle, put
 * AppPrefs.getYmUrlPrefixBg() in front of the stored value on each call. mid, nickname and
 * partyRoom come back as stored.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class ListTopVoiceModelsResponse extends YmBaseResponse.Payload {

        public List<TopModelBean> modelList;

        public List<TopModelBean> getModelList() {
            return modelList;
        }

        public void setModelList(List<TopModelBean> modelList) {
            this.modelList = modelList;
        }

        public static class TopModelBean {

            public String avatar;
            public String avatarCircle;
            public int mid;
            public String nickname;
            public int partyRoom;

            public String getAvatar() {
                // With prefix P and avatar m.png, the result is Pm.png. A null avatar yields P
                // followed by the text null, because Java string concatenation renders null that
                // way.
                return AppPrefs.getYmUrlPrefixBg()+avatar;
            }

            public String getAvatarCircle() {
                return AppPrefs.getYmUrlPrefixBg()+avatarCircle;
            }

            public int getMid() {
                return mid;
            }

            public String getNickname() {
                return nickname;
            }

            public int getPartyRoom() {
                return partyRoom;
            }

            /**
             * Takes the raw value. Storing a result of getAvatar here would make the next read
             * carry the prefix twice.
             */
            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setAvatarCircle(String avatarCircle) {
                this.avatarCircle = avatarCircle;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPartyRoom(int partyRoom) {
                this.partyRoom = partyRoom;
            }
        }

}
