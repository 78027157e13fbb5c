/*
 * Carries a single int, checkResult, with a plain getter and setter; it reads 0 until set.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

public class TestVisitResponse extends BaseResponse.BusinessData {
    public int checkResult;

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }
}
