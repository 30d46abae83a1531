/*
 * On SDK 23 and later, checks the contacts permission through PermissionUtils whenever
 * activity.permissionMonitor holds true. On earlier SDK levels, or when the value is false, an
 * evaluation does nothing.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;

final class ContactsSyncTask extends ObservableMonitor
{
    final MainActivity activity;

    ContactsSyncTask(MainActivity activity)
    {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException
    {
        if (CommonUtils.isSdk23OrLater())
        {
            if (activity.permissionMonitor.get() == true)
            {
                PermissionUtils.checkContactsPermission(activity, false);
            }
        }
    }
}
