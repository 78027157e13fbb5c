package com.synofen.app.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Listener for the first guide animation. It chains that animation to enterAnimation and then,
 * through ReplayAnimationListener, to replayAnimation, all on activity.ivGuideNewGift.
 */
public class GuideAnimationListener implements Animation.AnimationListener {
    // 当前动画执行完毕后，开始执行此动画
    public final ScaleAnimation enterAnimation;
    // enterAnimation 执行完毕后，由 ReplayAnimationListener 执行此动画
    public final ScaleAnimation replayAnimation;
    public final ChatVideoModelToAudienceActivity activity;
    public GuideAnimationListener(ChatVideoModelToAudienceActivity activity, ScaleAnimation enterAnimation, ScaleAnimation replayAnimation) {
        this.activity = activity;
        this.enterAnimation = enterAnimation;
        this.replayAnimation = replayAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //第一个动画开始执行时，让控件可见
        if (activity.ivGuideNewGift != null) {
            activity.ivGuideNewGift.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // If the view is gone, the chain stops here and neither later animation runs.
        if (activity.ivGuideNewGift != null) {
            // 第一个动画执行完毕，执行第二个动画
            enterAnimation.setAnimationListener(new ReplayAnimationListener(this));
            activity.ivGuideNewGift.startAnimation(enterAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
