/*
 * Click handler that asks ChatLauncher to show the start-chat flow, passing the activity the
 * owning ChatsFragment is currently attached to.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.view.View;

import com.melralin.util.ChatLauncher;

final class ActivityClickListener implements View.OnClickListener {
    final ChatsFragment fragment;

    ActivityClickListener( ChatsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View v ) {
        Activity activity = fragment.getActivity();
        ChatLauncher.showStartChat( activity );
    }
}
