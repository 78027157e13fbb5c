/*
 * Business data that holds a membership flag and a membership date.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

/**
 * 会员信息
 */
public class MemberInfoResponse extends BaseResponse.BusinessData {

    public int isMem;
    /**
     * Kept as a raw String; nothing here parses or checks it.
     */
    public String memDate;

    public int getIsMem() {
        return isMem;
    }

    public String getMemDate() {
        return memDate;
    }

    public void setIsMem(int isMem) {
        this.isMem = isMem;
    }

    public void setMemDate(String memDate) {
        this.memDate = memDate;
    }

}
