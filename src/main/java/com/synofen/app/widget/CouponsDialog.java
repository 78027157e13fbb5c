/*
 * Shows one coupon's name and instructions in a dialog that back press and outside taps cannot
 * close; the confirm button dismisses it. The themed constructor inflates the layout, makes the
 * window transparent and 91% of the screen width, and looks up the two text views that setCoupon
 * fills.
 */
package com.synofen.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.CouponsResponse;

public class CouponsDialog extends Dialog {
    public TextView tvTitle;
    public TextView tvContent;

    /**
     * tvTitle and tvContent are assigned only in the two-argument constructor, so this needs a
     * dialog built with a theme id.
     */
    public void setCoupon(CouponsResponse.ModelListBean couponsResponse) {
        tvTitle.setText(couponsResponse.getCouponName());
        tvContent.setText(couponsResponse.getInstructions());
    }

    public CouponsDialog(Context context) {
        super(context);
    }

    public CouponsDialog(Context context, int themeResId) {
        super(context, themeResId);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.setCancelable(false);
        View alertDialogView = inflater.inflate(R.layout.dialog_coupons, null);
        this.addContentView(alertDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a 1080-pixel-wide display gives 982.8, truncated to 982.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * .91);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);


        alertDialogView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvTitle = alertDialogView.findViewById(R.id.tv_title);
        tvContent = alertDialogView.findViewById(R.id.tv_content);
    }
}
