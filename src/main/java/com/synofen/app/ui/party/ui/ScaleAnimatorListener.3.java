package com.synofen.app.ui.party.ui;

import android.animation.Animator;
import android.view.View;

public class ScaleAnimatorListener implements Animator.AnimatorListener
{
    public final VoiceLuckyGiftsFragment fragment;
    public final View view;

    public ScaleAnimatorListener(VoiceLuckyGiftsFragment fragment,View view)
    {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {

    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Fires after the scale-back step and also on cancel. The runnable is stored in the
        // fragment first so cancelScaleAnimator can remove it.
        if(view != null)
        {
            VoiceLuckyGiftsFragment.setPendingRunnable(fragment,new ScaleRestartRunnable(this));
            this.view.postDelayed(VoiceLuckyGiftsFragment.getPendingRunnable(this.fragment),200);//延时200毫秒重启
        }
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }
}
