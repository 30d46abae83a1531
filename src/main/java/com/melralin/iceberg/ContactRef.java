/*
 * Wraps one contact from any of three sources. Each constructor sets kind and only the matching
 * field, and every getter switches on kind to read just that field.
 */
package com.melralin.iceberg;

import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.directory.DirectoryContact;

public final class ContactRef {

    public Contact2 user;
    public ContactKind kind;
    public LocalContact localContact;
    public DirectoryContact cloudUser;

    public ContactRef(Contact2 contact) {
        user = contact;
        kind = ContactKind.USER;
    }

    public ContactRef(LocalContact contact) {
        localContact = contact;
        kind = ContactKind.LOCAL_CONTACT;
    }

    public ContactRef(DirectoryContact user) {
        cloudUser = user;
        kind = ContactKind.CLOUD_DS_USER;
    }

    /**
     * A user gives its uri and a local contact its contactKey. A directory user gives its regId as
     * text when it is positive, for example 42 gives "42", and otherwise its email.
     */
    public final String getId() {
        return kind == ContactKind.USER
                ? user.uri
                : kind == ContactKind.CLOUD_DS_USER
                ? (cloudUser.regId > 0 ? Long.toString(cloudUser.regId) : cloudUser.email)
                : localContact.contactKey;
    }

    public final String getName() {
        return kind == ContactKind.USER
                ? MessageTextHelper.getDisplayName(user)
                : kind == ContactKind.CLOUD_DS_USER
                ? cloudUser.getDisplayName()
                : localContact.name;
    }

    /**
     * A local contact yields its first pin only when it is fully enhanced and null otherwise,
     * while a directory user gives its pin.
     */
    public final String getAddress() {
        return kind == ContactKind.USER
                ? MessageTextHelper.getFirstRecipient(user)
                : kind == ContactKind.CLOUD_DS_USER
                ? cloudUser.pin
                : localContact.isFullyEnhanced()
                ? localContact.pins.get(0)
                : null;
    }
}
