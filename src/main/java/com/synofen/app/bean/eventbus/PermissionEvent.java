/*
 * Empty marker; the PermissionEvent type itself is the signal.
 */
package com.synofen.app.bean.eventbus;

public class PermissionEvent {
    public PermissionEvent(){}
}
