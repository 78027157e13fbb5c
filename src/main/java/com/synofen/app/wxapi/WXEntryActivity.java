/*
 * Inherits all behaviour from the Umeng WXCallbackActivity base; this override only forwards the
 * two-argument onCreate, which the platform calls just for persistable activities.
 */
package com.synofen.app.wxapi;

import android.os.Bundle;
import android.os.PersistableBundle;

import android.support.annotation.Nullable;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
