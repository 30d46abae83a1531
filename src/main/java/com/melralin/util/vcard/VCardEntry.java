package com.melralin.util.vcard;

/**
 * The contact card read from a vCard file (VCardFiles.parseVCard): its name, PIN and photo.
 */
public final class VCardEntry {
    /** The formatted name (FN), or null. */
    public String displayName;
    /** The PIN (X-PIN), or null. */
    public String pin;
    /** The photo's bytes (PHOTO), or null when the card has none. */
    public byte[] photo;

    public final String getDisplayName() {
        return displayName == null ? "" : displayName;
    }
}
