/*
 * Carries content_num, a list of YxMsgListBean and modelAccid as a YmBaseResponse.Payload, with
 * plain accessors and no logic. YxMsgListBean is not imported, so it resolves within this package.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class SaveFollowResponse extends YmBaseResponse.Payload{

    public int content_num;
    public List<YxMsgListBean> yxMsgList;
    public int modelAccid;

    public int getContent_num() {
        return content_num;
    }

    public int getModelAccid() {
        return modelAccid;
    }

    public List<YxMsgListBean> getYxMsgList() {
        return yxMsgList;
    }

    public void setContent_num(int content_num) {
        this.content_num = content_num;
    }

    public void setModelAccid(int modelAccid) {
        this.modelAccid = modelAccid;
    }

    public void setYxMsgList(List<YxMsgListBean> yxMsgList) {
        this.yxMsgList = yxMsgList;
    }
}
