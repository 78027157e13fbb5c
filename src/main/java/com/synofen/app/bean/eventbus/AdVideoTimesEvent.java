/*
 * Holds an isNormal flag, and building one also calls AppPrefs.markAdVideoShown with that flag.
 */
package com.synofen.app.bean.eventbus;

import user.session.AppPrefs;

public class AdVideoTimesEvent {
    public boolean isNormal;
    public AdVideoTimesEvent(boolean isNormal){
        this.isNormal = isNormal;
        AppPrefs.markAdVideoShown(isNormal);
    }

    public boolean isNormal() {
        return isNormal;
    }
}
