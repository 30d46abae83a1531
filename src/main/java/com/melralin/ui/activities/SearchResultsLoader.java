/*
 * Observes the activity's search results and moves the screen between three states each time
 * evaluate runs. Loaded results go to access$2500 as one range covering the whole list; this check
 * comes first, so it wins even while a load is busy. A busy, unloaded list goes to access$3400.
 * Any other state hides the empty view and calls access$3500.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class SearchResultsLoader extends ObservableMonitor
{
  final SearchResultsChannelsActivity activity;

  SearchResultsLoader(SearchResultsChannelsActivity paramSearchResultsChannelsActivity)
  {
    super((byte)0);
    this.activity = paramSearchResultsChannelsActivity;
  }

  @Override
  protected final void evaluate()
  throws ObservableException
  {
    boolean pending = this.activity.searchResults.isBusy();
    if (this.activity.searchResults.isLoaded())
    {
      SearchResultsChannelsActivity.access$2500(this.activity, this.activity.searchResults.getRange(0, this.activity.searchResults.size()));
      this.activity.hasResults = true;
    }
    else if (pending)
    {
      SearchResultsChannelsActivity.access$3400(this.activity);
      this.activity.hasResults = false;
    }
    else
    {
      // In this state hasResults is false, like in the pending state.
      this.activity.emptyView.setVisibility(View.GONE);
      SearchResultsChannelsActivity.access$3500(this.activity);
      this.activity.hasResults = false;
    }
  }
}
