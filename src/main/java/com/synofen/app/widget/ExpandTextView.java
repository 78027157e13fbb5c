/*
 * Shows text clipped to two lines, with an icon that toggles it between that and unlimited lines.
 * setContent either shows the full text at once, or clips it and then, in a task posted to run
 * after layout, checks whether the last visible line was ellipsized to decide whether the icon
 * appears. The click handler and setContent share the expanded flag. Each click flips the flag,
 * swaps the icon image and notifies the optional OnExpandListener.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.synofen.app.R;

import app.util.NumberFormatUtils;

public class ExpandTextView extends LinearLayout {


    //内容显示TextView
    private TextView contentView;

    //展开icon
    private ImageView expandIcon;

    //是否展开，默认否
    private boolean expanded = false;

    private OnExpandListener expandListener;

    public ExpandTextView(@NonNull Context context) {
        this(context, null);
    }

    public ExpandTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        // Inflates into this view itself, so the two lookups below find children of this layout.
        inflate(context, R.layout.weiget_expand_text_view, this);

        contentView = findViewById(R.id.tv_content);
        expandIcon = findViewById(R.id.iv_expand);
        expandIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    expanded = false;
                    expandIcon.setImageResource(R.mipmap.icon_expand);
                    contentView.setMaxLines(2);

                    if (expandListener != null) {
                        expandListener.onCollapse();
                    }
                } else {
                    expanded = true;
                    expandIcon.setImageResource(R.mipmap.icon_unexpand);
                    contentView.setMaxLines(Integer.MAX_VALUE);

                    if (expandListener != null) {
                        expandListener.onExpand();
                    }
                }
            }
        });
    }

    public void setContent(final String text, boolean needExpend) {
        if (contentView == null || expandIcon == null) return;
        // The expanded path leaves the icon's visibility as it was and sets no ellipsize, so the
        // whole text is shown.
        if (needExpend) {
            expanded = true;
            expandIcon.setImageResource(R.mipmap.icon_unexpand);
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setText(text);
            return;
        }

        contentView.setText(text);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setMaxLines(2);


        // Show the expand icon only when the last visible line is ellipsized
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (contentView == null || expandIcon == null) return;

                // The layout exists only after a measure pass, which is why this check runs in a
                // posted task; if it is still null, the icon is left untouched.
                Layout textLayout = contentView.getLayout();
                if (textLayout == null) return;

                // With max lines at 2, the line count is at most 2, so this reads the last shown
                // line; a positive count means text was cut, for example five lines of text
                // clipped to two.
                int ellipsisCount = textLayout.getEllipsisCount(contentView.getLineCount() - 1);
                int lineEnd = textLayout.getEllipsisCount(contentView.getLineCount() - 1);
                if (NumberFormatUtils.isEmpty(text) || ellipsisCount <= 0) {
                    expandIcon.setVisibility(GONE);
                    return;
                }

                // Clipped text always starts collapsed, even if an earlier text had been expanded.
                expanded = false;
                expandIcon.setImageResource(R.mipmap.icon_expand);
                expandIcon.setVisibility(VISIBLE);
                contentView.setMaxLines(2);
            }
        });


    }

    public void setOnExpandListener(OnExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public interface OnExpandListener {
        void onExpand();

        void onCollapse();
    }
}
