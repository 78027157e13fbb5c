/*
 * Drives a chained scale sequence on the activity's new-gift guide icon. When the animation this
 * listener is attached to starts, the icon is made visible. When it ends, firstAnimation is
 * started with a GuideGiftRepeatListener, and that listener plays secondAnimation once
 * firstAnimation finishes. Every step reads the icon through the activity at callback time and
 * does nothing if it is null.
 */
package com.synofen.app.ui.party.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**

 * 新礼物引导图标的缩放动画监听器

 */

public class GuideGiftAnimationListener implements Animation.AnimationListener {

    /**
     * Holds the activity rather than the icon, so each callback reads the icon's current value and
     * can see it become null.
     */
    public final VoiceRoomListActivity activity;



    public final ScaleAnimation firstAnimation;



    /**
     * Not played here; GuideGiftRepeatListener reads it through this object when firstAnimation
     * ends.
     */
    public final ScaleAnimation secondAnimation;



    public GuideGiftAnimationListener(VoiceRoomListActivity voiceRoomActivity, ScaleAnimation scaleAnimation, ScaleAnimation scaleAnimation1) {

        activity = voiceRoomActivity;

        firstAnimation = scaleAnimation;

        secondAnimation = scaleAnimation1;

    }



    /**

     * 动画开始时设置引导图标可见

     * @param animation

     */

    @Override

    public void onAnimationStart(Animation animation) {

        if (activity.ivGuideNewGift != null){

            activity.ivGuideNewGift.setVisibility(View.VISIBLE);

        }



    }



    /**

     * 动画结束后播放第一个动画，其结束时再播放第二个动画

     *

     * @param animation

     */

    @Override

    public void onAnimationEnd(Animation animation) {

        if (activity.ivGuideNewGift != null){

            // The listener must be set before startAnimation so that the end of firstAnimation is
            // observed; a fresh GuideGiftRepeatListener replaces any listener set earlier.
            firstAnimation.setAnimationListener(new GuideGiftRepeatListener(this));

            activity.ivGuideNewGift.startAnimation(firstAnimation);

        }

    }



    @Override

    public void onAnimationRepeat(Animation animation) {



    }

}
