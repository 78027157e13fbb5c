/*
 * A compound view that inflates weiget_pic_window into itself and exposes its picture and close
 * ImageViews, so callers can fill them and attach click handling. setHeight changes the layout
 * height directly.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synofen.app.R;

public class MmPicWindow extends RelativeLayout {
    public ImageView picView;
    public ImageView closeView;

    public MmPicWindow(Context context) {
        // Every constructor chains to the three-argument one, so the layout is inflated exactly
        // once.
        this(context,null);
    }

    public MmPicWindow(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MmPicWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
       // Because this view is passed as root, the inflated content is attached here and the
       // returned view is this layout.
       View view = LayoutInflater.from(context).inflate(R.layout.weiget_pic_window,this);
       picView = (ImageView) view.findViewById(R.id.iv_pic);
       closeView = (ImageView) view.findViewById(R.id.iv_close);
    }

    public ImageView getCloseView() {
        return closeView;
    }

    public ImageView getPicView() {
        return picView;
    }

    /**
     * The height is in pixels. Call this only once the view has layout params, for example after
     * it is added to a parent.
     */
    public  void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }
}
