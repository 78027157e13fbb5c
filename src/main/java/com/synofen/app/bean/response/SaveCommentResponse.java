/*
 * Returns the id of a saved comment and a needAudit flag. Both are primitives, so a field never
 * set reads as 0 or false.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

public class SaveCommentResponse extends BaseResponse.BusinessData {
    public int commentId;
    public boolean needAudit;

    public int getCommentId() {
        return commentId;
    }

    public boolean isNeedAudit() {
        return needAudit;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setNeedAudit(boolean needAudit) {
        this.needAudit = needAudit;
    }
}
