// Stand-in for zhy FlowLayout (com.zhy.view.flowlayout.TagFlowLayout), not served by any registry. Written from the
// app's calls: a FlowLayout of the adapter's tags where a tap checks a tag (its view shows state_checked and
// state_selected) and the OnSelectListener gets the checked positions. One tag at a time, as the app's single
// spec choice needs: checking a tag unchecks the other, tapping the checked tag unchecks it.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final TagAdapter adapter) {
        adapter.onChanged = new Runnable() {
            @Override
            public void run() {
                setAdapter(adapter);
            }
        };
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView holder = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            MarginLayoutParams outer = lp instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) lp)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tag.setDuplicateParentStateEnabled(true);
            holder.addView(tag, new FrameLayout.LayoutParams(outer.width, outer.height));
            outer.width = LayoutParams.WRAP_CONTENT;
            outer.height = LayoutParams.WRAP_CONTENT;
            final int position = i;
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(holder, outer);
        }
        for (Object pos : adapter.getPreCheckedList()) {
            int position = (Integer) pos;
            if (position >= 0 && position < getChildCount()) {
                selected.add(position);
                ((TagView) getChildAt(position)).setChecked(true);
            }
        }
    }

    private void toggle(int position) {
        boolean check = !selected.contains(position);
        for (Integer old : selected) ((TagView) getChildAt(old)).setChecked(false);
        selected.clear();
        if (check) {
            selected.add(position);
            ((TagView) getChildAt(position)).setChecked(true);
        }
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selected));
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    /** Holds one tag; checked state goes to the tag through duplicateParentState. */
    private static final class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            setSelected(checked);
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) mergeDrawableStates(state, CHECKED);
            return state;
        }
    }
}
