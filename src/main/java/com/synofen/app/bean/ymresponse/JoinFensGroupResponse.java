/*
 * Holds a group name string and an int ydLeftAmt, exposed as public fields and through plain
 * getters and setters that add no checks.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class JoinFensGroupResponse extends YmBaseResponse.Payload{

    public String fensGroupName;
    public int ydLeftAmt;

    public String getFensGroupName() {
        return fensGroupName;
    }

    public int getYdLeftAmt() {
        return ydLeftAmt;
    }

    public void setFensGroupName(String fensGroupName) {
        this.fensGroupName = fensGroupName;
    }

    public void setYdLeftAmt(int ydLeftAmt) {
        this.ydLeftAmt = ydLeftAmt;
    }
}
