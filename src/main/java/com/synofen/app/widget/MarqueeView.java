/*
 * A ViewFlipper that cycles through the views it is given. Each new view slides up from below
 * while the old one slides up and out, with an optional fade. The flip interval, the animation
 * duration and the fade come from XML attributes that are read once in the constructor. setViews
 * replaces the children and routes their clicks, with their list index, to itemClickListener. It
 * starts flipping only when there is more than one view.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.synofen.app.R;

import java.util.List;

public class MarqueeView extends ViewFlipper {

    public Context context;

    /**
     * These are the defaults used when XML omits the attribute: fade on, 5000 ms between flips,
     * and 2000 ms per animation.
     */
    public boolean fadeEnabled =true;
    public int flipInterval = 5*1000;
    public int animationDuration = 2*1000;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs,0);
    }

    public void setOnItemClickListener(MarqueeView.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The listener is read at click time, so setting it after setViews still takes effect.
     */
    public ItemClickListener itemClickListener;

    public void setViews(final List<View> views) {

        // A null or empty list leaves the current children and flipping as they were.
        if (views == null || views.size()==0){
            return;
        }
        // Any earlier set is replaced; the views become children in list order.
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
               // The index is copied into a final variable so each listener reports its own index.
               final  int index  = i;
               // This overwrites any click listener the caller had already set on the view.
               views.get(i).setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       if (itemClickListener!=null){
                           itemClickListener.onItemClick(index,views.get(index));
                       }
                   }
               });
                addView(views.get(i));
        }

        if (views.size()>1){//大于1才滚动
            startFlipping();
        }
    }
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
    // Indexes 0 to 2 below are positions in the MarqueeView styleable array, not attribute ids.
    final TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.MarqueeView,defStyle,0);
    fadeEnabled = typedArray.getBoolean(2,fadeEnabled);
     flipInterval = typedArray.getInteger(1,flipInterval);
     animationDuration = typedArray.getInteger(0,animationDuration);
    typedArray.recycle();

    // The interval is applied only here, so assigning flipInterval later does not change the
    // flipper.
    setFlipInterval(flipInterval);

    // 进入和退出透明度动画
        AlphaAnimation alphaIn,alphaOut;
       alphaIn = new AlphaAnimation(0.0f,1.0f);
       alphaIn.setDuration(animationDuration);
       alphaOut = new AlphaAnimation(1.0f,0.0f);
       alphaOut.setDuration(animationDuration);

    // 进入和退出的平移动画
        TranslateAnimation translateIn;
        TranslateAnimation translateOut;
         // The incoming view moves from one own height below to its place (Y goes 1.0 to 0), and
         // the outgoing one moves one height up (0 to -1), so content scrolls upward.
         translateIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0.0f,
                                        TranslateAnimation.RELATIVE_TO_SELF,0.0f,
                                        TranslateAnimation.RELATIVE_TO_SELF,1.0f,
                                        TranslateAnimation.RELATIVE_TO_SELF,0.0f);
         translateOut = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0.0f,
                                        TranslateAnimation.RELATIVE_TO_SELF,0.0f,
                                        TranslateAnimation.RELATIVE_TO_SELF,0.0f,
                                        TranslateAnimation.RELATIVE_TO_SELF,-1.0f);
         translateIn.setDuration(animationDuration);
         translateOut.setDuration(animationDuration);

    // 把动画效果应用到控件上
        AnimationSet in = new AnimationSet(false);
        in.addAnimation(translateIn);

        AnimationSet out = new AnimationSet(false);
        out.addAnimation(translateOut);
         if (fadeEnabled){
             //透明度 渐变动画
             in.addAnimation(alphaIn);
             out.addAnimation(alphaOut);
         }
         //开启动画
         setInAnimation(in);
         setOutAnimation(out);
    }

    /**
     * 点击事件监听
     */
    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }
}
