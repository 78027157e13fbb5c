/*
 * Holds a list of UserConsumeBean entries, each with its own consumeAmt and consumeTotalAmt, plus
 * top-level fensGroupIcon, rankDiff and userRank values. No getter here adds a URL prefix, so
 * every icon and avatar string is returned exactly as stored. The outer fensGroupIcon and each
 * entry's fensGroupIcon are separate fields, and nothing keeps them in sync.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class ListUserConsume4liveResponse extends YmBaseResponse.Payload {

        public String fensGroupIcon;
        /**
         * Plain ints. This class does not compute rankDiff from userRank or from the list, so each
         * holds whatever was set.
         */
        public int rankDiff;
        public int userRank;
        /**
         * The getter returns the stored list reference, which is null until set. Changes made
         * through that reference change this payload.
         */
        public List<UserConsumeBean> userList;

        public String getFensGroupIcon() {
            return fensGroupIcon;
        }

        public int getRankDiff() {
            return rankDiff;
        }

        public List<UserConsumeBean> getUserList() {
            return userList;
        }

        public int getUserRank() {
            return userRank;
        }

        public void setFensGroupIcon(String fensGroupIcon) {
            this.fensGroupIcon = fensGroupIcon;
        }

        public void setRankDiff(int rankDiff) {
            this.rankDiff = rankDiff;
        }

        public void setUserList(List<UserConsumeBean> userList) {
            this.userList = userList;
        }

        public void setUserRank(int userRank) {
            this.userRank = userRank;
        }

        public static class UserConsumeBean {
            /**
             * Starts at -1 instead of Java's default 0 for int fields and keeps that value until
             * setMikeId or a direct field write replaces it. An entry whose mikeId was never set
             * therefore reads -1.
             */
            public int mikeId=-1;
            public String avatar;
            /**
             * The two amounts are separate ints. Nothing here derives consumeTotalAmt from
             * consumeAmt or checks one against the other, and an int holds at most 2147483647.
             */
            public int consumeAmt;
            public int consumeTotalAmt;
            /**
             * Separate from the response's outer fensGroupIcon, so each entry keeps its own value.
             */
            public String fensGroupIcon;
            public String honorTitleIcon;
            /**
             * An int that stays at 0 until set. No range is checked here.
             */
            public int joinRoomId;
            public String levelIcon;
            public int mid;
            public String name;
            public String royalIcon;
            /**
             * An int flag rather than a boolean. This class gives no meaning to its values.
             */
            public int secretUser;
            public int uid;

            public String getAvatar() {
                return avatar;
            }

            public int getConsumeAmt() {
                return consumeAmt;
            }

            public int getConsumeTotalAmt() {
                return consumeTotalAmt;
            }

            public String getFensGroupIcon() {
                return fensGroupIcon;
            }

            public String getHonorTitleIcon() {
                return honorTitleIcon;
            }

            public int getJoinRoomId() {
                return joinRoomId;
            }

            public String getLevelIcon() {
                // Returned as stored, without the AppPrefs prefix that getLevelIcon adds in
                // ListLiveUsersResponse and ListMikeWaitUsersResponse.
                return levelIcon;
            }

            public int getMid() {
                return mid;
            }

            public int getMikeId() {
                return mikeId;
            }

            public String getName() {
                return name;
            }

            public String getRoyalIcon() {
                return royalIcon;
            }

            public int getSecretUser() {
                return secretUser;
            }

            public int getUid() {
                return uid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setConsumeAmt(int consumeAmt) {
                this.consumeAmt = consumeAmt;
            }

            public void setConsumeTotalAmt(int consumeTotalAmt) {
                this.consumeTotalAmt = consumeTotalAmt;
            }

            public void setFensGroupIcon(String fensGroupIcon) {
                this.fensGroupIcon = fensGroupIcon;
            }

            public void setHonorTitleIcon(String honorTitleIcon) {
                this.honorTitleIcon = honorTitleIcon;
            }

            public void setJoinRoomId(int joinRoomId) {
                this.joinRoomId = joinRoomId;
            }

            public void setLevelIcon(String levelIcon) {
                this.levelIcon = levelIcon;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public void setMikeId(int mikeId) {
                this.mikeId = mikeId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRoyalIcon(String royalIcon) {
                this.royalIcon = royalIcon;
            }

            public void setSecretUser(int secretUser) {
                this.secretUser = secretUser;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
}
