/*
 * Second stage of the gift-guide animation chain. When the first scale animation ends, it starts
 * the owning GuideAnimationListener's second animation on the activity's gift image, provided that
 * view is still bound.
 */
package com.synofen.app.ui.activity;

import android.view.animation.Animation;
import android.widget.ImageView;

public class GuideAnimationEndListener implements Animation.AnimationListener {
    public final GuideAnimationListener listener;

    public GuideAnimationEndListener(GuideAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ImageView ivGuideNewGift = listener.activity.ivGuideNewGift;
        if (ivGuideNewGift != null) {
            ivGuideNewGift.startAnimation(listener.secondAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
