/*
 * Response describing a recharge popup: popupStatus, the int flags and the timing numbers decide
 * whether and how the popup shows, and list supplies the purchasable packages, each with its own
 * list of item rows. Nothing in the class interprets these values; every getter returns its field
 * as stored and every setter overwrites it. Fields left unfilled keep Java defaults, so ints read
 * 0, booleans false, and strings and lists null.
 */
package com.synofen.app.nim.common.bean.response;

import java.util.List;

/**
 * popup_status:	number 窗口打开状态：0-关闭；1-只开页面 ；2-只开功能；3-同时开起
 */

public class RequestRechargeReponse {

    /**
     * Only the four values 0 to 3 are described above; any other int is stored just the same, with
     * no check.
     */
    public int popupStatus;
    /**
     * These flags are ints, not booleans, so any caller test must compare against a number rather
     * than read true or false.
     */
    public int firstRechargeSwitch;
    public String btnLabelImg;
    public int showBtnLabel;
    public int hasRecharge;
    /**
     * delay and popupTimes carry no unit or bound here; a negative value is accepted unchanged.
     */
    public int delay;
    public int popupTimes;
    public int clearVersion;
    public List<ListBean> list;

    public int getPopupStatus() {
        return popupStatus;
    }

    public int getFirstRechargeSwitch() {
        return firstRechargeSwitch;
    }

    public String getBtnLabelImg() {
        return btnLabelImg;
    }

    public int getShowBtnLabel() {
        return showBtnLabel;
    }

    public int getHasRecharge() {
        return hasRecharge;
    }

    public int getDelay() {
        return delay;
    }

    public int getPopupTimes() {
        return popupTimes;
    }

    public int getClearVersion() {
        return clearVersion;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setPopupStatus(int popupStatus) {
        this.popupStatus = popupStatus;
    }

    public void setFirstRechargeSwitch(int firstRechargeSwitch) {
        this.firstRechargeSwitch = firstRechargeSwitch;
    }

    public void setBtnLabelImg(String btnLabelImg) {
        this.btnLabelImg = btnLabelImg;
    }

    public void setShowBtnLabel(int showBtnLabel) {
        this.showBtnLabel = showBtnLabel;
    }

    public void setHasRecharge(int hasRecharge) {
        this.hasRecharge = hasRecharge;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setPopupTimes(int popupTimes) {
        this.popupTimes = popupTimes;
    }

    public void setClearVersion(int clearVersion) {
        this.clearVersion = clearVersion;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        public String goodsName;
        /**
         * price is text while priceNum is an int; the two are separate fields and nothing here
         * keeps them in step.
         */
        public String price;
        /**
         * The field is named isSelect but its setter is setSelect and its getter isSelect(), so
         * bean tools that match accessors by name see a property called select.
         */
        public boolean isSelect;
        public int priceNum;
        public String giftPackagePrice;
        public int rid;
        /**
         * Each package can list several ItemListBean rows; null until set.
         */
        public List<ItemListBean> itemList;

        public String getGoodsName() {
            return goodsName;
        }

        public String getPrice() {
            return price;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public int getPriceNum() {
            return priceNum;
        }

        public String getGiftPackagePrice() {
            return giftPackagePrice;
        }

        public int getRid() {
            return rid;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setPriceNum(int priceNum) {
            this.priceNum = priceNum;
        }

        public void setGiftPackagePrice(String giftPackagePrice) {
            this.giftPackagePrice = giftPackagePrice;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }


        /**
         * One display row inside a package: all four fields are strings, including numDesc, so any
         * count it shows is not parsed here.
         */
        public static class ItemListBean {

            public String desc;
            public String numDesc;
            public String img;
            public String labelText;

            public String getDesc() {
                return desc;
            }

            public String getNumDesc() {
                return numDesc;
            }

            public String getImg() {
                return img;
            }

            public String getLabelText() {
                return labelText;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setNumDesc(String numDesc) {
                this.numDesc = numDesc;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setLabelText(String labelText) {
                this.labelText = labelText;
            }
        }
    }
}
