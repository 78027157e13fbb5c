/*
 * Arranges child views left to right in rows, wrapping to a new row when the next child would not
 * fit the content width. onMeasure measures each visible child and packs it into Line objects kept
 * in lines, tracked through currentLine and currentLineWidth. onLayout then positions each Line in
 * order, so it depends on the lines built by the latest measure pass. setData fills the layout
 * from a list by inflating one item view per entry and handing it to an Adapter for binding and
 * click handling. Alignment and spacing set where rows sit within the width.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synofen.app.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Both spacings start at this value; setData replaces them with 8dp.
     */
    public static final int DEFAULT_SPACING = DimenUtils.dpToPx(12);

    private Line currentLine = null;
    private int horizontalSpacing = DEFAULT_SPACING;
    private int verticalSpacing = DEFAULT_SPACING;
    private boolean clickable = true;
    /**
     * Lookup cache used by ViewHolder.getView; it belongs to the layout, and every ViewHolder
     * constructor assigns a new empty one.
     */
    private SparseArray<View> viewCache;

    /**
     * Running width of currentLine during onMeasure, including a trailing horizontal spacing after
     * each placed child.
     */
    private int currentLineWidth = 0;
    private final List<Line> lines = new ArrayList<Line>();
    private int alignment = Alignment.ALIGN_START;
    /**
     * Once lines reaches this size, measuring stops and the remaining children are not placed in
     * any line.
     */
    private int maxLinesCount = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public static int dipToPx(Context context, float i) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i,
                context.getResources().getDisplayMetrics());
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Commits currentLine to lines and opens an empty one. It returns false when the limit is
     * reached; currentLine then stays the committed line and the caller stops placing children.
     * With a limit of 2, the second call returns false.
     */
    private boolean startNewLine() {
        lines.add(currentLine);
        if (lines.size() < maxLinesCount) {
            currentLine = new Line();
            currentLineWidth = 0;
            return true;
        }
        return false;
    }

    /**
     * postInvalidate only schedules a redraw; it triggers no new measure or layout pass.
     */
    private void requestLayoutUpdate() {
        this.postInvalidate();
    }

    /**
     * Called at the start of each measure so that lines is rebuilt from scratch rather than
     * appended to.
     */
    private void resetLines() {
        lines.clear();
        currentLine = new Line();
        currentLineWidth = 0;
    }

    /**
     * Counts the views held across all measured lines, so children cut off by the line limit or
     * hidden with GONE are not included.
     */
    public int getViewSize() {
        int viewSize = 0;
        for (int j = 0; j < lines.size(); j++) {
            Line line = lines.get(j);
            for (int i = 0; i < line.getViewCount(); i++) {
                viewSize++;
            }
        }
        return viewSize;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    public abstract static class Adapter<T> {

        public abstract void onBind(T data, ViewHolder holder, View itemView, int position);

        public abstract void onItemClick(ViewHolder holder, View view, int position);
    }

    public class ViewHolder {

        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            viewCache = new SparseArray<View>();
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {

            // A missing id stores null, which reads back as a miss, so the lookup is repeated on
            // the next call.
            View view = viewCache.get(id);

            if (view == null) {
                view = itemView.findViewById(id);
                viewCache.put(id, view);
            }

            // Because the cast is unchecked, a caller asking for the wrong view type gets a
            // ClassCastException where it uses the result.
            return (T) view;
        }

        public void setText(int viewID, String text) {
            TextView textView = getView(viewID);
            textView.setText(text);
        }

        public void setTextColorAndBackground(int viewID, int textColor, int bgRes) {
            TextView textView = getView(viewID);
            textView.setTextColor(textColor);
            textView.setBackgroundResource(bgRes);
        }
    }

    /**
     * Replaces all children with one view per list entry; the position argument is passed to
     * inflate as the layout resource, not as an index. A null list leaves the current children in
     * place.
     */
    public void setData(List<?> dataList, int position, Adapter adapter) {
        if (dataList == null) {
            return;
        }
        removeAllViews();

        // Every call resets both spacings to 8dp, overriding values from earlier setter calls.
        int spacing = dipToPx(getContext(), 8);
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);

        int size = dataList.size();
        for (int index = 0; index < size; index++) {
            Object data = dataList.get(index);
            View itemView = LayoutInflater.from(getContext()).inflate(position, null);
            // Click listeners are attached only when clickable was true at this call; changing it
            // later does not affect existing items.
            if (clickable) {
                final int clickPosition = index;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View itemClickedView) {
                        // A fresh ViewHolder is made on each click, which also gives the layout a
                        // new empty viewCache.
                        adapter.onItemClick(new ViewHolder(itemView), itemView, clickPosition);
                    }
                });
            }
            adapter.onBind(data, new ViewHolder(itemView), itemView, index);
            this.addView(itemView);
        }
    }

    public interface Alignment {
        int ALIGN_END = 0;
        int ALIGN_START = 1;
        int ALIGN_CENTER = 2;

        @interface AlignmentDef {
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Stacks the lines from the top padding downward, each starting at the left padding, with
        // alignment applied inside Line.layoutViews; the l, t, r and b bounds are not used.
        int y = getPaddingTop();
        int x = getPaddingLeft();
        for (int i = 0, j = lines.size(); i < j; i++) {
            Line line = lines.get(i);
            line.layoutViews(x, y);
            y += line.height + verticalSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight()
                - getPaddingLeft();
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop()
                - getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        resetLines();

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // An exact parent size becomes an upper bound for children, so each child sizes to its
            // content but no wider than the content width.
            int childWidthMode = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMode;
            int childHeightMode = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMode;

            final int childWidthMeasureSpec =
                    MeasureSpec.makeMeasureSpec(availableWidth, childWidthMode);
            final int childHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(availableHeight, childHeightMode);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            if (currentLine == null) {
                currentLine = new Line();
            }

            int childWidth = child.getMeasuredWidth();
            // Example with a 300 px content width, 24 px spacing and children 100, 120 and 90
            // wide: 100 fits (running total 124), 120 fits (268), and 90 would reach 358, so the
            // line is closed and the 90 px child starts the next line with a total of 114.
            currentLineWidth += childWidth;

            if (currentLineWidth <= availableWidth) {
                currentLine.addView2(child);
                currentLineWidth += horizontalSpacing;
                // the case to start a new line
                if (currentLineWidth >= availableWidth) {
                    // Once the spacing alone reaches the width, no further child can fit, so the
                    // line is closed now.
                    if (!startNewLine()) {
                        break;
                    }
                }
            } else {
                // A child wider than the whole width still gets a line of its own instead of being
                // dropped.
                if (currentLine.getViewCount() == 0) {
                    currentLine.addView2(child);
                    if (!startNewLine()) {
                        break;
                    }
                } else {
                    if (!startNewLine()) {
                        break;
                    }
                    currentLine.addView2(child);
                    // startNewLine reset the total to zero, so this records the moved child plus
                    // its trailing spacing.
                    currentLineWidth += childWidth + horizontalSpacing;
                }
            }
        }

        // add the last line
        if (currentLine != null && currentLine.getViewCount() > 0 && !lines.contains(currentLine)) {
            // Skips the case where the loop ended by closing a line, which already put currentLine
            // in lines.
            lines.add(currentLine);
        }

        // Width always takes the spec size whatever the mode; only the height is resolved from the
        // content.
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);

        int totalHeight = 0;
        for (int j = 0, k = lines.size(); j < k; j++) {
            totalHeight += lines.get(j).height;
        }

        // Example: lines of height 40 and 30 with 24 px spacing and no padding give 40 + 30 + 24 =
        // 94.
        totalHeight +=
                verticalSpacing * (lines.size() - 1) + getPaddingTop() + getPaddingBottom();
        int selfHeight = ViewGroup.resolveSize(totalHeight, heightMeasureSpec);
        setMeasuredDimension(selfWidth, selfHeight);
    }

    /**
     * Controls how each line is aligned in the whole flowlayout
     *
     * @param align one of the {@link Alignment} values
     */
    public void setAlignByCenter(@Alignment.AlignmentDef final int align) {
        // Values come from Alignment; any value other than ALIGN_END or ALIGN_CENTER lays out like
        // ALIGN_START.
        alignment = align;
        requestLayoutUpdate();
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        if (this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            requestLayoutUpdate();
        }
    }

    /**
     * Takes effect at the next measure pass; it schedules neither a redraw nor a layout.
     */
    public void setMaxLinesCount(int maxLinesCount) {
        this.maxLinesCount = maxLinesCount;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        if (this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            requestLayoutUpdate();
        }
    }

    public class Line {

        /**
         * width is the sum of child widths without spacing; height is the tallest child, used for
         * vertical centering and for stacking rows.
         */
        public int width = 0;
        public int height = 0;

        public List<View> views = new ArrayList<View>();

        public Line() {
        }

        public void layoutViews(int x, int y) {
            int viewCount = getViewCount();
            // Free space left on this row after its children and spacing. Example: content 300,
            // children totalling 210, two views and 24 px spacing leave 66, so center alignment
            // shifts the row by 33 and end alignment by 66.
            int length = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - width
                    - horizontalSpacing * (viewCount - 1);
            // A row wider than the content area, such as one holding a single oversized child,
            // gets no layout calls for any of its children.
            if (length < 0) {
                return;
            }
            for (int i = 0; i < viewCount; i++) {
                View child = views.get(i);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                int clearance;
                // Centers each child vertically in the row, rounding half up: a 40 px row and a 25
                // px child give 8.
                clearance = (int) ((height - childHeight) / 2.0 + 0.5);

                if (clearance < 0) {
                    clearance = 0;
                }

                // The alignment offset is applied once, before the first child. Start alignment
                // keeps the x passed in (the left padding).
                if (i == 0) {
                    switch (alignment) {
                        case Alignment.ALIGN_END:
                            x += length;
                            break;
                        case Alignment.ALIGN_CENTER:
                            x += length / 2;
                            break;
                        default:
                            break;
                    }
                }
                int newY = y + clearance;
                child.layout(x, newY, x + childWidth, newY + childHeight);
                x += (childWidth + horizontalSpacing);
            }
        }

        public void addView2(View view) {
            views.add(view);
            width += view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            height = height < childHeight ? childHeight : height;
        }

        public int getViewCount() {
            return views.size();
        }
    }
}
