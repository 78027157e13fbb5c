/*
 * Describes one purchasable charge option: several price figures in int and String form (including
 * renewal and per-day prices), a count with its type, a level and name, a selection flag, and a
 * list of permission entries. Each accessor reads or writes its field unchanged, except the nested
 * PermissionBean icon getter. That getter is the only place that reaches outside the object,
 * building a full address from a prefix held by AppPrefs.
 */
package com.synofen.app.nim.common.bean.clazz;

import java.util.List;

import user.session.AppPrefs;

public class NobleChargeBean {
    public int beanPrice;
    public String condition;
    public String discount;
    public int goodscount;
    public int goodscountType;
    public int havePermission;
    public String perDayPrice;
    public List<PermissionBean> permissionList;
    public String picUrl;
    public String price;
    public int rechargeId;
    public int renewBeanPrice;
    public String renewPrice;
    public int royalLevel;
    public String royalName;
    /**
     * A plain mutable flag. Nothing here clears it on other instances, so keeping a single option
     * selected among several is up to the caller.
     */
    public boolean select;

    /**
     * Stored independently of havePermission and of the size of permissionList; the class does not
     * keep them in step.
     */
    public int totalPermission;

    public NobleChargeBean() {
    }

    public int getBeanPrice() {
        return this.beanPrice;
    }

    public String getCondition() {
        return this.condition;
    }

    public String getDiscount() {
        return this.discount;
    }

    public int getGoodscount() {
        return this.goodscount;
    }

    public int getGoodscountType() {
        return this.goodscountType;
    }

    public int getHavePermission() {
        return this.havePermission;
    }

    public String getPerDayPrice() {
        return this.perDayPrice;
    }

    /**
     * Returns the stored list itself, which is null until set, so changes made by the caller
     * affect this bean.
     */
    public List<PermissionBean> getPermissionList() {
        return this.permissionList;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public String getPrice() {
        return this.price;
    }

    public int getRechargeId() {
        return this.rechargeId;
    }

    public int getRenewBeanPrice() {
        return this.renewBeanPrice;
    }

    public String getRenewPrice() {
        return this.renewPrice;
    }

    public int getRoyalLevel() {
        return this.royalLevel;
    }

    public String getRoyalName() {
        return this.royalName;
    }

    public int getTotalPermission() {
        return this.totalPermission;
    }

    public boolean isSelect() {
        return this.select;
    }

    public void setBeanPrice(int beanPrice) {
        this.beanPrice = beanPrice;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setGoodscount(int goodscount) {
        this.goodscount = goodscount;
    }

    public void setGoodscountType(int goodscountType) {
        this.goodscountType = goodscountType;
    }

    public void setHavePermission(int havePermission) {
        this.havePermission = havePermission;
    }

    public void setPerDayPrice(String perDayPrice) {
        this.perDayPrice = perDayPrice;
    }

    public void setPermissionList(List<PermissionBean> permissionList) {
        this.permissionList = permissionList;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRechargeId(int rechargeId) {
        this.rechargeId = rechargeId;
    }

    public void setRenewBeanPrice(int renewBeanPrice) {
        this.renewBeanPrice = renewBeanPrice;
    }

    public void setRenewPrice(String renewPrice) {
        this.renewPrice = renewPrice;
    }

    public void setRoyalLevel(int royalLevel) {
        this.royalLevel = royalLevel;
    }

    public void setRoyalName(String royalName) {
        this.royalName = royalName;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTotalPermission(int totalPermission) {
        this.totalPermission = totalPermission;
    }

    public static class PermissionBean {
        public String icon;
        public int permissionCode;
        public String permissionName;

        /**
         * Prepends AppPrefs.getYmUrlPrefixPic() to the stored icon on every read, so the field
         * keeps only the suffix. For a prefix "P" and an icon "a.png" this returns "Pa.png".
         * Because setIcon stores its argument as given, passing a getIcon result back in adds the
         * prefix twice. Under Java string concatenation a null icon becomes the text "null".
         */
        public String getIcon() {
            return AppPrefs.getYmUrlPrefixPic() + this.icon;
        }

        public int getPermissionCode() {
            return this.permissionCode;
        }

        public String getPermissionName() {
            return this.permissionName;
        }

        /**
         * Stores the value raw. The prefix is added only when reading through getIcon, so direct
         * reads of the public field see the unprefixed value.
         */
        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPermissionCode(int permissionCode) {
            this.permissionCode = permissionCode;
        }

        public void setPermissionName(String permissionName) {
            this.permissionName = permissionName;
        }
    }
}
