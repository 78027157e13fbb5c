package com.synofen.app.ui.party.ui;

public class ScaleRestartRunnable implements Runnable
{
    public final ScaleAnimatorListener listener;

    public ScaleRestartRunnable(ScaleAnimatorListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // Restarts through the fragment, which replays the current set or builds a new one after a
        // cancel.
        if(this.listener.view != null)
        {
            VoiceLuckyGiftsFragment.startScaleAnimation(this.listener.fragment,this.listener.view);
        }
    }

}
