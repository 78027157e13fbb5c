package app.popup;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Lays the pages of a pager one above the other: each page is moved back over the horizontal
 * scroll and down by its position, and pages more than one away are hidden.
 */
public class VerticalPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(0);
            return;
        }
        view.setAlpha(1);
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(position * view.getHeight());
    }
}
