/*
 * Wraps one window description in a payload class from the Ym base response, and is Serializable
 * together with its nested bean. The nested bean holds title and description text, a picture
 * string, a URL, begin and end time strings, an int switch and a boolean enabled flag. No method
 * here compares the times or combines the two flags.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.io.Serializable;

public class BackWindowInfoBean extends YmBaseResponse.Payload implements Serializable {

    /**
     * Null until set.
     */
    public WindowInfoBean windowInfo;

    public WindowInfoBean getWindowInfo() {
        return windowInfo;
    }

    public void setWindowInfo(WindowInfoBean windowInfo) {
        this.windowInfo = windowInfo;
    }

    public static class WindowInfoBean implements Serializable {

        public boolean enabled;
        /**
         * Begin and end times are kept as strings; this class does no parsing or format check.
         */
        public String beginTime;
        public String desc;
        public String endTime;
        public String pic;
        public int switchOn;
        public String title;
        public String url;

        public String getBeginTime() {
            return beginTime;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Autoboxes the primitive field into a Boolean, so the result is never null.
         */
        public Boolean getEnabled() {
            return enabled;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getPic() {
            return pic;
        }

        public int getSwitchOn() {
            return switchOn;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Unboxes the Boolean into the primitive field, so passing null throws a
         * NullPointerException.
         */
        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setSwitchOn(int switchOn) {
            this.switchOn = switchOn;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
