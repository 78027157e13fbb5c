/*
 * Lists collected items as pairs of an int content type and an int content id, carried as business
 * data with pass-through accessors.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class CollectContentIdsResponse extends BaseResponse.BusinessData {

    public List<CollectContentId> collection;

    public List<CollectContentId> getCollection() {
        return collection;
    }

    public void setCollection(List<CollectContentId> collection) {
        this.collection = collection;
    }

    public static class CollectContentId {
        /**
         * Neither value is checked here; a missing one reads as 0.
         */
        public int contentType;
        public int contentId;

        public int getContentId() {
            return contentId;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }
    }
}
