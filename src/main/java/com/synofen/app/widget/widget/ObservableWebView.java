/*
 * WebView that classifies each scroll change as bottom, top or middle and reports it to the single
 * listener set through setOnScrollChangeListener. The bottom test compares the scaled content
 * height with the view height plus the vertical offset t.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动位置的WebView
 */

public class ObservableWebView extends WebView {
    public OnWebScrollListener scrollListener;

    public ObservableWebView(Context context) {
        this(context, null);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 判断WebView的滚动类型
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // WebView的总高度
        float contentHeight = getContentHeight() * getScale();
        // WebView的现高度
        float currentHeight = getHeight() + t;
        String str = "t-->" + t + " getScaleY-->" + getScaleY();
        if (scrollListener != null) {
            // Bottom is checked first, with a 1 px tolerance. For example, content 2000 px, view
            // 800 px and t 1200 give a difference of 0. Content exactly as tall as the view
            // reports bottom at t 0 rather than top.
            if (Math.abs(contentHeight - currentHeight) < 1) {
                // webView处于底端
                scrollListener.onScrollBottom(l, t, oldl, oldt);
            } else if (t == 0) {
                // webView处于顶部
                scrollListener.onScrollTop(l, t, oldl, oldt);
            } else {
                // webView处于中间位置
                scrollListener.onScrolling(l, t, oldl, oldt);
            }
        }
    }

    /**
     * 设置滚动接口
     */
    public void setOnScrollChangeListener(OnWebScrollListener scrollChangeListener) {
        scrollListener = scrollChangeListener;

    }

    /**
     * 滚动监听接口
     */
    public interface OnWebScrollListener {
        /**
         * 滚动到顶部
         */
        void onScrollTop(int l, int t, int oldl, int oldt);

        /**
         * 滚动到底部
         */
        void onScrollBottom(int l, int t, int oldl, int oldt);

        /**
         * 滚动处于中间位置
         */
        void onScrolling(int l, int t, int oldl, int oldt);
    }
}
