/*
 * Holds one promotion entry as a response payload: display texts, a package name, a target link,
 * two image paths, and a few integer and boolean settings. All fields are public and pass through
 * plain accessors. The two image getters are the exception: they build a full address by
 * prepending AppPrefs.getUserBackUrlPre() to the stored value.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

import user.session.AppPrefs;

public class PromoteVideoInfoResponse extends BaseResponse.BusinessData {
    /**
     * Holds the raw path, so code that reads this public field directly gets it without the prefix
     * that getCoverUrl adds.
     */
    public String coverUrl;

    public int dayCount;

    public String iconUrl;

    public boolean inTime;

    public int interval;

    public String packageName;

    public String promoteDesc;

    public String promoteTitle;

    public String promoteUrl;

    public int version;

    public String videoName;

    public int ymShow;

    /**
     * Reads the prefix on every call, so the result follows whatever AppPrefs returns at that
     * moment. With prefix P and coverUrl "a.jpg" it returns "Pa.jpg", and a null coverUrl is
     * appended as the text "null".
     */
    public String getCoverUrl() {
        return AppPrefs.getUserBackUrlPre() + coverUrl;
    }

    public int getDayCount() {
        return dayCount;
    }

    /**
     * Applies the same prefixing as getCoverUrl, to iconUrl.
     */
    public String getIconUrl() {
        return AppPrefs.getUserBackUrlPre() + iconUrl;
    }

    public int getInterval() {
        return interval;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPromoteDesc() {
        return promoteDesc;
    }

    public String getPromoteTitle() {
        return promoteTitle;
    }

    public String getPromoteUrl() {
        return promoteUrl;
    }

    public int getVersion() {
        return version;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getYmShow() {
        return ymShow;
    }

    public boolean isInTime() {
        return inTime;
    }

    /**
     * Stores the value as given, so passing a getCoverUrl() result back in would prefix it twice
     * on the next read.
     */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setInTime(boolean inTime) {
        this.inTime = inTime;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPromoteDesc(String promoteDesc) {
        this.promoteDesc = promoteDesc;
    }

    public void setPromoteTitle(String promoteTitle) {
        this.promoteTitle = promoteTitle;
    }

    public void setPromoteUrl(String promoteUrl) {
        this.promoteUrl = promoteUrl;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setYmShow(int ymShow) {
        this.ymShow = ymShow;
    }
}
