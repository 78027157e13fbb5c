/*
 * Holds the outcome of a wheel draw: a button count, the coin balance, a secrecy flag, two
 * remaining-draw counters and the prize records won. Every field has a plain getter and setter,
 * with no null defaults.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class DrawRotaryTableResponse extends YmBaseResponse.Payload {

    /**
     * Kept as given; nothing here ties it to the draw counters below.
     */
    public int buttonCount;
    public int ydAmount;//用户的约币余额
    /**
     * Defaults to false when unset.
     */
    public boolean drawPublicScreenSecret;
    public int preciousBoxNum;//锦鲤抽奖次数
    public int freeTimes;//免费抽奖次数
    /**
     * Null unless set; getRecords returns it as is, so callers must check before iterating.
     */
    public List<RecordBean> records;

    public int getButtonCount() {
        return buttonCount;
    }

    public int getFreeTimes() {
        return freeTimes;
    }

    public int getPreciousBoxNum() {
        return preciousBoxNum;
    }

    public List<RecordBean> getRecords() {
        return records;
    }

    public int getYdAmount() {
        return ydAmount;
    }

    public boolean isDrawPublicScreenSecret() {
        return drawPublicScreenSecret;
    }

    public void setButtonCount(int buttonCount) {
        this.buttonCount = buttonCount;
    }

    public void setDrawPublicScreenSecret(boolean drawPublicScreenSecret) {
        this.drawPublicScreenSecret = drawPublicScreenSecret;
    }

    public void setFreeTimes(int freeTimes) {
        this.freeTimes = freeTimes;
    }

    public void setPreciousBoxNum(int preciousBoxNum) {
        this.preciousBoxNum = preciousBoxNum;
    }

    public void setRecords(List<RecordBean> records) {
        this.records = records;
    }

    public void setYdAmount(int ydAmount) {
        this.ydAmount = ydAmount;
    }

    /**
     * One prize entry with an id, a count, a size, a picture and three texts. Both title and
     * originTitle are kept, so a shown title and its source text can differ.
     */
    public static class RecordBean {
        public String desc;
        public int id;
        public int num;
        public String originTitle;
        /**
         * Returned as stored, with no address prefix added.
         */
        public String prizePic;
        /**
         * size and num are separate integers, and neither one is derived from the other here.
         */
        public int size;
        public String title;

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public String getOriginTitle() {
            return originTitle;
        }

        public String getPrizePic() {
            return prizePic;
        }

        public int getSize() {
            return size;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setOriginTitle(String originTitle) {
            this.originTitle = originTitle;
        }

        public void setPrizePic(String prizePic) {
            this.prizePic = prizePic;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
