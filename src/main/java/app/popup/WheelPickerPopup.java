/*
 * Shows a full-screen popup with one scrolling wheel of strings and reports which one the user
 * picks. The constructor builds everything through setupView. The listener is read only when a
 * button is tapped, so setListener may be called at any time before that. showAtBottom then places
 * the popup on screen.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synofen.app.R;
import com.weigan.loopview.LoopView;

import app.util.DeviceUtils;

import java.util.List;

public class WheelPickerPopup {

    public PopupWindow popupWindow;
    public FrameLayout container;
    public View contentView;
    public TextView confirmView;
    public TextView cancelView;
    public LoopView loopView;
    public WheelPickerListener listener;

    public WheelPickerPopup(Context context, List<String> data, int position) {
        setupView(context, data, position);
    }

    /**
     * Whether clipping is on is left to DeviceUtils.needsClipping for this device.
     */
    private void setupView(Context context, final List<String> data, int position) {
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_single_wheel_select, null);
        popupWindow.setContentView(contentView);
        popupWindow.setClippingEnabled(DeviceUtils.needsClipping(context));
        container = (FrameLayout) contentView.findViewById(R.id.fl_container);
        confirmView = (TextView) contentView.findViewById(R.id.tv_confirm);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        loopView = (LoopView) contentView.findViewById(R.id.loop_view);
        // Five rows are visible. A start position equal to or past data.size() is ignored and the
        // wheel keeps its default selection, for example position 3 with three items.
        loopView.setItemsVisibleCount(5);
        loopView.setItems(data);
        if (position < data.size()) {
            loopView.setCurrentPosition(position);
        }
        // Any touch event the container receives dismisses the popup; returning false leaves the
        // event unconsumed.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                    popupWindow.dismiss();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected index is checked against data before use: with data [a, b, c] and
                // the wheel on row 2, onSelect gets "c". The popup is dismissed afterwards whether
                // or not a listener is set.
                if (listener != null && loopView != null && data != null) {
                    int index = loopView.getSelectedItem();
                    if (index < data.size()) {
                        listener.onSelect(data.get(index));
                    }
                }
                popupWindow.dismiss();
            }
        });
    }

    public void showAtBottom(View view) {
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    public void setListener(WheelPickerListener listener) {
        this.listener = listener;
    }

    /**
     * 滚轮选择器
     */
    public interface WheelPickerListener {

        void onSelect(String selected);

        void onCancel();
    }
}
