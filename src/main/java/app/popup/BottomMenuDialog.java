package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

/**
 * Menu sliding up from the bottom of the screen: one row per option, then a cancel row. A tap on
 * an option closes the menu and reports its index and text; the cancel row, a tap outside and back
 * only close it.
 */
public class BottomMenuDialog {

    public interface BottomMenuListener {
        void onItemClick(int index, String item);
    }

    public Context context;
    public List<String> items;
    public BottomMenuListener listener;
    public PopupWindow popup;

    public BottomMenuDialog(Context context, List<String> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<String>() : items;
    }

    public void setListener(BottomMenuListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        show(activity.getWindow().getDecorView());
    }

    public void show(View anchor) {
        if (anchor == null) {
            return;
        }
        if (popup == null) {
            popup = new PopupWindow(buildContent(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setFocusable(true);
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!popup.isShowing()) {
            popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private View buildContent() {
        // A dimmed full-screen layer; tapping it outside the menu closes the menu.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        menu.setClickable(true);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final String item = items.get(i);
            menu.addView(buildRow(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(index, item);
                    }
                }
            }));
            menu.addView(buildDivider(ScreenUtils.dp2px(0.5f)));
        }
        menu.addView(buildDivider(ScreenUtils.dp2px(6f)));
        menu.addView(buildRow("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        root.addView(menu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView buildRow(String text, View.OnClickListener clickListener) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(0xff333333);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(50f)));
        row.setOnClickListener(clickListener);
        return row;
    }

    private View buildDivider(int height) {
        View divider = new View(context);
        divider.setBackgroundColor(0xfff2f2f2);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return divider;
    }
}
