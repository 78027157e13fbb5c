/*
 * Carries a list of AudioLiveResponse.LiveListBean entries and a partCoverMode int, the same list
 * type and flag as SearchContentResponse, with plain accessors. It also nests ListBean, a pair of
 * name and image strings.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class SearchRecommendResponse extends YmBaseResponse.Payload {

    public List<AudioLiveResponse.LiveListBean> hotPartyList;
    public int partCoverMode;

    public List<AudioLiveResponse.LiveListBean> getHotPartyList() {
        return hotPartyList;
    }

    public int getPartCoverMode() {
        return partCoverMode;
    }

    public void setHotPartyList(List<AudioLiveResponse.LiveListBean> hotPartyList) {
        this.hotPartyList = hotPartyList;
    }

    public void setPartCoverMode(int partCoverMode) {
        this.partCoverMode = partCoverMode;
    }

    /** One recommended search entry: a picture and a name (SearchTagAdapter). */
    public static class ListBean {
        /**
         * ListBean has getters but no setters, so values can only get in through these public
         * fields.
         */
        public String image;
        public String name;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }
}
