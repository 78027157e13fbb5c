/*
 * Describes a window. windowInfo holds its settings: period, closability, code, texts and switch.
 * windowDetail holds the entries shown in it, and each entry may carry a ShareParamBean.
 * ShareParamBean and WindowDetailBean are Serializable with fixed serialVersionUID values, while
 * WindowInfoBean is not. Several getters prepend AppPrefs.getUserBackUrlPre() to stored paths,
 * while their setters store raw values.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

import java.io.Serializable;
import java.util.List;

import user.session.AppPrefs;

public class ResearchListResponse extends BaseResponse.BusinessData {
    public List<WindowDetailBean> windowDetail;
    public WindowInfoBean windowInfo;

    public List<WindowDetailBean> getWindowDetail() {
        return windowDetail;
    }

    public WindowInfoBean getWindowInfo() {
        return windowInfo;
    }

    public void setWindowDetail(List<WindowDetailBean> windowDetail) {
        this.windowDetail = windowDetail;
    }

    public void setWindowInfo(WindowInfoBean windowInfo) {
        this.windowInfo = windowInfo;
    }

    /**
     * Holds share texts and an image path. Only getPicUrl changes its value, placing it behind the
     * AppPrefs prefix, while desc and title are returned as stored.
     */
    public static class ShareParamBean implements Serializable {

        /**
         * Fixed, so serialized forms stay readable after compatible changes to the class; changing
         * this number makes earlier serialized instances fail to deserialize.
         */
        public static final long serialVersionUID = 851750297497257546L;
        public String desc;
        public String picUrl;
        public String title;

        public String getDesc() {
            return desc;
        }

        /**
         * With prefix P and picUrl "s.png" this returns "Ps.png"; a null picUrl is appended as the
         * text "null".
         */
        public String getPicUrl() {
            return AppPrefs.getUserBackUrlPre()+picUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Not Serializable, unlike its two sibling nested types.
     */
    public static class WindowInfoBean {

        public int alertPeriod;
        public int canClose;
        public String code;
        public String desc;
        public int id;
        public boolean switchOn;
        public String title;

        public int getAlertPeriod() {
            return alertPeriod;
        }

        /**
         * Turns the stored int into a flag. Only the value 1 yields true, so 0, 2 or -1 all read
         * as false.
         */
        public boolean getCanClose() {
            return canClose == 1;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSwitchOn() {
            return switchOn;
        }

        public void setAlertPeriod(int alertPeriod) {
            this.alertPeriod = alertPeriod;
        }

        /**
         * Takes the raw int, so this setter and getCanClose use different types for the same
         * property.
         */
        public void setCanClose(int canClose) {
            this.canClose = canClose;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSwitchOn(boolean switchOn) {
            this.switchOn = switchOn;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One entry in the window: texts, picture size and path, redirect and type codes, share data,
     * and version, switch and height values. Its serialVersionUID plays the same role as in
     * ShareParamBean. shareParam is also Serializable, so it can be written along with the entry.
     */
    public static class WindowDetailBean implements Serializable {
        public static final long serialVersionUID = -6221211077568327371L;

        public String content;
        public int id;
        public int picHeight;
        public String picUrl;
        public int picWidth;
        public int redirectType;
        public String relateContent;
        public ShareParamBean shareParam;
        public String title;
        public int type;
        public int updateSwitch;
        /**
         * A double, while picWidth and picHeight are ints.
         */
        public double windowHeight;
        public int windowVersion;

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public int getPicHeight() {
            return picHeight;
        }

        /**
         * Same prefixing as ShareParamBean.getPicUrl, applied to this entry's own picUrl.
         */
        public String getPicUrl() {
            return AppPrefs.getUserBackUrlPre()+picUrl;
        }

        public int getPicWidth() {
            return picWidth;
        }

        public int getRedirectType() {
            return redirectType;
        }

        public String getRelateContent() {
            return relateContent;
        }

        public ShareParamBean getShareParam() {
            return shareParam;
        }

        public String getTitle() {
            return title;
        }
        /**
         * Treats title as a path: getTitle returns the field raw, while this getter returns the
         * same value prefixed, so both getters read one value.
         */
        public String getTitleUrl() {
            return AppPrefs.getUserBackUrlPre()+title;
        }

        public int getType() {
            return type;
        }

        public int getUpdateSwitch() {
            return updateSwitch;
        }

        public double getWindowHeight() {
            return windowHeight;
        }

        public int getWindowVersion() {
            return windowVersion;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPicHeight(int picHeight) {
            this.picHeight = picHeight;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPicWidth(int picWidth) {
            this.picWidth = picWidth;
        }

        public void setRedirectType(int redirectType) {
            this.redirectType = redirectType;
        }

        public void setRelateContent(String relateContent) {
            this.relateContent = relateContent;
        }

        public void setShareParam(ShareParamBean shareParam) {
            this.shareParam = shareParam;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Writes the same title field as setTitle, storing the value raw without any prefix.
         */
        public void setTitleUrl(String title) {
            this.title = title;
        }



        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateSwitch(int updateSwitch) {
            this.updateSwitch = updateSwitch;
        }

        public void setWindowVersion(int windowVersion) {
            this.windowVersion = windowVersion;
        }
    }
}
