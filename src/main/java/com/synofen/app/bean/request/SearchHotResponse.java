package com.synofen.app.bean.request;

import com.synofen.app.base.net.BaseResponse;
import java.util.List;

/**
 * Hot search keywords.
 */
public class SearchHotResponse extends BaseResponse.BusinessData {

    public List<KeywordsListBean> keywordsList;

    public List<KeywordsListBean> getKeywordsList() {
        return keywordsList;
    }

    /**
     * One hot keyword.
     */
    public static class KeywordsListBean {

        public String keywords;
        public double searchTimes;

        public String getKeywords() {
            return keywords;
        }

        public double getSearchTimes() {
            return searchTimes;
        }
    }
}
