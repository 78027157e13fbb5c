/*
 * Carries a list of ad position entries from a business-data response. Each entry is a flat bean
 * of code strings, content text and a visibility flag, read and written through plain accessors.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class AdPositionResponse extends BaseResponse.BusinessData {

    /**
     * Null until assigned; the getter returns this same list.
     */
    public List<AdPositionBean> adPosition;

    public List<AdPositionBean> getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(List<AdPositionBean> adPosition) {
        this.adPosition = adPosition;
    }

    public static class AdPositionBean {

        public String adCode;
        public String adID;
        public String content;
        public String csjAdId; //穿山甲广告id
        /**
         * Because the field itself is named isShow, its accessors are isShow() and
         * setShow(boolean) rather than isIsShow/setIsShow.
         */
        public boolean isShow;


        public String getAdCode() {
            return adCode;
        }

        public String getAdID() {
            return adID;
        }

        public String getContent() {
            return content;
        }

        public String getCsjAdId() {
            return csjAdId;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public void setAdID(String adID) {
            this.adID = adID;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCsjAdId(String csjAdId) {
            this.csjAdId = csjAdId;
        }

        /**
         * The parameter is named show, unlike the field isShow, so the assignment needs no this.
         * prefix.
         */
        public void setShow(boolean show) {
            isShow = show;
        }
    }
}
