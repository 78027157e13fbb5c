package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

/**
 * The article pushed to the home page; infoId 0 or below means none.
 */
public class ZxPushInfoResponse extends BaseResponse.BusinessData {

    public int infoId;
    public String coverUrl;
    public String title;
    public String desc;

    public int getInfoId() {
        return infoId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
