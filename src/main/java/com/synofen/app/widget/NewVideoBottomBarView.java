/*
 * Shows an icon with a count label and keeps the count in a field. Every count change goes through
 * setMessageCount, which picks the label text. Counts of zero or less show the text from the
 * view's XML attribute. The bonus variants step by 2 instead of 1 when AppPrefs reports the VIP
 * state.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synofen.app.R;

import java.text.DecimalFormat;

import user.session.AppPrefs;

public class NewVideoBottomBarView extends RelativeLayout {

    public final TextView countText;
    public final ImageView iconView;
    public int count = 0;
    /**
     * Replaced in the constructor by the styleable's first attribute.
     */
    public String emptyText = "";

    public NewVideoBottomBarView(Context context) {
        this(context, null);
    }

    public NewVideoBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewVideoBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewVideoBottomBarView);
        // getString returns null when the attribute is absent, and TextView then shows empty text.
        emptyText = typedArray.getString(0);
        typedArray.recycle();

        // With attachToRoot true, inflate returns the root passed in, which is this view, so the
        // cast to RelativeLayout holds.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_new_video_color_bar, this, true);
        countText = view.findViewById(R.id.bar_num);
        iconView = view.findViewById(R.id.bar_iv);

        countText.setText(emptyText);
    }

    public void increment() {
        setMessageCount(count + 1);
    }

    /**
     * Adds 2 when AppPrefs.isMmVipState() is true, otherwise 1.
     */
    public void incrementWithBonus() {
        int num = AppPrefs.isMmVipState() ? 2 : 1;
        setMessageCount(count + num);
    }

    /**
     * Nothing stops the count going below zero. A negative count is stored as is and shown as the
     * empty text.
     */
    public void decrement() {
        setMessageCount(count - 1);
    }

    public void decrementWithBonus() {
        int num = AppPrefs.isMmVipState() ? 2 : 1;
        setMessageCount(count - num);
    }

    public int getCount() {
        return this.count;
    }

    public void setImageResource(int resourceId) {
        iconView.setImageResource(resourceId);
        invalidate();
    }

    /**
     * Examples: 0 shows emptyText; 9999 shows "9999"; 12345 becomes 1.2345 and "#.0" gives "1.2w";
     * 99999 gives "10.0w"; 123456 becomes 12.3456 and "#" gives "12w".
     */
    public void setMessageCount(int count) {
        this.count = count;
        if (count<=0){
            countText.setText(emptyText);
        }else{
            // Visibility is set only for positive counts. The zero-or-less branch leaves whatever
            // visibility the label already had.
            countText.setVisibility(View.VISIBLE);
            if (count<=9999){
                countText.setText(count+"");
            }else if(count<=99999){
                double quantity=count;
                quantity/=10000;
                DecimalFormat df   = new DecimalFormat("#.0");
                countText.setText(df.format(quantity)+"w");
            }else{
                double quantity=count;
                quantity/=10000;
                DecimalFormat df   = new DecimalFormat("#");
                countText.setText(df.format(quantity)+"w");
            }
        }
        invalidate();
    }

}
