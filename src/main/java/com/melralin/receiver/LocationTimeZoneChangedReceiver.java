/*
 * On every broadcast it receives, re-applies the ads model's location/timezone setting using the
 * model's current location-sharing flag, then refreshes the model's locale from the given context.
 */
package com.melralin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;

/**
 * BroadcastReceiver that refreshes our location/timezone settings.
 */
public class LocationTimeZoneChangedReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		BbmLog.logLifecycle("onReceive", LocationTimeZoneChangedReceiver.class);

		// Refresh our location/timezone settings.
		Alaskaki.getAdsModel().setLocationTimezone(Alaskaki.getAdsModel().isSharingLocation());
		Alaskaki.getAdsModel().setLocale(context);
	}
}
