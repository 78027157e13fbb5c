package com.synofen.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * The seek bar that sets the slide-show speed.
 */
public class SlideSpeedSeekBar extends AppCompatSeekBar {

    public SlideSpeedSeekBar(Context context) {
        super(context);
    }

    public SlideSpeedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideSpeedSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
