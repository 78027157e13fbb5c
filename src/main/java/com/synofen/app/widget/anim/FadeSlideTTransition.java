/*
 * Groups a fade-out, a bounds change, a fade-in and a slide from the top edge into one set that
 * starts them all together and runs them for a full second.
 */
package com.synofen.app.widget.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionSet;

public class FadeSlideTTransition extends TransitionSet {

    public FadeSlideTTransition() {
        setupTransition();
    }

    private void setupTransition() {
        setOrdering(ORDERING_TOGETHER);
        addTransition(new Fade(Fade.OUT))
                .addTransition(new ChangeBounds())
                .addTransition(new Fade(Fade.IN))
                .addTransition(new Slide(Gravity.TOP))
                .setDuration(1000);
    }

    public FadeSlideTTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setup runs after super has read the XML attributes, so the 1000 ms set here overrides
        // any duration given in XML.
        setupTransition();
    }

}
