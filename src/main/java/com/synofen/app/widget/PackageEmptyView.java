/*
 * Shows an empty-state panel for one of three item kinds, with an icon and an optional action that
 * opens a web page. bind picks the icon and action text by type, then shows the description and
 * action only when the bean's window info is switched on, enabled and has a URL. A tap on the
 * action starts CommonH5Activity with that URL. Each constructor calls initView, which inflates
 * the layout and looks up the child views once.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.Nullable;

import com.synofen.app.R;
import com.synofen.app.bean.response.BackWindowInfoBean;
import com.synofen.app.ui.activity.CommonH5Activity;


public class PackageEmptyView extends LinearLayout {
    public static final int TYPE_GIFT = 0;
    public static final int TYPE_TICKET = 1;
    public static final int TYPE_GALLERY = 2;

    public View rootView;
    /**
     * Kept between calls to bind, so a type outside the three constants reuses the previous icon
     * and text; before any matching bind they are 0 and empty.
     */
    public int iconRes = 0;
    public String actionText = "";
    public ImageView imageView;
    public TextView actionView;
    public TextView descView;

    public PackageEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public PackageEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PackageEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With this view as root, the layout is attached to this view and the returned root is
        // this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_empty_packagr, this);
        imageView = rootView.findViewById(R.id.imageView);
        actionView = rootView.findViewById(R.id.textView);
        descView = rootView.findViewById(R.id.tv_desc);
        // An empty listener still makes the view clickable, so taps on the empty area are consumed
        // rather than passed to views behind it.
        setOnClickListener(v -> {
        });
    }

    public void bind(int type, BackWindowInfoBean backWindowInfoBean) {
        switch (type) {
            case TYPE_GIFT:
                iconRes = R.drawable.package_empty_gift;
                actionText = "获取礼物";
                break;
            case TYPE_TICKET:
                iconRes = R.drawable.package_empty_ticket;
                actionText = "获取卡券";
                break;
            case TYPE_GALLERY:
                iconRes = R.drawable.package_empty_galley;
                actionText = "获取图集";
                break;
        }
        imageView.setImageResource(iconRes);
        // If any condition fails, the desc and action views are hidden and the click target is
        // cleared, so an action shown by an earlier bind does not stay visible.
        if (backWindowInfoBean != null && backWindowInfoBean.getWindowInfo() != null && backWindowInfoBean.getWindowInfo().getSwitchOn() == 1 && backWindowInfoBean.getWindowInfo().getEnabled() &&
                !TextUtils.isEmpty(backWindowInfoBean.getWindowInfo().getUrl())) {
            descView.setVisibility(VISIBLE);
            actionView.setVisibility(VISIBLE);
            actionView.setText(actionText);
            descView.setText("可通过" + backWindowInfoBean.getWindowInfo().getTitle() + "获得");
            // The lambda reads the URL from backWindowInfoBean when tapped, not at bind time.
            actionView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(getContext(), CommonH5Activity.class);
                // These extra keys must match the ones the started activity reads.
                intent.putExtra("intent_url", backWindowInfoBean.getWindowInfo().getUrl());
                intent.putExtra("close_tag", true);
                intent.putExtra("NEED_IMMERSIVE", true);
                getContext().startActivity(intent);
            });
        } else {
            descView.setVisibility(GONE);
            actionView.setVisibility(GONE);
            actionView.setOnClickListener(null);
        }
    }
}
