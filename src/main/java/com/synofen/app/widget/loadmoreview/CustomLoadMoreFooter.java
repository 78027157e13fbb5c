package com.synofen.app.widget.loadmoreview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

import app.util.ScreenUtils;

/**
 * The app's load-more footer for SmartRefreshLayout: a small spinner with "加载中..." while
 * loading, and "没有更多了" alone once there is no more data.
 */
public class CustomLoadMoreFooter extends LinearLayout implements RefreshFooter {

    public final ProgressBar progressBar;
    public final TextView textView;
    public boolean noMoreData;

    public CustomLoadMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dp2px(12);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        int size = ScreenUtils.dp2px(16);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setText("加载中...");
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = ScreenUtils.dp2px(6);
        addView(textView, textParams);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        progressBar.setVisibility(noMoreData ? GONE : VISIBLE);
        textView.setText(noMoreData ? "没有更多了" : "加载中...");
        return true;
    }
}
