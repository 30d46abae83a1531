/*
 * Debounces the setup screen's search. Each non-empty change shows the results and posts a
 * SearchRunnable to run 500 ms later. A change that comes within 500 ms of the last one removes
 * the pending runnable first. Clearing the query cancels the pending search and shows the
 * participants again.
 */
package com.melralin.ui.activities;

import android.widget.SearchView;

import com.melralin.AppLog;

final class SearchQueryListener4
	implements SearchView.OnQueryTextListener
	{
	final TeamChatSetupActivity activity;

	SearchQueryListener4(TeamChatSetupActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public final boolean onQueryTextChange(String s)
		{
		if (s.length() > 0)
			{
			this.activity.showSearchResults();
			this.activity.hideLookupProgress();

			// a change within 500 ms of the previous one replaces the pending search
			if (this.activity.lastSearchTime + 500L >
				System.currentTimeMillis())
				{
				AppLog.logDebug("Cancel search");
				this.activity.uiHandler.removeCallbacks(this.activity.pendingSearch);
				}

			// The time is reset on every change. For example, with changes at 1000 and 1300 ms the
			// first request is removed and only the second runs, at about 1800 ms.
			this.activity.lastSearchTime = System.currentTimeMillis();
			this.activity.pendingSearch = new SearchRunnable(this, s);
			this.activity.uiHandler.postDelayed(this.activity.pendingSearch, 500L);
			}
		else
			{
			this.activity.uiHandler.removeCallbacks(this.activity.pendingSearch);
			this.activity.showParticipants();
			}

		return true;
		}

	@Override
	public final boolean onQueryTextSubmit(String text)
		{
		// Returning false leaves submit to the SearchView's default handling; searches here start
		// only from text changes.
		return false;
		}
	}
