/*
 * Turns a RecyclerView's change animations on or off. It acts only when the animator is a
 * SimpleItemAnimator; any other animator, or none, is left as it is.
 */
package com.synofen.app.nim.common.ui.recyclerview.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

public class RecyclerViewUtil {
    public static void changeItemAnimation(RecyclerView recyclerView, boolean isEnable ){
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(isEnable);
        }
    }
}
