/*
 * Carries an item id, an int type and a collectState flag for one collect change. All three are
 * public, set together by the constructor and changeable later through setters.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <ChosenCollectEvent>
 */
public class ChosenCollectEvent {
    public int id;
    public int type;
    public boolean collectState;

    /**
     * id and type are both ints and sit next to each other, so swapping them compiles silently.
     */
    public ChosenCollectEvent(int id, int type, boolean collectState) {
        this.id = id;
        this.type = type;
        this.collectState = collectState;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isCollectState() {
        return collectState;
    }

    public void setCollectState(boolean collectState) {
        this.collectState = collectState;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
