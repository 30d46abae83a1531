/*
 * Re-evaluated as an ObservableMonitor, it clears the new-install flag and stores the what's-new
 * version once setup reaches the main UI on a new install. On later evaluations, isNewInstall
 * should no longer hold, so the preferences are not rewritten.
 */
package com.melralin.setup;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class SetupCompletionTask extends ObservableMonitor {
    private final SetupWatcher watcher;

    SetupCompletionTask(final SetupWatcher watcher) {
        super((byte) 0);
        this.watcher = watcher;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // Installs that are not new never read the setup status here.
        if (Alaskaki.getSettings().isNewInstall()) {
            final SetupStatus status = this.watcher.app.getSetupStatus().activeScreenSource.get();
            // Reaching any other state leaves the preferences untouched.
            if (SetupState.STATE_MAIN_UI == status.state) {
                final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.watcher.app.getApplicationContext());
                final SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                edit.putBoolean("new_install", false);
                // Writes the same value that the what's-new click stores.
                edit.putInt("whats_new_version", 7);
                edit.apply();
            }
        }
    }
}
