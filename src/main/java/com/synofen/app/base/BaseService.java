/*
 * Gives services an opt-in EventBus hookup. A subclass that overrides isEventBusEnabled() to
 * return true is registered in onCreate and unregistered in onDestroy.
 */
package com.synofen.app.base;

import android.app.Service;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public boolean isEventBusEnabled() {
        return false;
    }
}
