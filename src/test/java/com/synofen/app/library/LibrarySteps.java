package com.synofen.app.library;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.synofen.app.AppHost;

/** A step the library jobs' tests share: a tap on a row of a list, as a user does. */
final class LibrarySteps {

    private LibrarySteps() {
    }

    /** Lays the screen out and taps a row of a list, as a user does. */
    static void clickRow(Activity activity, RecyclerView list, int position) {
        AppHost.idle(600); // past the app's double-tap guard
        AppHost.waitFor("the row on screen", () -> {
            list.scrollToPosition(position);
            AppHost.texts(activity, null);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.idle();
    }
}
