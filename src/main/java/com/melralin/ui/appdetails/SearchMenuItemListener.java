/*
 * Menu item handler that opens InAppSearchActivity from the fragment's activity and returns true
 * to mark the click consumed, so no further handling runs.
 */
package com.melralin.ui.appdetails;

import android.content.Intent;
import android.view.MenuItem;

import com.melralin.ui.activities.InAppSearchActivity;

final class SearchMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final ChatsFragment fragment;

    SearchMenuItemListener( ChatsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick( MenuItem item ) {
        Intent intent = new Intent( fragment.getActivity(), InAppSearchActivity.class );
        fragment.getActivity().startActivity( intent );
        return true;
    }
}
