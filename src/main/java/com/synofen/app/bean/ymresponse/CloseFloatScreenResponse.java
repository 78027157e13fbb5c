/*
 * Holds two integers, a result code and a required user level, with plain accessors and no checks.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class CloseFloatScreenResponse extends YmBaseResponse.Payload {
    public int needUserLevel;
    public int result;

    public int getNeedUserLevel() {
        return needUserLevel;
    }

    public int getResult() {
        return result;
    }

    public void setNeedUserLevel(int needUserLevel) {
        this.needUserLevel = needUserLevel;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
