package com.synofen.app.widget.pop;

/**
 * Popup slot of the recommend list; the list declares one but never creates or shows it.
 */
public class CommonPopup {
}
