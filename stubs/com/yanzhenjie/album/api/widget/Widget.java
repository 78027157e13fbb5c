// Stand-in for Album (com.yanzhenjie.album.api.widget.Widget), the served 2.1.3 not fitting the app's calls: the
// colours of the picking screen. The stand-in picks through the system picker, which has its own look, so the
// colours are only kept.
package com.yanzhenjie.album.api.widget;

import android.content.Context;

public class Widget {

    private final int statusBarColor;
    private final int toolBarColor;
    private final int navigationBarColor;

    private Widget(Builder builder) {
        statusBarColor = builder.statusBarColor;
        toolBarColor = builder.toolBarColor;
        navigationBarColor = builder.navigationBarColor;
    }

    public static Builder newDarkBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private int statusBarColor;
        private int toolBarColor;
        private int navigationBarColor;

        public Builder statusBarColor(int color) {
            statusBarColor = color;
            return this;
        }

        public Builder toolBarColor(int color) {
            toolBarColor = color;
            return this;
        }

        public Builder navigationBarColor(int color) {
            navigationBarColor = color;
            return this;
        }

        public Widget build() {
            return new Widget(this);
        }
    }
}
