/*
 * Holder that carries exactly one of two sources, a VoiceAnckorStarResponse or a
 * ResearchListResponse.WindowDetailBean, so both kinds can sit in a single list of one type. The
 * chosen constructor fills one field and leaves the other null. Readers therefore test which
 * getter returns non-null to learn the kind.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.bean.response.ResearchListResponse;

public class PartyBannerBean {

    /**
     * Only voiceAnckorStarResponse is set here, so getWindowDetailBean returns null on an instance
     * built this way.
     */
    public PartyBannerBean(VoiceAnckorStarResponse voiceAnckorStarResponse) {
        this.voiceAnckorStarResponse = voiceAnckorStarResponse;
    }

    /**
     * Only windowDetailBean is set here, so getVoiceAnckorStarResponse returns null for this
     * instance unless a setter fills it later.
     */
    public PartyBannerBean(ResearchListResponse.WindowDetailBean windowDetailBean) {
        this.windowDetailBean = windowDetailBean;
    }

    public ResearchListResponse.WindowDetailBean windowDetailBean;
    public VoiceAnckorStarResponse voiceAnckorStarResponse;

    public VoiceAnckorStarResponse getVoiceAnckorStarResponse() {
        return voiceAnckorStarResponse;
    }

    public ResearchListResponse.WindowDetailBean getWindowDetailBean() {
        return windowDetailBean;
    }

    /**
     * The setters can fill the second field as well. After that, both getters return non-null, and
     * a caller that checks for null to pick a kind would take whichever field it tests first.
     */
    public void setVoiceAnckorStarResponse(VoiceAnckorStarResponse voiceAnckorStarResponse) {
        this.voiceAnckorStarResponse = voiceAnckorStarResponse;
    }

    public void setWindowDetailBean(ResearchListResponse.WindowDetailBean windowDetailBean) {
        this.windowDetailBean = windowDetailBean;
    }
}
