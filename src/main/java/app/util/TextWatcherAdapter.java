/*
 * beforeTextChanged and afterTextChanged are empty, while onTextChanged stays abstract, so every
 * subclass must implement it.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
