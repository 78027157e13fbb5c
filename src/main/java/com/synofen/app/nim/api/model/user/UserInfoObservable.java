package com.synofen.app.nim.api.model.user;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers of profile changes (NimUIKit.getUserInfoObservable()).
 */
public class UserInfoObservable {

    public final List<UserInfoObserver> observers = new ArrayList<>();

    /**
     * true adds the observer once, false removes it.
     */
    public synchronized void registerObserver(UserInfoObserver observer, boolean register) {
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
