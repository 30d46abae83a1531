/*
 * Handles account-flag broadcasts from other apps and applies the flags to the owning
 * broadcaster's session when they belong to the same account.
 */
package com.briroto.android.hal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*package*/ final class AccountFlagReceiver extends BroadcastReceiver
{
    private final AccountFlagBroadcaster owner;

    /*package*/ AccountFlagReceiver(AccountFlagBroadcaster owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            if (this.owner.session != null)
            {
                String packageName = intent.getStringExtra("package");
                // Broadcasts from this app itself are skipped. A missing package extra is null,
                // fails the equals check, and is treated as coming from another app.
                if (!this.owner.context.getPackageName().equals(packageName))
                {
                    String account = intent.getStringExtra("account");
                    // Only broadcasts whose account id matches this session's hashed id are
                    // applied. A missing account extra is null and never matches.
                    if (this.owner.getAccountId().equals(account))
                    {
                        int flags = intent.getIntExtra("flags", 0);
                        // Zero, which is also the default when the extra is missing, means there
                        // is nothing to apply.
                        if (flags != 0)
                        {
                            this.owner.userSession.getEvents().setPort(flags);
                        }
                    }
                }
            }
        }
        catch (Throwable t) {}
    }
}
