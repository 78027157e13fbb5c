package com.synofen.app.nim.event;

import android.support.v4.app.FragmentManager;

/**
 * Asks for the gift fusion page, shown through the given fragment manager.
 */
public class FusionGiftEvent {

    public FragmentManager fragmentManager;

    public FusionGiftEvent(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
