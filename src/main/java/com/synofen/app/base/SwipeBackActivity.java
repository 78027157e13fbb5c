package com.synofen.app.base;

import android.os.Bundle;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import rh.a;
import rh.b_2;

/**
 * 基类,支持滑动返回
 */
public abstract class SwipeBackActivity extends BaseLoginActivity implements a {
    public rh.b_2 swipeBackHelper;

    @Override
    public SwipeBackLayout a() {
        return swipeBackHelper.a();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Ids missing from the activity's own views are looked up through the helper. Before
        // onCreate assigns the helper, the null result is returned unchanged.
        if (v == null && swipeBackHelper != null)
            return swipeBackHelper.a(id);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper is built and set up before super.onCreate, so it already exists while the
        // base class runs its own setup.
        swipeBackHelper = new b_2(this);
        swipeBackHelper.b();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.c();
    }


    @Override
    public void x() {
        qh.b_2.b(this);
        a().a();
    }

    @Override
    public void a(boolean b) {
        a().setEnableGesture(b);
    }
}
