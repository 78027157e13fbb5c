/*
 * Carries an InitResponse reference in a public field, stored as given.
 */
package com.synofen.app.bean.eventbus;

import com.synofen.app.bean.netresponse.InitResponse;

public class InitDataEvent {
    public InitResponse data;

    public InitDataEvent(InitResponse data) {
        this.data = data;
    }
}
