// Stand-in for Umeng Share's WeChat callback screen (com.umeng.weixin.callback.WXCallbackActivity):
// WeChat hands its sign-in/share result to this screen; no WeChat is here, so there is never a
// result to pass on and the screen closes as soon as it opens.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
