/*
 * ScrollView that forwards every scroll position change to one optional listener after the
 * standard handling. setScrollViewListener stores the listener, and onScrollChanged passes it this
 * view with the new and old x and y.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 描述：可监听滚动变化的ScrollView
 */
public class ObservableScrollView extends ScrollView {
    public OnScrollChangedListener scrollListener = null;

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Without a listener, scrolling works normally and nothing is reported.
        if (scrollListener != null) {
            scrollListener.onScroll(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    public interface OnScrollChangedListener {
        void onScroll(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
