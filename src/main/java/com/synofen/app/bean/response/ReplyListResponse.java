/*
 * Carries a batch of replies as NewCommentListResponse.ReplyBean items together with a hasMore
 * flag. The list passes through its accessors unchanged, null included.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class ReplyListResponse extends BaseResponse.BusinessData {

    public List<NewCommentListResponse.ReplyBean> replyList;

    public boolean hasMore;

    public List<NewCommentListResponse.ReplyBean> getReplyList() {
        return replyList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setReplyList(List<NewCommentListResponse.ReplyBean> replyList) {
        this.replyList = replyList;
    }
}
