/*
 * Wraps one attachment object so it can be passed on as a single typed message. The reference is
 * stored as given, not copied, so later changes to the attachment are visible through this object.
 */
package com.synofen.app.bean.eventbus;

import com.synofen.app.nim.business.session.definemsg.WelfareRedbagAttachment;

public class WelfareRedBagEvent {
    public WelfareRedbagAttachment attachment;

    public WelfareRedBagEvent(WelfareRedbagAttachment attachment) {
        this.attachment = attachment;
    }

    public WelfareRedbagAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(WelfareRedbagAttachment attachment) {
        this.attachment = attachment;
    }
}
