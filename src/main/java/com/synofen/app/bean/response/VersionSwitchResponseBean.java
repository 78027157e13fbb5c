package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

/**
 * Answer to the version switch request; its callers read no field of it.
 */
public class VersionSwitchResponseBean extends BaseResponse.BusinessData {
}
