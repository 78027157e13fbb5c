/*
 * Describes one page of a paged result together with that page's records. The top-level fields
 * carry the paging state (page count, total, current page, size, offset, limit, sort flags). Each
 * RecordsBean entry holds ids, status codes and timestamps for one record. The class extends
 * YmBaseResponse.Payload, so YmErrorCheckerTransformer can pass it downstream as the unwrapped
 * result.
 */
package com.synofen.app.bean;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class OwnerGalleyBean extends YmBaseResponse.Payload{



    /**
     * Typed as Object, so whatever structure is stored here stays untyped, and a caller must check
     * and cast it before use.
     */
    public Object details;
    /**
     * Boxed numbers stay null when never set; unboxing a null into an int throws a
     * NullPointerException, so callers doing arithmetic must check for null first.
     */
    public Integer pages;
    public Integer total;
    /**
     * Boxed Boolean, so it has three states: true, false or null.
     */
    public Boolean searchCount;
    public Integer offset;
    public Integer limit;
    public Boolean openSort;
    public Integer offsetCurrent;
    public Integer size;
    public Boolean asc;
    /**
     * Another untyped field, like details.
     */
    public Object userRankInfo;
    public Object condition;
    public Integer current;
    public Object orderByField;
    /**
     * Null until set; no empty list is created in its place.
     */
    public List<RecordsBean> records;

    public Object getDetails() {
        return details;
    }

    public void setDetails(Object details) {
        this.details = details;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Integer getPages() {
        return pages;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Boolean getSearchCount() {
        return searchCount;
    }

    public void setSearchCount(Boolean searchCount) {
        this.searchCount = searchCount;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Boolean getOpenSort() {
        return openSort;
    }

    public void setOpenSort(Boolean openSort) {
        this.openSort = openSort;
    }

    /**
     * Held apart from offset and current; no method derives one from the others, so each must be
     * set on its own.
     */
    public Integer getOffsetCurrent() {
        return offsetCurrent;
    }

    public void setOffsetCurrent(Integer offsetCurrent) {
        this.offsetCurrent = offsetCurrent;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Boolean getAsc() {
        return asc;
    }

    public void setAsc(Boolean asc) {
        this.asc = asc;
    }

    public Object getUserRankInfo() {
        return userRankInfo;
    }

    public void setUserRankInfo(Object userRankInfo) {
        this.userRankInfo = userRankInfo;
    }

    public Object getCondition() {
        return condition;
    }

    public void setCondition(Object condition) {
        this.condition = condition;
    }

    public Integer getCurrent() {
        return current;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public Object getOrderByField() {
        return orderByField;
    }

    public void setOrderByField(Object orderByField) {
        this.orderByField = orderByField;
    }

    /**
     * The list is returned as it is, so changes a caller makes to it are seen by this object.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One record in the page. Its ids, status codes and type codes are all boxed Integers, so any
     * of them may be null.
     */
    public static class RecordsBean {

        public Integer id;
        public Integer uid;
        /**
         * A status code paired with sendStatus; neither has its value checked here.
         */
        public Integer receiveStatus;
        public Integer sendStatus;
        public Integer activeType;
        public Integer relateId;
        public Integer prizeId;
        public Integer prizeType;

        /**
         * This getter comes before the field it reads; in Java a method may use a field declared
         * later in the class.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * The time fields here are Strings, kept exactly as set.
         */
        public String createTime;
        public String sendTime;
        public String expiredTime;
        /**
         * Unlike the other time fields, useTime is an Object, so its value has no fixed type.
         */
        public Object useTime;
        public Integer useStatus;
        public String receiveTime;
        /**
         * The three recipient fields are untyped Objects, read and written without conversion.
         */
        public Object recipient;
        public Object recipientPhone;
        public Object recipientAddr;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getUid() {
            return uid;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

        public Integer getReceiveStatus() {
            return receiveStatus;
        }

        public void setReceiveStatus(Integer receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public Integer getSendStatus() {
            return sendStatus;
        }

        public void setSendStatus(Integer sendStatus) {
            this.sendStatus = sendStatus;
        }

        public Integer getActiveType() {
            return activeType;
        }

        public void setActiveType(Integer activeType) {
            this.activeType = activeType;
        }

        public Integer getRelateId() {
            return relateId;
        }

        public void setRelateId(Integer relateId) {
            this.relateId = relateId;
        }

        public Integer getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(Integer prizeId) {
            this.prizeId = prizeId;
        }

        public Integer getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(Integer prizeType) {
            this.prizeType = prizeType;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public Object getUseTime() {
            return useTime;
        }

        public void setUseTime(Object useTime) {
            this.useTime = useTime;
        }

        /**
         * Boxed and possibly null, like the other codes.
         */
        public Integer getUseStatus() {
            return useStatus;
        }

        public void setUseStatus(Integer useStatus) {
            this.useStatus = useStatus;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public Object getRecipient() {
            return recipient;
        }

        public void setRecipient(Object recipient) {
            this.recipient = recipient;
        }

        public Object getRecipientPhone() {
            return recipientPhone;
        }

        public void setRecipientPhone(Object recipientPhone) {
            this.recipientPhone = recipientPhone;
        }

        public Object getRecipientAddr() {
            return recipientAddr;
        }

        public void setRecipientAddr(Object recipientAddr) {
            this.recipientAddr = recipientAddr;
        }
    }
}
