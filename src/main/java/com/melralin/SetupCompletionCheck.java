package com.melralin;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;

/**
 * Waits until the user is signed in (the service holds a token), then sets up the groups
 * calendar account once.
 */
final class SetupCompletionCheck extends ConditionMonitor {

    final BbmService service;

    SetupCompletionCheck(BbmService service) {
        this.service = service;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        if (service.userState.get().tokenLoaded) {
            service.initGroupsCalendarAccount();
            return true;
        }
        return false;
    }
}
