/*
 * Handles the delete broadcast that createBaseBuilder attaches to message notifications. When one
 * is dismissed, it logs the intent and has the owning manager tell every listener of the clear.
 */
package com.melralin.ui.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melralin.BbmLog;

final class DeletedNotificationReceiver extends BroadcastReceiver {

	final BbmNotificationManager owner;

	DeletedNotificationReceiver(BbmNotificationManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		BbmLog.logInfo("Received broadcast about deleted notification: %s", intent);
		owner.notifyListenersCleared();
	}

}
