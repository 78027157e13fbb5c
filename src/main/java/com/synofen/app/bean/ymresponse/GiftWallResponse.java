/*
 * Holds a gift-wall payload made of eight lists of GiftListResponse.GiftListBean (records, normal,
 * rare, epic, legend, limit, time_limit and pending) plus four ints: haveSize, lightNum, totalSize
 * and type. Because the elements are GiftListBean, getGiftPic and getTag on them return prefixed
 * paths. Every accessor here returns or replaces a field reference directly, with no copying or
 * filtering between lists.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

/**
 * 礼物墙
 */
public class GiftWallResponse extends YmBaseResponse.Payload {


    public List<GiftListResponse.GiftListBean> epicRecords;

    /**
     * haveSize, lightNum and totalSize are stored as given and never computed from any list size
     * here, so they can disagree with the lists' contents.
     */
    public int haveSize;

    public List<GiftListResponse.GiftListBean> legendRecords;

    public int lightNum;

    public List<GiftListResponse.GiftListBean> limitRecords;

    public List<GiftListResponse.GiftListBean> normalRecords;

    public List<GiftListResponse.GiftListBean> pendingRecords;

    public List<GiftListResponse.GiftListBean> rareRecords;

    /**
     * records is held apart from the named category lists; nothing in this class merges the
     * categories into it or checks for entries that appear in both.
     */
    public List<GiftListResponse.GiftListBean> records;

    /**
     * The field keeps its underscore, and its accessors are named getTime_limitRecords and
     * setTime_limitRecords to match it.
     */
    public List<GiftListResponse.GiftListBean> time_limitRecords;

    public int totalSize;

    /**
     * type is an int with no values defined in this class, and no accessor or list here depends on
     * it.
     */
    public int type;

    public List<GiftListResponse.GiftListBean> getEpicRecords() {
        return epicRecords;
    }

    public int getHaveSize() {
        return haveSize;
    }

    public List<GiftListResponse.GiftListBean> getLegendRecords() {
        return legendRecords;
    }

    public int getLightNum() {
        return lightNum;
    }

    public List<GiftListResponse.GiftListBean> getLimitRecords() {
        return limitRecords;
    }

    public List<GiftListResponse.GiftListBean> getNormalRecords() {
        return normalRecords;
    }

    public List<GiftListResponse.GiftListBean> getPendingRecords() {
        return pendingRecords;
    }

    public List<GiftListResponse.GiftListBean> getRareRecords() {
        return rareRecords;
    }

    public List<GiftListResponse.GiftListBean> getRecords() {
        return records;
    }

    public List<GiftListResponse.GiftListBean> getTime_limitRecords() {
        return time_limitRecords;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getType() {
        return type;
    }

    public void setEpicRecords(List<GiftListResponse.GiftListBean> epicRecords) {
        this.epicRecords = epicRecords;
    }

    public void setHaveSize(int haveSize) {
        this.haveSize = haveSize;
    }

    public void setLegendRecords(List<GiftListResponse.GiftListBean> legendRecords) {
        this.legendRecords = legendRecords;
    }

    public void setLightNum(int lightNum) {
        this.lightNum = lightNum;
    }

    public void setLimitRecords(List<GiftListResponse.GiftListBean> limitRecords) {
        this.limitRecords = limitRecords;
    }

    public void setNormalRecords(List<GiftListResponse.GiftListBean> normalRecords) {
        this.normalRecords = normalRecords;
    }

    public void setPendingRecords(List<GiftListResponse.GiftListBean> pendingRecords) {
        this.pendingRecords = pendingRecords;
    }

    public void setRareRecords(List<GiftListResponse.GiftListBean> rareRecords) {
        this.rareRecords = rareRecords;
    }

    public void setRecords(List<GiftListResponse.GiftListBean> records) {
        this.records = records;
    }

    public void setTime_limitRecords(List<GiftListResponse.GiftListBean> time_limitRecords) {
        this.time_limitRecords = time_limitRecords;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setType(int type) {
        this.type = type;
    }
}
