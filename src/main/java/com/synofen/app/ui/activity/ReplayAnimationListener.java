/*
 * Restarts the guide's replayAnimation on the activity's ivGuideNewGift view whenever the
 * animation it listens to ends.
 */
package com.synofen.app.ui.activity;

import android.view.animation.Animation;

public class ReplayAnimationListener implements Animation.AnimationListener {
    public final GuideAnimationListener.ForModelToAudience guideListener;


    public ReplayAnimationListener(GuideAnimationListener.ForModelToAudience guideListener) {
        this.guideListener = guideListener;

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画执行完毕，播放 replayAnimation
        if (guideListener.activity.ivGuideNewGift != null) {
            // Reads both the activity and replayAnimation from guideListener when the animation
            // ends, so both must be set by then.
            guideListener.activity.ivGuideNewGift.startAnimation(guideListener.replayAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
