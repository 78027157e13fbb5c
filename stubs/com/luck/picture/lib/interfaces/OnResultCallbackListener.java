// Stand-in for PictureSelector v3 (com.luck.picture.lib.interfaces.OnResultCallbackListener), not served for the
// support library: gets the picked media, or hears that the user picked none.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
