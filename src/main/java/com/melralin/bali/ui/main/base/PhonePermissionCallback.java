/*
 * Called from the phone-permission request and the blocked dialog. On SDK 23 or later, it finishes
 * this activity and the activities below it in the task.
 */
package com.melralin.bali.ui.main.base;

import com.melralin.util.Callback;
import com.melralin.util.CommonUtils;

final class PhonePermissionCallback implements Callback{
	
	final WatchedActivity activity;
	PhonePermissionCallback(WatchedActivity activty) {
		
		this.activity = activty;
	}
	@Override
	public final void execute() {

		if (CommonUtils.isSdk23OrLater()){
			android.support.v4.app.ActivityCompat.finishAffinity(activity);
		}
	}
}
