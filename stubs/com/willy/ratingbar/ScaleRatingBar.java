// Stand-in for SimpleRatingBar (com.willy.ratingbar.ScaleRatingBar), not served by any registry: the rating bar
// whose stars grow in when filled; here a plain BaseRatingBar.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {
    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
