/*
 * Shows the app version name, prefixed with "v", in a bound TextView, using BaseFragment's layout
 * and lifecycle hooks.
 */
package com.synofen.app.ui.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;

import app.util.PackageUtils;

/**
 * 关于我们
 */
public class AboutUsFragment extends BaseFragment {

    @BindView(R.id.tv_version_name)
    public TextView tv_vesion_name;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_about_us;
    }

    @Override
    public void onInitLazyData() {
        // The label gets the same text here and in otherViewInit, so whichever hook BaseFragment
        // calls fills it; a version name of 1.2.3 reads v1.2.3.
        tv_vesion_name.setText(String.format("v%s", PackageUtils.getAppVersionName()));
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onRepeatLazyLoad() {
        super.onRepeatLazyLoad();
    }

    @Override
    public void otherViewInit() {
        super.otherViewInit();
        tv_vesion_name.setText(String.format("v%s", PackageUtils.getAppVersionName()));
    }
}
