package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

/**
 * The comment reminder: its state, text, whether it can be tapped and where a tap leads.
 */
public class CommentRemindResponse extends BaseResponse.BusinessData {

    public int status;
    public String copywriting;
    public int isClick;
    public String redirectUrl;

    public int getStatus() {
        return status;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public int getIsClick() {
        return isClick;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
