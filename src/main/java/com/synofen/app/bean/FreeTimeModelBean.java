/*
 * A response payload carrying a list of LiveGroundResponse.ModelListBean, so YmRemoteTransformer
 * can unwrap it as its payload type.
 */
package com.synofen.app.bean;

import com.synofen.app.base.ymnet.YmBaseResponse;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;

import java.util.List;

public class FreeTimeModelBean extends YmBaseResponse.Payload {

    /**
     * Null until set; the getter returns it as it is.
     */
    public List<LiveGroundResponse.ModelListBean> modelList;

    public List<LiveGroundResponse.ModelListBean> getModelList() {
        return modelList;
    }

    public void setModelList(List<LiveGroundResponse.ModelListBean> modelList) {
        this.modelList = modelList;
    }

}
