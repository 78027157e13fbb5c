/*
 * Adds no fields to BaseResponse.ResponseData; everything it holds is inherited.
 */
package com.synofen.app.bean.response;

import com.synofen.app.net.BaseResponse;

public class MobileCodeResponse extends BaseResponse.ResponseData {}
