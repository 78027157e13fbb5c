/*
 * Holds one server response as public fields on a BaseResponse.BusinessData subclass: int flags,
 * counts and sizes, URLs, a package string and display text. Each get/set pair only reads or
 * writes its own field, with no validation, conversion or cross-field check, so reading a field
 * directly and calling its getter give the same value. Nothing in the class interprets the int
 * codes; what their values mean is decided by the code that reads them. Field names mix camelCase
 * and snake_case, and where a response is mapped by field name, each name must match its key
 * exactly.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

public class UpdateResponse extends BaseResponse.BusinessData{

    /**
     * Every int field here defaults to 0 when the response leaves it out, so a stored 0 cannot be
     * told apart from a missing value.
     */
    public int updateType;
    public int is_auto;
    public int showTime;
    public int isAcross;
    /**
     * The URL and package strings stay null when absent, and the getters return them unchanged, so
     * a null has to be handled before any of them is used to build a request.
     */
    public String downUrl;
    public String backupUrl;
    public String acrossPackage;
    /**
     * titleType, titleContent and the two picture sizes form one set, and the update-prefixed
     * fields below repeat it type for type; no method links the two sets or checks a width against
     * its height.
     */
    public int titleType;
    public String titleContent;
    public int titlePicWidth;
    public int titlePicHeight;
    public int updateTitleType;
    public String updateTitleContent;
    public int updateTitlePicWidth;
    public int updateTitlePicHeight;
    /**
     * briefContent and updateContent are independent strings; neither getter falls back to the
     * other when one is null.
     */
    public String briefContent;
    public String updateContent;
    public int updateAlertOpen;
    public int notificationTime;
    public String packageUrl;
    public int currentVersionStatus;

    /**
     * These snake_case ints follow the same zero default as the camelCase ones, and their
     * accessors keep the underscores, e.g. getRed_tips_num and setNotification_space.
     */
    public int red_tips_num;
    public int red_num;
    public int notification_space;
    public int update_time;

    /**
     * The accessors for currentVersionStatus come before the rest even though the field is
     * declared last; member order has no effect on how values are stored or read.
     */
    public int getCurrentVersionStatus() {
        return currentVersionStatus;
    }

    public void setCurrentVersionStatus(int currentVersionStatus) {
        this.currentVersionStatus = currentVersionStatus;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getIs_auto() {
        return is_auto;
    }

    public void setIs_auto(int is_auto) {
        this.is_auto = is_auto;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getIsAcross() {
        return isAcross;
    }

    public void setIsAcross(int isAcross) {
        this.isAcross = isAcross;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public String getAcrossPackage() {
        return acrossPackage;
    }

    public void setAcrossPackage(String acrossPackage) {
        this.acrossPackage = acrossPackage;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public int getTitlePicWidth() {
        return titlePicWidth;
    }

    public void setTitlePicWidth(int titlePicWidth) {
        this.titlePicWidth = titlePicWidth;
    }

    public int getTitlePicHeight() {
        return titlePicHeight;
    }

    public void setTitlePicHeight(int titlePicHeight) {
        this.titlePicHeight = titlePicHeight;
    }

    public int getUpdateTitleType() {
        return updateTitleType;
    }

    public void setUpdateTitleType(int updateTitleType) {
        this.updateTitleType = updateTitleType;
    }

    public String getUpdateTitleContent() {
        return updateTitleContent;
    }

    public void setUpdateTitleContent(String updateTitleContent) {
        this.updateTitleContent = updateTitleContent;
    }

    public int getUpdateTitlePicWidth() {
        return updateTitlePicWidth;
    }

    public void setUpdateTitlePicWidth(int updateTitlePicWidth) {
        this.updateTitlePicWidth = updateTitlePicWidth;
    }

    public int getUpdateTitlePicHeight() {
        return updateTitlePicHeight;
    }

    public void setUpdateTitlePicHeight(int updateTitlePicHeight) {
        this.updateTitlePicHeight = updateTitlePicHeight;
    }

    public String getBriefContent() {
        return briefContent;
    }

    public void setBriefContent(String briefContent) {
        this.briefContent = briefContent;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public int getUpdateAlertOpen() {
        return updateAlertOpen;
    }

    public void setUpdateAlertOpen(int updateAlertOpen) {
        this.updateAlertOpen = updateAlertOpen;
    }

    public int getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(int notificationTime) {
        this.notificationTime = notificationTime;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public int getRed_tips_num() {
        return red_tips_num;
    }

    public void setRed_tips_num(int red_tips_num) {
        this.red_tips_num = red_tips_num;
    }

    public int getRed_num() {
        return red_num;
    }

    public void setRed_num(int red_num) {
        this.red_num = red_num;
    }

    public int getNotification_space() {
        return notification_space;
    }

    public void setNotification_space(int notification_space) {
        this.notification_space = notification_space;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }
}
