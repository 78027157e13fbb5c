/*
 * Holds one flag, hasMobileAccount, which is false until set; isHasMobileAccount returns it
 * unchanged.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class YmMobileInfoResponse extends YmBaseResponse.Payload {
    public boolean hasMobileAccount;

    public void setHasMobileAccount(boolean hasMobileAccount) {
        this.hasMobileAccount = hasMobileAccount;
    }

    public boolean isHasMobileAccount() {
        return hasMobileAccount;
    }
}
