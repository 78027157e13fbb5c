/*
 * Pairs a fade-in with a bounds change and runs both together for 300 ms. The XML constructor
 * applies the same setup after super has read its attributes.
 */
package com.synofen.app.widget.anim;

import android.content.Context;
import android.util.AttributeSet;

import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionSet;

public class FadeTransition extends TransitionSet {

    public FadeTransition() {
        setupTransition();
    }

    private void setupTransition() {
        setOrdering(ORDERING_TOGETHER);
        addTransition(new Fade(Fade.IN))
                .addTransition(new ChangeBounds())
                .setDuration(300);
    }

    public FadeTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTransition();
    }

}
