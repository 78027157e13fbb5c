/*
 * Moves the switch's thumb to its on or off end with a 250 ms eased slide, and swaps the track
 * background at once; the end listener it attaches then reports the new state.
 */
package com.synofen.app.widget;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.synofen.app.R;

class ToggleRunnable implements Runnable {
    final YmSwitchView switchView;
    final boolean        checked;

    ToggleRunnable(YmSwitchView switchView, boolean checked) {
        this.switchView = switchView;
        this.checked = checked;
    }

    @Override
    public void run() {
        // Slide length, e.g. a 120 px switch with a 60 px thumb and a 12 px margin gives 48 px.
        int distanceX = switchView.getMeasuredWidth()
                - switchView.thumbView.getMeasuredWidth()
                - switchView.thumbMargin;
        if (switchView.animator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would report the state being replaced.
            switchView.animator.removeAllListeners();
            switchView.animator.cancel();
        }
        if (this.checked) {
            switchView.backLayout.setBackgroundResource(R.drawable.back_switch_on);
            switchView.animator = ObjectAnimator.ofFloat(switchView.thumbView,
                    "translationX", 0, distanceX);
        } else {
            switchView.backLayout.setBackgroundResource(R.drawable.back_switch_off);
            switchView.animator = ObjectAnimator.ofFloat(switchView.thumbView,
                    "translationX", distanceX, 0);
        }
        switchView.animator.addListener(new AnimationEndListener(this));

        switchView.animator.setDuration(250);
        switchView.animator.setInterpolator(new AccelerateDecelerateInterpolator());
        switchView.animator.start();
    }
}
