/*
 * Holds a business code and a list of coupon records. The response and each record implement
 * Serializable so they can be passed whole, for example between screens.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Marked Serializable so the coupon list can go into Java serialization along with this object.
 */
public class CouponsResponse extends YmBaseResponse.Payload implements Serializable{
    /**
     * Kept as a plain integer beside the list, and no check on it happens here.
     */
    public int biz_code;
    /**
     * The getter returns this list as set, null included; no empty-list default is supplied.
     */
    public List<ModelListBean> list;

    public int getBiz_code() {
        return biz_code;
    }

    public List<ModelListBean> getList() {
        return list;
    }

    public void setBiz_code(int biz_code) {
        this.biz_code = biz_code;
    }

    public void setList(List<ModelListBean> list) {
        this.list = list;
    }

    /**
     * Also Serializable, which serializing the outer list requires, since every element is written
     * too.
     */
    public static class ModelListBean implements Serializable{
        /**
         * couponName : 卡券名称
         * couponPic : 图片地址
         * couponType : 卡券类型
         * effectiveTime : 生效时间
         * expiredDate : 过期时间
         * freeTime : 免费时长
         * full : 使用条件
         * instructions : 使用说明
         * recordId : id
         * status : 使用状态
         * useTime : 使用时间
         */

        public String couponName;
        public String couponPic;
        public int couponType;
        /**
         * The date and time fields are kept as strings exactly as given; nothing here parses or
         * compares them.
         */
        public String effectiveTime;
        public String expiredDate;
        public int freeTime;
        /**
         * full and reduce are strings rather than numbers, so callers must parse them before doing
         * any arithmetic.
         */
        public String full;
        public String instructions;
        /**
         * num and reduce are not listed in the field notes above but are held and exposed like the
         * rest.
         */
        public int num;
        public int recordId;
        public String reduce;
        /**
         * status and couponType are raw integers; their codes are not given meanings here.
         */
        public int status;
        public String useTime;

        public String getCouponName() {
            return couponName;
        }

        public String getCouponPic() {
            return couponPic;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public String getExpiredDate() {
            return expiredDate;
        }

        public int getFreeTime() {
            return freeTime;
        }

        public String getFull() {
            return full;
        }

        public String getInstructions() {
            return instructions;
        }

        public int getNum() {
            return num;
        }

        public int getRecordId() {
            return recordId;
        }

        public String getReduce() {
            return reduce;
        }

        public int getStatus() {
            return status;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponPic(String couponPic) {
            this.couponPic = couponPic;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setExpiredDate(String expiredDate) {
            this.expiredDate = expiredDate;
        }

        public void setFreeTime(int freeTime) {
            this.freeTime = freeTime;
        }

        public void setFull(String full) {
            this.full = full;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public void setReduce(String reduce) {
            this.reduce = reduce;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }
    }
}
