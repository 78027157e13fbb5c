package com.synofen.app.nim.event;

/**
 * A recent contact was deleted.
 */
public class RecentContactDeleteEvent {

    public String contactId;

    public RecentContactDeleteEvent(String contactId) {
        this.contactId = contactId;
    }

    public String getContactId() {
        return contactId;
    }
}
