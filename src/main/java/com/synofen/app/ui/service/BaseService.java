package com.synofen.app.ui.service;

import android.app.Service;

import hj.c_2;

public abstract class BaseService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        if (isEventBusEnabled()) {
            c_2.e().e(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            c_2.e().g(this);
        }
    }

    public boolean isEventBusEnabled() {
        return false;
    }


}
