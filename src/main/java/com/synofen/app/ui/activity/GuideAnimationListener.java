package com.synofen.app.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * Runs the new-gift guide. It shows the image when this animation starts, then plays
 * firstAnimation and, after it, secondAnimation.
 */
public class GuideAnimationListener implements Animation.AnimationListener {
    public final ChatVideoActivity activity;
    public final ScaleAnimation firstAnimation;
    public final ScaleAnimation secondAnimation;

    public GuideAnimationListener(ChatVideoActivity activity, ScaleAnimation firstAnimation, ScaleAnimation secondAnimation) {
        this.activity = activity;
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ImageView ivGuideNewGift = activity.ivGuideNewGift;
        if (ivGuideNewGift != null) {
            ivGuideNewGift.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null view means the activity's views are gone, so nothing further is started.
        if (activity.ivGuideNewGift != null) {
            // The listener is attached before startAnimation so it is already in place when
            // firstAnimation ends.
            firstAnimation.setAnimationListener(new GuideAnimationEndListener( GuideAnimationListener.this));
            activity.ivGuideNewGift.startAnimation(firstAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
