// Part of the in-process stand-in for the NetEase IM SDK and cloud: the observers registered for
// one kind of event; events reach them on the main looper.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class Observers<T> {
    private final List<Observer<T>> list = new CopyOnWriteArrayList<>();

    void register(Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (!register) {
            list.remove(observer);
        } else if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    /** Reaches the observers registered now, except those taken off before it runs. */
    void post(final T event) {
        final List<Observer<T>> registered = new ArrayList<>(list);
        if (registered.isEmpty()) {
            return;
        }
        Core.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : registered) {
                    if (list.contains(observer)) {
                        observer.onEvent(event);
                    }
                }
            }
        });
    }

    void clear() {
        list.clear();
    }
}
