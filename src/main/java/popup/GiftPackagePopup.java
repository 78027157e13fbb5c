package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synofen.app.bean.clazz.GiftPackageListBean;
import com.synofen.app.ui.adapter.FirstRechargeGiftAdapter;

import java.util.List;

import app.util.ScreenUtils;

/**
 * Shown after a first recharge: the gifts of the first-recharge package in a row
 * (FirstRechargeGiftAdapter) on a card in the middle of the dimmed screen; the button, a tap
 * outside the card and back close it.
 */
public class GiftPackagePopup {

    public final Activity activity;
    public final List<GiftPackageListBean> gifts;
    public PopupWindow popupWindow;

    public GiftPackagePopup(Activity activity, List<GiftPackageListBean> gifts) {
        this.activity = activity;
        this.gifts = gifts;
    }

    public void showPopup() {
        if (activity.isFinishing() || gifts == null || gifts.isEmpty()) {
            return;
        }
        FrameLayout dim = new FrameLayout(activity);
        dim.setBackgroundColor(Color.parseColor("#99000000"));

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = ScreenUtils.dp2px(16);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ScreenUtils.dp2px(12));
        card.setBackground(background);
        card.setClickable(true);

        TextView title = new TextView(activity);
        title.setText("首充礼包已到账");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(17);
        card.addView(title);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new FirstRechargeGiftAdapter(gifts));
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listParams.topMargin = padding;
        card.addView(list, listParams);

        TextView ok = new TextView(activity);
        ok.setText("我知道了");
        ok.setTextColor(Color.WHITE);
        ok.setTextSize(15);
        ok.setGravity(Gravity.CENTER);
        GradientDrawable okBackground = new GradientDrawable();
        okBackground.setColor(Color.parseColor("#FF5A5F"));
        okBackground.setCornerRadius(ScreenUtils.dp2px(20));
        ok.setBackground(okBackground);
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(200), ScreenUtils.dp2px(40));
        okParams.topMargin = padding;
        card.addView(ok, okParams);

        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        cardParams.leftMargin = cardParams.rightMargin = ScreenUtils.dp2px(24);
        dim.addView(card, cardParams);

        popupWindow = new PopupWindow(dim, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
        dim.setOnClickListener(close);
        ok.setOnClickListener(close);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
