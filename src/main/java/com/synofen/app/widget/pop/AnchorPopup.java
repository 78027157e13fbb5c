package com.synofen.app.widget.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synofen.app.ui.activity.LoginActivity;

import app.net.SessionManager;
import app.util.ScreenUtils;

/**
 * The logout menu under the logout icon: one item, 退出登录, which signs the user out the way the
 * H5 pages do (clears the user data and cache, closes the screen and opens the login screen).
 */
public class AnchorPopup {

    public final Activity activity;
    public final PopupWindow popupWindow;

    public AnchorPopup(Activity activity) {
        this.activity = activity;
        TextView item = new TextView(activity);
        item.setText("退出登录");
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(14);
        item.setGravity(Gravity.CENTER);
        int horizontal = ScreenUtils.dp2px(16);
        int vertical = ScreenUtils.dp2px(10);
        item.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ScreenUtils.dp2px(6));
        item.setBackground(background);
        popupWindow = new PopupWindow(item, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(ScreenUtils.dp2px(4));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                logout();
            }
        });
    }

    public void showAt(View anchor) {
        if (!activity.isFinishing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    private void logout() {
        SessionManager.clearAllUserData();
        activity.finish();
        SessionManager.clearUserCache();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
