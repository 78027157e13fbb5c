package anim;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the gift dialog's receiver row: short add/remove fades, and no cross-fade when
 * a receiver is only re-selected.
 */
public class GiftItemAnimator extends DefaultItemAnimator {

    public GiftItemAnimator() {
        setAddDuration(150L);
        setRemoveDuration(150L);
        setSupportsChangeAnimations(false);
    }
}
