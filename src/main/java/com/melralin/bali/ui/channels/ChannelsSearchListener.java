/*
 * Handles search submissions from the channels toolbar. A trimmed, non-empty query opens
 * SearchResultsChannelsActivity with the query in the "searchId" extra. Text changes while typing
 * trigger nothing.
 */
package com.melralin.bali.ui.channels;

import android.support.v7.widget.SearchView;
import android.content.Intent;

import com.melralin.BbmLog;
import com.melralin.ui.activities.SearchResultsChannelsActivity;

final class ChannelsSearchListener implements SearchView.OnQueryTextListener
{
    final ChannelsMainActivity activity;
    
    ChannelsSearchListener(final ChannelsMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onQueryTextSubmit(String trim) {
        // Trimming turns "  news " into "news", and a query of only spaces is skipped.
        trim = trim.trim();
        if (!trim.isEmpty()) {
            try {
                final Intent intent = new Intent(this.activity.getApplicationContext(), SearchResultsChannelsActivity.class);
                intent.putExtra("searchId", trim);
                this.activity.startActivity(intent);
            }
            catch (Exception ex) {
                BbmLog.logException(ex);
            }
        }
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }
    
    @Override
    public final boolean onQueryTextChange(final String s) {
        return false;
    }
}
