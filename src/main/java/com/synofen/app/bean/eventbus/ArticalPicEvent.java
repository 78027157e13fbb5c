/*
 * Carries a PicListResponse reference, stored as given, in a public field.
 */
package com.synofen.app.bean.eventbus;

import com.synofen.app.bean.netresponse.PicListResponse;

public class ArticalPicEvent {
    public PicListResponse data;

    public ArticalPicEvent(PicListResponse data) {
        this.data = data;
    }
}
