/*
 * Keeps the activity recognition permission name in a mutable static string.
 */
package com.briroto.android.hal.gms.common;

public final class PlayServicesPermissions {
	
	public static String activityRecognitionPermission =
			"com.google.android.gms.permission.ACTIVITY_RECOGNITION";
}
