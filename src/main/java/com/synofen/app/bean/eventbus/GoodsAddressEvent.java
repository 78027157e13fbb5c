/*
 * Carries one AddressBean.AddressListBean, kept by reference, so later changes to that object show
 * through getAddress().
 */
package com.synofen.app.bean.eventbus;

import com.synofen.app.bean.netresponse.AddressBean;

public class GoodsAddressEvent {
    public AddressBean.AddressListBean address;

    public GoodsAddressEvent(AddressBean.AddressListBean address) {
        this.address = address;
    }

    public AddressBean.AddressListBean getAddress() {
        return address;
    }
}
