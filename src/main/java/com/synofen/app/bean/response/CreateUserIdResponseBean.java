package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

/**
 * Answer to creating the user id; its callers read no field of it.
 */
public class CreateUserIdResponseBean extends BaseResponse.BusinessData {
}
