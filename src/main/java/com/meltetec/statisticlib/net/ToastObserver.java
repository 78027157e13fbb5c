/*
 * Observer base that shows failures as a short toast after BaseObserver has converted them.
 * onFailure gets the weakly held Context and returns if it has been cleared; otherwise it passes
 * the error to showError. Subclasses still implement onSuccess.
 */
package com.meltetec.statisticlib.net;

import android.content.Context;
import android.widget.Toast;

import app.net3.ErrorCodes;

public abstract class ToastObserver<T> extends BaseObserver<T> {
    public ToastObserver(Context context) {
        super(context);
    }

    @Override
    public void onFailure(ErrorException errorException) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        showError(context, errorException);
    }

    private void showError(Context context, ErrorException baseException) {
        // Only type codeServer shows a toast; every other error gives the user no feedback.
        if (baseException.type == ErrorCodes.codeServer) {
            int i = baseException.code;
            Toast.makeText(getContext(), baseException.msg, Toast.LENGTH_SHORT).show();
        }
    }
}
