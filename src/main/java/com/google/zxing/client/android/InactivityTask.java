/*
 * Sleeps 5*60000 ms, which is five minutes, on a background thread and then finishes the owner's
 * activity. An interrupt from cancel(true) ends it without finishing.
 */
package com.google.zxing.client.android;

import android.os.AsyncTask;
import android.util.Log;

final class InactivityTask extends AsyncTask<Object,Object,Object> {
	final InactivityTimer owner;
	
	InactivityTask(InactivityTimer timer) {
		owner = timer;
	}
	
	@Override
	protected Object doInBackground(Object... nothing) {
		try {
			Thread.sleep(5*60000);
			Log.i(InactivityTimer.TAG, "Finishing activity due to inactivity");
			owner.activity.finish();
		} catch (InterruptedException ie) {
			// continue without killing
		}
		return null;
	}
}
