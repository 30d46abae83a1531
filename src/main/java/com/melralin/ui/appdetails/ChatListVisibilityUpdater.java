/*
 * Monitor that shows the fragment's empty-state layout when flagListener's value is true and hides
 * it when false.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class ChatListVisibilityUpdater extends ObservableMonitor {
    final ChatsFragment fragment;

    ChatListVisibilityUpdater( ChatsFragment fragment ) {
        super( (byte) 0 );
        this.fragment = fragment;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // The Boolean is unboxed by the if below, so a null value throws a NullPointerException.
        final Boolean emptyFlag = fragment.flagListener.getValue();

        if ( emptyFlag ) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyLayout.setVisibility(View.GONE);
        }
    }
}
