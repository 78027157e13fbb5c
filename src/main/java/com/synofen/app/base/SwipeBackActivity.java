/*
 * Adds swipe-to-go-back to BaseLoginActivity by delegating to a SwipeBackActivityHelper. onCreate
 * creates the helper and onPostCreate finishes its setup. getSwipeBackLayout,
 * scrollToFinishActivity and setSwipeBackEnable all go through the helper, so they need onCreate
 * to have run first.
 */
package com.synofen.app.base;

import android.os.Bundle;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;
import me.imid.swipebacklayout.lib.Utils;

/**
 * 基类,支持滑动返回
 */
public abstract class SwipeBackActivity extends BaseLoginActivity implements SwipeBackActivityBase {
    public SwipeBackActivityHelper swipeBackHelper;

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // If the id is not in the normal view tree, the helper's layout is searched; the null
        // check covers calls made before onCreate has created the helper.
        if (v == null && swipeBackHelper != null)
            return swipeBackHelper.findViewById(id);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so any code in the base classes' onCreate that reaches
        // findViewById or the swipe layout already finds the helper.
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }


    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent before the layout slides away and finishes the activity.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void setSwipeBackEnable(boolean b) {
        getSwipeBackLayout().setEnableGesture(b);
    }
}
