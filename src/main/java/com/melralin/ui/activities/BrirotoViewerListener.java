/*
 * Reacts to user choices in the Briroto viewer. Selecting a user marks that user on the map
 * fragment and focuses on them. Cancelling shows all users again. Both do nothing while the
 * activity has no map fragment.
 */
package com.melralin.ui.activities;

import com.melralin.ui.UserSelectionListener;
import com.briroto.map.lib.Map;

final class BrirotoViewerListener implements UserSelectionListener
{
    final BrirotoViewerActivity activity;

    BrirotoViewerListener(BrirotoViewerActivity glympsevieweractivity)
    {
        activity = glympsevieweractivity;
    }

    public final void onUserSelected(com.briroto.android.a.al user)
    {
        if(activity.mapFragment != null)
        {
            activity.mapFragment.selectUser(user, true);
            Map.addFlags(0);
            activity.mapFragment.focusOn(user.f());
        }
    }

    public final void onCancel()
    {
        if(activity.mapFragment != null)
        {
            Map.addFlags(2);
            activity.mapFragment.showAllUsers(true);
        }
    }
}
