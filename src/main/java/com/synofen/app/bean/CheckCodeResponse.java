package com.synofen.app.bean;

import com.synofen.app.base.net.BaseResponse;

/**
 * Result of checking an SMS code: result 1 means the code is right.
 */
public class CheckCodeResponse extends BaseResponse.BusinessData {

    public int result;

    public int getResult() {
        return result;
    }
}
