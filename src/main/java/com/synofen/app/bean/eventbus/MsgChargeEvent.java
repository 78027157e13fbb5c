/*
 * Wraps one ChargeAttachment, readable and replaceable through the getter, the setter or the
 * public field.
 */
package com.synofen.app.bean.eventbus;

import com.synofen.app.nim.business.session.definemsg.ChargeAttachment;

/**
 * Description: <MsgChargeEvent>
 */
public class MsgChargeEvent {
    public ChargeAttachment chargeAttachment;

    /**
     * The attachment is kept by reference, so later changes to it are visible through this event.
     */
    public MsgChargeEvent(ChargeAttachment chargeAttachment) {
        this.chargeAttachment = chargeAttachment;
    }

    public ChargeAttachment getChargeAttachment() {
        return chargeAttachment;
    }

    public void setChargeAttachment(ChargeAttachment chargeAttachment) {
        this.chargeAttachment = chargeAttachment;
    }
}
