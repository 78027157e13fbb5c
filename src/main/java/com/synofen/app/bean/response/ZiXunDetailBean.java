package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.bean.ZiXunBean;

/**
 * One article (zixun).
 */
public class ZiXunDetailBean extends BaseResponse.BusinessData {

    public ZiXunBean information;

    public ZiXunBean getInformation() {
        return information;
    }
}
