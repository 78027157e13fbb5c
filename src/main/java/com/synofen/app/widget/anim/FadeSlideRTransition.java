/*
 * Groups a fade-out, a bounds change, a fade-in and a slide from the right edge into one set that
 * starts them all together and runs them for 300 ms.
 */
package com.synofen.app.widget.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionSet;

public class FadeSlideRTransition extends TransitionSet {

    public FadeSlideRTransition() {
        setupTransition();
    }

    private void setupTransition() {
        setOrdering(ORDERING_TOGETHER);
        addTransition(new Fade(Fade.OUT))
                .addTransition(new ChangeBounds())
                .addTransition(new Fade(Fade.IN))
                .addTransition(new Slide(Gravity.RIGHT))
                .setDuration(300);
    }

    public FadeSlideRTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setup runs after super has read the XML attributes, so the 300 ms set here overrides any
        // duration given in XML.
        setupTransition();
    }

}
