package com.melralin.ui.chats;

import com.melralin.iceberg.ContactRef;

/**
 * Receives the contact picked from the list.
 */
public interface OnContactSelectedListener {
    /**
     * CoworkerViewHolder calls this only with a non-null contact, the one last bound to the
     * clicked row.
     */
    void onContactSelected(ContactRef contact);
}
