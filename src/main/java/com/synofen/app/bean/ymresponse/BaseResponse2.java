package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

/**
 * Payload shared by the ym endpoints whose answer is a plain result, or carries one of a few list
 * or balance fields.
 */
public class BaseResponse2 extends YmBaseResponse.Payload {
}
