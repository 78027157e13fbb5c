/*
 * Payload describing one fens-group card through its icon, level, name and state, held in public
 * fields with plain getter/setter pairs that store and return values unchanged.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class UserFensCardInfoResponse extends YmBaseResponse.Payload {

    /**
     * The icon string is returned as stored; unlike the discount and callback beans, no URL prefix
     * is added here.
     */
    public String fensGroupIcon;
    public int fensGroupLevel;
    public String fensGroupName;
    /**
     * A bare int with no named constants or checks, so any value that is set is kept as is.
     */
    public int fensGroupState;
    public int mid;

    public String getFensGroupIcon() {
        return fensGroupIcon;
    }

    public int getFensGroupLevel() {
        return fensGroupLevel;
    }

    public String getFensGroupName() {
        return fensGroupName;
    }

    public int getFensGroupState() {
        return fensGroupState;
    }

    public int getMid() {
        return mid;
    }

    public void setFensGroupIcon(String fensGroupIcon) {
        this.fensGroupIcon = fensGroupIcon;
    }

    public void setFensGroupLevel(int fensGroupLevel) {
        this.fensGroupLevel = fensGroupLevel;
    }

    public void setFensGroupName(String fensGroupName) {
        this.fensGroupName = fensGroupName;
    }

    public void setFensGroupState(int fensGroupState) {
        this.fensGroupState = fensGroupState;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }
}
