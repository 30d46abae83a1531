package com.briroto.android.core;

import com.briroto.android.common.Position;

/**
 * Tracks draft tickets for one session, with reset and close steps.
 */
interface DraftSession extends ProgressListener {
    void reset();

    void addDraft(Ticket ticket);

    void setSession(CoreSession session);

    Position getDraft();

    void removeDraft(Ticket ticket);

    boolean isActive();

    void close();
}
