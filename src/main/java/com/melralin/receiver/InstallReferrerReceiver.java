/*
 * Reads the Play Store install referrer broadcast and stores its utm_source, utm_campaign and
 * utm_medium values in the app preferences. The referrer extra is split on '&', and each parameter
 * is matched by its prefix. All writes go through one editor, which is applied once after the
 * loop.
 */
package com.melralin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;

/**
 * Stores the utm parameters of the install referrer in the preferences.
 */
public class InstallReferrerReceiver extends BroadcastReceiver
{
	/**
	 * Stored keys are formed from this prefix plus the parameter name, for example
	 * install_attribution_referrer_utm_source.
	 */
	private static final String INSTALL_ATTRIBUTION_REFERRER_PREFIX = "install_attribution_referrer_";

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		if(intent == null || intent.getAction() == null)
		{
			return;
		}

		if(intent.getAction().equals("com.android.vending.INSTALL_REFERRER"))
		{
			BbmLog.logInfo("Attribution install: InstallReferrerReceiver onReceive");
			final String installReferrer = intent.getStringExtra("referrer");
			if(installReferrer == null)
			{
				BbmLog.logInfo("Attribution install: InstallReferrerReceiver ignoring null referrer");
				return;
			}
			BbmLog.logDebug("Attribution install: referrer=" + installReferrer);

			// For example, "utm_source=a&utm_medium=b" yields two params. Values are stored as
			// given, with no URL decoding. If a parameter repeats, the later put overwrites the
			// earlier one, so the last value wins.
			final String[] params = installReferrer.split("&");
			final SharedPreferences.Editor settings = com.melralin.Alaskaki.getPreferences().edit();
			for(final String param : params)
			{
				BbmLog.logDebug("Attribution install: received param=" + param);
				if(param.startsWith("utm_source="))
				{
					final String value = param.substring("utm_source=".length());
					BbmLog.logDebug("Attribution install: Saving utm_source = " + value);
					settings.putString(INSTALL_ATTRIBUTION_REFERRER_PREFIX + "utm_source", value);
				}
				if(param.startsWith("utm_campaign="))
				{
					final String value = param.substring("utm_campaign=".length());
					BbmLog.logDebug("Attribution install: Saving utm_campaign = " + value);
					settings.putString(INSTALL_ATTRIBUTION_REFERRER_PREFIX + "utm_campaign", value);
				}
				if(param.startsWith("utm_medium="))
				{
					final String value = param.substring("utm_medium=".length());
					BbmLog.logDebug("Attribution install: Saving utm_medium = " + value);
					settings.putString(INSTALL_ATTRIBUTION_REFERRER_PREFIX + "utm_medium", value);
				}
			}
			// apply writes in the background. If no utm parameter matched, the editor is empty and
			// nothing changes.
			settings.apply();
		}
	}
}
