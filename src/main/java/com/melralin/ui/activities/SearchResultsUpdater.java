/*
 * Updates the search status line and the lookup progress from the directory search session's load
 * state each time the monitor evaluates; nothing happens without a session.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

import android.view.View;

import com.melralin.R;

final class SearchResultsUpdater
	extends ObservableMonitor
	{
	final TeamChatSetupActivity activity;

	SearchResultsUpdater(TeamChatSetupActivity activity)
		{
		super((byte) 0);
		this.activity = activity;
		}

	@Override
	protected final void evaluate()
		throws ObservableException
		{
		if (activity.searchSession != null)
			{
			switch(activity.searchSession.getLoadState())
				{
				// In state 0 the progress is hidden, and the status line reports either that the
				// server holds more results or that nothing was found.
				case 0:
					this.activity.hideLookupProgress();
					int loadedResults =
						activity.searchSession.getList().size();
					// For example, a total count of 50 with 20 entries loaded shows the
					// more-results text, while 20 of 20 with an empty result store shows the
					// no-result text.
					boolean remoteHasMore =
						(activity.searchSession.getTotalCount() > loadedResults);

					if (remoteHasMore)
						{
						activity.searchStatusText.setText(activity.getText(
								R.string.cloud_directory_search_more_results));
						activity.getResources().getColor(R.color.connection_status_background);
						activity.searchStatusText.setVisibility(
								View.VISIBLE);
						}
					else // no more results, update UI accordingly
						{
						// When there are no more remote results and the result list is not empty,
						// the status line is left as it was.
						if (activity.searchResultsStore.getList().size() == 0)
							{
							activity.searchStatusText.setText(activity.getText(
									R.string.in_app_search_screen_no_result));
							activity.getResources().getColor(android.R.color.secondary_text_light);
							activity.searchStatusText.setVisibility(
									View.VISIBLE);
							}
						}
					break;
				// State 2 shows the lookup progress; any other state changes nothing.
				case 2:
					activity.showLookupProgress(true);
			}
		}
		}
	}
