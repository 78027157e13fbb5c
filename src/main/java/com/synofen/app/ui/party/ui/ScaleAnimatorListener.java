package com.synofen.app.ui.party.ui;

import android.animation.Animator;
import android.view.View;

/**
 * Keeps the selected icon pulsing. Each end posts a restart 200 ms later and stores it in
 * fragment.pendingRestart, so cancelScaleAnimator can remove it.
 */
public class ScaleAnimatorListener implements Animator.AnimatorListener {
    public final MsgDialogGiftsFragment fragment;
    public final View view;

    public ScaleAnimatorListener(MsgDialogGiftsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // 动画开始时不需要处理
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // 动画结束时延迟200ms开始下一次动画
        if (view != null) {
            fragment.pendingRestart = new ScaleRestartRunnable.ForMsgDialogGifts(this);
            view.postDelayed(fragment.pendingRestart, 200);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // 动画取消时不需要处理
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // 不需要重复
    }

    public static class ForVoiceGifts implements Animator.AnimatorListener {
        public final VoiceGiftsFragment fragment;
        public final View view;

        public ForVoiceGifts(VoiceGiftsFragment voiceGiftsFragment, View view) {
            fragment = voiceGiftsFragment;
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        /**
         * The runnable is stored on the fragment before posting so cancelScaleAnimator can remove it.
         * Each finished cycle loops this way.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            if (view != null) {
                VoiceGiftsFragment.setRestartRunnable(fragment, new RestartScaleRunnable(this));
                view.postDelayed(VoiceGiftsFragment.getRestartRunnable(fragment), 200);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    public static class ForVoiceLuckyGifts implements Animator.AnimatorListener
    {
        public final VoiceLuckyGiftsFragment fragment;
        public final View view;

        public ForVoiceLuckyGifts(VoiceLuckyGiftsFragment fragment,View view)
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
                VoiceLuckyGiftsFragment.setPendingRunnable(fragment,new ScaleRestartRunnable.ForVoiceLuckyGifts(this));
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
}
