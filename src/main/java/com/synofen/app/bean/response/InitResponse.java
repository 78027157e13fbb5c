/*
 * Startup payload with two nested groups: OtherInfoBean holds URL prefix and default avatar
 * strings, and WebUrlLBean holds page URLs. MApplication.saveInitResponse serializes it with Gson,
 * which keys the JSON by field name. Renaming a field here therefore changes the stored keys.
 */
package com.synofen.app.bean.response;

import com.synofen.app.net.BaseResponse;

public class InitResponse extends BaseResponse.ResponseData {

    private OtherInfoBean otherInfo;
    private WebUrlLBean webUrlList;

    public OtherInfoBean getOtherInfo() {
        return otherInfo;
    }

    public WebUrlLBean getWebUrlList() {
        return webUrlList;
    }

    public void setOtherInfo(OtherInfoBean otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setWebUrlList(WebUrlLBean webUrlList) {
        this.webUrlList = webUrlList;
    }

    /**
     * Plain holder whose getters return the strings exactly as set, with no prefixing.
     */
    public static class OtherInfoBean {
        /**
         * otherInfo  bean
         */
        private String urlDefAvatar;
        private String urlprefixBack;
        private String urlprefixDynamicPic;
        private String urlprefixPic;

        public String getUrlDefAvatar() {
            return urlDefAvatar;
        }

        public String getUrlprefixBack() {
            return urlprefixBack;
        }

        public String getUrlprefixDynamicPic() {
            return urlprefixDynamicPic;
        }

        public String getUrlprefixPic() {
            return urlprefixPic;
        }

        public void setUrlDefAvatar(String urlDefAvatar) {
            this.urlDefAvatar = urlDefAvatar;
        }

        public void setUrlprefixBack(String urlprefixBack) {
            this.urlprefixBack = urlprefixBack;
        }

        public void setUrlprefixDynamicPic(String urlprefixDynamicPic) {
            this.urlprefixDynamicPic = urlprefixDynamicPic;
        }

        public void setUrlprefixPic(String urlprefixPic) {
            this.urlprefixPic = urlprefixPic;
        }
    }

    /**
     * Has no setters, so its fields can only be filled by field-level tools such as Gson, which
     * write private fields directly.
     */
    public static class WebUrlLBean {

        private String cancelAccountUrl;
        private String mimiAgreementUser;
        private String mimiPrivacy;

        public String getCancelAccountUrl() {
            return cancelAccountUrl;
        }

        /**
         * Returns mimiPrivacy, and getUserAgreement returns mimiAgreementUser, so the getter names
         * differ from the field names.
         */
        public String getPrivacy() {
            return mimiPrivacy;
        }

        public String getUserAgreement() {
            return mimiAgreementUser;
        }
    }
}
