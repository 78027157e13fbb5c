/*
 * Carries a List of CollectBean in a public field. The list is stored by reference, so changes
 * made by the sender or a receiver are shared.
 */
package com.synofen.app.bean.eventbus;

import com.synofen.app.bean.netresponse.CollectBean;

import java.util.List;

/**
 * Description: <LoadMoreCollectBackEvent>
 */
public class LoadMoreCollectBackEvent {

    public List<CollectBean> data;

    public LoadMoreCollectBackEvent(List<CollectBean> data) {
        this.data = data;
    }
}
