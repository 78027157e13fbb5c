/*
 * Holds a list of CollectIdBean records, each an id plus pid, avid and apid, the same three keys
 * CollectBean carries for pictures, videos and articles; it only stores and returns them.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class CollectIdResponse extends BaseResponse.BusinessData {
    public List<CollectIdBean> collection;

    public List<CollectIdBean> getCollection() {
        return collection;
    }

    public void setCollection(List<CollectIdBean> collection) {
        this.collection = collection;
    }

    /**
     * Each key is an int that stays 0 when unset, so a 0 here can't be told apart from a missing
     * key.
     */
    public static class CollectIdBean {
        public int id;
        public int pid;
        public int avid;
        public int apid;

        public int getApid() {
            return apid;
        }

        public void setApid(int apid) {
            this.apid = apid;
        }

        public int getAvid() {
            return avid;
        }

        public void setAvid(int avid) {
            this.avid = avid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }
    }
}
