package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

/**
 * A page of videos; its callers read no field of it.
 */
public class VideoListResponseBean extends BaseResponse.BusinessData {
}
