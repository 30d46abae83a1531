package com.garrobex.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches installed packages for the authorizer: when a package is removed, replaced or changed,
 * its UID leaves the authorized set, so its next call is checked again.
 */
final class ChangeObserver extends BroadcastReceiver
{
    private final CallerAuthorizer authorizer;

    ChangeObserver(CallerAuthorizer authorizer)
    {
        this.authorizer = authorizer;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        authorizer.context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        int uid = intent.getIntExtra(Intent.EXTRA_UID, -1);
        if (uid >= 0)
        {
            this.authorizer.removeUid(uid);
        }
    }
}
