/*
 * Starts and stops one ProviderTicketDetector for a session. setListener stores the session, and
 * disableAll then creates, starts and registers the detector once a session and blob exist and
 * none is running. enableAll and reset stop it. Token and key are null here, and blob is protected
 * and only read in this class.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;

class HandoffProvider implements TrackerSettings {
    private TaskListener handoffSession;
    private boolean handoffStarted = false;
    private BrirotoSession session;

    protected Document blob;

    public HandoffProvider() {
    }

    @Override
    public final boolean isStarted() {
        return (session != null);
    }

    public String getHandoffToken() {
        return null;
    }

    @Override
    public String getHandoffKey() {
        return null;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final void setListener(BrirotoSession coreSession) {
        Logger2.log(1, "[ForceableHandoffProvider.start]");
        session = coreSession;
    }

    @Override
    public final void enableAll() {
        Logger2.log(1, "[ForceableHandoffProvider.stop]");
        // Stops only when a detector was started, then forgets the session so that isStarted
        // reports false.
        if (handoffStarted) {
            stopHandoffSession();
        }
        session = null;
    }

    @Override
    public final void disableAll() {
        Logger2.log(1, "[ForceableHandoffProvider.startHandoffSessionIfPossible]");
        // The check on handoffSession keeps a second detector from starting while one is running.
        if (isStarted() && (blob != null) && handoffSession == null) {
            Logger2.log(1, "[ForceableHandoffProvider.startHandoffSession]");
            handoffSession = new ProviderTicketDetector(session, blob, getHandoffToken(), getHandoffKey());
            handoffSession.onStart();
            session.addTaskListener(handoffSession);
            handoffStarted = true;
        }
    }

    @Override
    public final void reset() {
        stopHandoffSession();
    }

    @Override
    public final void setVerbose(boolean active) {
        Logger2.log(1, "[ForceableHandoffProvider.setActive]");
    }

    /**
     * Unregisters the detector from the session before stopping it, then clears both fields so
     * that disableAll can start a new one.
     */
    private void stopHandoffSession() {
        if (handoffSession != null) {
            Logger2.log(1, "[ForceableHandoffProvider.stopHandoffSession]");
            session.removeTaskListener(handoffSession);
            handoffSession.onStop();
            handoffSession = null;
            handoffStarted = false;
        }
    }
}
