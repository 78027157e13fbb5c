/*
 * Shows a VIP-expired notice filled with a day count and a daily price. Its renew button opens the
 * open-VIP web page in CommonH5Activity. The back key and outside taps also close it.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.ui.activity.CommonH5Activity;

/**
 包名:app.dialog2
 vip过期7天弹框
 */
public class VipExpireDialog extends Dialog {
    /**
     * days and price go into the texts as given, without formatting; for example, days 7 and price
     * "0.5" read 您的VIP已过期7天 and VIP仅0.5元/天，立即续费.
     */
    public VipExpireDialog(@NonNull Context context, int days, String price) {
        super(context, R.style.CustomDialogStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.dialog_vip_expire_7day, null);
        // 将布局设置给Dialog
        addContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));//设置宽高
        // 返回键是否可以取消
        setCancelable(true);
        // 点击外部是否可以取消
        setCanceledOnTouchOutside(true);

        TextView tv_min_price = inflate.findViewById(R.id.tv_min_price);
        TextView tv_expire_days = inflate.findViewById(R.id.tv_expire_days);
        TextView tv_open = inflate.findViewById(R.id.tv_open);

        tv_min_price.setText("每天最低仅" + price + "元");

        tv_expire_days.setText("您的VIP已过期" + days + "天");

        tv_open.setText("VIP仅" + price + "元/天，立即续费");

        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the init response and its web URL list must be present; if either is null,
                // the tap does nothing and the dialog stays open.
                if (MApplication.getInstance().getYmInitResponse() != null) {
                    if (MApplication.getInstance().getYmInitResponse().getWebUrlList() != null) {
                        String watchAdUrl = MApplication.getInstance().getYmInitResponse().getWebUrlList().getOpenVipUrl();
                        // 打开VIP开通页面
                        Intent intent = new Intent();
                        intent.setClass(context, CommonH5Activity.class);
                        intent.putExtra("intent_url", watchAdUrl);
                        intent.putExtra("close_tag", true);
                        intent.putExtra("NEED_IMMERSIVE", true);
                        context.startActivity(intent);
                        // Dismisses only after startActivity, so the dialog closes once the page
                        // launch has been requested.
                        dismiss();
                    }
                }
            }
        });
    }
}
