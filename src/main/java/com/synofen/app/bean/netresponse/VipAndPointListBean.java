/*
 * Holds a page of content references plus lastId for paging. Each reference is a cid with a ctp
 * code, and all fields are boxed Integers, so each stays null until it is set.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class VipAndPointListBean extends BaseResponse.BusinessData {

    public List<ContentListBean> contentList;
    public Integer lastId;


    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public Integer getLastId() {
        return lastId;
    }

    public void setContentList(List<ContentListBean> contentList) {
        this.contentList = contentList;
    }

    public void setLastId(Integer lastId) {
        this.lastId = lastId;
    }

    /**
     * One content reference; cid and ctp are returned exactly as set, with no checks.
     */
    public static class ContentListBean {

        public Integer cid;
        public Integer ctp;

        public Integer getCid() {
            return cid;
        }

        public Integer getCtp() {
            return ctp;
        }

        public void setCid(Integer cid) {
            this.cid = cid;
        }

        public void setCtp(Integer ctp) {
            this.ctp = ctp;
        }
    }
}
