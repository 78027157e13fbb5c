/*
 * Payload holding one page of published packet records. Each record carries a creation time,
 * counts, gift name and picture, ids, a price, a status and type, and a wish text. All accessors
 * pass fields through unchanged, so strings and the list may be null and ints default to 0.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class PagePublishedRedPacketResponse extends YmBaseResponse.Payload {

    /**
     * The getter returns this list as is, with no empty fallback, so callers must check it for
     * null.
     */
    public List<RecordBean> records;

    public List<RecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordBean> records) {
        this.records = records;
    }

    /**
     * RecordBean is declared without static, so Java ties every instance to an enclosing
     * PagePublishedRedPacketResponse. Code outside the outer class can only create one with
     * outer.new RecordBean().
     */
    public class RecordBean {
        /**
         * createTime : string
         * getNum : 0
         * giftName : string
         * giftPic : string
         * id : 0
         * joinGift : 0
         * joinUser : 0
         * newAttentionNum : 0
         * num : 0
         * price : 0
         * roomId : 0
         * status : 0
         * type : 0
         * uid : 0
         * water : 0
         * wish : string
         */

        public String createTime;
        /**
         * The field is literally named getNum, so its accessors come out as getGetNum and
         * setGetNum. It is a separate value from num, which getNum() and setNum() handle.
         */
        public int getNum;
        public String giftName;
        public String giftPic;
        public int id;
        public int joinGift;
        public int joinUser;
        public int newAttentionNum;
        public int num;
        public int price;
        public int roomId;
        public int status;
        public int type;
        public int uid;
        public int water;
        public String wish;

        public String getCreateTime() {
            return createTime;
        }

        /**
         * This getter reads the getNum field. getNum() reads num instead, so the two methods are
         * easy to confuse even though they return different values.
         */
        public int getGetNum() {
            return getNum;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftPic() {
            return giftPic;
        }

        public int getId() {
            return id;
        }

        public int getJoinGift() {
            return joinGift;
        }

        public int getJoinUser() {
            return joinUser;
        }

        public int getNewAttentionNum() {
            return newAttentionNum;
        }

        /**
         * This returns the num field, not the field named getNum. For example, with getNum = 2 and
         * num = 5, getNum() gives 5 while getGetNum() gives 2.
         */
        public int getNum() {
            return num;
        }

        public int getPrice() {
            return price;
        }

        public int getRoomId() {
            return roomId;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public int getWater() {
            return water;
        }

        public String getWish() {
            return wish;
        }

        /**
         * The setters just overwrite their fields. None of them validates or converts a value, so
         * createTime and giftPic keep exactly the strings passed in.
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * This writes the getNum field. setNum writes num, and neither setter touches the other's
         * field.
         */
        public void setGetNum(int getNum) {
            this.getNum = getNum;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftPic(String giftPic) {
            this.giftPic = giftPic;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJoinGift(int joinGift) {
            this.joinGift = joinGift;
        }

        public void setJoinUser(int joinUser) {
            this.joinUser = joinUser;
        }

        public void setNewAttentionNum(int newAttentionNum) {
            this.newAttentionNum = newAttentionNum;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setWater(int water) {
            this.water = water;
        }

        public void setWish(String wish) {
            this.wish = wish;
        }
    }
}
