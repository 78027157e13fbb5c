/*
 * Builds a detail popup for one gift-wall entry from a GiftListResponse.GiftListBean and fills
 * every view once, in the constructor. The info line depends on popupType and the gift count. Both
 * images load through ImageLoader2, and every dismissal is passed on to
 * GiftWallListener.onDismiss. Outside taps do not close the popup, but the close icon does.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.GiftListResponse;

import app.core.ImageLoader2;

import app.util.TimeFormatter;
import app.util.NumberFormatUtils;

public class GiftWallDetailDialog extends Dialog {
    /**
     * 弹出框关闭按钮
     */
    public ImageView closeView;
    /**
     * 图片
     */
    public ImageView giftImageView;
    /**
     * 礼物的名称
     */
    public TextView nameView;
    /**
     * 礼物的数量
     */
    public TextView numView;
    /**
     * 礼物的价格
     */
    public TextView priceView;
    /**
     * 礼物的详情
     */
    public TextView infoView;
    /**
     * 新的标志
     */
    public ImageView newBadgeView;
    /**
     * 标签的标志
     */
    public ImageView tagView;

    public Context context;
    public GiftWallListener listener;

    /**
     * popupType 1 selects the first-sent text and any other value shows the item's detail text;
     * listener may be null.
     */
    public GiftWallDetailDialog(@NonNull Context context, GiftListResponse.GiftListBean item, int popupType, GiftWallListener listener) {
        super(context, R.style.Fragment_dialog_style);

        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_gift_wall_detail, null);

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setContentView(view);
        this.setCanceledOnTouchOutside(false);

        giftImageView = findViewById(R.id.iv_image);
        newBadgeView = findViewById(R.id.iv_new);
        tagView = findViewById(R.id.iv_tag);
        nameView = findViewById(R.id.tv_name);
        numView = findViewById(R.id.tv_num);
        priceView = findViewById(R.id.tv_yd);
        infoView = findViewById(R.id.tv_info);

        // 名称
        nameView.setText(item.getGiftName());

        // 礼物数量
        numView.setText("x" + NumberFormatUtils.formatWanOrDefault(item.getNum(), "0"));

        // 最新礼物标识
        newBadgeView.setVisibility(TimeFormatter.isRecent(item.getOpenTime()) ? View.VISIBLE : View.GONE);

        // 礼物图标
        ImageLoader2.getRequestManager(context)
                .load(item.getGiftPic())
                .into(giftImageView);

        // getTag() is passed straight to the loader as the image source for tagView.
        ImageLoader2.getRequestManager(context)
                .load(item.getTag())
                .into(tagView);

        // 处理第一次送出文本显示
        if (popupType == 1 && item.getNum() > 0) {
            // Starts from the raw firstTime so that the unformatted string is still shown if
            // toDateOnly throws. Example: popupType 1 with num 3 shows the first-sent line, while
            // popupType 1 with num 0 falls through to the detail text.
            String firstTime = item.getFirstTime();
            try {
                // 尝试格式化时间字符串
                firstTime = TimeFormatter.toDateOnly(item.getFirstTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            infoView.setText("第一次送出：" + firstTime);
        } else {
            infoView.setText(item.getDetailText());
        }

        // 价格
        priceView.setText(item.getPrice() + "豆");

        // The close icon is the dialog's own dismiss control, because outside taps are turned off
        // above; the back key still cancels through the Dialog default.
        closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The listener is registered on the dialog rather than on the close button, so it hears
        // about every dismissal, including the back key, and not only taps on the close icon.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public interface GiftWallListener {
        void onDismiss();

        void onGiftSelected(int id);
    }
}
