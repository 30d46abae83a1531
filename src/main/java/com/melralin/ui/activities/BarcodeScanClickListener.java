/*
 * Starts TeamChatBarcodeActivity with the scan action to read a code, passes the trimmed subject
 * text along, and waits for its result.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

final class BarcodeScanClickListener
	implements View.OnClickListener
	{
	final TeamChatSetupActivity activity;

	BarcodeScanClickListener(TeamChatSetupActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public final void onClick(View view)
		{
		Intent scanIntent =
			new Intent(this.activity, TeamChatBarcodeActivity.class);
		scanIntent.setAction("com.google.zxing.client.android.SCAN");
		// The subject text is trimmed, so leading or trailing spaces never reach the scanner.
		scanIntent.putExtra(
			"com.melralin.ui.activities.DisplayCode128BarcodeActivity.BARCODE_CONTENTS",
			this.activity.subjectEditText.getText().toString()
				.trim());
		// The scanner's result comes back to the setup activity's onActivityResult under request
		// code 1000.
		this.activity.startActivityForResult(scanIntent,
			1000);
		}
	}
