// Stand-in for DToast (com.dovar.dtoast.DToast), not served by any registry (the app's toasts, imported as t3).
// Written from the app's calls: a toast of the app's own view at a gravity and offset, shown short or long
// (through android.widget.Toast).
package com.dovar.dtoast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class DToast {

    public static final int DURATION_SHORT = 2000;
    public static final int DURATION_LONG = 3500;

    private final Context context;
    private View view;
    private int gravity = -1;
    private int xOffset;
    private int yOffset;
    private int duration = DURATION_SHORT;

    private DToast(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DToast make(Context context) {
        return new DToast(context);
    }

    public DToast setView(View view) {
        this.view = view;
        return this;
    }

    public DToast setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    /** In ms: up to DURATION_SHORT shows a short toast, longer ones a long toast. */
    public DToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void show() {
        display(duration > DURATION_SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public void showLong() {
        display(Toast.LENGTH_LONG);
    }

    @SuppressWarnings("deprecation")
    private void display(int length) {
        Toast toast = new Toast(context);
        if (view != null) toast.setView(view);
        if (gravity != -1) toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(length);
        toast.show();
    }
}
