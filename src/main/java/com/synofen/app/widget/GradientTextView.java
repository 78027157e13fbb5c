/*
 * Text view that, when enabled, paints its text with a horizontal two-colour linear gradient
 * spanning the view's measured width, creating the shader again on every draw. When disabled it
 * clears the shader from the view's own text paint. The colours and the enabled flag come from XML
 * attributes, and setGradientEnabled triggers a redraw.
 */
package com.synofen.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.synofen.app.R;

public class GradientTextView  extends AppCompatTextView{

    public boolean gradientEnabled;  //渐变开启状态

    public LinearGradient gradient;
    public Paint paint;
    public int viewWidth = 0;
    public Rect textBounds = new Rect();

    public int startColor, endColor;


    @SuppressLint("ResourceType")
    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Values are read by index into the GradientTextView styleable array: 1 is the enabled
        // flag (default on), 2 the start colour and 0 the end colour.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        gradientEnabled = typedArray.getBoolean(1,true);
        startColor = typedArray.getColor(2,getResources().getColor(R.color.color_ff2d91));
        endColor = typedArray.getColor(0,getResources().getColor(R.color.color_ff3e35));
        typedArray.recycle();

    }

    //设置渐变开启状态
    public void setGradientEnabled(boolean gradientEnabled) {
        this.gradientEnabled = gradientEnabled;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        //通过 getMeasuredWidth()方法拿到控件的宽度
        viewWidth = this.getMeasuredWidth();
        paint = this.getPaint();
        if (gradientEnabled){
            String text = getText().toString();
            paint.getTextBounds(text, 0, text.length(), textBounds);
            //点(x0, y0),点(x1, y1)构成一条线段，指定的颜色沿线段均匀分布。
            // 最后一个参数 tile 指定超出线段范围时的处理方式，这里使用的是 REPEAT。

            gradient = new LinearGradient(0,0, viewWidth, 0,
                    new int[]{startColor,endColor},
                    null,
                    Shader.TileMode.REPEAT
            );
            paint.setShader(gradient);
        }else {
            // getPaint() returns the view's own paint, so a gradient set on an earlier draw would
            // stay unless it is cleared here.
            paint.setShader(null);
        }
        super.onDraw(canvas);
    }
}
