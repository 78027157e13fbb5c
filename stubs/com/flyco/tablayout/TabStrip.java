// Part of the stand-in for FlycoTabLayout (com.flyco.tablayout), not served by any registry: the row of tabs that
// SlidingTabLayout and CommonTabLayout share. Each tab is a title (with an optional icon) and an unread mark
// (a red dot, or a red badge with a number) at the title's top right; the selected title is bold, in the selected
// size and colour, and has an indicator bar under it. Built in code, no resources.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TabStrip extends LinearLayout {

    interface OnTabClick {
        void onTabClick(int position);
    }

    private final float density;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current = -1;
    float indicatorWidthDp = -1;
    float textSelectSp = 15;
    float textUnselectSp = 15;
    int textSelectColor = 0xff333333;
    int textUnselectColor = 0xff999999;
    OnTabClick onTabClick;

    TabStrip(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(textSelectColor);
    }

    int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    void addTab(CharSequence title, final int position) {
        RelativeLayout tab = new RelativeLayout(getContext());
        tab.setPadding(dp(10), 0, dp(10), 0);
        TextView titleView = new TextView(getContext());
        titleView.setId(View.generateViewId());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(titleView, tlp);
        TextView msg = new TextView(getContext());
        msg.setTextColor(0xffffffff);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        msg.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xfff6404f);
        bg.setCornerRadius(dp(9));
        msg.setBackground(bg);
        msg.setVisibility(GONE);
        RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        mlp.addRule(RelativeLayout.ALIGN_TOP, titleView.getId());
        tab.addView(msg, mlp);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClick != null) onTabClick.onTabClick(position);
            }
        });
        addView(tab, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        style(position);
    }

    int getTabCount() {
        return getChildCount();
    }

    int getCurrent() {
        return current;
    }

    TextView titleView(int position) {
        if (position < 0 || position >= getChildCount()) return null;
        return (TextView) ((ViewGroup) getChildAt(position)).getChildAt(0);
    }

    TextView msgView(int position) {
        if (position < 0 || position >= getChildCount()) return null;
        return (TextView) ((ViewGroup) getChildAt(position)).getChildAt(1);
    }

    void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) style(i);
        invalidate();
    }

    void style(int position) {
        TextView title = titleView(position);
        if (title == null) return;
        boolean selected = position == current;
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? textSelectSp : textUnselectSp);
        title.setTextColor(selected ? textSelectColor : textUnselectColor);
        title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /** num > 0 shows a badge with the number (99+ above 99), otherwise a dot. */
    void showMsg(int position, int num) {
        TextView msg = msgView(position);
        if (msg == null) return;
        ViewGroup.LayoutParams lp = msg.getLayoutParams();
        if (num > 0) {
            msg.setText(num > 99 ? "99+" : String.valueOf(num));
            msg.setPadding(dp(5), 0, dp(5), 0);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = dp(18);
            msg.setMinWidth(dp(18));
        } else {
            msg.setText("");
            msg.setPadding(0, 0, 0, 0);
            msg.setMinWidth(0);
            lp.width = dp(8);
            lp.height = dp(8);
        }
        msg.setLayoutParams(lp);
        msg.setVisibility(VISIBLE);
    }

    void hideMsg(int position) {
        TextView msg = msgView(position);
        if (msg != null) msg.setVisibility(GONE);
    }

    /** Moves the unread mark of a tab: leftPadding right of the title, bottomPadding up from its top (dp). */
    void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView msg = msgView(position);
        if (msg == null) return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msg.getLayoutParams();
        lp.leftMargin = dp(leftPadding);
        lp.topMargin = -dp(bottomPadding);
        msg.setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextView title = titleView(current);
        if (title == null || indicatorWidthDp == 0) return;
        View tab = getChildAt(current);
        float center = tab.getLeft() + title.getLeft() + title.getWidth() / 2f;
        float half = (indicatorWidthDp > 0 ? dp(indicatorWidthDp) : title.getWidth()) / 2f;
        canvas.drawRect(center - half, getHeight() - dp(2), center + half, getHeight(), indicatorPaint);
    }
}
