/*
 * Stacks ViewPager pages as a deck. The current page and those to its left stay in place and fade
 * with distance; pages to the right are pulled back over it, shrunk and offset by a fixed step per
 * position. Only pages at position 0 or less stay clickable, and those at pageCount or beyond are
 * hidden.
 */
package app.popup;

import android.support.v4.view.ViewPager;
import android.view.View;

public class OverlapPageTransformer implements ViewPager.PageTransformer {

    public float scaleStep = 20;
    public float translateStep = 20;
    public int pageCount;
    public OverlapPageTransformer(int pageCount) {
        this.pageCount = pageCount;
    }
    public OverlapPageTransformer(int pageCount, float itemPagerScale, float translateX) {
        this.pageCount = pageCount;
        // -1 keeps the default of 20 for that step.
        if(Float.compare(itemPagerScale, -1) != 0) this.scaleStep = itemPagerScale;
        if(Float.compare(translateX, -1) != 0) this.translateStep = translateX;
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void transformPage(View page, float position) {
        if(position <= 0){
            page.setTranslationX(0);
            page.setAlpha(1 - Math.abs(position) * 0.5f);
            page.setClickable(true);
        } else {
            applyScaledTransform(page,position);
            page.setClickable(false);
        }
    }

    private void applyScaledTransform(View page, float position) {
        // Shrinks by scaleStep pixels of width per position: width 1000, step 20, position 2 gives
        // (1000 - 40) / 1000 = 0.96.
        float currentScale = (page.getWidth() - scaleStep * position) / page.getWidth();
        page.setScaleX(currentScale);
        page.setScaleY(currentScale);
        //更改透明度
        page.setAlpha(1f);
        if (position > pageCount - 1 && position < pageCount){
            // 在相邻两个整数位置的偏移之间插值
            float currentOffset = translateStep * (float)Math.floor(position);
            float previousOffset = translateStep * (float)Math.floor(position - 1);
            float fraction = 1 - Math.abs(position - (float)Math.floor(position));
            float offsetX = -(float) page.getWidth() * position + (previousOffset + fraction * (currentOffset - previousOffset));//向左平移全部宽度
            page.setTranslationX(offsetX);
        } else if (position <= pageCount - 1) {
            // Cancels the page's own slot and keeps translateStep per position: width 1000, step
            // 20, position 2 puts it 40 pixels right of the current page.
            float offsetX = -(float) page.getWidth() * position + translateStep * position;//位移缩放 下一页向右位移
            page.setTranslationX(offsetX);
        } else {
            page.setAlpha(0);
        }
    }
}
