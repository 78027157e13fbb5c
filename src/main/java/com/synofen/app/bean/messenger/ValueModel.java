package com.synofen.app.bean.messenger;

/**
 * One value read from an XML value list.
 */
public class ValueModel {

    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
