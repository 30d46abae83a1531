/*
 * Click handler that logs the transition and opens InvitesActivity, using the ChatsFragment's
 * activity as the intent's context and starting it through the fragment.
 */
package com.melralin.ui.appdetails;

import android.content.Intent;
import android.view.View;

import com.melralin.BbmLog;
import com.melralin.invite.InvitesActivity;

final class InviteClickListener implements View.OnClickListener {
    final ChatsFragment fragment;

    InviteClickListener( ChatsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View v ) {
        BbmLog.logLifecycle("Transition invite activity", ChatsFragment.class);

        Intent intent = new Intent( fragment.getActivity(), InvitesActivity.class );
        fragment.startActivity(intent);
    }
}
