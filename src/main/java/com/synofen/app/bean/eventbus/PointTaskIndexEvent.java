/*
 * Holds three int indices, select, subSelect and subSubSelect, which the constructor sets
 * together. Each can be changed later through its setter or public field.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <PointTaskIndexEvent>
 */
public class PointTaskIndexEvent {
    public int select,subSelect,subSubSelect;

    /**
     * The arguments map in order to select, subSelect and subSubSelect. All three are ints, so a
     * swap compiles silently, and no range check is applied.
     */
    public PointTaskIndexEvent(int select, int subSelect, int subSubSelect) {
        this.select = select;
        this.subSelect = subSelect;
        this.subSubSelect = subSubSelect;
    }

    public int getSelect() {
        return select;
    }

    public int getSubSelect() {
        return subSelect;
    }

    public int getSubSubSelect() {
        return subSubSelect;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public void setSubSelect(int subSelect) {
        this.subSelect = subSelect;
    }

    public void setSubSubSelect(int subSubSelect) {
        this.subSubSelect = subSubSelect;
    }
}
