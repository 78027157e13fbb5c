package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

/**
 * 空的BusinessData响应
 */

public class EmptyResponse extends BaseResponse.BusinessData {
}
