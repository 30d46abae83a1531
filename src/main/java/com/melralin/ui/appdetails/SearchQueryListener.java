/*
 * Query listener for the contacts search box that pushes each text change into contactsSource and
 * filterText, then sets the not-found view, action button and grid from the data source's state.
 */
package com.melralin.ui.appdetails;

import android.support.v7.widget.SearchView;
import android.view.View;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    final ContactsFragment host;

    SearchQueryListener( ContactsFragment host ) {
        this.host = host;
    }

    @Override
    public final boolean onQueryTextSubmit( String query ) {
        // false leaves submission to the SearchView's default handling; filtering happens on each
        // text change instead.
        return false;
    }

    @Override
    public final boolean onQueryTextChange( String query ) {
        host.contactsSource.setText( query );
        host.filterText = query;

        // While the source is still loading, the grid and button show and the not-found view hides.
        if ( host.dataSource.isPending() ) {
            host.noContactsFoundLayout.setVisibility( View.GONE );
            host.floatingActionButton.setVisibility( View.VISIBLE );

            // Only the grid is null-checked; the not-found view and the button are used without a
            // check.
            if ( host.contactsGrid != null ) {
                host.contactsGrid.setVisibility( View.VISIBLE );
            }
        } else {
            // Example: a filter that leaves 0 contacts shows the not-found view and hides the
            // button and grid; 1 or more does the opposite.
            int size = host.dataSource.size();

            host.noContactsFoundLayout.setVisibility( size == 0 ? View.VISIBLE : View.GONE );
            host.floatingActionButton.setVisibility( size == 0 ? View.GONE : View.VISIBLE );

            if ( host.contactsGrid != null ) {
                host.contactsGrid.setVisibility( size == 0 ? View.GONE : View.VISIBLE );
            }
        }
        return true;
    }
}
