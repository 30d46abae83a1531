/*
 * Acts on the active setup screen state once it is no longer STATE_PENDING. It launches the setup
 * activity that the state maps to, continues to the main screen for STATE_MAIN_UI, or otherwise
 * shows a setup error. isSatisfied does nothing and returns false while the state is pending, and
 * after acting it calls onSetupLaunched and returns true.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.SystemClock;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.setup.BaseSetupActivity;
import com.melralin.setup.SetupState;

final class SetupStateTask implements Condition {
	final StartupActivity activity;

	SetupStateTask(StartupActivity activity) {
		this.activity = activity;
	}

    @Override
	public boolean isSatisfied() throws ObservableException {
		boolean result = false;

		// Read current setup state
		activity.getApplication();
		SetupState setupState = Alaskaki.setupManager.activeScreenSource.get().state;
		if (setupState != SetupState.STATE_PENDING) {
			Optional<Intent> optionalIntent = BaseSetupActivity.getSetupIntent(activity, setupState);
			if (optionalIntent.isPresent()) {
				// Display next setup step
				AppLog.logLifecycle("Starting setup from StartupActivity", getClass());
				Intent newSetupActivity = optionalIntent.get();
				newSetupActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

				// Pass remaining spinner delay for ID registration
				if(setupState == SetupState.STATE_BBID_REGISTRATION) {
					// The next activity gets whatever remains of a 2000 ms spinner time counted
					// from launchTime; for example, 500 ms after launch it receives 1500, and from
					// 2000 ms on no extra is added.
					long elapsedTime = SystemClock.elapsedRealtime() - activity.launchTime;
					if(elapsedTime < 2000L) {
						newSetupActivity.putExtra("IDS_ACTIVITY_BBM_SPINNER_DELAY", (int)(2000L - elapsedTime));
					}
					Alaskaki.getConversationModel().requestAttributionInstall();
				}
				activity.startActivityForResult(newSetupActivity, 0);
			} else if (setupState == SetupState.STATE_MAIN_UI) {
				// Setup turned out complete: on to the main screen.
				activity.continueStartup();
			} else {
				// No setup intent available
				activity.showSetupError();
			}

			StartupActivity.onSetupLaunched(activity);

			result = true;
		}

		return result;
	}
}
