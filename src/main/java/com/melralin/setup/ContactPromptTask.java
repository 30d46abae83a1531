/*
 * Re-evaluated as an ObservableMonitor, it shows the contact prompt on the loading activity once
 * the active setup screen belongs to ContactListAccessPromptActivity. Reading promptShown stops
 * the prompt from being shown again while it is already up.
 */
package com.melralin.setup;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class ContactPromptTask extends ObservableMonitor {
    final LoadingActivity activity;

    /**
     * Construct with the host activity
     * @param activity a host activity
     */
    ContactPromptTask(final LoadingActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // Reading activeScreenSource here links this evaluation to changes in the setup screen.
        final SetupState state = Alaskaki.getInstance().setupManager.activeScreenSource.get().state;
        // Both checks must hold. If the prompt is already shown, or any other screen is active,
        // nothing happens.
        if (!(boolean) activity.promptShown.get() && state.activityName.equals(ContactListAccessPromptActivity.class.getName())) {
            activity.showContactPrompt();
        }
    }
}
