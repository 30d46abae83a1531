/*
 * Listens for the two broadcasts sent by LoginActivity.cancelChallenge and
 * LoginActivity.callbackCompleted, and acts on the activity it was built with. A cancel ends that
 * activity with result 49999. A completion just finishes it.
 */
package com.garrobex.ids;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChallengeEventReceiver extends BroadcastReceiver {
	final LoginActivity activity;

	ChallengeEventReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.garrobex.ids.CANCEL_CHALLENGE")) {
			Ln.t("LoginActivity request_id=%s received CANCEL_CHALLENGE", activity.requestId);
			Ln.t("LoginActivity request_id=%s cancelChallenge", activity.requestId);
			activity.finishWithResult(49999,
					"Canceled by ids_cancel_challenge", true);
		}
		if (action.equals("com.garrobex.ids.CALLBACK_COMPLETED")) {
			Ln.t("LoginActivity request_id=%s received CALLBACK_COMPLETED", activity.requestId);

			// If no result was reported before this, onDestroy sees resultSent still false and
			// reports 49999 as a fallback.
			activity.finish();
		}
	}
}
