/*
 * Reads the app's protected state. When it is anything other than NULL, it broadcasts a protection
 * reset and opens ProtectedStateActivity, passing the state.
 */
package com.melralin.bali.ui.main.base;

import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ProtectedState;
import com.melralin.ui.activities.ProtectedStateActivity;
import com.melralin.util.ProtectionUtils;

final class ProtectedStateTask extends ObservableMonitor {

	final ChildActivity activity;
	ProtectedStateTask(ChildActivity activity) {
		super((byte) 0);
		this.activity = activity;
	}

	@Override
	protected final void evaluate() throws ObservableException {
		ProtectedState protectedState = Alaskaki.getAppModels().core.avatarSource.get();
		// The instanceof test stops ProtectedStateActivity from starting another copy of itself
		// each time the check runs.
		if (protectedState != ProtectedState.NULL && !(activity instanceof ProtectedStateActivity)) {
			ProtectionUtils.broadcastProtectionReset();
			Intent intent = new Intent(activity, ProtectedStateActivity.class);
			// The state is sent as its toString text under the key "initializeProtectedState".
			intent.putExtra("initializeProtectedState", protectedState.toString());
			activity.startActivity(intent);
		}
	}
}
