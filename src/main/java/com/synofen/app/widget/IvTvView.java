/*
 * Compound view of an icon above a text label, inflated from view_ivtv into this frame layout.
 * initView reads the styled attributes by index and applies the icon, its size, the label's top
 * gap, and the label's text, size and colour. The later setters change only the icon image or the
 * label text.
 */
package com.synofen.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.synofen.app.R;

import app.util.ScreenUtils;

public class IvTvView extends FrameLayout {

    public  ImageView iconIv ;
    public  TextView nameTv;

    public IvTvView(Context context) {
        // Passes null attributes, so every styled value falls back to its default.
        this(context, null,0);
    }

    public IvTvView(Context context, @NonNull AttributeSet attrs) {
        this(context, attrs,0);
    }

    public IvTvView(Context context, @NonNull AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    @SuppressLint("ResourceType")
    private void initView(Context context,AttributeSet attrs) {
        FrameLayout.inflate(context, R.layout.view_ivtv, this);
        iconIv = findViewById(R.id.icon_iv);
        nameTv = findViewById(R.id.name_tv);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IvTvView);
        int iconResource = ta.getResourceId(0,R.mipmap.chat_video_hangup);
        String name = ta.getString(3);
        // getDimension returns pixels resolved from the attribute's unit; the defaults are 60 dp
        // and 5 dp converted by ScreenUtils.
        int ivWidth = (int) ta.getDimension(2, ScreenUtils.dp2px(60));//单位px
        int ivHeight = (int) ta.getDimension(1, ScreenUtils.dp2px(60));//单位px
        int ivMargin = (int) ta.getDimension(5, ScreenUtils.dp2px(5));//单位px
        // Read as a plain integer and applied below in sp units, so an XML value of 14 becomes
        // 14sp.
        int textSize = ta.getInt(6, 12);
        int textColor = ta.getColor(4, getResources().getColor(R.color.white));
        iconIv.setImageResource(iconResource);
        //设置宽高
        LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) iconIv.getLayoutParams();
        ivParams.width = ivWidth;
        ivParams.height = ivHeight;
        iconIv.setLayoutParams(ivParams);
        //设置边距
        ViewGroup.MarginLayoutParams tvParams = (ViewGroup.MarginLayoutParams) nameTv.getLayoutParams();
        tvParams.topMargin = ivMargin;
        nameTv.setLayoutParams(tvParams);
        nameTv.setText(name);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        nameTv.setTextColor(textColor);
        ta.recycle();//回收，必
    }

    public ImageView getIconIv() {
        return iconIv;
    }

    public void setIconIv(int resId) {
        iconIv.setImageResource(resId);
    }

    public void setText(String text){
        nameTv.setText(text);
    }
}
