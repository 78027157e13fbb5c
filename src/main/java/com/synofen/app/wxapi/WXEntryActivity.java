package com.synofen.app.wxapi;

import android.os.Bundle;
import android.os.PersistableBundle;

import b.e0_2;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * All WeChat callback handling is inherited from WXCallbackActivity, and onCreate only forwards.
 */
public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onCreate(@e0_2 Bundle savedInstanceState, @e0_2 PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
