/*
 * Plain holder for a list of entries, each made of three ints: applyId, mikeId and uid. It has no
 * base payload class, so it is built or parsed on its own rather than as a response payload.
 */
package com.synofen.app.bean.ymresponse;

import java.util.List;

public class PKJsonBean {

    public List<PKJson> list;

    public List<PKJson> getList() {
        return list;
    }

    public void setList(List<PKJson> list) {
        this.list = list;
    }

    /**
     * Each entry is a flat int triple. A missing key reads as 0, which the getters cannot tell
     * apart from a real 0.
     */
    public static class PKJson {

        public int applyId;
        public int mikeId;
        public int uid;

        public int getApplyId() {
            return applyId;
        }

        public int getMikeId() {
            return mikeId;
        }

        public int getUid() {
            return uid;
        }

        public void setApplyId(int applyId) {
            this.applyId = applyId;
        }

        public void setMikeId(int mikeId) {
            this.mikeId = mikeId;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
