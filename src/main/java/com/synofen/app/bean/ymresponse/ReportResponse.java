/*
 * Response payload carrying one int, accuseId, reachable as a public field or through a plain
 * getter and setter.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class ReportResponse extends YmBaseResponse.Payload {

    public int accuseId;

    public int getAccuseId() {
        return accuseId;
    }

    public void setAccuseId(int accuseId) {
        this.accuseId = accuseId;
    }
}
