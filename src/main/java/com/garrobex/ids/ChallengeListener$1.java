/*
 * One-shot broadcast receiver that ends a challenge flow. A success broadcast has its nonce,
 * server entropy, request token and challenge code saved to IDS storage, along with the display
 * name, before the success callback runs. A failure broadcast is forwarded to the failure
 * callback. Either broadcast then notifies LoginActivity, and the receiver unregisters itself
 * after the first broadcast it gets, whatever its action.
 */
package com.garrobex.ids;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChallengeListener$1 extends BroadcastReceiver {
    /**
     * Both callbacks are fixed at construction; any missing integer extra reaches them as -1.
     */
    final IChallengeCallback successCallback;
    final IFailureCallback failureCallback;

    ChallengeListener$1(IChallengeCallback successcallback,
			IFailureCallback failurecallback) {
	this.successCallback = successcallback;
	this.failureCallback = failurecallback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
	String action = intent.getAction();
	if (action.equals("com.garrobex.ids.CHALLENGE_SUCCEEDED")) {
	    Ln.t("ChallengeListener received CHALLENGE_SUCCEEDED request_id=%d",
		    intent.getIntExtra("com.garrobex.ids.REQUEST_ID", -1));
	    IDS.getStorage().saveAuthState(
		    intent.getStringExtra("com.garrobex.ids.EXTRA_NONCE"),
		    intent.getStringExtra("com.garrobex.ids.EXTRA_SERVER_ENTROPY"),
		    intent.getStringExtra("com.garrobex.ids.EXTRA_REQ_TOKEN"),
		    intent.getStringExtra("com.garrobex.ids.EXTRA_CHALLENGE_CODE"));
	    IDS.getStorage().setBbmdnDisplayName(
		    intent.getStringExtra("com.garrobex.ids.BBMDN"));
	    this.successCallback.call(intent.getIntExtra("com.garrobex.ids.REQUEST_ID", -1), 
                    intent.getIntExtra("com.garrobex.ids.LEVEL", -1));
	    LoginActivity.callbackCompleted(context);
	}
	if (action.equals("com.garrobex.ids.CHALLENGE_FAILED")) {
	    Ln.t("ChallengeListener received CHALLENGE_FAILED request_id=%d",
		    intent.getIntExtra("com.garrobex.ids.REQUEST_ID", -1));
	    this.failureCallback.call(intent.getIntExtra(
		    "com.garrobex.ids.REQUEST_ID", -1), intent.getIntExtra(
		    "com.garrobex.ids.RESULT", -1), intent
		    .getStringExtra("com.garrobex.ids.INFO"));
	    LoginActivity.callbackCompleted(context);
	}
	// Runs for every action, matched or not, so this receiver never handles a second broadcast.
	context.unregisterReceiver(this);
	Ln.t("ChallengeListener unregistered");
    }
}
