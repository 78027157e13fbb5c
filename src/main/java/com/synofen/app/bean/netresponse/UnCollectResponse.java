/*
 * Business-data type with no fields; only its class tells this response apart.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

public class UnCollectResponse extends BaseResponse.BusinessData {
    public UnCollectResponse() {
    }
}
