package com.synofen.app.nim.common.bean.clazz;

import java.util.List;

/**
 * Nicknames of the receivers of one gift, sent as JSON in a room gift message so the gift list can
 * rotate through them.
 */
public class GiftToNames {

    public List<String> names;

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }
}
