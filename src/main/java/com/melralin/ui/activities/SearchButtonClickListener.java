/*
 * Handles the search button. After a failed search it reruns the current trimmed query through
 * access$2800; otherwise it refreshes the results and tells the adapter that the data changed.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.async.ObservableException;

final class SearchButtonClickListener
implements View.OnClickListener
{
  final SearchResultsChannelsActivity activity;

  SearchButtonClickListener(SearchResultsChannelsActivity paramSearchResultsChannelsActivity)
  {
    this.activity = paramSearchResultsChannelsActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // An ObservableException from hasError or refresh is swallowed, so a failing click does
    // nothing visible.
    try
    {
      if ((this.activity.searchResults.hasError()) && (this.activity.searchView != null))
      {
        String query = this.activity.searchView.getQuery().toString().trim();
        SearchResultsChannelsActivity.access$2800(this.activity, query);
      }
      else
      {
        this.activity.searchResults.refresh(false);
        this.activity.adapter.notifyDataSetChanged();
      }
    }
    catch (ObservableException localObservableException)
    {
    }
  }
}
