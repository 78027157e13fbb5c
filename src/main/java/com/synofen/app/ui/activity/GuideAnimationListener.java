/*
 * Drives the gift-guide image's animation sequence on the video chat screens. The animation
 * carrying this listener makes the image visible when it starts, and when it ends it installs the
 * next-stage listener on the following animation and starts it. For ChatVideoActivity,
 * firstAnimation is followed by secondAnimation through GuideAnimationEndListener.
 * ForModelToAudience repeats the pattern for ChatVideoModelToAudienceActivity with enterAnimation
 * and ReplayAnimationListener. Each stage here checks the image for null, so the chain stops once
 * views are cleared.
 */
package com.synofen.app.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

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
            // Visibility is set at start so the image appears together with the first scale.
            ivGuideNewGift.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.ivGuideNewGift != null) {
            // The listener is attached just before starting, so firstAnimation's end is what
            // triggers secondAnimation. setAnimationListener replaces any listener set on an
            // earlier pass.
            firstAnimation.setAnimationListener(new GuideAnimationEndListener( GuideAnimationListener.this));
            activity.ivGuideNewGift.startAnimation(firstAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public static class ForModelToAudience implements Animation.AnimationListener {
        // 当前动画执行完毕后，开始执行此动画
        public final ScaleAnimation enterAnimation;
        // enterAnimation 执行完毕后，由 ReplayAnimationListener 执行此动画
        public final ScaleAnimation replayAnimation;
        public final ChatVideoModelToAudienceActivity activity;
        public ForModelToAudience(ChatVideoModelToAudienceActivity activity, ScaleAnimation enterAnimation, ScaleAnimation replayAnimation) {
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
}
