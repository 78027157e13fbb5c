/*
 * A span that SpanTouchHandler can press, release and click inside text.
 */
package app.text.touch;

import android.view.View;

public interface ClickableSpanListener {
    void setPressed(boolean isSelected);

    void onClick(View widget);
}
