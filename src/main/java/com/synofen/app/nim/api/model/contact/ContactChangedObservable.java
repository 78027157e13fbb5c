package com.synofen.app.nim.api.model.contact;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers of contact changes (NimUIKit.getContactChangedObservable()).
 */
public class ContactChangedObservable {

    public final List<ContactChangedObserver> observers = new ArrayList<>();

    /**
     * true adds the observer once, false removes it.
     */
    public synchronized void registerObserver(ContactChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }
}
