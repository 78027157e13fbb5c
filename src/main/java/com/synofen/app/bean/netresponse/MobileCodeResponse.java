/*
 * Adds nothing to BusinessData, so a reply parsed into it keeps only what the base type defines.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse.BusinessData;

public class MobileCodeResponse extends BusinessData {

}
