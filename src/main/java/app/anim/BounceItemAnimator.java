package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Item animator of the world-gift list: a new row slides in from the left edge with the given
 * interpolator (an overshoot makes it bounce into place); other changes animate as by default.
 */
public class BounceItemAnimator extends DefaultItemAnimator {

    public final Interpolator interpolator;

    public BounceItemAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        View parent = (View) view.getParent();
        view.setTranslationX(-(parent != null ? parent.getWidth() : view.getWidth()));
        dispatchAddStarting(holder);
        view.animate().translationX(0.0F).setDuration(getAddDuration()).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        view.setTranslationX(0.0F);
                        dispatchAddFinished(holder);
                    }
                }).start();
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
        item.itemView.setTranslationX(0.0F);
        super.endAnimation(item);
    }
}
