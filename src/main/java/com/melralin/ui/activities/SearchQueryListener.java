package com.melralin.ui.activities;

import android.support.v7.widget.SearchView;

/**
 * Searches only on submit. Typing alone triggers nothing.
 */
final class SearchQueryListener
implements SearchView.OnQueryTextListener
{
  final SearchResultsChannelsActivity activity;

  SearchQueryListener(SearchResultsChannelsActivity paramSearchResultsChannelsActivity)
  {
    this.activity = paramSearchResultsChannelsActivity;
  }

  @Override
  public final boolean onQueryTextSubmit(String paramString)
  {
    SearchResultsChannelsActivity.access$2800(this.activity, paramString);
    // Returning false leaves the SearchView's default submit handling in place.
    return false;
  }

  @Override
  public final boolean onQueryTextChange(String paramString)
  {
    return false;
  }
}
