/*
 * A tab view whose title and indicator switch between a selected look and an unselected look.
 * Every constructor inflates the layout into this view and caches the title and indicator views.
 * The apply methods then restyle them, while markSelected only sets the flag.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.synofen.app.R;

import org.jetbrains.annotations.NotNull;

public class TabItemView extends FrameLayout {

    public AppCompatTextView titleView;
    public View indicatorView;
    public boolean selected = false;

    /**
     * resId is a color resource id that is resolved here, not a color value; the method returns
     * this for chaining.
     */
    public TabItemView setTextColor(int resId) {
        if (titleView != null){
            titleView.setTextColor(getResources().getColor(resId));
        }
        return this;
    }

    public TabItemView(@NonNull @NotNull Context context) {
        super(context);
        initView(context);
    }

    public TabItemView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabItemView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TabItemView(@NonNull @NotNull Context context, String title) {
        super(context);
        initViewWithText(context, title);
    }

    private void initViewWithText(Context context, String title) {
        initView(context);
        titleView.setText(title);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_tab_item, this, true);
        titleView = view.findViewById(R.id.textView);
        // 设置填充的风格 - 空心或实心
        titleView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        indicatorView = view.findViewById(R.id.view);
    }

    /**
     * Only sets the flag; call applySelectedStyle to change the look.
     */
    public TabItemView markSelected() {
        selected = true;
        return this;
    }

    public void applyUnselectedStyle() {
        titleView.getPaint().setStrokeWidth(0f);
        //隐藏指示器
        indicatorView.setVisibility(GONE);
        // setTextSize(float) uses sp, so unselected titles are 14sp and selected ones 15sp.
        titleView.setTextSize(14);
    }

    public void applySelectedStyle() {
        titleView.getPaint().setStrokeWidth(1f);
        //显示指示器
        indicatorView.setVisibility(VISIBLE);
        titleView.setTextSize(15);
    }

}
