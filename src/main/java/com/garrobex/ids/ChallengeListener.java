/*
 * Passes a challenge outcome between parts of the same app as broadcasts. register installs one
 * receiver for both actions and returns it to the caller. The two senders pack the results into
 * extras under fixed keys. The receiver has to be registered before a sender fires, because a
 * normal broadcast sent earlier is not delivered to it.
 */
package com.garrobex.ids;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Carries a challenge result from LoginActivity to the IDS client as a broadcast inside this
 * app; ChallengeListener$1 receives it, stores the new tokens and calls the client back.
 */
final class ChallengeListener {
	static final String ACTION_SUCCEEDED = "com.garrobex.ids.CHALLENGE_SUCCEEDED";
	static final String ACTION_FAILED = "com.garrobex.ids.CHALLENGE_FAILED";

	private ChallengeListener() {
	}

	static ChallengeListener$1 register(Context context, IChallengeCallback successCallback,
			IFailureCallback failureCallback) {
		ChallengeListener$1 receiver = new ChallengeListener$1(successCallback, failureCallback);
		IntentFilter filter = new IntentFilter(ACTION_SUCCEEDED);
		filter.addAction(ACTION_FAILED);
		// From API 33 the export flag is available, and RECEIVER_NOT_EXPORTED keeps broadcasts
		// from other apps out. Older versions register without it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
		return receiver;
	}

	static void challengeSucceeded(Context context, RequestId requestId, int level, String entropy,
			String reqToken, String encKey, String challengeCode, String displayName) {
		// setPackage limits delivery to this app. Note the mapping: entropy goes under the nonce
		// key and encKey under the server-entropy key, and the receiver has to read them back the
		// same way.
		context.sendBroadcast(new Intent(ACTION_SUCCEEDED).setPackage(context.getPackageName())
				.putExtra("com.garrobex.ids.REQUEST_ID", requestId.getRequestId())
				.putExtra("com.garrobex.ids.LEVEL", level)
				.putExtra("com.garrobex.ids.EXTRA_NONCE", entropy)
				.putExtra("com.garrobex.ids.EXTRA_SERVER_ENTROPY", encKey)
				.putExtra("com.garrobex.ids.EXTRA_REQ_TOKEN", reqToken)
				.putExtra("com.garrobex.ids.EXTRA_CHALLENGE_CODE", challengeCode)
				.putExtra("com.garrobex.ids.BBMDN", displayName));
	}

	static void challengeFailed(Context context, RequestId requestId, int result, String info) {
		// The failure carries the request id, the error code as RESULT and a readable INFO text.
		context.sendBroadcast(new Intent(ACTION_FAILED).setPackage(context.getPackageName())
				.putExtra("com.garrobex.ids.REQUEST_ID", requestId.getRequestId())
				.putExtra("com.garrobex.ids.RESULT", result)
				.putExtra("com.garrobex.ids.INFO", info));
	}
}
