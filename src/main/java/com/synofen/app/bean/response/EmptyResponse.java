/*
 * Declares no fields of its own; any content comes from BaseResponse.ResponseData.
 */
package com.synofen.app.bean.response;

import com.synofen.app.net.BaseResponse;

public class EmptyResponse extends BaseResponse.ResponseData {}
