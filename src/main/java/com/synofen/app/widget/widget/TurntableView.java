/*
 * Places prize views evenly around a circle inside the layout, each one rotated so its top faces
 * away from the center. setGiftList rebuilds all children from the prize list, putting item i at
 * angle 360 / n * i, measured clockwise from the top. Each item is inflated from the layout id set
 * through setGitfItemId.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.RotaryTableInfoResponse;

import app.core.ImageLoader2;

import java.util.List;

import user.session.AppPrefs;

import app.util.ScreenUtils;

public class TurntableView extends RelativeLayout {
    public int centerX;
    public int itemWidth;
    public int itemHeight;
    public int radius;
    public float angle;
    public int itemLayoutId = R.layout.turntable_subview;

    public TurntableView(Context context) {
        super(context, null, 0);
    }

    public TurntableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurntableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void setGiftList(List<RotaryTableInfoResponse.PrizeBean> gifts) {
        removeAllViews();
        // Measuring with unspecified specs gives a width to derive the center from; centerX also
        // serves as the vertical center, so the view is treated as square.
        measure(0, 0);
        centerX = getMeasuredWidth() / 2;
        itemWidth = ScreenUtils.dp2px(68.0F);
        itemHeight = ScreenUtils.dp2px(80.0F);
        // Keeps item centers far enough in that each item plus a 24dp gap stays inside; e.g.
        // centerX 540 with an item height of 240 px and a gap of 72 px gives a radius of 540 - 120
        // - 72 = 348.
        radius = centerX - itemHeight / 2 - ScreenUtils.dp2px(24.0F);
        // For an empty list this division yields infinity, but the loop then adds no views.
        float eachAngle = 360f / gifts.size();
        for (int i = 0; i < gifts.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(itemLayoutId, null);
            TextView title = view.findViewById(R.id.tv);
            title.setText(gifts.get(i).getTitle());
            TextView price = view.findViewById(R.id.price_tv);
            if (gifts.get(i).getPrizeType().equals("PRECIOUS_BOX")) {
                price.setText("珍稀密藏");
            } else {
                price.setText(gifts.get(i).getPrizePrice() + "豆");
            }
            ImageView iv = view.findViewById(R.id.iv);
            ImageLoader2.getRequestManager(getContext()).load(AppPrefs.getYmUrlPrefixBg() + gifts.get(i).getPrizePic()).into(iv);
            angle = eachAngle * i;
            // The translations place the item's center on the circle: x grows with sin(angle) and
            // y shrinks with cos(angle), so at angle 90 the item center lands at centerX + radius
            // horizontally and centerX vertically.
            double left = centerX + radius * Math.sin(Math.toRadians(angle)) - itemWidth / 2;
            view.setTranslationX((float) left);
            double top = centerX - (radius * Math.cos(Math.toRadians(angle)) + itemHeight / 2);
            view.setTranslationY((float) top);
            LayoutParams params = new LayoutParams(itemWidth,
                    itemHeight);
            view.setRotation(angle);
            addView(view, params);
        }
    }

    public void setGitfItemId(int id) {
        itemLayoutId = id;
    }
}
