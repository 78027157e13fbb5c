package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

/**
 * Status of private-chat gift records; its callers read no field of it.
 */
public class ImGiftRecordStatusResponse extends YmBaseResponse.Payload {
}
