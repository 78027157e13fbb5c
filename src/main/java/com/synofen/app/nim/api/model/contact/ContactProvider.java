package com.synofen.app.nim.api.model.contact;

/**
 * The source of contact aliases (NimUIKit.getContactProvider()).
 */
public interface ContactProvider {
    /**
     * The alias the logged-in user gave this account, or null when there is none.
     */
    String getAlias(String account);
}
