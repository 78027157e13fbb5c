/*
 * Carries ydEnough and ydLeftAmt with getters only, so values get in through the public fields.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class SendActionResponse extends YmBaseResponse.Payload{

    public boolean ydEnough;
    public int ydLeftAmt;

    public int getYdLeftAmt() {
        return ydLeftAmt;
    }

    public boolean isYdEnough() {
        return ydEnough;
    }
}
