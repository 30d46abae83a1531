package com.melralin.setup;

import com.melralin.Alaskaki;
import com.melralin.BbmServiceContract;
import com.melralin.BetaStateManager;
import com.melralin.async.ObservableMonitor;

/**
 * Watches the setup state so that the install preferences are updated
 * once the main UI is reached.
 */
public final class SetupWatcher {
    /**
     * Captured once at construction. The completion task reads the settings afresh instead.
     */
    BetaStateManager setupState;
    BbmServiceContract app;

    /**
     * Watches for state changes
     */
    public ObservableMonitor pollTask = new SetupCompletionTask(this);

    /**
     * Construct with access
     * @param _app the service that provides access to data
     */
    public SetupWatcher(BbmServiceContract _app) {
        this.app = _app;
        this.setupState = Alaskaki.getSettings();
    }
}
