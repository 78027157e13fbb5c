/*
 * A frame layout that shows a gift picture with a count drawn from digit images. Construction
 * inflates the layout into this view and keeps its image and number row. setGiftPic loads a URL
 * into the image through ImageLoader2. setGiftNum rebuilds the number row as a "×" image followed
 * by one image per decimal digit, and reset clears both.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.support.annotation.NonNull;

import com.synofen.app.R;

import app.core.ImageLoader2;

import app.util.DensityUtils;

public class DropView extends FrameLayout {

    /**
     * 礼物图片显示的控件
     */
    public ImageView giftImage;
    /**
     * 礼物屏幕显示的数字
     */
    public LinearLayout giftNumLayout;

    public DropView(@NonNull Context context) {
        this(context, null);
    }

    public DropView(@NonNull Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化View
     */
    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below search inside it.
        FrameLayout.inflate(context, R.layout.weiget_drop_view, this);
        giftImage = findViewById(R.id.iv_drop_gift);
        giftNumLayout = findViewById(R.id.ll_gift_num);
    }

    /**
     * 设置礼物上方的数字
     */
    public void setGiftNum(int giftNum) {
        // Stays null only if the layout lacks ll_gift_num; in that case the call does nothing.
        if (giftNumLayout == null)
            return;
        // Cleared first so images from an earlier count never pile up; a count of 1 or less leaves
        // the row empty.
        giftNumLayout.removeAllViews();
        if (giftNum <= 1)
            return;
        //设置数字图片的大小
        int width = DensityUtils.dp2px(16);
        int height = DensityUtils.dp2px(20);
        //设置左间距
        int leftMargin = -(DensityUtils.dp2px(5));
        //设置×
        ImageView xImage = new ImageView(getContext());
        xImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        xImage.setImageResource(R.mipmap.icon_num_x);
        giftNumLayout.addView(xImage);
        // Splitting on the empty pattern breaks the number into single characters. Example: 125
        // gives "1", "2", "5", so the row becomes × followed by three digit images. Any empty
        // element is skipped by the check below.
        String[] nums = String.valueOf(giftNum).split("");
        for (int i = 0; i < nums.length; i++) {
            if (!TextUtils.isEmpty(nums[i])) {
                ImageView numImage = new ImageView(getContext());
                LinearLayout.LayoutParams numLayParams = new LinearLayout.LayoutParams(width, height);
                numLayParams.leftMargin = leftMargin;
                numImage.setLayoutParams(numLayParams);
                // Only "0" to "9" can occur, because giftNum is above 1 here and so has no minus
                // sign.
                switch (nums[i]) {
                    case "0":
                        numImage.setImageResource(R.mipmap.icon_num_0);
                        break;
                    case "1":
                        numImage.setImageResource(R.mipmap.icon_num_1);
                        break;
                    case "2":
                        numImage.setImageResource(R.mipmap.icon_num_2);
                        break;
                    case "3":
                        numImage.setImageResource(R.mipmap.icon_num_3);
                        break;
                    case "4":
                        numImage.setImageResource(R.mipmap.icon_num_4);
                        break;
                    case "5":
                        numImage.setImageResource(R.mipmap.icon_num_5);
                        break;
                    case "6":
                        numImage.setImageResource(R.mipmap.icon_num_6);
                        break;
                    case "7":
                        numImage.setImageResource(R.mipmap.icon_num_7);
                        break;
                    case "8":
                        numImage.setImageResource(R.mipmap.icon_num_8);
                        break;
                    case "9":
                        numImage.setImageResource(R.mipmap.icon_num_9);
                        break;

                }
                giftNumLayout.addView(numImage);
            }

        }

    }

    /**
     * 设置礼物的图片
     */
    public void setGiftPic(String picUrl) {
        if (giftImage == null)
            return;
        // ImageLoader2 loads picUrl into giftImage.
        ImageLoader2.with(giftImage).load(picUrl).into(giftImage);
    }

    public void reset(){
        if (giftImage != null){
            // Resource id 0 leaves the image view with no drawable.
            giftImage.setImageResource(0);
        }
        if (giftNumLayout != null){
            giftNumLayout.removeAllViews();
        }
    }
}
