package com.melralin.ui.activities;

import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;

/**
 * Searches only on submit. Typing alone triggers nothing. For the file picker, each query
 * change restarts the file search.
 */
final class SearchQueryListener
implements SearchView.OnQueryTextListener
{
  final SearchResultsChannelsActivity activity;


  SearchQueryListener(SearchResultsChannelsActivity paramSearchResultsChannelsActivity)
  {
    this.activity = paramSearchResultsChannelsActivity;
    this.activity_ = null;
  }

	SearchQueryListener(final FilePickerActivity activity) {
		this.activity = null;
		activity_ = activity;
	}

  @Override
  public final boolean onQueryTextSubmit(String paramString)
  {
    if (activity_ != null) {
      return a(paramString);
    }
    SearchResultsChannelsActivity.access$2800(this.activity, paramString);
    // Returning false leaves the SearchView's default submit handling in place.
    return false;
  }

  @Override
  public final boolean onQueryTextChange(String paramString)
  {
    if (activity_ != null) {
      return b(paramString);
    }
    return false;
  }

	public boolean b(final String query) {
		final boolean isEmptyQuery = TextUtils.isEmpty(query);
		if (activity_.searchTask != null && AsyncTask.Status.FINISHED != activity_.searchTask.getStatus()) {
			// There is already running search task. Cancel it
			activity_.searchTask.cancel(true);
		}
		if (!isEmptyQuery) {
			// Check if external storage is mounted 
			final String state = Environment.getExternalStorageState();
			// Read-only storage also counts as mounted for the search.
			boolean externalStorageMounted = Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
			if (externalStorageMounted) {
				// External storage mounted. Start search task
				activity_.searchTask = new FileSearchTask(activity_, (byte) 0);
				// The query is trimmed, so a whitespace-only query starts a search with an empty
				// string.
				activity_.searchTask.execute(new String[] {query.trim()});
				return true;
			}
		}
		// An empty query or unmounted storage falls back to the full listing.
		activity_.reloadFiles();
		return true;
	}

	public boolean a(final String s) {
		return false;
	}

	final FilePickerActivity activity_;
}
