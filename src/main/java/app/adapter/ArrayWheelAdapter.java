package app.adapter;

import android.content.Context;

import wheel.BaseWheelTextAdapter;

/**
 * Wheel items from an array: the text of each element (its toString).
 */
public class ArrayWheelAdapter<T> extends BaseWheelTextAdapter {

    public T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
