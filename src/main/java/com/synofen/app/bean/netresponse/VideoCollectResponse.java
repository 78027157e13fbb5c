package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

/**
 * 收藏视频的响应数据
 */
public class VideoCollectResponse extends BaseResponse.BusinessData {
}
