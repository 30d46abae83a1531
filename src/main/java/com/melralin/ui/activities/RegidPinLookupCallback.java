/*
 * Receives the result of the regId-to-PIN lookup for the setup screen. It stores the PINs where
 * ContactSearchTask reads them and then resynchronises the selected contacts.
 */
package com.melralin.ui.activities;

import com.melralin.util.directory.PinLookupCallback;

import java.util.HashMap;

final class RegidPinLookupCallback
	implements PinLookupCallback
	{
	final TeamChatSetupActivity activity;

	RegidPinLookupCallback(TeamChatSetupActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public final void onPinsResult(boolean success, HashMap<Long, String> regIdToPinListMap)
		{
		this.activity.hideLookupProgress();
		// On failure the cache is left as it is, but the progress is still hidden and the sync
		// below still runs.
		if (success)
			{
			// store the looked-up PINs in the activity cache
			this.activity.regIdToPinCache.putAll(regIdToPinListMap);
			this.activity.applyPinLookupResults(regIdToPinListMap);
			}
		// trigger search result update
		this.activity.syncSelectedContacts();
		}

	@Override
	public final String getCookie()
		{
		return "regid_to_pin_lookup";
		}
	}
