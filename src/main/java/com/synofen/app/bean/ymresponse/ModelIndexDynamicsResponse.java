/*
 * Holds one page of DynamicsBean records together with a total count. Every accessor reads or
 * writes its field as stored, with no prefixing or conversion.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.io.Serializable;
import java.util.List;

public class ModelIndexDynamicsResponse extends YmBaseResponse.Payload {

    /**
     * Stored separately from records, so nothing here keeps it equal to records.size(); a page of
     * 10 records can come with a total of 57.
     */
    public int total;
    /**
     * Null until assigned. The getter and setter share this list reference, so changes made
     * through either one affect this object.
     */
    public List<DynamicsBean> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DynamicsBean> getRecords() {
        return records;
    }

    public void setRecords(List<DynamicsBean> records) {
        this.records = records;
    }

    /**
     * Implements Serializable, so any field added to it must also be serializable. It is a static
     * nested class that needs no outer instance.
     */
    public static class DynamicsBean implements Serializable {

        public int auth;
        public int id;
        public int isFree;
        public int length;
        public String picUrl;
        public int type;
        public String url;
        /**
         * A String, unlike the int fields around it, so it must be parsed before any arithmetic or
         * numeric comparison.
         */
        public String vipMinPrice;
        public int vipShow;

        public int getAuth() {
            return auth;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVipMinPrice() {
            return vipMinPrice;
        }

        public void setVipMinPrice(String vipMinPrice) {
            this.vipMinPrice = vipMinPrice;
        }

        public int getVipShow() {
            return vipShow;
        }

        public void setVipShow(int vipShow) {
            this.vipShow = vipShow;
        }
    }
}
