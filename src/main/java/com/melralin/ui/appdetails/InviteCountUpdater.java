/*
 * Monitor that shows the invites row with a pluralized count label when countListener reports more
 * than zero items, and hides the row at zero or below.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class InviteCountUpdater extends ObservableMonitor {
    final ChatsFragment fragment;

    InviteCountUpdater( ChatsFragment fragment ) {
        super( (byte) 0 );
        this.fragment = fragment;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        int size = fragment.countListener.getValue();
        if ( size > 0 ) {
            // The size is passed twice: once to pick the plural form, once as the format argument,
            // so in English 1 and 3 select different forms.
            String s = fragment.getResources().getQuantityString( R.plurals.invites_received_chat_item_count, size, size );
            fragment.invitesCount.setText( s );
            fragment.invitesItem.setVisibility( View.VISIBLE );
        } else {
            fragment.invitesItem.setVisibility( View.GONE );
        }
    }
}
