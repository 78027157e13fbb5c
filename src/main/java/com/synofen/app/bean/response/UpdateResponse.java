/*
 * Update-check payload combining download fields, an across block (app name, icon, package, title
 * image and its size), click settings and counters. Every accessor passes its field through
 * unchanged except getAcrossIcon and getAcrossTitleUrl. Those two prepend
 * AppConfig.getAcrossUrlPrefix() on each read, while their setters keep the raw paths.
 */
package com.synofen.app.bean.response;

import com.synofen.app.net.BaseResponse;

import n4.AppConfig;

public class UpdateResponse extends BaseResponse.ResponseData {

    private String acrossAppName;
    /**
     * Raw path relative to the across URL prefix, not a full URL.
     */
    private String acrossIcon;
    private String acrossPackage;
    /**
     * Width and height are plain ints; no unit or range is enforced here.
     */
    private int acrossTitleHeight;
    private String acrossTitleUrl;
    private int acrossTitleWidth;
    private String clickContent;
    /**
     * Int flags and counters such as clickIsAuto, isAcross, redNum and updateAlertOpen are stored
     * and returned as received, with no range checks.
     */
    private int clickIsAuto;
    private String clickName;
    private int clickNum;
    private int clickNumNew;
    private String clickPage;
    /**
     * Unlike the across fields, downUrl gets no prefix; getDownUrl returns it exactly as set.
     */
    private String downUrl;
    private int isAcross;
    /**
     * Stored and returned as a plain String; nothing here computes or compares it.
     */
    private String md5;
    private int redNum;
    private int redTipsNum;
    private int updateAlertOpen;
    private int updateTime;
    private int clickTimes;
    /**
     * The only long field, so values beyond the int range survive here, unlike clickTimes and
     * clickType.
     */
    private long clickSpace;
    private int clickType;

    public String getAcrossAppName() {
        return acrossAppName;
    }

    public String getAcrossIcon() {
        // Built on every call: prefix "P/" and acrossIcon "i.png" give "P/i.png". A null
        // acrossIcon yields the prefix followed by the text null.
        return AppConfig.getAcrossUrlPrefix() + acrossIcon;
    }

    public String getAcrossPackage() {
        return acrossPackage;
    }

    public int getAcrossTitleHeight() {
        return acrossTitleHeight;
    }

    public String getAcrossTitleUrl() {
        // Same prefixing as getAcrossIcon, applied to acrossTitleUrl.
        return AppConfig.getAcrossUrlPrefix() + acrossTitleUrl;
    }

    public int getAcrossTitleWidth() {
        return acrossTitleWidth;
    }

    public String getClickContent() {
        return clickContent;
    }

    public int getClickIsAuto() {
        return clickIsAuto;
    }

    public String getClickName() {
        return clickName;
    }

    public int getClickNum() {
        return clickNum;
    }

    public int getClickNumNew() {
        return clickNumNew;
    }

    public String getClickPage() {
        return clickPage;
    }

    public long getClickSpace() {
        return clickSpace;
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public int getClickType() {
        return clickType;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public int getIsAcross() {
        return isAcross;
    }

    public String getMd5() {
        return md5;
    }

    public int getRedNum() {
        return redNum;
    }

    public int getRedTipsNum() {
        return redTipsNum;
    }

    public int getUpdateAlertOpen() {
        return updateAlertOpen;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setAcrossAppName(String acrossAppName) {
        this.acrossAppName = acrossAppName;
    }

    /**
     * Stores the value unchanged, so feeding a getAcrossIcon() result back in would prefix it
     * twice on the next read.
     */
    public void setAcrossIcon(String acrossIcon) {
        this.acrossIcon = acrossIcon;
    }

    public void setAcrossPackage(String acrossPackage) {
        this.acrossPackage = acrossPackage;
    }

    public void setAcrossTitleHeight(int acrossTitleHeight) {
        this.acrossTitleHeight = acrossTitleHeight;
    }

    /**
     * Same raw storage as setAcrossIcon, so pass the path, not the full URL.
     */
    public void setAcrossTitleUrl(String acrossTitleUrl) {
        this.acrossTitleUrl = acrossTitleUrl;
    }

    public void setAcrossTitleWidth(int acrossTitleWidth) {
        this.acrossTitleWidth = acrossTitleWidth;
    }

    public void setClickContent(String clickContent) {
        this.clickContent = clickContent;
    }

    public void setClickIsAuto(int clickIsAuto) {
        this.clickIsAuto = clickIsAuto;
    }

    public void setClickName(String clickName) {
        this.clickName = clickName;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public void setClickNumNew(int clickNumNew) {
        this.clickNumNew = clickNumNew;
    }

    public void setClickPage(String clickPage) {
        this.clickPage = clickPage;
    }

    public void setClickSpace(long clickSpace) {
        this.clickSpace = clickSpace;
    }

    public void setClickTimes(int clickTimes) {
        this.clickTimes = clickTimes;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setIsAcross(int isAcross) {
        this.isAcross = isAcross;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setRedNum(int redNum) {
        this.redNum = redNum;
    }

    public void setRedTipsNum(int redTipsNum) {
        this.redTipsNum = redTipsNum;
    }

    public void setUpdateAlertOpen(int updateAlertOpen) {
        this.updateAlertOpen = updateAlertOpen;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }
}
