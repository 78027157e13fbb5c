/*
 * Finishes a hide animation on an ArticleProductView. The view becomes gone, its horizontal
 * translation resets to zero so a later show starts from its normal place, and its hiding flag is
 * cleared. A cancelled animation ends the same way and also calls scheduleHideFor with false.
 */
package app.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.synofen.app.widget.ArticleProductView;

public class ProductHideListener extends AnimatorListenerAdapter {
    public final ArticleProductView view;

    public ProductHideListener(ArticleProductView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        view.setTranslationX(0f);

        ArticleProductView.setHiding(view, false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animation still ends in the hidden state.
        view.setVisibility(View.GONE);
        view.setTranslationX(0f);

        ArticleProductView.setHiding(view, false);
        ArticleProductView.scheduleHideFor(view, false);
    }
}
