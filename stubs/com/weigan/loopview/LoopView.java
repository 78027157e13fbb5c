// Stand-in for LoopView (com.weigan.loopview.LoopView), not served by any registry. Written from the app's calls:
// a wheel of text items (a framework NumberPicker inside), with a current position and the selected index.
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.List;

public class LoopView extends FrameLayout {

    private final NumberPicker picker;
    private int visibleCount = 7;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setItems(List<String> items) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, items.size() - 1));
        picker.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        picker.setWrapSelectorWheel(items.size() >= visibleCount);
    }

    /** How many items the wheel shows at once; a wheel shorter than that does not loop. */
    public void setItemsVisibleCount(int visibleNumber) {
        visibleCount = visibleNumber;
    }

    public void setCurrentPosition(int position) {
        if (position >= picker.getMinValue() && position <= picker.getMaxValue()) picker.setValue(position);
    }

    public int getSelectedItem() {
        return picker.getValue();
    }
}
