package com.melralin.d.a.listing;

/**
 * The listing states of a RemoteList.
 */
final class ConversationCursor {
    /** Nothing requested yet. */
    static final int IDLE = 0;
    /** Some elements are held; new ones are merged by key. */
    static final int PARTIAL = 1;
    /** The whole list is held. */
    static final int FULL = 2;

    private ConversationCursor() {
    }
}
