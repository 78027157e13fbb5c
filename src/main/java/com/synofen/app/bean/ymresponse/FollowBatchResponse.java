/*
 * Holds a batch payload of FollowListBean entries with an int lastId. Each entry has three int
 * fields, cn, mid and uid, all with plain accessors.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class FollowBatchResponse extends YmBaseResponse.Payload {


    public List<FollowListBean> followList;

    /**
     * lastId is stored as given; nothing in this class sets it from the entries in followList or
     * checks it against them.
     */
    public int lastId;

    public List<FollowListBean> getFollowList() {
        return followList;
    }

    public int getLastId() {
        return lastId;
    }

    public void setFollowList(List<FollowListBean> followList) {
        this.followList = followList;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public static class FollowListBean {

        public int cn;

        public int mid;

        public int uid;

        public int getCn() {
            return cn;
        }

        public int getMid() {
            return mid;
        }

        public int getUid() {
            return uid;
        }

        public void setCn(int cn) {
            this.cn = cn;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
