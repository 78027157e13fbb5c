/*
 * Empty marker event; the EditAddressEvent type alone is meaningful.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <EditAddressEvent>
 */
public class EditAddressEvent {
    public EditAddressEvent() {
    }
}
