/*
 * Custom frame that inflates a bubble layout holding a gift image inside a square container.
 * Callers can size that square in dp and load the image from a relative URL. The container's side
 * in pixels is kept in wh, and the image is scaled to a fixed fraction of it. An x/y offset pair
 * is stored for callers and read back, with x increased by 0.02. setLlGiftWH and loadPic need the
 * inflated views, which every constructor sets up through init.
 */
package com.synofen.app.nim.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.support.annotation.NonNull;

import com.synofen.app.R;
import com.synofen.app.nim.common.util.SizeUtils;

import app.core.ImageLoader2;

import user.session.AppPrefs;

public class BubbleGiftView extends FrameLayout {
    public ImageView  ivGift;
    public LinearLayout llGift;
    public int wh;
    public float offx;
    public float offy;
    public BubbleGiftView( Context context) {
        this(context, null);
    }

    public BubbleGiftView( Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleGiftView( Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets children draw past this frame's bounds.
        setClipChildren(false);
        init(context, attrs);
    }

    public ImageView getIvGift() {
        return ivGift;
    }

    public void setIvGift( ImageView ivGift) {
        this.ivGift = ivGift;
    }

    public void setOffxy(float x,float y){
        offx=x;
        offy=y;
    }
    public float getOffx(){
        return offx+.02f;
    }
    public float getOffy(){
        return offy;
    }
    public int getWh(){
        return wh;
    }
    public LinearLayout getLlGift() {
        return llGift;
    }
    public void setLlGiftWH(float dp) {
        wh= SizeUtils.dp2px(getContext(),dp);
        llGift.getLayoutParams().width = wh;
        llGift.getLayoutParams().height = wh;

        // For example, a 100 px side gives a 58 px icon, since 100 × 0.587963 = 58.8 and the int
        // cast truncates.
        float GIFT_ICON_RATIO_WDH = 0.587963F;
        ivGift.getLayoutParams().width = (int) (wh * GIFT_ICON_RATIO_WDH);
        ivGift.getLayoutParams().height = (int) (wh * GIFT_ICON_RATIO_WDH);
    }
    public void loadPic( String url) {
        // The stored picture prefix is put in front of url, so callers pass a path relative to it.
        ImageLoader2.with(ivGift).load(AppPrefs.getYmUrlPrefixPic() + url).into( ivGift);
    }


    public void init(Context context,AttributeSet attrs){
         View rootView= inflate(context,R.layout.bubble_gift,this);
        llGift = (LinearLayout) rootView.findViewById(R.id.ll_gift);
        ivGift = (ImageView) rootView.findViewById(R.id.iv_gift);


    }
}
