/*
 * Carries one int result field, repaired, as business data; it reads 0 when unset.
 */
package com.synofen.app.bean.request;

import com.synofen.app.base.net.BaseResponse;

public class FixSecretBean extends BaseResponse.BusinessData{
    public int repaired;

    public int getRepaired() {
        return repaired;
    }

    public void setRepaired(int repaired) {
        this.repaired = repaired;
    }
}
