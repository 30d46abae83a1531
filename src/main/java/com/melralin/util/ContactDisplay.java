/*
 * Shows either a Contact2 or a DirectoryContact through one set of display getters. Each
 * constructor sets kind to SourceKind.CONTACT or LOCAL and fills only the matching field. Every
 * getter branches on kind, and any value other than CONTACT is read as a local entry.
 */
package com.melralin.util;

import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.Contact2;
import com.melralin.util.directory.DirectoryContact;

public final class ContactDisplay {
    public int kind;
    public Contact2 contact;
    public DirectoryContact local;

    public ContactDisplay(final Contact2 contact) {
        this.contact = contact;
        this.kind = SourceKind.CONTACT;
    }

    public ContactDisplay(final DirectoryContact local) {
        this.local = local;
        this.kind = SourceKind.LOCAL;
    }

    public final String getDisplayName() {
        String displayName = "";

        if (kind == SourceKind.CONTACT) {
            displayName = contact.uri;
        } else //LOCAL
        if (local.regId > 0) {
            displayName = Long.toString(local.regId);
        } else if (local.email != null) {
            displayName = local.email;
        }

        return displayName;
    }

    public final String getDisplayNumber() {
        String displayNumber = "";

        if (kind == SourceKind.CONTACT) {
            displayNumber = MessageTextHelper.getDisplayName(contact);
        } else { // LOCAL
            displayNumber = local.getDisplayName();
        }

        return displayNumber;
    }

    public final String getLocalName() {
        String localName = "";

        // Contact entries yield "", while a local entry yields its email even when that is null.
        if (kind == SourceKind.LOCAL) {
            localName = local.email;
        }

        return localName;
    }

    public final String getAddress() {
        String receipientName = "";

        if (kind == SourceKind.CONTACT) {
            receipientName = MessageTextHelper.getFirstRecipient(contact);
        } else { // LOCAL
            receipientName = local.pin;
        }

        return receipientName;
    }

    public final long getId() {
        // Unlike the other getters, this one tolerates a null wrapped object and returns 0.
        long id = 0;
        if (kind == SourceKind.CONTACT) {
            if (contact != null) {
                id = contact.regId;
            }
        } else { // LOCAL
            if (local != null) {
                id = local.regId;
            }
        }

        return id;
    }

    public final String getPhotoUrl() {
        // A uri that StringUtils.isBlank rejects gives null, not an empty string.
        String photoUrl = null;
        if (kind == SourceKind.CONTACT) {
            if (!StringUtils.isBlank(contact.uri)) {
                photoUrl = contact.uri;
            }
        } else {
            if (!StringUtils.isBlank(local.uri)) {
                photoUrl = local.uri;
            }
        }
        return photoUrl;
    }
}
