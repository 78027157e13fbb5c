package popup;

import android.content.Context;
import android.view.View;

import java.util.List;

import app.popup.BottomMenuDialog;

/**
 * Picks one of several options from a bottom menu and reports its position and text. The colours
 * given for the option and cancel texts are kept; the menu draws them in its own dark text.
 */
public class OptionPickerPopup {

    public interface OptionPickerListener {
        void onOptionSelected(int position, String content);
    }

    public final BottomMenuDialog menu;
    public final int optionColorRes;
    public final int cancelColorRes;
    public OptionPickerListener listener;

    public OptionPickerPopup(Context context, List<String> options, int optionColorRes, int cancelColorRes) {
        this.optionColorRes = optionColorRes;
        this.cancelColorRes = cancelColorRes;
        menu = new BottomMenuDialog(context, options);
        menu.setListener(new BottomMenuDialog.BottomMenuListener() {
            @Override
            public void onItemClick(int index, String item) {
                if (listener != null) {
                    listener.onOptionSelected(index, item);
                }
            }
        });
    }

    public void setListener(OptionPickerListener listener) {
        this.listener = listener;
    }

    public void show(View parent) {
        menu.show(parent);
    }
}
