/*
 * Pairs two SpecialFreeBean entries, mm131NewVipRp and mm131RegisterRp, in one Serializable
 * payload. Each entry may be null on its own, and Java serialization of this bean writes both
 * referenced objects.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.io.Serializable;

/**
 * 获取全部特殊专享bean
 */

public class AllSpecialFreeBean extends YmBaseResponse.Payload implements Serializable {

    public SpecialFreeBean mm131NewVipRp;
    public SpecialFreeBean mm131RegisterRp;

    public SpecialFreeBean getMm131NewVipRp() {
        return mm131NewVipRp;
    }

    public SpecialFreeBean getMm131RegisterRp() {
        return mm131RegisterRp;
    }

    public void setMm131NewVipRp(SpecialFreeBean mm131NewVipRp) {
        this.mm131NewVipRp = mm131NewVipRp;
    }

    public void setMm131RegisterRp(SpecialFreeBean mm131RegisterRp) {
        this.mm131RegisterRp = mm131RegisterRp;
    }
}
