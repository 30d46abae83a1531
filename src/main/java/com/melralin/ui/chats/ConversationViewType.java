package com.melralin.ui.chats;

/**
 * View types of the group chat list, numbered from 1 (the adapter reports them minus 1).
 * ChatSwitchMaps.viewTypes gives the bubble each one uses.
 */
final class ConversationViewType {
    static final int TEXT_INCOMING = 1;
    static final int TEXT_OUTGOING = 2;
    static final int PENDING = 3;
    static final int MEDIA_INCOMING = 4;
    static final int MEDIA_OUTGOING = 5;
    static final int GENERIC_INCOMING = 6;
    static final int GENERIC_OUTGOING = 7;
    static final int UPDATE_GROUP = 8;
    static final int UPDATE_INCOMING = 9;
    static final int UPDATE_OUTGOING = 10;
    static final int FALLBACK_INCOMING = 11;
    static final int FALLBACK_OUTGOING = 12;
    static final int SYSTEM = 13;
    static final int HIDDEN = 14;

    private static final int[] ITEM_TYPES = {
            TEXT_INCOMING, TEXT_OUTGOING, PENDING, MEDIA_INCOMING, MEDIA_OUTGOING,
            GENERIC_INCOMING, GENERIC_OUTGOING, UPDATE_GROUP, UPDATE_INCOMING, UPDATE_OUTGOING,
            FALLBACK_INCOMING, FALLBACK_OUTGOING, SYSTEM, HIDDEN
    };

    private ConversationViewType() {
    }

    /** The view type id of each zero-based adapter view type. */
    static int[] getItemTypes() {
        return ITEM_TYPES;
    }
}
