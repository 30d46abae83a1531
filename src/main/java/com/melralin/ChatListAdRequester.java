/*
 * Handles a click by logging the deny tap, setting RESULT_CANCELED with no data intent and
 * finishing SdkInterfaceActivity, so the caller gets a cancelled result.
 */
package com.melralin;

import android.app.Activity;
import android.view.View;

final class ChatListAdRequester implements View.OnClickListener {
	
	final SdkInterfaceActivity activity;
	
	ChatListAdRequester(SdkInterfaceActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		 BbmLog.logInfo("SdkInterfaceActivity: User deny button tapped");
         activity.setResult(Activity.RESULT_CANCELED);
         activity.finish();
	}
}
