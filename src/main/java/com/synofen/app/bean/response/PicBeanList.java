/*
 * Wraps a list of PicBean. The getter returns the list as stored, so it may be null.
 */
package com.synofen.app.bean.response;

import com.synofen.app.bean.netresponse.PicBean;

import java.util.List;

public class PicBeanList {
    public List<PicBean> mPicBeanList;

    public List<PicBean> getPicBeanList() {
        return mPicBeanList;
    }

    public void setPicBeanList(List<PicBean> mPicBeanList) {
        this.mPicBeanList = mPicBeanList;
    }
}
