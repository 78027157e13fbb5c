package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;
import java.util.List;
import com.synofen.app.bean.ZiXunBean;

/**
 * A page of articles (zixun).
 */
public class ZiXunListBean extends BaseResponse.BusinessData {

    public List<ZiXunBean> informationList;

    public List<ZiXunBean> getInformationList() {
        return informationList;
    }
}
