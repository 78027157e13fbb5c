/*
 * Same shape as SaveCommentResponse but for a reply: replyId and needAudit, primitives that read
 * as 0 and false until set.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

public class SaveReplyResponse extends BaseResponse.BusinessData {
    public boolean needAudit;

    public int replyId;

    public int getReplyId() {
        return replyId;
    }

    public boolean isNeedAudit() {
        return needAudit;
    }

    public void setNeedAudit(boolean needAudit) {
        this.needAudit = needAudit;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }
}
