package com.melralin.ui;

import com.melralin.async.ConditionMonitor;

/**
 * Shows the pin view's current PIN and state again once it runs.
 */
final class PinViewStateListener extends ConditionMonitor {
    final ProfilePinView view;

    PinViewStateListener(ProfilePinView view) {
        this.view = view;
    }

    @Override
    protected final boolean checkDone() {
        view.setPin(view.pin);
        view.setState(view.state);
        return true;
    }
}
