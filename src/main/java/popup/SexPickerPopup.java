package popup;

import android.content.Context;
import android.view.View;

import java.util.Arrays;

import app.popup.BottomMenuDialog;

/**
 * Picks the sex from a bottom menu of two options: the first is reported as 1 (男), the second
 * as 2 (女).
 */
public class SexPickerPopup {

    public interface SexPickerListener {
        void onSexSelected(int sex);
    }

    public final BottomMenuDialog menu;
    public SexPickerListener listener;

    public SexPickerPopup(Context context, String first, String second) {
        menu = new BottomMenuDialog(context, Arrays.asList(first, second));
        menu.setListener(new BottomMenuDialog.BottomMenuListener() {
            @Override
            public void onItemClick(int index, String item) {
                if (listener != null) {
                    listener.onSexSelected(index + 1);
                }
            }
        });
    }

    public void setListener(SexPickerListener listener) {
        this.listener = listener;
    }

    public void show(View parent) {
        menu.show(parent);
    }
}
