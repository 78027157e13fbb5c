/*
 * Carries per-ad-code proportion values from a business-data response. Each ProbListBean pairs an
 * adCode string with four int values that its accessors return unchanged. Nothing here checks
 * their range or that they add up to any total.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class AdProbResponse extends BaseResponse.BusinessData {

    /**
     * Null until assigned; returned by reference.
     */
    public List<ProbListBean> probList;

    public List<ProbListBean> getProbList() {
        return probList;
    }

    public void setProbList(List<ProbListBean> probList) {
        this.probList = probList;
    }

    public static class ProbListBean {
        public String adCode;
        /**
         * All four ints default to 0 when absent, so an entry with no values set reports 0 for
         * each.
         */
        public int selfProp;
        public int sgProp;
        public int csjProp;
        public int txProp;

        public String getAdCode() {
            return adCode;
        }

        public int getCsjProp() {
            return csjProp;
        }

        public int getSelfProp() {
            return selfProp;
        }

        public int getSgProp() {
            return sgProp;
        }

        public int getTxProp() {
            return txProp;
        }


        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public void setCsjProp(int csjProp) {
            this.csjProp = csjProp;
        }

        public void setSelfProp(int selfProp) {
            this.selfProp = selfProp;
        }

        public void setSgProp(int sgProp) {
            this.sgProp = sgProp;
        }

        public void setTxProp(int txProp) {
            this.txProp = txProp;
        }
    }
}
