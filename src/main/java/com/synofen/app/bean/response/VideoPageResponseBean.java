package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

/**
 * A page of the video detail screen; its callers read no field of it.
 */
public class VideoPageResponseBean extends BaseResponse.BusinessData {
}
