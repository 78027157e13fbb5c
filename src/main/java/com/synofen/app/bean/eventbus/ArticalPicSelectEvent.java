/*
 * Carries one int position in a public, mutable field.
 */
package com.synofen.app.bean.eventbus;

public class ArticalPicSelectEvent {

    public int position;

    public ArticalPicSelectEvent(int position) {
        this.position = position;
    }
}
