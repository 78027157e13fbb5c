/*
 * Second link of the guide-icon chain: when firstAnimation ends, it starts secondAnimation on the
 * same icon, reading both through the GuideGiftAnimationListener it was built with.
 */
package com.synofen.app.ui.party.ui;

import android.view.animation.Animation;

public class GuideGiftRepeatListener implements Animation.AnimationListener {

    public final GuideGiftAnimationListener outer;

    public GuideGiftRepeatListener(GuideGiftAnimationListener guideGiftAnimationListener) {
        outer = guideGiftAnimationListener;
    }

    @Override

    public void onAnimationStart(Animation animation) {

    }



    /**

     * 第一个动画结束后播放第二个动画

     *

     * @param animation

     */

    @Override

    public void onAnimationEnd(Animation animation) {



        // The icon is re-read at callback time because it may be null by the time the first
        // animation ends.
        if (outer.activity.ivGuideNewGift != null){



            outer.activity.ivGuideNewGift.startAnimation(outer.secondAnimation);

        }



    }



    @Override

    public void onAnimationRepeat(Animation animation) {



    }
}
