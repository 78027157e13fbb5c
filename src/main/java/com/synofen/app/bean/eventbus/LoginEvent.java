package com.synofen.app.bean.eventbus;

/**
 * Login state changed: state 1 after a (re-)login or logout of the user, 0 after local data was synced.
 */
public class LoginEvent {

    public int state;

    public LoginEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
