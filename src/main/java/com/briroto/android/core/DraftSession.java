/*
 * ProgressListener that adds and removes drafts per SessionController, returns a Position, reports
 * activity and can be reset or closed.
 */
package com.briroto.android.core;

import com.briroto.android.common.Position;

interface DraftSession extends ProgressListener {
    void reset();

    void addDraft(SessionController ticket);

    void setSession(BrirotoSession session);

    Position getDraft();

    void removeDraft(SessionController ticket);

    boolean isActive();

    void close();

}
