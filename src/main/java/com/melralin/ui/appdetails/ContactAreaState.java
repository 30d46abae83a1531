package com.melralin.ui.appdetails;

/**
 * What the contacts area shows: not decided yet, loading, no contacts found, or the contacts.
 */
final class ContactAreaState {
    static final int UNSET = 0;
    static final int IN_PROGRESS = 1;
    static final int NONE_FOUND = 2;
    static final int CONTACTS = 3;

    private ContactAreaState() {
    }
}
