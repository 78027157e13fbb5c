package wheel;

import android.content.Context;

/**
 * Items of a WheelView given as texts: how many there are and the text of each.
 */
public abstract class BaseWheelTextAdapter {

    public Context context;

    public BaseWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    /** Text of the item at index; null when there is none. */
    public abstract CharSequence getItemText(int index);
}
