package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses.
 */
public class AddressBean extends BaseResponse.BusinessData {

    public List<AddressListBean> addressList;

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    /**
     * One delivery address.
     */
    public static class AddressListBean implements Serializable {

        public int addressId;
        public String userName;
        public String mobile;
        public String address;
        public String detailAddress;

        public int getAddressId() {
            return addressId;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getDetailAddress() {
            return detailAddress;
        }
    }
}
