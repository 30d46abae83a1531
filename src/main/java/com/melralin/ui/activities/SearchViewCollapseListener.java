/*
 * Ties the search screen to its action-view menu item: expanding is always allowed, while
 * collapsing finishes the activity and returns false, which stops the item itself from collapsing.
 */
package com.melralin.ui.activities;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

final class SearchViewCollapseListener
implements MenuItemCompat.OnActionExpandListener
{
  final SearchResultsChannelsActivity activity;

  SearchViewCollapseListener(SearchResultsChannelsActivity paramSearchResultsChannelsActivity)
  {
    this.activity = paramSearchResultsChannelsActivity;
  }

  @Override
  public final boolean onMenuItemActionExpand(MenuItem paramMenuItem)
  {
    return true;
  }

  @Override
  public final boolean onMenuItemActionCollapse(MenuItem paramMenuItem)
  {
    this.activity.finish();
    return false;
  }
}
