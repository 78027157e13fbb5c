/*
 * A fixed-size dialog that shows the name and description of either a coupon or a backpack item,
 * chosen by a type string in its arguments. Both newInstance variants store the item and the type
 * in the bundle; onViewReady finds the three text views and dispatches on the type to bindCoupon
 * or bindBackpack, which read the item back, fill the views and make the action view close the
 * dialog.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.ScreenUtils;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;
import com.synofen.app.bean.response.UserBackpackResponse;
import com.synofen.app.bean.ymresponse.CouponsResponse;
import com.synofen.app.ui.activity.CouponVideoListActivity;

public class TicketDetailDialog extends BaseDialog {

    public static final String KEY_DATA = "data";
    public static final String KEY_TYPE = "type";
    /**
     * TYPE_TICKET must be paired with a coupon bean and TYPE_GIFT with a backpack bean, because
     * each bind method casts the stored data to its own type and a mismatch throws
     * ClassCastException.
     */
    public static final String TYPE_TICKET = "type_ticket";
    public static final String TYPE_GIFT = "type_gift";

    public TextView titleView;
    public TextView descView;
    public TextView useView;

    public static TicketDetailDialog newInstance(UserBackpackResponse.UserBackpackBean data,String type) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, data);
        args.putString(KEY_TYPE, type);
        TicketDetailDialog dialog = new TicketDetailDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static TicketDetailDialog newInstance(CouponsResponse.ModelListBean data,String type) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, data);
        args.putString(KEY_TYPE, type);
        TicketDetailDialog dialog = new TicketDetailDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_ticket_detail;
    }

    @Override
    public int getWidth() {
        // Full screen width less 32dp, so on a 360dp-wide screen the dialog is 328dp wide; the
        // height is a fixed 203dp.
        return ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(32f);
    }

    @Override
    public int getHeight() {
        return ScreenUtils.dp2px(203f);
    }

    @Override
    public void onViewReady(View rootView) {
        titleView = rootView.findViewById(R.id.tv_name);
        descView = rootView.findViewById(R.id.tv_desc);
        useView = rootView.findViewById(R.id.tv_use);

        String type = getArguments().getString(KEY_TYPE);

        // A null type throws here, and any unknown type binds nothing, leaving the layout's own
        // texts.
        switch (type) {
            case TYPE_TICKET : {
                bindCoupon();
                break;
            }
            case TYPE_GIFT : {
                // Being the last case, it needs no break.
                bindBackpack();
            }
        }
    }

    /**
     * 绑定优惠券数据
     */
    private void bindCoupon() {
        CouponsResponse.ModelListBean data = (CouponsResponse.ModelListBean) getArguments().getSerializable(KEY_DATA);
        // With no data the views keep their layout text and the action view gets no click
        // listener.
        if(data == null) return;
        // Only coupon type 2 offers "去使用" and opens the coupon video list before dismissing; every
        // other type just shows "确定" and dismisses.
        boolean isUseCoupon = 2 == data.getCouponType(); //是否是去使用优惠券
        titleView.setText(data.getCouponName());
        descView.setText(data.getInstructions());
        useView.setText(isUseCoupon ? "去使用" : "确定");
        useView.setOnClickListener(v -> {
            if(isUseCoupon) startActivity(new Intent(getContext(), CouponVideoListActivity.class));
            dismissIfShowing();
        });
    }

    /**
     * 绑定礼物数据
     */
    private void bindBackpack() {
        UserBackpackResponse.UserBackpackBean data = (UserBackpackResponse.UserBackpackBean) getArguments().getSerializable(KEY_DATA);
        // With no data the action view gets no listener, so tapping it does nothing.
        if(data == null) return;
        titleView.setText(data.getTitle());
        descView.setText(data.getDesc());
        // The action text is left as the layout sets it; tapping it only closes the dialog.
        useView.setOnClickListener(v -> {dismissIfShowing();});
    }

}
