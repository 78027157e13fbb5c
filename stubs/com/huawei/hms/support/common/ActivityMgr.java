// Stand-in for Huawei HMS (com.huawei.hms.support.common) ActivityMgr: HMS keeps the application so
// it can show its own screens over the app's; there is no HMS service here, so it only keeps it.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application app) {
        this.application = app;
    }
}
