/*
 * Shows a small dropdown menu of three fan-club operations anchored under a view, and reports the
 * chosen operation to a listener as an integer code. The constructor builds the PopupWindow once,
 * and show displays it only if it is not already visible. Each option closes the popup before
 * calling the listener. The third option's label and code depend on the isEditWelcome flag.
 */
package app.ui.identity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synofen.app.R;

/**
 * @Class: FanClubOperatePopup
 * @Description: 粉丝团操作列表
 */
public class FanClubOperatePopup {
    public Context context;
    public PopupWindow popupWindow;

    public FanClubOperateListener listener;

    /**
     * The context is kept for inflation in initView, which builds popupWindow before show can use
     * it.
     */
    public FanClubOperatePopup(Context context, boolean isEditWelcome) {
        this.context = context;

        initView(isEditWelcome);
    }

    private void initView(boolean isEditWelcome) {
        View view = LayoutInflater.from(context).inflate(R.layout.popview_fan_club_operate, null);
        // WRAP_CONTENT in both directions sizes the popup to the inflated menu.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体外部可点击
        popupWindow.setOutsideTouchable(true);
        //PopupWindow需要以下属性才能获取焦点
        popupWindow.setFocusable(true);
        //设置透明背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        view.findViewById(R.id.tv_operate1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens first, so the menu is already closing when the listener runs,
                // and it closes even if no listener is set.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onOperateSelected(1);
                }
            }
        });

        view.findViewById(R.id.tv_operate2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onOperateSelected(2);
                }
            }
        });

        TextView operate3TextView = view.findViewById(R.id.tv_operate3);
        // The third option reports 3 when it reads "编辑欢迎语" and 4 when it reads "退出粉丝团". Codes 1 to
        // 4 cover every choice, but any single popup can produce only three of them.
        if (isEditWelcome) {
            operate3TextView.setText("编辑欢迎语");
        } else {
            operate3TextView.setText("退出粉丝团");
        }
        operate3TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onOperateSelected(isEditWelcome ? 3 : 4);
                }
            }
        });
    }

    public void setListener(FanClubOperateListener listener) {
        this.listener = listener;
    }

    //在view下方显示
    public void show(View view, int x, int y) {
        // Prevents a second showAsDropDown on a visible popup. x and y offset the popup from the
        // anchor's bottom-left corner.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view, x, y);
        }
    }

    public interface FanClubOperateListener {
        /**
         * type is 1 or 2 for the first two options, and 3 or 4 for the third.
         */
        void onOperateSelected(int type);
    }
}
