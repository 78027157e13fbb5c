/*
 * Business data that wraps a list of ArticleBean.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.bean.netresponse.ArticleBean;

import java.util.List;

public class ListRecommandPicResponse extends BaseResponse.BusinessData {

    public List<ArticleBean> picList;

    public List<ArticleBean> getPicList() {
        // Returned as stored, so callers must handle null.
        return picList;
    }

    public void setPicList(List<ArticleBean> picList) {
        this.picList = picList;
    }

}
