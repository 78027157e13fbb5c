package com.synofen.app.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synofen.app.bean.netresponse.PicListResponse;

import java.util.ArrayList;
import java.util.List;

import app.core.ImageLoader2;
import app.popup.ProductHideListener;
import app.util.ScreenUtils;

/**
 * Card over a picture set showing the product (cover, name, buyout price) that goes with the
 * picture on screen. setDataById picks the product whose picIds hold the picture; a picture
 * without one slides the card out to the right (ProductHideListener puts it back to rest).
 */
public class ArticleProductView extends LinearLayout {

    public List<PicListResponse.Product> products = new ArrayList<>();
    public PicListResponse.Product current;
    public ImageView coverView;
    public TextView nameView;
    public TextView priceView;
    public ObjectAnimator hideAnimator;
    /** The slide-out animation is running. */
    public boolean hiding;
    /** A slide-out was started and has not ended or been cancelled. */
    public boolean hideScheduled;

    public ArticleProductView(Context context) {
        this(context, null);
    }

    public ArticleProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtils.dp2px(6f);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0x99000000);

        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int coverSize = ScreenUtils.dp2px(48f);
        addView(coverView, new LayoutParams(coverSize, coverSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding;
        addView(texts, textParams);
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(13);
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(nameView);
        priceView = new TextView(context);
        priceView.setTextColor(0xffff5b8d);
        priceView.setTextSize(12);
        texts.addView(priceView);

        setVisibility(GONE);
    }

    public void setProducts(List<PicListResponse.Product> products) {
        this.products = products == null ? new ArrayList<PicListResponse.Product>() : products;
    }

    /** Shows the product of picture picId, or hides the card when the picture has none. */
    public void setDataById(int picId) {
        PicListResponse.Product found = null;
        for (PicListResponse.Product product : products) {
            if (!product.isHideFromUser() && product.getPicIds().contains(picId)) {
                found = product;
                break;
            }
        }
        if (found == null) {
            hide();
            return;
        }
        if (found != current) {
            current = found;
            nameView.setText(found.getProductName());
            priceView.setText("¥" + found.getBuyoutPrice());
            ImageLoader2.getRequestManager(getContext()).load(found.getProductPicUrl()).into(coverView);
        }
        show();
    }

    public void setCoverClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    private void show() {
        if (hideScheduled && hideAnimator != null) {
            hideAnimator.cancel();
        }
        setTranslationX(0f);
        setVisibility(VISIBLE);
    }

    private void hide() {
        current = null;
        if (getVisibility() != VISIBLE || hiding) {
            return;
        }
        hiding = true;
        hideScheduled = true;
        hideAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, getWidth());
        hideAnimator.setDuration(200);
        hideAnimator.addListener(new ProductHideListener(this));
        hideAnimator.start();
    }

    public static void setHiding(ArticleProductView view, boolean hiding) {
        view.hiding = hiding;
    }

    public static void scheduleHideFor(ArticleProductView view, boolean scheduled) {
        view.hideScheduled = scheduled;
    }
}
