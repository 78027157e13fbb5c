package app.popup;

import android.view.View;

import com.synofen.app.widget.EasyViewPager;

/**
 * {@link EasyViewPager.PageTransformer} that fades pages in and out while holding them in place
 * instead of sliding them.
 */
public class FadePageTransformer implements EasyViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {

        // Position 0 is the centred page and ±1 is one page away. Alpha falls linearly, so 0.25
        // gives 0.75 and anything at or past one page is invisible.
        if (0 <= position && position <= 1) {
            view.setAlpha(1 - position);
        } else if (-1 < position && position < 0) {
            view.setAlpha(1 + position);
        } else {
            view.setAlpha(0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // Shifting by width * -position cancels the pager's scroll, so pages fade in place instead
        // of sliding.
        view.setTranslationX(width * -position);

    }

}
