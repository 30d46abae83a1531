/*
 * Relays the end of the account management page as an in-app broadcast. The two senders put the
 * request id, result and info into extras. The receiver from register calls the matching callback,
 * unregisters itself and runs doneTask, so only the first broadcast after registering is handled.
 * register has to be called before the page can report a result.
 */
package com.garrobex.ids;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Carries the result of the account management page from EditActivity to the IDS client as a
 * broadcast inside this app, then ends the manage-identity flow.
 */
final class ManageIdentityListener {
	static final String ACTION_SUCCEEDED = "com.garrobex.ids.MANAGE_IDENTITY_SUCCEEDED";
	static final String ACTION_FAILED = "com.garrobex.ids.MANAGE_IDENTITY_FAILED";

	private ManageIdentityListener() {
	}

	static BroadcastReceiver register(Context context, final IManageIdentityCallback manageIdentityCallback,
			final IFailureCallback failureCallback, final Runnable doneTask) {
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				// A missing request id or result reads as -1.
				int requestId = intent.getIntExtra("com.garrobex.ids.REQUEST_ID", -1);
				if (ACTION_SUCCEEDED.equals(intent.getAction())) {
					manageIdentityCallback.call(requestId, intent.getIntExtra("com.garrobex.ids.RESULT", -1));
				} else {
					failureCallback.call(requestId, intent.getIntExtra("com.garrobex.ids.RESULT", -1),
							intent.getStringExtra("com.garrobex.ids.INFO"));
				}
				// Unregistering inside onReceive makes the receiver one-shot. doneTask runs only
				// after the client callback has returned, so the flow ends once the result was
				// delivered.
				ctx.unregisterReceiver(this);
				doneTask.run();
			}
		};
		IntentFilter filter = new IntentFilter(ACTION_SUCCEEDED);
		filter.addAction(ACTION_FAILED);
		// From API 33 the flag keeps broadcasts from other apps out. Older versions register
		// without it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
		return receiver;
	}

	static void manageIdentitySucceeded(Context context, RequestId requestId, int result) {
		context.sendBroadcast(new Intent(ACTION_SUCCEEDED).setPackage(context.getPackageName())
				.putExtra("com.garrobex.ids.REQUEST_ID", requestId.getRequestId())
				.putExtra("com.garrobex.ids.RESULT", result));
	}

	static void manageIdentityFailed(Context context, RequestId requestId, int result, String info) {
		context.sendBroadcast(new Intent(ACTION_FAILED).setPackage(context.getPackageName())
				.putExtra("com.garrobex.ids.REQUEST_ID", requestId.getRequestId())
				.putExtra("com.garrobex.ids.RESULT", result)
				.putExtra("com.garrobex.ids.INFO", info));
	}
}
