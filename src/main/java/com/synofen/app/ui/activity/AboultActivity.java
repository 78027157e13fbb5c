/*
 * Shows the app's version on a screen with a white status bar and a top bar whose height depends
 * on the device's screen class. Setup runs from initViews after the view fields are bound, and the
 * return icon closes the screen.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;

import com.jaeger.library.StatusBarUtil;

import app.util.DeviceUtils;
import app.util.PackageUtils;
import app.util.ScreenUtils;

public class AboultActivity extends BaseActivity {

    @BindView(R.id.tv_version_name)
    public TextView tv_version_name;
    @BindView(R.id.search_return)
    public ImageView search_return;
    @BindView(R.id.search_bar)
    public RelativeLayout search_bar;

    /**
     * The bar is 41 dp on compact screens and 44 dp otherwise. The changed params must be set back
     * on the view for the new height to take effect.
     */
    private void adjustSearchBarHeight() {
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.white), 0);

        ViewGroup.LayoutParams params = search_bar.getLayoutParams();
        if (DeviceUtils.isCompactScreen()) {
            params.height = ScreenUtils.dp2px(41.0F);
        } else {
            params.height = ScreenUtils.dp2px(44.0F);
        }

        search_bar.setLayoutParams(params);
    }

    @Override
    public void initViews() {
        adjustSearchBarHeight();
        // The version name gets a "v" prefix, so "1.2.0" is shown as "v1.2.0".
        tv_version_name.setText(String.format("v%s", PackageUtils.getAppVersionName()));
        search_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initVariables() {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_about_us;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }
}
