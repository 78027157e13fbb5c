/*
 * Builds and shows a centered loading popup made of a progress spinner and a text line. Builder
 * setters fill one LoadingWindowParams object, and create() hands it to the constructor. The
 * constructor at once inflates the layout and applies the colors, message and outside-touch
 * setting from params, so later edits to params do not change an existing window. Every inherited
 * show method is overridden to throw, which leaves configureContentView as the display call.
 */
package com.synofen.app.widget.widget.pops;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synofen.app.R;

/**
 * description：加载动画窗口
 */
public class LoadingWindow extends BasePopupWindow {
    public ProgressBar progressBar;
    public TextView textView;
    public LoadingWindowParams params;

    public LoadingWindow(LoadingWindowParams params) {
        super(params.context);
        this.params = params;
        // Provisional value: createShowAnimator runs next and replaces it with
        // params.outsideTouchable, which defaults to true.
        this.setOutsideTouchable(false);
        createShowAnimator();
    }

    /**
     * Returns the text now shown, or an empty string when the view holds null text; textView is
     * set in the constructor, so this works right after create().
     */
    public String createHideAnimator() {
        return textView.getText() == null ? "" : textView.getText().toString();
    }

    /**
     * Calls the superclass showAtLocation directly, bypassing this class's throwing override, and
     * centers the window with no offset.
     */
    public void configureContentView(View v) {
        super.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    private void createShowAnimator() {
        View v = LayoutInflater.from(params.context).inflate(R.layout.pop_loading_layout, null);
        setContentView(v);
        progressBar = (ProgressBar) v.findViewById(R.id.custom_id_pop_progress);
        textView = (TextView) v.findViewById(R.id.custom_id_pop_text01);
        Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
        int progressColor = params.progressColor, textColor = params.textColor;
        // -1 means unset and falls back to opaque white; 0xFFFFFFFF is -1 as an int, so passing
        // that exact color also yields white. SRC_IN keeps the drawable's shape and replaces its
        // color with the tint.
        indeterminateDrawable.setColorFilter(progressColor == -1 ? Color.parseColor("#FFFFFF") : progressColor, PorterDuff.Mode.SRC_IN);
        textView.setTextColor(textColor == -1 ? Color.parseColor("#FFFFFF") : textColor);
        // Only a null message falls back to the default loading text; an empty message is shown as
        // empty.
        textView.setText(params.message == null ? "加载中..." : params.message);
        this.setOutsideTouchable(params.outsideTouchable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Each inherited show variant throws, so a caller can only position this window through
        // configureContentView.
        throw new ClassCastException("Method call error, call method show(), Please ! ");
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        throw new ClassCastException("Method call error, call method show(), Please ! ");
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        throw new ClassCastException("Method call error, call method show(), Please ! ");
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        throw new ClassCastException("Method call error, call method show(), Please ! ");
    }

    /**
     * Replaces the text on the live view; unlike the builder's message, null here goes straight to
     * the TextView instead of becoming the default text.
     */
    public void setMessage(CharSequence message) {
        textView.setText(message);
    }

    /**
     * Holder of construction options; -1 in either color field selects the default white.
     */
    public static class LoadingWindowParams {
        public LoadingWindowParams(Context context) {
            this.context = context;
        }

        public Context context;
        public boolean outsideTouchable = true;
        public CharSequence message = null;
        public boolean cancelable = true;
        public int progressColor = -1;
        public int textColor = -1;
    }

    /**
     * Each setter writes into the same params instance and returns the builder for chaining, so
     * two create() calls give two windows sharing that instance.
     */
    public static class Builder {
        public LoadingWindowParams params;

        public Builder(Context context) {
            this.params = new LoadingWindowParams(context);
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setOutsideTouchable(boolean cancel) {
            params.outsideTouchable = cancel;
            return this;
        }

        public Builder setTextColor(int textColor) {
            params.textColor = textColor;
            return this;
        }

        public Builder setProgressColor(int progressColor) {
            params.progressColor = progressColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public LoadingWindow create() {
            return new LoadingWindow(params);
        }
    }
}
