/*
 * Wraps a list of items to delete in one request. Each item is given by an id, a content id and a
 * content type.
 */
package com.synofen.app.bean.request;

import java.util.List;

public class CollectBatchDeleteRequestBean {

    /**
     * Null until set; setParamJson keeps the list object the caller passes in.
     */
    public List<BatchCollect> paramJson;

    public List<BatchCollect> getParamJson() {
        return paramJson;
    }

    public void setParamJson(List<BatchCollect> paramJson) {
        this.paramJson = paramJson;
    }


    /**
     * All three fields are ints, so any field left unset reads 0.
     */
    public static class BatchCollect {
        public int contentId;
        public int contentType;
        public int id;

        public int getContentId() {
            return contentId;
        }

        public int getContentType() {
            return contentType;
        }

        public int getId() {
            return id;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public void setId(int id) {
            this.id = id;
        }

    }
}
