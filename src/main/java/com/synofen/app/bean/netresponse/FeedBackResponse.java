package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

/**
 * 意见反馈的返回类,是空的.
 */

public class FeedBackResponse extends BaseResponse.BusinessData {
}
