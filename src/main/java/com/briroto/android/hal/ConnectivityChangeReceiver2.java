/*
 * Refreshes the session's avatars when a connectivity broadcast reports a network, provided the
 * session is enabled and activated.
 */
package com.briroto.android.hal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

final class ConnectivityChangeReceiver2 extends BroadcastReceiver
{
    private final HalSession owner;

    /*package*/ ConnectivityChangeReceiver2(HalSession owner)
    {
        this.owner = owner;
    }

    /**
     * Handles incoming connectivity change events and notifies the underlying
     * avatar collection to refresh.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Also covers a null action, whose equals call would throw.
        try
        {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
            {
                if (this.owner.enabled)
                {
                    // The extra is true only when no network at all is available, so it is
                    // inverted; a missing extra counts as connected.
                    boolean connectivity = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                    // Besides the broadcast, ConnectivityUtil must also report a connection, and
                    // the refresh only runs for an activated session.
                    if (connectivity && ConnectivityUtil.isNetworkConnected() && this.owner.isActivated())
                    {
                        this.owner.preferences.getAvatars().refresh();
                    }
                }
            }
        }
        catch (Throwable t)
        {
            // Eat it
        }
    }
}
