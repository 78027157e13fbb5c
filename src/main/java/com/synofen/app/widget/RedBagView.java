package com.synofen.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.LiveInfoResponse;
import com.synofen.app.widget.dialog.GrabRedBagBottomDialog;

import app.util.ScreenUtils;

/**
 * Red packet entry of the party room. Each room poll passes the room's red packet; the entry shows
 * while the room has one (with its amount) and a tap opens the room's red packet list.
 */
public class RedBagView extends FrameLayout {

    public ImageView bagIv;
    public TextView amountTv;
    public int roomId;
    public LiveInfoResponse.RedPacketInfo redPacketInfo;

    public RedBagView(Context context) {
        this(context, null);
    }

    public RedBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bagIv = new ImageView(context);
        bagIv.setImageResource(R.mipmap.icon_global_danmu_red_bag_btn);
        int size = ScreenUtils.dp2px(48.0F);
        addView(bagIv, new LayoutParams(size, size, Gravity.END | Gravity.BOTTOM));
        amountTv = new TextView(context);
        amountTv.setTextColor(Color.WHITE);
        amountTv.setTextSize(10.0F);
        addView(amountTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        setVisibility(GONE);
        bagIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomId > 0 && getContext() instanceof FragmentActivity) {
                    GrabRedBagBottomDialog.newInstance(roomId)
                            .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "GrabRedBagBottomDialog");
                }
            }
        });
    }

    /** Shows the entry for the room's red packet, or hides it when the room has none. */
    public void updateRedBag(int roomId, LiveInfoResponse.RedPacketInfo info) {
        this.roomId = roomId;
        this.redPacketInfo = info;
        if (info == null || info.getRedPacketId() <= 0) {
            setVisibility(GONE);
            return;
        }
        amountTv.setText(info.getRedPacketAmt() > 0 ? String.valueOf(info.getRedPacketAmt()) : "");
        setVisibility(VISIBLE);
    }

    /** Forgets the current room's red packet (on a room switch). */
    public void clearRedBag() {
        roomId = 0;
        redPacketInfo = null;
        amountTv.setText("");
        setVisibility(GONE);
    }
}
