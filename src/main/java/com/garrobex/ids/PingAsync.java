package com.garrobex.ids;

import android.os.AsyncTask;

/**
 * Checks that the authorization service is reachable before a sign-in page is posted: on success
 * the page is posted into the activity's web view, otherwise the activity fails with 50012.
 */
final class PingAsync extends AsyncTask<String, Void, Integer> {
	private final WebActivity activity;
	private String url;
	private String body;

	PingAsync(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.pingRunning = true;
	}

	@Override
	protected Integer doInBackground(String... params) {
		url = params[0];
		body = params[1];
		return IDS.doPing(activity.requestId);
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (!activity.pingRunning) {
			return;
		}
		activity.pingRunning = false;
		if (result != null && result == 0) {
			activity.postToWebView(url, body);
		} else if (result != null && result == -2) {
			activity.finishWithResult(50012, IDS.IDS_INFO_CA_FAIL, true);
		} else {
			activity.finishWithResult(50012, IDS.IDS_INFO_CONN_FAIL, true);
		}
	}
}
